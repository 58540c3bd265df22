/*
 * Stand-in for ShareSDK (cn.sharesdk): sharing and WeChat/QQ sign-in answer as the real SDK does
 * on a phone without the WeChat or QQ app.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();
    private static Context context;

    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The platform of that name (Wechat.NAME, QQ.NAME, ...), one instance each; null if unknown. */
    public static synchronized Platform getPlatform(String name) {
        if (platforms.isEmpty()) {
            for (Platform p : new Platform[]{new Wechat(), new WechatMoments(), new QQ(), new QZone()}) {
                platforms.put(p.getName(), p);
            }
        }
        return platforms.get(name);
    }
}
