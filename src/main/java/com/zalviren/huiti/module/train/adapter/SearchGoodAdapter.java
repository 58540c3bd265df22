/*
 * Backs the product search list. OnCreateViewHolder inflates item_search_good for each new row,
 * and the inner ViewHolder caches its cover image and name text; setData is then called with each
 * GoodSearchItemBean as the row is bound.
 */
package com.zalviren.huiti.module.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.train.bean.GoodSearchItemBean;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

public class SearchGoodAdapter extends RecyclerArrayAdapter<GoodSearchItemBean> {

    private Context context;
    /**
     * Shared by every row this adapter inflates.
     */
    private LayoutInflater inflater;

    public SearchGoodAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share one layout, inflated without attaching so parent
        // supplies the layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_search_good, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<GoodSearchItemBean>{

        private ImageView ivCover;
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so rebinding a recycled row needs no further findViewById
            // search.
            ivCover = itemView.findViewById(R.id.item_search_good_img);
            tvName = itemView.findViewById(R.id.item_search_good_name);
        }

        @Override
        public void setData(GoodSearchItemBean data) {
            super.setData(data);
        }
    }
}
