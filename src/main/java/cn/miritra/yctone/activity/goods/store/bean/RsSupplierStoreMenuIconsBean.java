package cn.miritra.yctone.activity.goods.store.bean;

/**
 * One bottom icon of a store: image and the route it opens.
 */
public class RsSupplierStoreMenuIconsBean {
    private String iconDefault;
    private String routePath;

    public String getIconDefault() {
        return iconDefault;
    }

    public String getRoutePath() {
        return routePath;
    }
}
