/*
 * Feeds a grid of home categories from the list handed to the constructor: getCount sizes the
 * grid, and getView reuses or inflates an item_home_grid cell and fills its picture and name from
 * the HomeGridBean at that position.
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
import com.zalviren.huiti.module.home.bean.HomeGridBean;
import com.zalviren.huiti.utils.glide.GlideHelper;

import java.util.List;

public class HomeGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference as passed in; a null list gives a count of 0 and so an empty grid.
     */
    private List<HomeGridBean> gridBeanList;


    public HomeGridAdapter(Context context, List<HomeGridBean> gridBeanList) {
        this.context = context;
        this.gridBeanList = gridBeanList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return gridBeanList == null ? 0 : gridBeanList.size();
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
        // A new cell is inflated only when the grid offers no old one to reuse; the child views
        // are looked up again on every call because no holder is kept.
        if (view == null) {
            view = inflater.inflate(R.layout.item_home_grid, viewGroup, false);
        }

        ImageView ivCover = view.findViewById(R.id.item_home_grid_iv);
        TextView tvType = view.findViewById(R.id.item_home_grid_type_tv);

        HomeGridBean homeGridBean = gridBeanList.get(i);
        GlideHelper.INSTANCE.loadImage(ivCover, homeGridBean.getCat_pic());
        tvType.setText(homeGridBean.getCat_name());

        return view;
    }
}
