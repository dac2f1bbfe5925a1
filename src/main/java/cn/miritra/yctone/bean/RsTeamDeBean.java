package cn.miritra.yctone.bean;

/**
 * Store details; per the field notes, storeName and name both hold the store name.
 */
public class RsTeamDeBean {
    public String businessHours;//营业时间
    public String status;//状态
    public String phone;//联系电话
    public String storeName;//门店名
    public String id;//id
    public String image;//门店照片
    public String name;//门店名
    public String address;//门店地址
}
