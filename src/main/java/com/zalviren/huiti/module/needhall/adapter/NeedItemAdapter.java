/*
 * Renders each need-hall entry as one list row. The adapter inflates the same row layout for every
 * position, and the holder fills it from a NeedItemBean with an avatar, a name, an order number
 * and two multi-line text blocks. The remaining delivery time is worked out from the entry's end
 * time against the device clock when the row is bound. It only changes when the row is bound
 * again.
 */
package com.zalviren.huiti.module.needhall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.needhall.bean.NeedItemBean;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

/**
 * Adapter for the need list. NeedFragment adds rows with addAll, empties them with clear, and
 * reads them back with getAllData.
 */
public class NeedItemAdapter extends RecyclerArrayAdapter<NeedItemBean> {

    private Context context;
    private LayoutInflater inflater;

    public NeedItemAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached, so the RecyclerView can add it
        // itself.
        return new ViewHolder(inflater.inflate(R.layout.item_order, parent, false));
    }


    private class ViewHolder extends BaseViewHolder<NeedItemBean> {

        private ImageView ivAvatar;
        private TextView tvName, tvLeft, tvRight, tvFocus, tvStatus, tvOrderNum, tvBrowseOrder;

        /**
         * Looks up each child view once, so reusing the holder in setData only changes the
         * content.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            ivAvatar = itemView.findViewById(R.id.item_order_avatar);
            tvName = itemView.findViewById(R.id.item_order_name_tv);
            tvOrderNum = itemView.findViewById(R.id.item_order_num_tv);
            tvFocus = itemView.findViewById(R.id.item_order_focus_tv);
            tvLeft = itemView.findViewById(R.id.item_order_left_tv);
            tvRight = itemView.findViewById(R.id.item_order_right_tv);
            tvStatus = itemView.findViewById(R.id.item_order_status_tv);
            tvBrowseOrder = itemView.findViewById(R.id.item_order_browse_order_tv);

        }

        @Override
        public void setData(NeedItemBean data) {
            GlideHelper.INSTANCE.loadCircleImage(ivAvatar, data.getAvatarfile());
            tvOrderNum.setText(data.getNumber());
            tvName.setText(data.getUsername());
            // endtime is read as whole seconds since the epoch, hence the multiplication by 1000.
            // A null or non-numeric value makes Long.parseLong throw NumberFormatException.
            long diffTime = Long.parseLong(data.getEndtime()) * 1000 - System.currentTimeMillis();
            LogCatUtil.e("devuser", "diffTime:" + diffTime);
            int resultDay;
            // A past end time would give a negative count, so it is clamped to zero days.
            if (diffTime < 0) {
                resultDay = 0;
            } else {
                // Integer division truncates. About 250,560,000 ms left (2.9 days) shows as 2
                // days.
                resultDay = (int) (diffTime / 1000 / 60 / 60 / 24);
            }


            tvLeft.setText("类型：组货服务" + "\n" + "店铺类型：" + data.getStore_type() + "\n" + "订货金额：" + data.getPrice() + "元" + "\n" + "货期：" + resultDay + "天");


            // The same number value fills both the order number view and this quantity line.
            tvRight.setText("类别：" + data.getClass_name() + "\n" + "价格带：" + data.getPrice_band() + "\n" + "订货数量：" + data.getNumber() + "件" + "\n" + "买手佣金：" + data.getMoney() + "元/件");
        }
    }
}
