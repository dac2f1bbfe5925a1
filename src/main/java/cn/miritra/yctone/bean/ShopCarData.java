/*
 * Cart request carrying the selected goods attribute ids as one string.
 */
package cn.miritra.yctone.bean;

public class ShopCarData {

    public String selectedGoodsAttrIds;

    public ShopCarData(String selectedGoodsAttrIds) {
        this.selectedGoodsAttrIds = selectedGoodsAttrIds;
    }
}
