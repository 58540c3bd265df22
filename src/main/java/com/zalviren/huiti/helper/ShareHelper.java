/*
 * Shares a webpage link to WeChat friends, WeChat Moments, QQ or QZone through ShareSDK. Each
 * share method stores the given context in the singleton's field, copies the ShareBean's text,
 * link, title and image into that platform's ShareParams, attaches a new ShareListener and calls
 * share. The listener toasts success or failure with the context held at callback time. Because
 * that field is shared, overlapping shares all toast with the most recently passed context. A null
 * bean does nothing except replace the stored context.
 */
package com.zalviren.huiti.helper;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalviren.huiti.utils.LogCatUtil;
import com.zalviren.huiti.utils.ToastUtil;

import java.util.HashMap;

public enum ShareHelper {

    INSTANCE;

    /**
     * Shared by every share call and read later by ShareListener. Each share method overwrites it
     * before the null check.
     */
    private Context context;

    public void shareToWeChatFriend(Context context, ShareBean shareBean) {
        this.context = context;
        // A null bean is skipped silently, so no listener fires and no toast is shown.
        if (null != shareBean) {
            LogCatUtil.e("dev_tag", "share -- bean:" + shareBean);
            Wechat.ShareParams spWeChat = new Wechat.ShareParams();
            // The WeChat variants pass the link with setUrl and reuse the text as the comment.
            spWeChat.setShareType(Platform.SHARE_WEBPAGE);
            spWeChat.setText(shareBean.getText());
            spWeChat.setUrl(shareBean.getLinkUrl());
            spWeChat.setTitle(shareBean.getTitle());
            spWeChat.setImageUrl(shareBean.getImageUrl());
            spWeChat.setComment(shareBean.getText());
            Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
            weChat.setPlatformActionListener(new ShareListener());
            weChat.share(spWeChat);
        }
    }


    public void shareToWeChatArea(Context context, ShareBean shareBean) {
        this.context = context;
        if (null != shareBean) {
            WechatMoments.ShareParams spWeChatMoments = new WechatMoments.ShareParams();
            spWeChatMoments.setShareType(Platform.SHARE_WEBPAGE);
            spWeChatMoments.setText(shareBean.getText());
            spWeChatMoments.setUrl(shareBean.getLinkUrl());
            spWeChatMoments.setImageUrl(shareBean.getImageUrl());
            spWeChatMoments.setTitle(shareBean.getTitle());
            spWeChatMoments.setComment(shareBean.getText());
            Platform weChatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
            weChatMoments.setPlatformActionListener(new ShareListener());
            weChatMoments.share(spWeChatMoments);
        }
    }

    public void shareToQQFriend(Context context, ShareBean shareBean) {
        this.context = context;
        if (null != shareBean) {
            QQ.ShareParams qqShare = new QQ.ShareParams();
            qqShare.setShareType(Platform.SHARE_WEBPAGE);
            // The QQ variants pass the link with setTitleUrl instead of setUrl and set no comment.
            qqShare.setTitleUrl(shareBean.getLinkUrl());
            qqShare.setTitle(shareBean.getTitle());
            qqShare.setText(shareBean.getText());
            qqShare.setImageUrl(shareBean.getImageUrl());
            Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
            qqPlatform.setPlatformActionListener(new ShareListener());
            qqPlatform.share(qqShare);
        }
    }

    public void shareToQQArea(Context context, ShareBean shareBean) {
        this.context = context;
        if (null != shareBean) {
            QZone.ShareParams qqShare = new QZone.ShareParams();
            qqShare.setShareType(Platform.SHARE_WEBPAGE);
            qqShare.setTitleUrl(shareBean.getLinkUrl());
            qqShare.setTitle(shareBean.getTitle());
            qqShare.setText(shareBean.getText());
            qqShare.setImageUrl(shareBean.getImageUrl());
            Platform qqPlatform = ShareSDK.getPlatform(QZone.NAME);
            qqPlatform.setPlatformActionListener(new ShareListener());
            qqPlatform.share(qqShare);
        }
    }

    /**
     * A non-static inner class, so each callback reads the enclosing singleton's current context
     * instead of a copy.
     */
    class ShareListener implements PlatformActionListener {
        /**
         * It is set only by the second constructor. The four share methods use the no-argument
         * one, which leaves it at 0.
         */
        int mShareType;

        public ShareListener() {

        }

        public ShareListener(int shareType) {
            mShareType = shareType;
        }

        @Override
        public void onCancel(Platform platform, int action) {
            // A cancel is only logged and shows no toast.
            LogCatUtil.e("dev_tag", "cancel share");
        }

        @Override
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> result) {
            LogCatUtil.e("dev_tag", "share complete");
            // Uses whichever context the latest share call stored, which may belong to a later
            // share than this one.
            ToastUtil.showToast(context, "分享成功");
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            // Logs the platform's id, name and sort id with the action code and throwable before
            // showing the retry toast.
            LogCatUtil.e("dev_tag", "share failed:arg0:" + platform.getId() + "-" + platform.getName() + "-" + platform.getSortId() + ",arg1:" + action + ",arg2:" + throwable);
            ToastUtil.showToast(context, "分享失败,请稍后重试");
        }
    }

}
