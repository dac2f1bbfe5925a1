// Stand-in for ShareSDK (cn.sharesdk, not served on Maven Central): sharing is not rebuilt; the QZone share target.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }
}
