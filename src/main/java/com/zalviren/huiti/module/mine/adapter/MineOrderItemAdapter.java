/*
 * Renders order rows. Each holder finds its two text views once, and setData writes the subject
 * into one and a line joining the order number and amount into the other.
 */
package com.zalviren.huiti.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.mine.bean.MineOrderItemBean;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

/**
 * The task orders of one tab: subject, then order number and amount.
 */
public class MineOrderItemAdapter extends RecyclerArrayAdapter<MineOrderItemBean> {
    /**
     * Kept from the constructor so each new holder can inflate without looking up the inflater
     * again.
     */
    private LayoutInflater inflater;

    public MineOrderItemAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.mine_item_order, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<MineOrderItemBean> {
        private TextView tvSubject;
        private TextView tvInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSubject = itemView.findViewById(R.id.mine_item_order_subject_tv);
            tvInfo = itemView.findViewById(R.id.mine_item_order_info_tv);
        }

        @Override
        public void setData(MineOrderItemBean data) {
            tvSubject.setText(data.getSubject());
            // With tid 20 and money 15.5 the line reads 订单号：20    金额：15.5元; the values are joined
            // as-is, so a null shows as the text null.
            tvInfo.setText("订单号：" + data.getTid() + "    金额：" + data.getMoney() + "元");
        }
    }
}
