/*
 * Inflates item_friend rows for FriendItemBean entries. The holder adds no bindings of its own:
 * each row is the inflated layout, and the item is only passed to the base holder.
 */
package com.zalviren.huiti.module.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.train.bean.FriendItemBean;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

public class NearMemberFriendAdapter extends RecyclerArrayAdapter<FriendItemBean> {
    private Context context;
    private LayoutInflater inflater;

    public NearMemberFriendAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView adds the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_friend, parent, false));
    }


    private class ViewHolder extends BaseViewHolder<FriendItemBean> {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(FriendItemBean data) {
            // Only the base holder receives the item; no row views are changed.
            super.setData(data);
        }
    }
}
