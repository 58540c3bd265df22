/*
 * Shows items in a RecyclerView with the same row layout as the list adapter, binding cover image,
 * name and price.
 */
package com.zalviren.huiti.module.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.find.bean.NewStyleItemBean;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

public class NewStyleRecyclerAdapter extends RecyclerArrayAdapter<NewStyleItemBean> {
    private Context context;
    private LayoutInflater inflater;

    public NewStyleRecyclerAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses item_special_list, so it has the same view ids the holder below looks up.
        return new ViewHolder(inflater.inflate(R.layout.item_special_list, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<NewStyleItemBean> {
        private ImageView ivCover;
        private TextView tvTitle;
        private TextView tvPrice;
        /**
         * Looked up from the layout but given no text in setData.
         */
        private TextView tvCharge;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.item_good_cover_iv);
            tvTitle = itemView.findViewById(R.id.item_good_name_tv);
            tvPrice = itemView.findViewById(R.id.item_good_price_tv);
            tvCharge = itemView.findViewById(R.id.item_good_group_price_tv);
        }

        @Override
        public void setData(NewStyleItemBean data) {
            // Calls the base setData before filling the views with this item.
            super.setData(data);
            GlideHelper.INSTANCE.loadImage(ivCover, data.getImage());
            tvTitle.setText(data.getName());
            // Uses price, not start_price; a price of 19.9 shows as "19.9元".
            tvPrice.setText(data.getPrice() + "元");
        }
    }
}
