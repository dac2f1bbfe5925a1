/*
 * Holds the background picture and bottom icon list for a supplier store's bottom menu.
 */
package cn.miritra.yctone.activity.goods.store.bean;

import java.util.List;

/**
 * 店铺底部ICON
 */
public class RsSupplierStoreMenuBean {

    /**
     * bgpic : string
     * bottomIcons : [{"softpic":"string","name":"string","pic":"string","title":"string","supplierId":"string"}]
     */

    private String bgpic;
    private List<RsSupplierStoreMenuIconsBean> bottomIcons;


    public String getBgpic() {
        // A null picture comes back as the text "null", not null.
        return bgpic + "";
    }

    public void setBgpic(String bgpic) {
        this.bgpic = bgpic;
    }

    public List<RsSupplierStoreMenuIconsBean> getBottomIcons() {
        return bottomIcons;
    }

    public void setBottomIcons(List<RsSupplierStoreMenuIconsBean> bottomIcons) {
        this.bottomIcons = bottomIcons;
    }


}
