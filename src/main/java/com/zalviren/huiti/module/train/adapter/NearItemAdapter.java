/*
 * Binds member rows for two modes chosen at construction: with isFriend set, the distance and
 * published-item texts are hidden, and otherwise the distance is shown. Every row shows a circular
 * avatar, the name, and an age worked out from the birthday's year against the year the adapter
 * was built.
 */
package com.zalviren.huiti.module.train.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.train.bean.NearItemBean;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NearItemAdapter extends RecyclerArrayAdapter<NearItemBean> {
    private Context context;
    private LayoutInflater inflater;
    private boolean isFriend;
    /**
     * Captured once in the constructor, so every age uses the year as it was when the adapter was
     * created.
     */
    private int nowYear;
    private SimpleDateFormat sdf;
    private DecimalFormat decimalFormat;

    public NearItemAdapter(Context context, boolean isFriend) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.isFriend = isFriend;
        nowYear = Calendar.getInstance().get(Calendar.YEAR);

        // Formats with the default locale and time zone and yields only the four-digit year.
        sdf = new SimpleDateFormat("yyyy");
        // Always two decimals and at least one integer digit: 3.1 gives "3.10" and 0.5 gives
        // "0.50".
        decimalFormat = new DecimalFormat("######0.00");
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(inflater.inflate(R.layout.item_near, parent, false));
    }


    private class ViewHolder extends BaseViewHolder<NearItemBean> {
        private ImageView ivAvatar;
        private TextView tvName, tvAge, tvDistance, tvGoodName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.item_near_avatar);
            tvName = itemView.findViewById(R.id.item_near_name);
            tvAge = itemView.findViewById(R.id.item_near_age);
            tvDistance = itemView.findViewById(R.id.item_near_distance);
            tvGoodName = itemView.findViewById(R.id.item_near_publish_good_name);
        }

        @Override
        public void setData(NearItemBean data) {
            super.setData(data);

            if (isFriend) {
                // GONE removes the views from the layout, so friend rows collapse the space; the
                // else branch restores it for reused rows.
                tvDistance.setVisibility(View.GONE);
                tvGoodName.setVisibility(View.GONE);
            } else {
                tvDistance.setVisibility(View.VISIBLE);
                tvGoodName.setVisibility(View.VISIBLE);
                // The formatted distance gets "m" appended as-is; no unit conversion is done here.
                tvDistance.setText("距离：" + decimalFormat.format(data.getDistance()) + "m");
            }

            GlideHelper.INSTANCE.loadCircleImage(ivAvatar, data.getMember_avatar());
            tvName.setText(data.getMember_name());

            if (TextUtils.isEmpty(data.getMember_sex())) {

            } else if (Integer.parseInt(data.getMember_sex()) == 1) {

            } else if (Integer.parseInt(data.getMember_sex()) == 2) {

            }

            // The birthday is taken as epoch milliseconds and formatted to its year in the
            // device's time zone; an empty one is taken as 0, as on the member's page.
            String birthYear = sdf.format(Long.parseLong(TextUtils.isEmpty(data.getMember_birthday()) ? "0" : data.getMember_birthday()));
            // Counts whole calendar years with no month or day check: a birthday 30 years before
            // nowYear shows 30 whether or not it has passed yet this year.
            tvAge.setText("年龄：" + (nowYear - Integer.parseInt(birthYear)));

            LogCatUtil.e("devuser","nowYear:" + nowYear + ",birth-year:" + Integer.parseInt(birthYear));
        }
    }
}
