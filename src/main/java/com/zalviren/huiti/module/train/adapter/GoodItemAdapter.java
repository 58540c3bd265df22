/*
 * Binds GoodItemBean entries into item_commnity_good rows. Each row's name text is set from the
 * entry's circle name.
 */
package com.zalviren.huiti.module.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.train.bean.GoodItemBean;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

public class GoodItemAdapter extends RecyclerArrayAdapter<GoodItemBean> {
    private Context context;
    private LayoutInflater inflater;

    public GoodItemAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, as the RecyclerView adds the row.
        return new ViewHolder(inflater.inflate(R.layout.item_commnity_good, parent, false));
    }


    private class ViewHolder extends BaseViewHolder<GoodItemBean> {
        private ImageView ivCover;
        private TextView tvName;

        /**
         * Looks up the row's views once per inflated row so that setData can reuse them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.item_community_cover_iv);
            tvName = itemView.findViewById(R.id.item_community_name_tv);
        }

        @Override
        public void setData(GoodItemBean data) {
            super.setData(data);

            // Fills the name view from the circle name each time the row is rebound.
            tvName.setText(data.getCircle_name());
        }
    }
}
