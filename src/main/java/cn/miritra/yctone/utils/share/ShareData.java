/*
 * Holds what one share needs: the target platform type and the ShareSDK parameters to send.
 */
package cn.miritra.yctone.utils.share;

import cn.miritra.mob.share.ShareManager;
import cn.sharesdk.framework.Platform;

public class ShareData {
    /**
     * 平台类型
     */
    public ShareManager.PlatformType mPlatformType;
    /**
     * 分享内容
     */
    public Platform.ShareParams mShareParams;
}
