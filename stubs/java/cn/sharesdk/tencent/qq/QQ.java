// Stand-in for ShareSDK (cn.sharesdk, not served on Maven Central): sharing is not rebuilt; the QQ share target.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
