/*
 * Shows favourite goods in a list using the special-list row layout: OnCreateViewHolder inflates
 * one row per holder, and the holder's setData fills that row from a SpecialListItemBean.
 */
package com.zalviren.huiti.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.home.bean.SpecialListItemBean;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

/**
 * Favourite goods, in the rows of the special lists: cover, name and start price.
 */
public class GoodFavouriteAdapter extends RecyclerArrayAdapter<SpecialListItemBean> {
    /**
     * Created once from the context, so making a new row does not look the inflater up again.
     */
    private LayoutInflater inflater;

    public GoodFavouriteAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView, while the parent is still
        // used to read the row's layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_special_list, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<SpecialListItemBean> {
        private ImageView ivCover;
        private TextView tvName;
        private TextView tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            // The three views are found once per holder, so setData only assigns values when a row
            // is reused.
            ivCover = itemView.findViewById(R.id.item_good_cover_iv);
            tvName = itemView.findViewById(R.id.item_good_name_tv);
            tvPrice = itemView.findViewById(R.id.item_good_price_tv);
        }

        @Override
        public void setData(SpecialListItemBean data) {
            // The cover loads through the app's GlideHelper; the name and start price are shown
            // exactly as the bean holds them, with no formatting.
            GlideHelper.INSTANCE.loadImage(ivCover, data.getImage());
            tvName.setText(data.getName());
            tvPrice.setText(data.getStart_price());
        }
    }
}
