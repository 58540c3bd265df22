/*
 * Shows the teachers of a course in a horizontal list: OnCreateViewHolder inflates
 * item_course_detail_horizontal, and setData sizes each row to a quarter of the screen width and
 * 101 dp high, then loads the dplogo avatar and dpname text from a CourseTeacherItemBean.
 */
package com.zalviren.huiti.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.home.bean.CourseTeacherItemBean;
import com.zalviren.huiti.utils.ViewUtil;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

public class DetailHorizontalAdapter extends RecyclerArrayAdapter<CourseTeacherItemBean> {

    private Context context;
    private LayoutInflater inflater;

    public DetailHorizontalAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_course_detail_horizontal,parent,false));
    }

    private class ViewHolder extends BaseViewHolder<CourseTeacherItemBean>{

        private ImageView ivAvatar;
        private TextView tvName;

        /**
         * Kept so setData can replace the row's layout params on every bind.
         */
        private View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivAvatar = itemView.findViewById(R.id.item_course_detail_avatar);
            tvName = itemView.findViewById(R.id.item_course_detail_name_tv);
        }

        @Override
        public void setData(CourseTeacherItemBean data) {
            super.setData(data);
            // The MATCH_PARENT width is replaced on the next line; only the height, 101 dp
            // converted to pixels by ViewUtil.dp2px, stays.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewUtil.dp2px(context,101));
            // On a 1080-pixel-wide screen each row is 1080/4 = 270 px, so four rows span the
            // width; integer division drops any remainder, so 1081 px also gives 270.
            layoutParams.width = ViewUtil.getScreenWidthPixels(context)/4;
            itemView.setLayoutParams(layoutParams);
            GlideHelper.INSTANCE.loadCircleImage(ivAvatar,data.getDplogo());
            tvName.setText(data.getDpname());
        }
    }
}
