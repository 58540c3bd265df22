/*
 * Feeds a grid one centred grey TextView per child category, showing the category's name, and
 * recycles the view passed in when there is one. getCount treats a missing list as empty, and the
 * item id is just the position.
 */
package com.zalviren.huiti.module.find.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.find.bean.RightDataBean;

import java.util.List;

/**
 * Child categories of one right-hand category, one name per grid cell; a null list shows none.
 */
public class RightGridAdapter extends BaseAdapter {
    private Context context;
    private List<RightDataBean.ChildsBean> childList;

    public RightGridAdapter(Context context, List<RightDataBean.ChildsBean> list) {
        this.context = context;
        this.childList = list;
    }

    @Override
    public int getCount() {
        return childList == null ? 0 : childList.size();
    }

    @Override
    public Object getItem(int i) {
        return childList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Every view this adapter makes is a TextView, so a recycled view can be cast and only
        // needs new text; its styling was already set when it was created.
        TextView tvName = (TextView) view;
        if (tvName == null) {
            tvName = new TextView(context);
            tvName.setGravity(Gravity.CENTER);
            // Padding is in pixels, 16 above and 16 below the text.
            tvName.setPadding(0, 16, 0, 16);
            tvName.setTextColor(context.getResources().getColor(R.color.text_999999));
        }
        tvName.setText(childList.get(i).getGc_name());
        return tvName;
    }
}
