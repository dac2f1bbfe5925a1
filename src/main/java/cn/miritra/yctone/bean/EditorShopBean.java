/*
 * Response wrapper for one store's edit data. Its data may hold a Business record, a BusinessInfo
 * record, and root and current service lists, each of which stays null if absent. Both records
 * keep almost every value as a String, with only the times as longs, so numeric and flag fields
 * need parsing first.
 */
package cn.miritra.yctone.bean;

import java.util.List;

/**
 * 开店编辑 根据id 查询所有数据
 */
public class EditorShopBean {

    public RHead head;
    public Data data;

    public class Data {
        public Business business;
        public BusinessInfo businessInfo;
        public List<RootService> rootServices;
        public List<ServicesList> servicesList;
    }

///////////////////////////////////

    /**
     * 2.
     * 当有 businessInfo 数据
     * 说明：直接给商家创建的，不用商家填写表单
     */

    public class BusinessInfo {
        public String infoId;
        public String businessId;    //商户ID
        public String realName;
        public String idCard;
        public String areaId;
        public String address;
        public String phone;
        /**
         * mapLat and mapLng are Strings here, unlike the doubles in BusinessInfoBean, so they need
         * parsing before use as coordinates.
         */
        public String mapLat;
        public String mapLng;
        public String email;
        public String safetyQuestion;
        public String safetyAnswer;
        public String credit;
        public String businessInfo;
        public String businessName;        //商户名
        public String businessHours;
        public String businessImg;
        public String businessScope;
        public String sampleInfo;
        public String facadeImage;    //门面照片,门店图片等
        public String backsideImage;
        public String emailCheck;    //邮箱是否验证，1是，0否
        public String collectNum;    //关注数量
        /**
         * createTime and lastUpdate are the only numeric fields in this record.
         */
        public long createTime;
        public long lastUpdate;

    }

    ///////////////////////////////////////

    /**
     * 3.
     * 当没有 businessInfo 数据
     * 说明：app 用户申请， 商家填写表单进行审核
     */
    public class Business {
        public String businessId;

        public String loginName;    //登录名，前台注册为手机号，销售员后台开店注册为userName
        public String referralCode;
        public String belongBusinessId;    //归属（上级）的商家，如有此项表示间接商家
        /**
         * infoStatus and status are String codes, so compare them as text, for example
         * "2".equals(infoStatus), not as ints.
         */
        public String infoStatus;    //申请信息状态0创建中,1审核中,2已完成,3审核未通过
        public String status;    //0禁用，1启用
        public String userType;    //默认3
        public String avatar;
        public String nickName;
        public String score;
        public String mobile;
        public String money;    //会员余额
        public long updateTime;
    }
}
