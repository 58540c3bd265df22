/*
 * Backs an AdapterView with rows of goods, each showing a cover image, a name and a starting
 * price. getCount sets how many positions getView is asked for. getView reuses a recycled row view
 * when one is given and inflates a new one otherwise.
 */
package com.zalviren.huiti.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.home.bean.SpecialListItemBean;
import com.zalviren.huiti.utils.glide.GlideHelper;

import java.util.List;

/**
 * 专场列表adapter
 */

public class SpecialListItemAdapter extends BaseAdapter {

    private Context context;
    private List<SpecialListItemBean> specialListBeanList;
    private LayoutInflater inflater;

    public SpecialListItemAdapter(Context context, List<SpecialListItemBean> specialListBeanList) {
        this.context = context;
        this.specialListBeanList = specialListBeanList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so getView is not asked for any position.
        return specialListBeanList == null ? 0 : specialListBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, and getItemId returns 0 for every id, so callers must
        // read items from the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_special_list, viewGroup, false);
        }
        // The views are looked up again on every call, since no holder is stored on the recycled
        // view.
        SpecialListItemBean specialListItemBean = specialListBeanList.get(i);
        ImageView ivCover = view.findViewById(R.id.item_good_cover_iv);
        TextView tvGoodTitle = view.findViewById(R.id.item_good_name_tv);
        TextView tvGoodPrice = view.findViewById(R.id.item_good_price_tv);
        TextView tvGoodGroupPrice = view.findViewById(R.id.item_good_group_price_tv);
        GlideHelper.INSTANCE.loadImage(ivCover, specialListItemBean.getImage());
        tvGoodTitle.setText(specialListItemBean.getName());
        tvGoodPrice.setText(specialListItemBean.getStart_price());
        return view;
    }
}
