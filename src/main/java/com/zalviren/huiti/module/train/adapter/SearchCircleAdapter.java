/*
 * Shows circle search results as list rows. OnCreateViewHolder inflates item_search_circle for
 * each new row, the inner ViewHolder looks up its image and name views once, and setData writes
 * each bound bean's circle name into the name text.
 */
package com.zalviren.huiti.module.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.train.bean.SearchCircleItemBean;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

public class SearchCircleAdapter extends RecyclerArrayAdapter<SearchCircleItemBean> {

    private Context context;
    private LayoutInflater inflater;

    public SearchCircleAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read, so every row uses the same layout, inflated without attaching so
        // parent supplies the layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_search_circle, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<SearchCircleItemBean>{

        private ImageView ivHeadImg;
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // These ids carry item_community names; if item_search_circle lacks one, findViewById
            // returns null for that view.
            ivHeadImg = itemView.findViewById(R.id.item_community_img);
            tvName = itemView.findViewById(R.id.item_community_name);
        }

        @Override
        public void setData(SearchCircleItemBean data) {
            super.setData(data);
            tvName.setText(data.getCircle_name());
        }
    }
}
