/*
 * Shows one banner page in a ConvenientBanner carousel: createView inflates the page layout into a
 * field, and UpdateUI, which must come after it on the same holder, loads the banner picture and
 * makes a tap open the banner link in WebViewActivity.
 */
package com.zalviren.huiti.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.zalviren.huiti.R;
import com.zalviren.huiti.module.home.bean.BannerBean;
import com.zalviren.huiti.utils.ViewUtil;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.web.ui.WebViewActivity;

public class BannerViewAdapter implements Holder<BannerBean>{

    /**
     * Written by createView and read by UpdateUI, so each holder serves one inflated page.
     */
    private View view;

    private String linkUrl;
    private int width;
    private int height;
    @Override
    public View createView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.item_home_banner,null);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int i, BannerBean bannerBean) {
        width = ViewUtil.getScreenWidthPixels(context);
        height = width/2;
        ImageView imageView = view.findViewById(R.id.story_img);
        GlideHelper.INSTANCE.loadImage(imageView,bannerBean.getPic());
        view.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(bannerBean.getLink())){
                if (bannerBean.getLink().startsWith("http")){
                    linkUrl = bannerBean.getLink();
                }else {
                    linkUrl = "http://"+bannerBean.getLink();
                }
                WebViewActivity.startActivity(context,linkUrl);
            }
        });
    }
}
