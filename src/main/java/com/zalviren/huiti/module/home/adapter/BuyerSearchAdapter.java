/*
 * Lists buyer search results in a RecyclerView: OnCreateViewHolder inflates one item_buyer_search
 * row per holder, and setData fills it with the dplogo image and dpname text of a
 * BuyerSearchItemBean. The course and goods search adapters reuse this same row layout and also
 * fill its third text view.
 */
package com.zalviren.huiti.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.home.bean.BuyerSearchItemBean;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

public class BuyerSearchAdapter extends RecyclerArrayAdapter<BuyerSearchItemBean> {

    private Context context;
    private LayoutInflater inflater;


    public BuyerSearchAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the row to parent itself.
        return new ViewHolder(inflater.inflate(R.layout.item_buyer_search, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<BuyerSearchItemBean> {

        private ImageView ivCover;
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.item_search_buyer_avatar_iv);
            tvName = itemView.findViewById(R.id.item_search_buyer_name_tv);


        }

        @Override
        public void setData(BuyerSearchItemBean data) {
            // The layout's price text view is never touched here, so it keeps the visibility the
            // layout declares.
            GlideHelper.INSTANCE.loadCircleImage(ivCover, data.getDplogo());
            tvName.setText(data.getDpname());
        }
    }
}
