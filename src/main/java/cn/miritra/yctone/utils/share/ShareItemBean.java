/*
 * Plain holder pairing a display name and integer icon with a ShareManager platform type; the
 * constructor takes the name before the icon.
 */
package cn.miritra.yctone.utils.share;

import cn.miritra.mob.share.ShareManager;

public class ShareItemBean {

    public int icon;
    public String name;
    public ShareManager.PlatformType platformType;

    public ShareItemBean(String name, int icon, ShareManager.PlatformType platformType) {
        this.icon = icon;
        this.name = name;
        this.platformType = platformType;
    }

}
