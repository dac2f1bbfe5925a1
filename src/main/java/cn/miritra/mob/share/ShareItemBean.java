package cn.miritra.mob.share;

/**
 * One tappable platform entry. Only the icon, a drawable resource id, is shown. The name is never
 * displayed.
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
