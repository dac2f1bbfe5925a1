/*
 * Carries a category event with two independent pairs, a category id and name and a brand id and
 * name, beside Param's common fields. Nothing in the class ties the pairs together, so either may
 * be filled while the other stays null.
 */
package com.miritra.track.param;

/** Category event: the category or the brand chosen. */
public class CategoryParam extends Param {

    private Integer catId;
    private String catName;
    private Integer brandId;
    private String brandName;

    public Integer getCatId() {
        return catId;
    }

    public void setCatId(Integer catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

}
