// Stand-in for ShareSDK (cn.sharesdk, not served on Maven Central): sharing is not rebuilt; the Wechat share target.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
