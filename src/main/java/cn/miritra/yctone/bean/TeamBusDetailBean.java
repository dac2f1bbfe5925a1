/*
 * Response envelope for a team member's business. data carries account fields and a nested
 * BusinessInfo with shop address, contacts, images, map coordinates and a collection count.
 * BusinessInfo is a static nested class, while TeamBusData and BusinessImage are inner classes. So
 * only BusinessInfo can be created without an enclosing TeamBusDetailBean.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

public class TeamBusDetailBean {


    public BaseResponseHead head;
    public TeamBusData data;


    public class TeamBusData {
        public int businessId;
        public String loginName;
        public String mobile;
        public String remark;
        public String referralCode;
        public String avatar;
        public int isCheck;
        public int score;
        public int status;
        /**
         * money is an int, so it cannot hold fractional amounts.
         */
        public int money;
        public int userType;
        public String nickName;
        public int infoStatus;
        public int belongBusinessId;
        public BusinessInfo businessInfo;
    }

    /**
     * Static, unlike its sibling types, so it can be instantiated on its own.
     */
    public static class BusinessInfo
    {
        public int infoId;
        public int businessId;
        public int areaId;
        public String address;
        public String _area_full_path_;
        public String businessName;
        public String realName;
        public String phone;
        public String businessImg;
        public String facadeImage;
        public String backsideImage;
        public String email;
        public String businessHours;
        /**
         * A String field inside class BusinessInfo. It is distinct from the BusinessInfo object
         * held by TeamBusData.businessInfo.
         */
        public String businessInfo;
        public String sampleInfo;
        public int collectNum;
        /**
         * Map coordinates as doubles, latitude first.
         */
        public double mapLat;
        public double mapLng;
        public long createTime;
        public List<BusinessImage> businessImages;
    }


    /**
     * Each image comes in thumbnail, middle and source path variants.
     */
    public class BusinessImage
    {
        public int businessImageId;
        public int businessId;
        public String thumbPath;
        public String middlePath;
        public String sourcePath;
    }
}
