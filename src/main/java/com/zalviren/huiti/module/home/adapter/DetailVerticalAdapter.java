/*
 * Shows course or live entries in a vertical list, each with follow and share actions. setData
 * binds a CourseLiveItemBean: it picks play-button and start-time visibility by type, fills the
 * texts and images, and styles the follow button from is_follow. Tapping share opens a bottom
 * dialog through startShare; tapping follow shows progress and calls doFocus, which posts a follow
 * or un_follow request and, on success, flips is_follow in the bean and restyles the same button.
 * The context passed in must be a BaseActivity for the follow path, because it is cast there to
 * show and hide progress.
 */
package com.zalviren.huiti.module.home.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.huiti.R;
import com.zalviren.huiti.base.BaseActivity;
import com.zalviren.huiti.helper.ShareBean;
import com.zalviren.huiti.helper.ShareHelper;
import com.zalviren.huiti.module.chat.util.DateFormatUtils;
import com.zalviren.huiti.module.home.bean.CourseLiveItemBean;
import com.zalviren.huiti.net.NetworkManager;
import com.zalviren.huiti.utils.DialogUtils;
import com.zalviren.huiti.utils.ToastUtil;
import com.zalviren.huiti.utils.ViewUtil;
import com.zalviren.huiti.utils.glide.GlideHelper;
import com.zalviren.huiti.widget.easyadapter.BaseViewHolder;
import com.zalviren.huiti.widget.easyadapter.RecyclerArrayAdapter;

import java.util.HashMap;

public class DetailVerticalAdapter extends RecyclerArrayAdapter<CourseLiveItemBean> {

    /**
     * Used for resources, image loading, the share dialog and the BaseActivity cast in the follow
     * flow.
     */
    private Context context;
    private LayoutInflater inflater;

