/*
 * Shows each CircleItemBean as a community post row with an avatar, an optional cover, the member
 * name, the content, a #theme# title and the circle name. OnCreateViewHolder inflates
 * item_community into the inner ViewHolder, which finds its views once and fills them in setData.
 * Adding, clearing and click handling come from RecyclerArrayAdapter, which the activity calls
 * directly.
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
import com.zalviren.huiti.module.train.bean.CircleItemBean;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

public class CircleRecyclerAdapter extends RecyclerArrayAdapter<CircleItemBean> {

    private Context context;
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;

    public CircleRecyclerAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the RecyclerView attach the row itself, while the parent still
        // supplies the layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_community, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<CircleItemBean> {

        private ImageView ivHeadImg;
        private ImageView ivCover;
        private TextView tvName, tvContent, tvTitle, tvCircleName;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so rebinding a recycled row does no further
            // searches.
            ivHeadImg = itemView.findViewById(R.id.item_community_img);
            ivCover = itemView.findViewById(R.id.item_community_cover);
            tvName = itemView.findViewById(R.id.item_community_name);
            tvContent = itemView.findViewById(R.id.item_community_content);
            tvTitle = itemView.findViewById(R.id.item_community_title);
            tvCircleName = itemView.findViewById(R.id.item_circle_name_tv);
        }

        @Override
        public void setData(CircleItemBean data) {
            super.setData(data);
            GlideHelper.INSTANCE.loadCircleImage(ivHeadImg, data.getMember_avatar());
            // The cover is shown only for a non-empty imgurl, the case in which the activity
            // builds a non-empty imageList, so entry 0 exists. Otherwise GONE hides the cover and
            // also removes its space.
            if (!TextUtils.isEmpty(data.getImgurl())) {
                ivCover.setVisibility(View.VISIBLE);
                GlideHelper.INSTANCE.loadImage(ivCover, data.getImageList().get(0));
            } else {
                ivCover.setVisibility(View.GONE);
            }
            tvName.setText(data.getMember_name());
            tvContent.setText(data.getTheme_content());
            // Wraps the theme name in hash marks, so Running is shown as #Running#.
            tvTitle.setText("#" + data.getTheme_name() + "#");
            tvCircleName.setText(data.getCircle_name());
        }
    }

}
