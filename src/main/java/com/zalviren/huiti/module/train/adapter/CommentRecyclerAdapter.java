/*
 * Binds reply entries into item_comment rows. Each row shows the replier's avatar as a circle, the
 * name, the reply text and a posting time formatted from the stored timestamp.
 */
package com.zalviren.huiti.module.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.module.train.bean.ReplyBean;
import com.zalviren.huiti.utils.dateformat.DateUtil;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

public class CommentRecyclerAdapter extends RecyclerArrayAdapter<ReplyBean> {
    private Context context;
    private LayoutInflater inflater;

    public CommentRecyclerAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView can add the row
        // itself.
        return new ViewHolder(inflater.inflate(R.layout.item_comment, parent, false));
    }


    /**
     * Holds the four row views found once per inflated row; setData refills them for whichever
     * reply the row is reused for.
     */
    private class ViewHolder extends BaseViewHolder<ReplyBean> {
        private ImageView ivAvatar;
        private TextView tvName, tvTime, tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.item_comment_head_img);
            tvName = itemView.findViewById(R.id.item_comment_name);
            tvTime = itemView.findViewById(R.id.item_comment_time);
            tvContent = itemView.findViewById(R.id.item_comment_content);
        }

        @Override
        public void setData(ReplyBean data) {
            // The base holder is given the item first, before the row's views are filled.
            super.setData(data);

            GlideHelper.INSTANCE.loadCircleImage(ivAvatar, data.getMember_avatar());
            tvName.setText(data.getMember_name());
            tvContent.setText(data.getReply_content());
            // reply_addtime is read as whole seconds and scaled to milliseconds before formatting;
            // for example "120" becomes 120000. A null or non-numeric value makes parseLong throw
            // NumberFormatException.
            tvTime.setText(DateUtil.postTime(Long.parseLong(data.getReply_addtime()) * 1000));
        }
    }
}
