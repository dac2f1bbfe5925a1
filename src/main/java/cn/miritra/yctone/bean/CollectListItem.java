/*
 * One favourite goods row with ids, images, name, spec, sale and delete flags, and owner;
 * supplyPrice is a double while the other prices and moq are strings, and the two times are long
 * values.
 */
package cn.miritra.yctone.bean;

public class CollectListItem extends BaseBean {
    public String brandId;
    public String catId;
    public long createTime;
    public String goodsId;
    public String goodsImg;
    public String goodsName;
    public String goodsPrice;
    public String goodsSpec;
    public String goodsThumb;
    public String isDelete;
    public String isSale;
    public String marketPrice;
    public String retailPrice;
    public String supplierId;
    public String unitsId;
    public long updateTime;
    public String userId;
    public String userType;
    public double supplyPrice;
    public String moq;

}
