/*
 * Binds home-page items to rows that show a cover image, a title and a live countdown to each
 * item's end time. OnCreateViewHolder inflates one row layout for every view type. The holder's
 * setData loads the image, computes the time left and starts a per-row CountDownTimer that writes
 * hours, minutes and seconds into three labels. Every timer started is also stored in
 * countDownMap, which the holders share with the adapter, so cancelAllTimers can stop all of them
 * at once.
 */
package com.zalviren.huiti.module.home.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.chat.util.DateUtil;
import com.zalviren.huiti.module.home.bean.HomeItemBean;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

/**
 * 首页适配器
 */

public class HomeRecyclerAdapter extends RecyclerArrayAdapter<HomeItemBean> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Timers are keyed by the hash code of the holder's time layout, so a holder that starts a new
     * timer replaces its own earlier entry.
     */
    private SparseArray<CountDownTimer> countDownMap;

    public HomeRecyclerAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        countDownMap = new SparseArray<>();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_home_recycler, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<HomeItemBean> {
        private CountDownTimer countDownTimer;
        private ImageView ivSpecialCover;
        private TextView tvSpecialName;
        private LinearLayout specialTimeLl;
        private TextView tvSpecialHour;
        private TextView tvSpecialMinute;
        private TextView tvSpecialSecond;
        private TextView tvSpecialFinish;

        public ViewHolder(View itemView) {
            super(itemView);
            ivSpecialCover = itemView.findViewById(R.id.item_special_good_cover);
            tvSpecialName = itemView.findViewById(R.id.item_special_good_name);
            specialTimeLl = itemView.findViewById(R.id.item_special_time_ll);
            tvSpecialHour = itemView.findViewById(R.id.item_special_hour_tv);
            tvSpecialMinute = itemView.findViewById(R.id.item_special_minute_tv);
            tvSpecialSecond = itemView.findViewById(R.id.item_special_second_tv);
            tvSpecialFinish = itemView.findViewById(R.id.item_special_finish_tv);
        }

        @Override
        public void setData(HomeItemBean data) {
            super.setData(data);
            GlideHelper.INSTANCE.loadImage(ivSpecialCover, data.getPic());
            tvSpecialName.setText(data.getTitle());
            // end_time is parsed as a decimal count of seconds and scaled to milliseconds, and a
            // non-numeric value makes Long.parseLong throw. If the end lies 90 seconds after now,
            // time becomes about 90000 ms.
            long time = Long.parseLong(data.getEnd_time()) * 1000;
            time = time - System.currentTimeMillis();
            // A recycled holder may still run a timer from its previous item, so that timer is
            // stopped before a new one can write to the same labels.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (time > 0) {
                tvSpecialFinish.setVisibility(View.GONE);
                countDownTimer = new CountDownTimer(time, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // millisUntilFinished is passed on as it arrives, and the first three
                        // entries of the returned array fill the hour, minute and second labels in
                        // that order.
                        String[] time = DateUtil.secondToTimeArr(millisUntilFinished);
                        tvSpecialHour.setText(time[0]);
                        tvSpecialMinute.setText(time[1]);
                        tvSpecialSecond.setText(time[2]);
                    }

                    @Override
                    public void onFinish() {
                        tvSpecialFinish.setVisibility(View.VISIBLE);
                    }
                }.start();
                countDownMap.put(specialTimeLl.hashCode(), countDownTimer);
            } else {
                tvSpecialFinish.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Cancels each stored timer; the entries stay in the map afterwards, so a repeated call
     * cancels the same timers again.
     */
    public void cancelAllTimers() {
        if (countDownMap != null) {
            int length = countDownMap.size();
            for (int i = 0; i < length; i++) {
                CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        }
    }


}
