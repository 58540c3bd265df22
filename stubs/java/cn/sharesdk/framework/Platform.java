/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework): a share target and sign-in provider.
 * Every platform here needs its client app (WeChat or QQ), which this device does not have, so
 * share() and showUser() answer as the real SDK does then: the listener's onError,
 * delivered later on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final int id;
    private final String clientApp;
    private PlatformActionListener listener;

    protected Platform(String name, int id, String clientApp) {
        this.name = name;
        this.id = id;
        this.clientApp = clientApp;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getSortId() {
        return id;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    private void fail(int action) {
        PlatformActionListener l = listener;
        Throwable error = new IllegalStateException(name + ": the " + clientApp + " app is not installed");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) {
                l.onError(this, action, error);
            }
        });
    }

    /** What to share; each platform has its own subclass. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setComment(String comment) {
            params.put("comment", comment);
        }
    }
}
