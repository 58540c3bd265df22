/*
 * Provides RecyclerArrayAdapter rows for video comments using the item_live_video_comment layout.
 * The holder binds nothing of its own: setData only passes the bean to the base holder, so every
 * row shows the layout as inflated, whatever the data.
 */
package com.zalviren.huiti.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.home.bean.VideoCommentItemBean;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

/**
 * 专场直播详情评论适配器
 */

public class LiveVideoCommentAdapter extends RecyclerArrayAdapter<VideoCommentItemBean> {

    private Context context;
    private LayoutInflater inflater;

    public LiveVideoCommentAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every view type, and it is inflated without being attached so that the
        // RecyclerView can add it.
        return new ViewHolder(inflater.inflate(R.layout.item_live_video_comment, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<VideoCommentItemBean> {


        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(VideoCommentItemBean data) {
            super.setData(data);
        }
    }
}
