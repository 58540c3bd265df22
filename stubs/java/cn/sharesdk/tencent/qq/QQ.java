/*
 * Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq): needs the QQ app (see Platform).
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME, 24, "QQ");
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
