/*
 * Starts a share on one ShareSDK platform. shareData gets a new platform object for the requested
 * PlatformType through getPlatform, turns off SSO, attaches the listener and shares the params
 * carried by ShareData. Nothing is kept between calls except the singleton.
 */
package cn.miritra.mob.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Hands share content to the ShareSDK platform it names; the outcome goes to the listener.
 */
public class ShareManager {
    private static final ShareManager sInstance = new ShareManager();

    public enum PlatformType {
        QQ, QZone, WeChat, WechatMoments
    }

    public static ShareManager getInstance() {
        return sInstance;
    }

    public void shareData(ShareData data, PlatformActionListener listener) {
        // Missing data, type or params end the call silently, so the listener gets no callback.
        if (data == null || data.mPlatformType == null || data.mShareParams == null) return;
        Platform platform = getPlatform(data.mPlatformType);
        // 使用客户端分享
        platform.SSOSetting(false);
        platform.setPlatformActionListener(listener);
        platform.share(data.mShareParams);
    }

    /**
     * WeChat, and any value not matched above, falls to default and shares to Wechat friends.
     */
    private Platform getPlatform(PlatformType type) {
        switch (type) {
            case QQ:
                return new QQ();
            case QZone:
                return new QZone();
            case WechatMoments:
                return new WechatMoments();
            case WeChat:
            default:
                return new Wechat();
        }
    }
}
