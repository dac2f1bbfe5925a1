/*
 * Pairs the share parameters with the platform to send them to, for one share request.
 */
package cn.miritra.mob.share;

import cn.sharesdk.framework.Platform;

/**
 * 分享数据
 */
public class ShareData {
    public Platform.ShareParams mShareParams;
    public ShareManager.PlatformType mPlatformType;
}
