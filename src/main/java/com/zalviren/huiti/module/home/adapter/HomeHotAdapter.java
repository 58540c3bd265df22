/*
 * Shows hot goods on the home page by binding each HomeHotBean into the item_home_good layout:
 * OnCreateViewHolder inflates the row, the holder finds the cover, name and price views once, and
 * setData loads goods_image and writes goods_name and goods_price.
 */
package com.zalviren.huiti.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.home.bean.HomeHotBean;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

public class HomeHotAdapter extends RecyclerArrayAdapter<HomeHotBean> {

    private Context context;
    private LayoutInflater inflater;

    public HomeHotAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same layout as HomeGoodAdapter, so both lists look alike; attachToRoot is
        // false, so the RecyclerView attaches the row.
        return new ViewHolder(inflater.inflate(R.layout.item_home_good, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<HomeHotBean> {

        private ImageView ivCover;
        private TextView tvName;
        private TextView tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);

            ivCover = itemView.findViewById(R.id.item_good_cover);
            tvName = itemView.findViewById(R.id.item_good_name);
            tvPrice = itemView.findViewById(R.id.item_good_price);
        }

        @Override
        public void setData(HomeHotBean data) {
            super.setData(data);

            GlideHelper.INSTANCE.loadImage(ivCover, data.getGoods_image());
            tvName.setText(data.getGoods_name());
            // The price text is "¥" plus goods_price as given, so "12.5" shows as "¥12.5"; string
            // concatenation turns a null price into "¥null".
            tvPrice.setText("¥" + data.getGoods_price());
        }
    }
}
