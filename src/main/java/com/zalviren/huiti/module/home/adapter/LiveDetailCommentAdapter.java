/*
 * Shows comments with avatar, author, relative post time, text and a like count, and lets the user
 * toggle a like on each one. setData renders the bean's state and attaches a click handler that
 * shows a progress dialog on the hosting BaseActivity; doZan then posts the toggle to the server.
 * On success the bean's count and flag are flipped locally and the whole list is redrawn, so
 * setData shows the new state. On error only the dialog is hidden.
 */
package com.zalviren.huiti.module.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.BaseActivity;
import com.zalviren.huiti.module.chat.util.DateUtil;
import com.zalviren.huiti.module.home.bean.CommentItemBean;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 专场直播详情评论适配器
 */

public class LiveDetailCommentAdapter extends RecyclerArrayAdapter<CommentItemBean> {

    private Context context;
    private LayoutInflater inflater;
    private Handler handler = new Handler();
    private List<String> commentZanIdList;

    public LiveDetailCommentAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_live_detail_comment, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<CommentItemBean> {

        private ImageView ivAvatar;
        private TextView tvUserName;
        private TextView tvTime;
        private TextView tvContent;
        private TextView tvZanCount;
        private ImageView ivZan;
        private LinearLayout zanLl;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.item_comment_avatar);
            tvUserName = itemView.findViewById(R.id.item_comment_user_name_tv);
            tvTime = itemView.findViewById(R.id.item_comment_time_tv);
            tvContent = itemView.findViewById(R.id.item_comment_content_tv);
            tvZanCount = itemView.findViewById(R.id.item_comment_zan_count_tv);
            ivZan = itemView.findViewById(R.id.item_comment_zan_iv);
            zanLl = itemView.findViewById(R.id.item_comment_zan_ll);
        }

        @Override
        public void setData(CommentItemBean data) {
            super.setData(data);
            GlideHelper.INSTANCE.loadCircleImage(ivAvatar, data.getUser_image());
            tvUserName.setText(data.getUser_name());
            // create_time is parsed as seconds and scaled to milliseconds for DateUtil.postTime; a
            // non-numeric value throws.
            tvTime.setText(DateUtil.postTime(Long.parseLong(data.getCreate_time()) * 1000));
            tvContent.setText(data.getContent());
            tvZanCount.setText(data.getPraise_num());
            // Only is_zan 1 counts as liked and gets the selected icon and the theme color; any
            // other value gets the default style.
            if (data.getIs_zan() == 1) {
                ivZan.setImageResource(R.mipmap.zan_selected_icon);
                tvZanCount.setTextColor(context.getResources().getColor(R.color.themeColor));
            } else {
                ivZan.setImageResource(R.mipmap.zan_icon);
                tvZanCount.setTextColor(context.getResources().getColor(R.color.text_808080));
            }
            // The context must be a BaseActivity, because this click handler and both callbacks
            // cast it to show or hide progress.
            zanLl.setOnClickListener(v -> {
                ((BaseActivity) context).showProgress("操作中");
                doZan(data, ivZan, tvZanCount);
            });
        }

        private void doZan(CommentItemBean data, ImageView ivZan, TextView tvZanCount) {
            LogCatUtil.e("comment_zan", "data.getIs_zan()：" + data.getIs_zan());
            HashMap<String, String> params = new HashMap<>();
            // The operation follows the flag at click time: 0 sends dot and anything else sends
            // cancel, together with the comment's new_id and its own id as common_id.
            if (data.getIs_zan() == 0) {
                params.put("op", "dot");
            } else {
                params.put("op", "cancel");
            }
            params.put("new_id", data.getNew_id());
            params.put("common_id", data.getId());
            NetworkManager.INSTANCE.post("api/index.php?ac=new&ob=praise", params, new NetworkManager.OnRequestCallBack() {
                @Override
                public void onOk(String response) {
                    // Any call to onOk counts as success, and the response text is not read. The
                    // count is adjusted from the bean's own string: with praise_num 5 and is_zan 1
                    // it becomes 4 with is_zan 0, and with is_zan 0 it becomes 6 with is_zan 1. A
                    // non-numeric praise_num throws.
                    if (data.getIs_zan() == 1) {
                        int zan_count = Integer.parseInt(data.getPraise_num());
                        zan_count--;
                        data.setPraise_num(zan_count + "");
                        data.setIs_zan(0);
                    } else {
                        int zan_count = Integer.parseInt(data.getPraise_num());
                        zan_count++;
                        data.setPraise_num(zan_count + "");
                        data.setIs_zan(1);
                    }
                    // Redraws every row rather than only this one, which re-runs setData with the
                    // updated bean.
                    notifyDataSetChanged();
                    ((BaseActivity) context).hideProgress();
                }

                @Override
                public void onError(String errorMessage) {
                    ((BaseActivity) context).hideProgress();
                }
            });

        }
    }

    /**
     * Stores the given list by reference and replaces any earlier one.
     */
    public void setIdList(List<String> commentZanIdList) {
        this.commentZanIdList = commentZanIdList;
    }
}
