package com.zalviren.huiti.helper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads an image as it is, without cache, for local files that change under the same path.
 */
public enum GlideHelper2 {
    INSTANCE;

    public void loadImage(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).centerCrop().into(view);
    }
}
