/*
 * Banner page holder: createView inflates one page and keeps it in a field, and UpdateUI fills
 * that same view with the banner picture and a click action. The click opens the banner's URL
 * through ACTION_VIEW. createView must therefore run before UpdateUI for each holder instance.
 */
package com.zalviren.huiti.module.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.zalviren.huiti.R;
import com.zalviren.huiti.base.BaseActivity;
import com.zalviren.huiti.module.train.bean.CommunityBannerBean;
import com.zalviren.huiti.utils.ViewUtil;
import com.zalviren.huiti.utils.glide.GlideHelper;

public class CommunityBannerViewAdapter implements Holder<CommunityBannerBean> {
    private int width;
    private int height;
    private View view;
    private String linkUrl;

    @Override
    public View createView(Context context) {
        // Inflated with no parent; the banner widget adds the returned view itself.
        view = LayoutInflater.from(context).inflate(R.layout.item_home_banner, null);

        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, CommunityBannerBean data) {
        width = ViewUtil.getScreenWidthPixels(context);
        height = width / 2;

        ImageView imageView = view.findViewById(R.id.story_img);

        GlideHelper.INSTANCE.loadImage(imageView, data.getPic());

        view.setOnClickListener(v -> {
            // An empty URL makes the click do nothing.
            if (!TextUtils.isEmpty(data.getUrl())) {
                if (data.getUrl().startsWith("http")) {
                    linkUrl = data.getUrl();
                } else {
                    linkUrl = "http://" + data.getUrl();
                }

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(linkUrl);
                intent.setData(content_url);
                context.startActivity(intent);
                ((BaseActivity) context).overridePendingTransition(0, 0);
            }

        });
    }
}
