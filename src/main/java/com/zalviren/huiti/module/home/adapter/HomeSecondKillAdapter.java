/*
 * Binds goods to rows made of an image, a name and a price, each taken unchanged from a
 * HomeSecondKillBean. The inherited RecyclerArrayAdapter holds the data and calls the holder's
 * setData for each row. This class only inflates the row layout and maps bean fields to views.
 */
package com.zalviren.huiti.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.home.bean.HomeSecondKillBean;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

/**
 * 首页秒杀适配器
 */

public class HomeSecondKillAdapter extends RecyclerArrayAdapter<HomeSecondKillBean> {

    private LayoutInflater inflater;
    private Context context;

    public HomeSecondKillAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout.
        return new ViewHolder(inflater.inflate(R.layout.item_home_second_kill, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<HomeSecondKillBean> {

        /**
         * The views are looked up once in the constructor and reused for every binding.
         */
        private ImageView ivCover;
        private TextView tvName;
        private TextView tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.item_second_good_cover);
            tvName = itemView.findViewById(R.id.item_second_good_name);
            tvPrice = itemView.findViewById(R.id.item_second_good_price);
        }

        @Override
        public void setData(HomeSecondKillBean data) {
            super.setData(data);
            GlideHelper.INSTANCE.loadImage(ivCover, data.getGoods_image());
            tvName.setText(data.getGoods_name());
            tvPrice.setText(data.getGoods_price());
        }
    }
}
