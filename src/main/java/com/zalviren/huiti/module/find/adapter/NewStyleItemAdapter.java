/*
 * Fills a plain ListView-style widget from a list of items, showing cover image, name, starting
 * price and sales count per row. getCount treats a null list as empty, while getItem and getItemId
 * return null and 0 for every position.
 */
package com.zalviren.huiti.module.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.find.bean.NewStyleItemBean;
import com.zalviren.huiti.utils.glide.GlideHelper;

import java.util.List;

public class NewStyleItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held as passed in; getView reads it by position.
     */
    private List<NewStyleItemBean> newStyleBeanList;

    public NewStyleItemAdapter(Context context, List<NewStyleItemBean> list) {
        this.context = context;
        this.newStyleBeanList = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return newStyleBeanList == null ? 0 : newStyleBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the recycled row view when given one; the child views are looked up again on
        // every call since no holder is cached.
        if (view == null)
            view = inflater.inflate(R.layout.item_special_list, viewGroup, false);
        NewStyleItemBean newItemBean = newStyleBeanList.get(i);
        ImageView ivCover = view.findViewById(R.id.item_good_cover_iv);
        TextView tvGoodTitle = view.findViewById(R.id.item_good_name_tv);
        TextView tvGoodPrice = view.findViewById(R.id.item_good_price_tv);
        TextView tvGroupPrice = view.findViewById(R.id.item_good_group_price_tv);
        GlideHelper.INSTANCE.loadImage(ivCover, newItemBean.getImage());
        tvGoodTitle.setText(newItemBean.getName());
        // A start_price of 39 shows as "39元" and a sales value of 120 as "120件".
        tvGoodPrice.setText(newItemBean.getStart_price() + "元");
        tvGroupPrice.setText(newItemBean.getSales() + "件");
        return view;
    }
}
