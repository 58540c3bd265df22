/*
 * Shows the same home item rows through a plain RecyclerView.Adapter over a list passed in at
 * construction. onBindViewHolder loads the cover and title, then runs a per-holder CountDownTimer
 * that writes the remaining whole seconds into a single label and logs a formatted time on each
 * tick. Started timers are also recorded in countDownMap so that cancelAllTimers can stop them
 * together.
 */
package com.zalviren.huiti.module.home.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.chat.util.DateFormatUtils;
import com.zalviren.huiti.module.home.bean.HomeItemBean;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.glide.GlideHelper;

import java.util.List;

/**
 * 首页适配器
 */

public class HomeRecyclerAdapter_copy extends RecyclerView.Adapter<HomeRecyclerAdapter_copy.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is held by reference, so changes to the caller's list show up only after the
     * adapter is notified.
     */
    private List<HomeItemBean> specialBeanList;
    private SparseArray<CountDownTimer> countDownMap;

    public HomeRecyclerAdapter_copy(Context context, List<HomeItemBean> specialBeanList) {
        this.specialBeanList = specialBeanList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        countDownMap = new SparseArray<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final HomeItemBean homeItemBean = specialBeanList.get(position);
        GlideHelper.INSTANCE.loadImage(holder.ivSpecialCover, homeItemBean.getPic());
        holder.tvSpecialName.setText(homeItemBean.getTitle());
        // end_time is read as seconds and turned into the milliseconds left before it; for
        // example, an end 5 seconds away gives roughly 5000.
        long time = Long.parseLong(homeItemBean.getEnd_time()) * 1000;
        time = time - System.currentTimeMillis();
        // Stops a timer left over from the holder's previous binding, so two timers never update
        // the same label.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        if (time > 0) {
            holder.countDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogCatUtil.e("666", "pos:" + position + ",format:" + DateFormatUtils.format(millisUntilFinished, "HH:mm:ss"));
                    // Integer division drops the fraction, so 5400 ms left shows as 5.
                    holder.tvBackTime.setText("" + millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    holder.tvBackTime.setText("已结束");
                }
            }.start();
            // The key is the label's hash code, so a rebound holder overwrites its own earlier
            // entry.
            countDownMap.put(holder.tvBackTime.hashCode(), holder.countDownTimer);
        } else {
            holder.tvBackTime.setText("已结束");
        }
    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both yield zero rows.
        return specialBeanList == null || specialBeanList.isEmpty() ? 0 : specialBeanList.size();
    }

    /**
     * onBindViewHolder reads these fields directly, and countDownTimer keeps the timer bound to
     * this row from one binding to the next.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CountDownTimer countDownTimer;
        public ImageView ivSpecialCover;
        private TextView tvSpecialName;
        private TextView tvBackTime;

        /**
         * The cover, the name and the seconds label, which shows the countdown, are looked up here.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ivSpecialCover = itemView.findViewById(R.id.item_special_good_cover);
            tvSpecialName = itemView.findViewById(R.id.item_special_good_name);
            tvBackTime = itemView.findViewById(R.id.item_special_second_tv);
        }
    }

    /**
     * Cancels every timer recorded in countDownMap without clearing the map.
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
