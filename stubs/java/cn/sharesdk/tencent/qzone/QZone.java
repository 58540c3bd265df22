/*
 * Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone): needs the QQ app (see Platform).
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME, 6, "QQ");
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
