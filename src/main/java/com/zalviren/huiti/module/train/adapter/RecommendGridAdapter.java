/*
 * BaseAdapter for a grid of recommended circles. Each cell shows the circle image cropped to a
 * circle and the circle's name, read by position from the list given at construction.
 */
package com.zalviren.huiti.module.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.train.bean.RecommendItemBean;
import com.zalviren.huiti.utils.glide.GlideHelper;

import java.util.List;

public class RecommendGridAdapter extends BaseAdapter {
    private Context context;
    private List<RecommendItemBean> recommendBeanList;
    private LayoutInflater inflater;

    public RecommendGridAdapter(Context context, List<RecommendItemBean> recommendBeanList) {
        this.context = context;
        // The list reference is stored as given, so the grid reads from the caller's list.
        this.recommendBeanList = recommendBeanList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid instead of failing.
        return recommendBeanList == null ? 0 : recommendBeanList.size();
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
        // A recycled view is reused, and only a missing one is inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.item_recommend_grid, viewGroup, false);
        }

        RecommendItemBean recommendItemBean = recommendBeanList.get(i);
        // The child views are looked up on every call because no holder caches them.
        ImageView ivImage = view.findViewById(R.id.item_recommend_iv);
        TextView tvName = view.findViewById(R.id.item_recommend_name);

        GlideHelper.INSTANCE.loadCircleImage(ivImage, recommendItemBean.getCircle_img());
        tvName.setText(recommendItemBean.getCircle_name());

        return view;
    }
}
