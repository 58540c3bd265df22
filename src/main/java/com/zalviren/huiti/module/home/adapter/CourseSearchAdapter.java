/*
 * Lists course search results using the buyer search row layout: OnCreateViewHolder inflates
 * item_buyer_search, and setData fills the dplogo image, dpname text and the course subject from a
 * CourseLiveItemBean.
 */
package com.zalviren.huiti.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.home.bean.CourseLiveItemBean;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

public class CourseSearchAdapter extends RecyclerArrayAdapter<CourseLiveItemBean> {

    private Context context;
    private LayoutInflater inflater;


    public CourseSearchAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_buyer_search, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<CourseLiveItemBean> {

        private ImageView ivCover;
        private TextView tvName;
        private TextView tvCourseDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.item_search_buyer_avatar_iv);
            tvName = itemView.findViewById(R.id.item_search_buyer_name_tv);
            // The view with the goods price id serves here as the course subject line.
            tvCourseDesc = itemView.findViewById(R.id.item_good_search_price_tv);


        }

        @Override
        public void setData(CourseLiveItemBean data) {
            // Set visible on each bind, so the subject shows regardless of the visibility the
            // shared layout gives this view; the next lines then overwrite whatever a recycled row
            // displayed.
            tvCourseDesc.setVisibility(View.VISIBLE);
            GlideHelper.INSTANCE.loadCircleImage(ivCover, data.getDplogo());
            tvName.setText(data.getDpname());
            tvCourseDesc.setText(data.getSubject());
        }
    }
}