    public DetailVerticalAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_course_detail_vertical,parent,false));
    }

    /**
     * Looks up all ten child views once in the constructor so each bind only updates them.
     */
    private class ViewHolder extends BaseViewHolder<CourseLiveItemBean>{

        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvFocus;
        private ImageView ivCover;
        private TextView tvDesc;
        private TextView tvPlayNum;
        private TextView tvShare;
        private TextView tvLike;
        private ImageView ivPlay;
        private TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.item_course_vertical_avatar);
            tvName = itemView.findViewById(R.id.item_course_vertical_name);
            tvFocus = itemView.findViewById(R.id.item_course_vertical_focus);
            ivCover = itemView.findViewById(R.id.item_course_vertical_cover);
            tvDesc = itemView.findViewById(R.id.item_course_vertical_desc);
            tvPlayNum = itemView.findViewById(R.id.item_course_vertical_play_num);
            tvShare = itemView.findViewById(R.id.item_course_detail_share_tv);
            tvLike = itemView.findViewById(R.id.item_course_detail_like_tv);
            ivPlay = itemView.findViewById(R.id.item_course_vertical_play_btn);
            tvTime = itemView.findViewById(R.id.item_course_vertical_time_tv);

        }

        @Override
        public void setData(CourseLiveItemBean data) {
            super.setData(data);

            // Type must be a numeric string, or parseInt throws. Type 1 always hides the play
            // button, whether or not there is a play url, and the start time a recycled row showed.
            if (Integer.parseInt(data.getType())==1){
                tvTime.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(data.getLive_play_url())){
                    ivPlay.setVisibility(View.GONE);
                }else {
                    ivPlay.setVisibility(View.GONE);
                }
            }else if (Integer.parseInt(data.getType())==2){
                ivPlay.setVisibility(View.VISIBLE);
                if (Long.parseLong(data.getLive_start_time())>0 && Long.parseLong(data.getLive_start_time())*1000>System.currentTimeMillis()){
                    tvTime.setVisibility(View.VISIBLE);
                    ivPlay.setVisibility(View.GONE);
                    // Converts the seconds to milliseconds for DateFormatUtils and formats them
                    // with the "yyyy-MM-dd HH:mm" pattern after the label.
                    tvTime.setText("开播时间："+ DateFormatUtils.format(Long.parseLong(data.getLive_start_time())*1000,"yyyy-MM-dd HH:mm"));
                }else {
                    tvTime.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.VISIBLE);
                }
            }


            GlideHelper.INSTANCE.loadCircleImage(ivAvatar,data.getDplogo());
            tvName.setText(data.getDpname());
            GlideHelper.INSTANCE.loadImage(ivCover,data.getImg());
            tvDesc.setText(data.getSubject());
            tvPlayNum.setText("播放次数   "+data.getPv());
            tvLike.setText(data.getCollection_num());
            // is_follow of 0 means not followed: white fill, grey 1 dp border and a "+" label; any
            // other number counts as followed, with theme-colored fill and border. mutate() gives
            // this button its own drawable state, so recoloring it does not recolor other views
            // that share the same background resource.
            if (Integer.parseInt(data.getIs_follow())==0){
                tvFocus.setText("+ 关注");
                tvFocus.setTextColor(context.getResources().getColor(R.color.text_4B4B4B));
                GradientDrawable drawable = (GradientDrawable) tvFocus.getBackground().mutate();
                drawable.setColor(context.getResources().getColor(R.color.white));
                drawable.setStroke(ViewUtil.dp2px(context,1),context.getResources().getColor(R.color.text_666666));
            }else {
                tvFocus.setText("√ 关注");
                tvFocus.setTextColor(context.getResources().getColor(R.color.white));
                GradientDrawable drawable = (GradientDrawable) tvFocus.getBackground().mutate();
                drawable.setColor(context.getResources().getColor(R.color.themeColor));
                drawable.setStroke(ViewUtil.dp2px(context,1),context.getResources().getColor(R.color.themeColor));
            }

            // Listeners are set again on each bind so they capture this row's bean, and a recycled
            // holder never acts on its previous item.
            tvShare.setOnClickListener(view -> {
                startShare(data);
            });

            // The progress shown here is closed in both onOk and onError of doFocus's callback.
            tvFocus.setOnClickListener(view -> {
                ((BaseActivity)context).showProgress("操作中...");
                doFocus(data,tvFocus);
            });


        }
    }


    /**
     * Fills a ShareBean from subject, live_content and img, then opens the share bottom dialog;
     * each of its four callbacks passes that same bean to the matching ShareHelper method.
     */
    private void startShare(CourseLiveItemBean data){
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(data.getSubject());
        shareBean.setText(data.getLive_content());
        shareBean.setImageUrl(data.getImg());
        shareBean.setLinkUrl("http://www.baidu.com");

        DialogUtils.showShareBottomDialog(context, new DialogUtils.ShareBottomDialogImpl() {
            @Override
            public void onQQFriendShare(Dialog customDialog) {
                ShareHelper.INSTANCE.shareToQQFriend(context,shareBean);
            }

            @Override
            public void onQQAreaShare(Dialog customDialog) {
                ShareHelper.INSTANCE.shareToQQArea(context,shareBean);
            }

            @Override
            public void onWeChatFriendShare(Dialog customDialog) {
                ShareHelper.INSTANCE.shareToWeChatFriend(context,shareBean);
            }

            @Override
            public void onWeChatAreaShare(Dialog customDialog) {
                ShareHelper.INSTANCE.shareToWeChatArea(context,shareBean);
            }
        });


    }

    /**
     * 关注
     * @param data
     */
    private void doFocus(CourseLiveItemBean data, TextView tvFocus) {
        // Sends store_id as cpdid and zuozhe as dpid; type is "follow" when is_follow is 0 and
        // "un_follow" otherwise, so the request always asks for the opposite of the bean's current
        // state.
        HashMap<String, String> params = new HashMap<>();
        params.put("cpdid",data.getStore_id());
        params.put("dpid",data.getZuozhe());
        if (Integer.parseInt(data.getIs_follow())==0){
            params.put("type","follow");
        }else {
            params.put("type","un_follow");
        }
        NetworkManager.INSTANCE.post("api/index.php?ac=store&ob=follow", params, new NetworkManager.OnRequestCallBack() {
            @Override
            public void onOk(String response) {
                // is_follow is flipped only here, after success, so it still holds the value the
                // request was built from: "0" sent follow and now becomes "1", and the next bind
                // and the next tap both see the new state.
                String is_follow = data.getIs_follow();
                if (Integer.parseInt(is_follow)==0){
                    data.setIs_follow("1");
                    tvFocus.setText("√ 关注");
                    tvFocus.setTextColor(context.getResources().getColor(R.color.white));
                    GradientDrawable drawable = (GradientDrawable) tvFocus.getBackground();
                    drawable.setColor(context.getResources().getColor(R.color.themeColor));
                    drawable.setStroke(ViewUtil.dp2px(context,1),context.getResources().getColor(R.color.themeColor));
                    ToastUtil.showToast(context,"关注成功");
                }else {
                    data.setIs_follow("0");
                    tvFocus.setText("+ 关注");
                    tvFocus.setTextColor(context.getResources().getColor(R.color.text_4B4B4B));
                    GradientDrawable drawable = (GradientDrawable) tvFocus.getBackground();
                    drawable.setColor(context.getResources().getColor(R.color.white));
                    drawable.setStroke(ViewUtil.dp2px(context,1),context.getResources().getColor(R.color.text_666666));
                    ToastUtil.showToast(context,"取消关注");
                }
                ((BaseActivity)context).hideProgress();
            }

            @Override
            public void onError(String errorMessage) {
                ((BaseActivity)context).hideProgress();
                // On failure the bean and the button stay unchanged and only the returned message
                // is shown.
                ToastUtil.showToast(context,errorMessage);
            }
        });

    }


}
