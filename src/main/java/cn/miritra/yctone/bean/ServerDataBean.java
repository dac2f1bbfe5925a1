/*
 * Models a server payload holding business types, the admin IM contact and the current user's
 * profile, which nests business details and their images. Every nested class is static and
 * implements Serializable. The whole tree can therefore be serialized only when the runtime values
 * of BusinessTypeBean elements and of remark are Serializable too.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServerDataBean implements Serializable {


    /**
     * Serializing this bean also serializes each element, so BusinessTypeBean values must be
     * Serializable or writing the object fails.
     */
    public List<BusinessTypeBean> businessTypeList;


    public AdminIMInfoBean adminIMInfo;
    public UserInfoBean userInfo;


    /**
     * Static nested, so it can be created without an enclosing ServerDataBean instance.
     */
    public static class AdminIMInfoBean implements Serializable {
        /**
         * adminNickName : 客服
         * adminUserAvatar : 233
         * adminUserName : 客服
         */

        public String adminNickName;
        public String adminUserAvatar;
        public String adminUserName;

    }



    public static class UserInfoBean implements Serializable {

        public String avatar;
        public String mobile;
        public String nickName;
        public String IMUserPass;
        public String loginName;
        public int businessId;
        /**
         * Typed Object, so its runtime type depends on whatever value fills it, and serialization
         * succeeds only if that value is Serializable.
         */
        public Object remark;
        public BusinessInfoBean businessInfo;
        public String IMUserName;
        public String IMNickName;
        public int score;
        public int hasSixCodePass;
        public String referralCode;
        public int infoStatus;
        public int paidGoodsOrderNumber;
        public int isCheck;
        public int belongBusinessId;
        public int userType;
        /**
         * An int, so fractional amounts cannot be held here, unlike the string money field in
         * UserInfo.
         */
        public int money;
        /**
         * Kept as a String, so checks must compare with string values such as "-1" rather than
         * ints.
         */
        public String authenticationStatus;//  -1未认证 0 认证通过 1 申请中
        public int status;
        public static class BusinessInfoBean implements Serializable {

            public String facadeImage;
            public int areaId;
            public String address;
            public String businessType;
            public String businessHours;
            public String businessName;
            /**
             * Held as a long, unlike the int ids beside it.
             */
            public long createTime;
            public int businessId;
            public String sampleInfo;
            public int infoId;
            public int commentScore;
            public String email;
            public String phone;
            public double mapLng;
            public String businessImg;
            public int collectNum;
            public String businessTypeName;
            public double mapLat;
            public String backsideImage;
            public String businessInfo;
            /**
             * The leading and trailing underscores are part of the name, so name-based mapping
             * only matches a payload key spelled the same way.
             */
            public String _area_full_path_;
            public String realName;
            /**
             * Declared as the concrete ArrayList, which is Serializable, rather than as the List
             * interface.
             */
            public ArrayList<BusinessImagesBean> businessImages;

            /**
             * Its businessId is a String while the enclosing bean's businessId is an int, so
             * comparing the two needs a conversion.
             */
            public static class BusinessImagesBean implements Serializable {

                public String isCoverDefault;
                public String thumbPath;
                public String sourcePath;
                public int index;
                public String middlePath;
                public String businessId;
                public String businessImageId;





            }
        }
    }
}
