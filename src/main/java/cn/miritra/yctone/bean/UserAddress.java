package cn.miritra.yctone.bean;

import java.io.Serializable;

public class UserAddress  extends BaseBean implements Serializable {
    public int  userAddressId;//主键
    public String  userId;//用户编号
    public String areaId;//区域编号
    public String  area_full_path_;//区域全路径
    public String  address;//地址区域
    public String  userName;//用户名
    public String  userType;//用户类型
    public String  userTel;//固定电话
    public String  userPhone;//电话
    public String  sex;//性别
    public String  email;//email
    public String  postCode;//邮编
    public String  fullPath;//区域编号完整路径:中国,四川,成都市
    public String  isDefaultSendGoods;//是否默认发货地址
    public String  isDefault;//是否默认收货地址
    public String  isDelete;//是否删除
    public String  status;//状态:0无效,1有效
    public String  createTime;//创建时间
    /**
     * Coordinates are strings and must be parsed before use.
     */
    public String  mapLng;//地图经度
    public String  mapLat;//地图纬度
    /**
     * Starts as an empty string, unlike area_full_path_, which starts null.
     */
    public String  _area_full_path_="";
    /**
     * Separate from the int key userAddressId.
     */
    public String  addressId;

    public UserAddress() {

    }



}
