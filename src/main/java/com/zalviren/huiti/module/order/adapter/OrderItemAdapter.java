/*
 * Shows each order in a list row: a RecyclerArrayAdapter-based adapter inflates an item_order view
 * and wraps it in a ViewHolder that fills the row from an OrderItemBean. The holder looks up its
 * views once, when it is built. setData then loads the avatar from file_name, shows the order id,
 * and writes two multi-line text blocks. Only jiage and shul are filled in from the bean; every
 * other part of those blocks is fixed text.
 */
package com.zalviren.huiti.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.order.bean.OrderItemBean;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

public class OrderItemAdapter extends RecyclerArrayAdapter<OrderItemBean> {
    private Context context;
    private LayoutInflater inflater;


    public OrderItemAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so it gets the
        // RecyclerView's layout params, but the adapter stays in charge of attaching it.
        return new ViewHolder(inflater.inflate(R.layout.item_order, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<OrderItemBean> {
        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvFocus;
        private TextView tvOrderNum;
        private TextView tvLeft;
        private TextView tvRight;
        private TextView tvStatus;
        private TextView tvBrowseOrder;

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
        public void setData(OrderItemBean data) {
            // GlideHelper loads file_name into the avatar view as a circle.
            GlideHelper.INSTANCE.loadCircleImage(ivAvatar , data.getFile_name());
            tvOrderNum.setText(data.getOrder_id());
            // Because this is string concatenation, a null jiage shows up as the literal word null
            // in the text block and does not throw.
            tvLeft.setText("类型："+"组货服务\n"+"店铺类型：精品店\n"+"订货金额："+data.getJiage()+"元\n"+"货期：8天");
            // Holds the same fixed text pattern as the left block; shul is the only value taken
            // from the bean, and it appears before the 件 unit.
            tvRight.setText("类型："+"女装\n"+"价格带：中价格\n"+"订货数量："+data.getShul()+"件\n"+"买手佣金：1元/件");
        }
    }


}
