package cn.miritra.yctone.bean;

/**
 * Pairs a brand name with an int id. The constructor takes the name first.
 */
public class BrandPopData {
    public int brandId;
    public String brandName;

    public BrandPopData(String brandName, int brandId) {
        this.brandName = brandName;
        this.brandId = brandId;
    }
}
