/*
 * Holds one car brand: its id, its name, the first letter of its name and an icon reference. It
 * has plain getters and setters with no logic or validation, and every field is null until set.
 */
package cn.miritra.yctone.activity.goods.car.bean;

/**
 * 品牌信息
 */
public class CarInfoBrandBean {

    //品牌id
    private String busBrandId;
    //品牌名称
    private String brandName;
    //品牌首字母
    private String firstLetter;
    //品牌图标
    private String ossIcon;

    public String getBusBrandId() {
        return busBrandId;
    }

    public void setBusBrandId(String busBrandId) {
        this.busBrandId = busBrandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getOssIcon() {
        return ossIcon;
    }

    public void setOssIcon(String ossIcon) {
        this.ossIcon = ossIcon;
    }
}
