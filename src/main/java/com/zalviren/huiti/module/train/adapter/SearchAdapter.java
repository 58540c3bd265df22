/*
 * Turns search results of type SearchItemBean into list rows on top of RecyclerArrayAdapter.
 * OnCreateViewHolder inflates item_community for each new row and wraps it in the inner
 * ViewHolder, which looks up its six child views once. setData then writes a bean's avatar, cover,
 * names and texts into those views each time the row is bound.
 */
package com.zalviren.huiti.module.train.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.train.bean.SearchItemBean;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

public class SearchAdapter extends RecyclerArrayAdapter<SearchItemBean> {

    private Context context;
    /**
     * Built once in the constructor so every OnCreateViewHolder call reuses it.
     */
    private LayoutInflater inflater;

    public SearchAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row takes its layout params from parent, while the
        // RecyclerView itself attaches it.
        return new ViewHolder(inflater.inflate(R.layout.item_community, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<SearchItemBean>{

        private ImageView ivHeadImg;
        private ImageView ivCover;
        private TextView tvName;
        private TextView tvContent;
        private TextView tvTitle;
        private TextView tvCircleName;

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
        public void setData(SearchItemBean data) {
            super.setData(data);
            GlideHelper.INSTANCE.loadCircleImage(ivHeadImg,data.getMember_avatar());
            // Visibility is decided by imgurl, but the picture loaded is the first entry of
            // getImageList. The else branch sets GONE because a recycled row may still show the
            // previous bean's cover.
            if(!TextUtils.isEmpty(data.getImgurl())){
                ivCover.setVisibility(View.VISIBLE);
                GlideHelper.INSTANCE.loadImage(ivCover,data.getImageList().get(0));
            }else {
                ivCover.setVisibility(View.GONE);
            }
            tvName.setText(data.getMember_name());
            tvContent.setText(data.getTheme_content());
            // A theme name such as run is shown as #run#.
            tvTitle.setText("#"+data.getTheme_name()+"#");
            tvCircleName.setText(data.getCircle_name());
        }
    }
}
