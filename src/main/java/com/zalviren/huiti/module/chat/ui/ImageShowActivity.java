/*
 * Shows a swipeable full-screen gallery of image URLs, opening at a chosen index and labelling the
 * current page as a one-based count such as 3/7. startActivity packs the URL array and the start
 * index into the intent, and onCreate reads them back. initViewPager builds one zoomable PhotoView
 * per URL up front, and a small PagerAdapter attaches and detaches those views as pages are shown.
 */
package com.zalviren.huiti.module.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.utils.glide.GlideHelper;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImageShowActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private String[] urls;
    private int currentImagePosition;
    private TextView position_tv;

    public static void startActivity(Context context, String[] urls, int currentImagePosition) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putExtra("urls", urls);
        intent.putExtra("currentImagePosition", currentImagePosition);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        urls = getIntent().getStringArrayExtra("urls");
        // The start index defaults to 0 when the extra is absent.
        currentImagePosition = getIntent().getIntExtra("currentImagePosition", 0);
        viewPager = findViewById(R.id.viewPager);
        position_tv = findViewById(R.id.position_tv);
        initViewPager();

    }

    private void initViewPager() {
        List<ImageView> imageViews = new ArrayList<ImageView>();
        // All views are created and their image loads started here, one per URL, in array order.
        for (int i = 0; i < urls.length; i++) {
            PhotoView imageView = new PhotoView(this);
            GlideHelper.INSTANCE.loadImage(imageView, urls[i]);
            imageViews.add(imageView);
        }

        // The adapter hands out the prebuilt views by position and removes them on destroy, so
        // each page always reuses its own view. isViewFromObject can compare identity because
        // instantiateItem returns the view itself.
        viewPager.setAdapter(new PagerAdapter() {
                                 @Override
                                 public int getCount() {
                                     return imageViews.size();
                                 }

                                 @Override
                                 public boolean isViewFromObject(View view, Object object) {
                                     return view == object;
                                 }

                                 @Override
                                 public Object instantiateItem(ViewGroup container, int position) {
                                     container.addView(imageViews.get(position));
                                     return imageViews.get(position);
                                 }

                                 @Override
                                 public void destroyItem(ViewGroup container, int position, Object object) {
                                     container.removeView(imageViews.get(position));
                                 }
                             }
        );
        // The label is one-based, so index 0 of 5 images reads 1/5. It is set before the jump to
        // the start page, and onPageSelected keeps it in step after that.
        position_tv.setText((currentImagePosition + 1) + "/" + imageViews.size());
        viewPager.setCurrentItem(currentImagePosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                position_tv.setText((position + 1) + "/" + imageViews.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
