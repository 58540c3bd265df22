/*
 * Renders community posts as list rows, inflating one item_community row per CommunityItemBean.
 * Each row shows the avatar, author name, content, the theme name in # signs and the circle name.
 * A cover image, the first entry of the post's image list, is shown only when the post has an
 * imgurl.
 */
package com.zalviren.huiti.module.train.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.train.bean.CommunityItemBean;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

/**
 * 圈子
 */

public class CommunityPagerRecyclerAdapter extends RecyclerArrayAdapter<CommunityItemBean> {

    private LayoutInflater inflater;
    private Context context;

    public CommunityPagerRecyclerAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params while leaving
        // RecyclerView to attach it.
        return new ViewHolder(inflater.inflate(R.layout.item_community, parent, false));
    }


    private class ViewHolder extends BaseViewHolder<CommunityItemBean> {

        /**
         * The views are looked up once per holder and reused each time the holder is recycled for
         * another post.
         */
        private ImageView ivHeadImg, ivCover;
        private TextView tvName, tvContent, tvTitle, tvCircleName;


        public ViewHolder(View itemView) {
            super(itemView);
            ivHeadImg = itemView.findViewById(R.id.item_community_img);
            ivCover = itemView.findViewById(R.id.item_community_cover);
            tvName = itemView.findViewById(R.id.item_community_name);
            tvContent = itemView.findViewById(R.id.item_community_content);
            tvTitle = itemView.findViewById(R.id.item_community_title);
            tvCircleName = itemView.findViewById(R.id.item_circle_name_tv);
        }

        @Override
        public void setData(CommunityItemBean data) {
            super.setData(data);
            GlideHelper.INSTANCE.loadCircleImage(ivHeadImg, data.getMember_avatar());
            // Visibility is set in both branches because holders are reused; otherwise a post
            // without images could show the previous post's cover. The image list comes from
            // getHotData, which splits imgurl.
            if (!TextUtils.isEmpty(data.getImgurl())) {
                ivCover.setVisibility(View.VISIBLE);
                GlideHelper.INSTANCE.loadImage(ivCover, data.getImageList().get(0));
            } else ivCover.setVisibility(View.GONE);

            tvName.setText(data.getMember_name());
            tvContent.setText(data.getTheme_content());
            // A theme name of "Running" is shown as "#Running#".
            tvTitle.setText("#" + data.getTheme_name() + "#");
            tvCircleName.setText(data.getCircle_name());
        }
    }
}
