/*
 * Wraps Glide calls for ImageViews behind a single enum instance; each method starts a request
 * from the view's context and loads the result into the view. Rounded and round loads add
 * RoundTransform, which paints the decoded bitmap through a shader into a rounded rectangle. Round
 * loads pass a radius of -1 to get a circle, while rounded loads center-crop first and convert
 * their radius from dp to pixels.
 */
package com.zalviren.huiti.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zalviren.huiti.utils.ViewUtil;

/**
 * Image loading over Glide: plain, without cache, with rounded corners (radius in dp) and round.
 */
public enum GlideHelper {
    INSTANCE;

    public void loadImage(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).centerCrop().into(view);
    }

    /**
     * Loads an image as it is, without cache, for local files that change under the same path.
     */
    public void loadImageWithoutCache(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).centerCrop().into(view);
    }

    public void loadImage(ImageView view, String url, int radius) {
        round(Glide.with(view.getContext()).load(url), view, radius);
    }

    public void loadImage(ImageView view, int res, int radius) {
        round(Glide.with(view.getContext()).load(res), view, radius);
    }

    public void loadCircleImage(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).transform(new RoundTransform(view.getContext(), -1)).into(view);
    }

    public void loadCircleImage(ImageView view, int res) {
        Glide.with(view.getContext()).load(res).transform(new RoundTransform(view.getContext(), -1)).into(view);
    }

    private void round(DrawableTypeRequest<?> request, ImageView view, int radius) {
        Context context = view.getContext();
        // CenterCrop runs first, so the corners are cut from the cropped bitmap; radius 8 at
        // density 2 becomes 8 * 2 + 0.5 = 16.5, truncated to 16 px.
        request.transform(new CenterCrop(context), new RoundTransform(context, ViewUtil.dp2px(context, radius))).into(view);
    }

    /**
     * Clips to a rounded rectangle of the given radius in px; a negative radius clips to the
     * largest centred circle.
     */
    static class RoundTransform extends BitmapTransformation {

        /**
         * Radius in pixels, or negative for a circle; it is also part of the cache id.
         */
        private final int radius;

        RoundTransform(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int w = source.getWidth(), h = source.getHeight();
            float r = radius;
            if (radius < 0) {
                int size = Math.min(w, h);
                // Takes the centred square of the shorter side: 200x100 gives the 100x100 square
                // from x 50, and a radius of 50 then draws a full circle.
                source = Bitmap.createBitmap(source, (w - size) / 2, (h - size) / 2, size, size);
                w = h = size;
                r = size / 2f;
            }
            // Reuses a bitmap of the same size from Glide's pool when there is one, and allocates
            // one only otherwise.
            Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader maps the source pixel for pixel, since the drawn rectangle has the same
            // size as the source.
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide builds its cache key from this id, so results with different radii are cached
            // apart.
            return "GlideHelper.RoundTransform" + radius;
        }
    }
}
