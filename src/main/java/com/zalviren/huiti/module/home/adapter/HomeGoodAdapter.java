/*
 * Shows home-page goods: OnCreateViewHolder inflates item_home_good, the holder looks up the
 * cover, name and price views once, and setData loads goods_image and sets goods_name and the
 * price for each HomeGoodBean. HomeHotAdapter binds the same layout the same way for HomeHotBean.
 */
package com.zalviren.huiti.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.home.bean.HomeGoodBean;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

public class HomeGoodAdapter extends RecyclerArrayAdapter<HomeGoodBean> {

    private Context context;
    private LayoutInflater inflater;

    public HomeGoodAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the row.
        return new ViewHolder(inflater.inflate(R.layout.item_home_good, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<HomeGoodBean> {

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
        public void setData(HomeGoodBean data) {
            super.setData(data);
            GlideHelper.INSTANCE.loadImage(ivCover, data.getGoods_image());
            tvName.setText(data.getGoods_name());
            // Uses the halfwidth "¥" with no space, so "99.00" shows as "¥99.00", unlike the "￥ "
            // prefix of the goods search list.
            tvPrice.setText("¥" + data.getGoods_price());
        }
    }
}
