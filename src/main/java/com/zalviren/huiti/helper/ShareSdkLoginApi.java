/*
 * Drives a third-party sign-in. setPlatform must name a ShareSDK platform before login, which
 * initialises the SDK, registers this object as that platform's action listener and asks for the
 * user. The ShareSDK callbacks onComplete, onError and onCancel each become one listener call with
 * a type code and the platform's name, and only onComplete carries a bean.
 */
package com.zalviren.huiti.helper;

import android.content.Context;

import com.zalviren.huiti.utils.LogCatUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Sign-in with a ShareSDK platform (Wechat.NAME, QQ.NAME): reads the user from the platform and
 * reports to the listener with a type: 1534 authorizing, 510 done (with the openid), 766 error,
 * 1022 cancelled, 1278 the platform could not be set up. loginType is the platform's name.
 */
public class ShareSdkLoginApi implements PlatformActionListener {

    private static final int MSG_AUTH_COMPLETE = 510;
    private static final int MSG_AUTH_ERROR = 766;
    private static final int MSG_AUTH_CANCEL = 1022;
    private static final int MSG_INIT_FAIL = 1278;
    private static final int MSG_AUTHORIZING = 1534;

    public interface ShareLoginListener {
        void onShareLoginCallBack(int type, String loginType, ShareLoginBean bean);
    }

    public static class ShareLoginBean {
        private final String openid;

        public ShareLoginBean(String openid) {
            this.openid = openid;
        }

        public String getOpenid() {
            return openid;
        }
    }

    /**
     * The application context is kept, so this object holds no reference to a screen.
     */
    private final Context context;
    private String platform;
    /**
     * Replaced on every login; the ShareSDK callbacks report to the latest listener.
     */
    private ShareLoginListener listener;

    public ShareSdkLoginApi(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void login(ShareLoginListener listener) {
        this.listener = listener;
        ShareSDK.initSDK(context);
        // A null name and an unknown name both end in MSG_INIT_FAIL, and no ShareSDK listener is
        // set.
        Platform plat = platform == null ? null : ShareSDK.getPlatform(platform);
        if (plat == null) {
            listener.onShareLoginCallBack(MSG_INIT_FAIL, platform, null);
            return;
        }
        plat.setPlatformActionListener(this);
        // The listener hears MSG_AUTHORIZING before showUser starts the request.
        listener.onShareLoginCallBack(MSG_AUTHORIZING, platform, null);
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        // If res is null or lacks "openid", the bean holds null instead of failing.
        Object openid = res == null ? null : res.get("openid");
        listener.onShareLoginCallBack(MSG_AUTH_COMPLETE, plat.getName(),
                new ShareLoginBean(openid == null ? null : openid.toString()));
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        LogCatUtil.e("ShareSdkLoginApi", plat.getName() + ": " + t);
        listener.onShareLoginCallBack(MSG_AUTH_ERROR, plat.getName(), null);
    }

    @Override
    public void onCancel(Platform plat, int action) {
        listener.onShareLoginCallBack(MSG_AUTH_CANCEL, plat.getName(), null);
    }
}
