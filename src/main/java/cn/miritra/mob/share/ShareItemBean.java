package cn.miritra.mob.share;

/**
 * One tappable platform entry: its icon (a drawable resource id) over its name.
 */
public class ShareItemBean {
    public String name;
    public int icon;
    public ShareManager.PlatformType platformType;

    public ShareItemBean(String name, int icon, ShareManager.PlatformType platformType) {
        this.name = name;
        this.icon = icon;
        this.platformType = platformType;
    }
}
