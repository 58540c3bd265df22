/*
 * Shows second-level category sections: each row has a category title and a grid of its child
 * entries built from that row's data.
 */
package com.zalviren.huiti.module.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.find.bean.RightDataBean;
import com.zalviren.huiti.widget.MyGridView;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

public class RightRecyclerAdapter extends RecyclerArrayAdapter<RightDataBean> {
    private Context context;
    private LayoutInflater inflater;

    public RightRecyclerAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_right, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<RightDataBean> {
        private TextView tvCategoryName;
        /**
         * A grid placed inside a RecyclerView row; its contents come from RightGridAdapter.
         */
        private MyGridView childGrid;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCategoryName = itemView.findViewById(R.id.item_right_category_name_tv);
            childGrid = itemView.findViewById(R.id.child_grid_view);
        }

        @Override
        public void setData(RightDataBean data) {
            super.setData(data);
            tvCategoryName.setText(data.getGc_name());
            // A new RightGridAdapter is made on each bind, so a recycled row drops the previous
            // section's children and shows only the current section's getChilds list.
            childGrid.setAdapter(new RightGridAdapter(context, data.getChilds()));
        }
    }
}
