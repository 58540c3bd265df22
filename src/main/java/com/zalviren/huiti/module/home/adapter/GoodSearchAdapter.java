/*
 * Lists goods search results with the shared item_buyer_search row: OnCreateViewHolder inflates
 * it, and setData fills the image, name and a price line from a GoodSearchItemBean.
 */
package com.zalviren.huiti.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.train.bean.GoodSearchItemBean;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

public class GoodSearchAdapter extends RecyclerArrayAdapter<GoodSearchItemBean> {

    private Context context;
    private LayoutInflater inflater;


    public GoodSearchAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_buyer_search, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<GoodSearchItemBean> {

        private ImageView ivCover;
        private TextView tvName;
        private TextView tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.item_search_buyer_avatar_iv);
            tvName = itemView.findViewById(R.id.item_search_buyer_name_tv);
            // The course search adapter fills this same view id with a subject instead of a price.
            tvPrice = itemView.findViewById(R.id.item_good_search_price_tv);


        }

        @Override
        public void setData(GoodSearchItemBean data) {
            // Shown on every bind, so the price line appears whatever visibility the shared layout
            // gives it.
            tvPrice.setVisibility(View.VISIBLE);
            GlideHelper.INSTANCE.loadCircleImage(ivCover, data.getImage());
            tvName.setText(data.getName());
            // Adds the fullwidth yen sign and a space, so a start_price of "25" shows as "￥ 25";
            // the value is displayed as given, without number formatting.
            tvPrice.setText("￥ "+data.getStart_price());
        }
    }
}
