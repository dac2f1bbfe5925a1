/*
 * Holds one specific model with an id, a full path name and a logo address.
 */
package cn.miritra.yctone.activity.goods.car.bean;

/**
 * 车型信息
 */
public class CarInfoSpecificModelsBean {


    /**
     * id : 5
     * fullPathName : 大众汽车/迈腾/16款/1.4T 风尚型
     * logoUrl :
     */

    private String id;
    private String fullPathName;
    private String logoUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullPathName() {
        // Never returns null: a null field comes back as the text "null". getLogoUrl behaves the
        // same way, while getId returns the raw field.
        return "" + fullPathName;
    }

    public void setFullPathName(String fullPathName) {
        this.fullPathName = fullPathName;
    }

    public String getLogoUrl() {
        return "" + logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
