/*
 * Shows first-level categories as a list whose checked entry is drawn with a white background and
 * distinct text color while the rest are gray.
 */
package com.zalviren.huiti.module.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.find.bean.FirstCategoryBean;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

public class LeftRecyclerAdapter extends RecyclerArrayAdapter<FirstCategoryBean> {
    private Context context;
    private LayoutInflater inflater;

    public LeftRecyclerAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_left, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<FirstCategoryBean> {
        /**
         * Kept so setData can recolor the whole row background, not only the text.
         */
        private View itemView;
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvName = itemView.findViewById(R.id.item_left_tv_name);
        }

        @Override
        public void setData(FirstCategoryBean data) {
            super.setData(data);
            // Both branches set text and background colors because recycled rows would otherwise
            // keep the last item's highlight; the check flag comes from the bean, so selection
            // changes must update beans and rebind.
            if (data.isCheck()) {
                tvName.setTextColor(context.getResources().getColor(R.color.btnWhiteTextColor));
                itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                tvName.setTextColor(context.getResources().getColor(R.color.text_999999));
                itemView.setBackgroundColor(context.getResources().getColor(R.color.type_gray));
            }
            tvName.setText(data.getGc_name());
        }
    }
}
