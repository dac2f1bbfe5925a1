/*
 * Response wrapper for a store's profile. Its data holds contact, address, hours and image fields,
 * map coordinates as doubles and a long creation time. It also holds a list of image records, each
 * with three path sizes.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商家信息
 */
public class BusinessInfoBean {


    public RHead head;
    public BusiData data;

    public class BusiData implements Serializable {
        public String infoId;
        public String businessId;
        public String realName;
        public String areaId;
        public String address;
        public String phone;
        public String email;
        public String businessInfo;
        public String businessName;
        public String businessHours;
        public String businessImg;
        public String sampleInfo;
        public String facadeImage;
        public String backsideImage;
        public double mapLat;
        public double mapLng;
        public long createTime;

        /**
         * Named with leading and trailing underscores, so any mapping by field name must use
         * exactly this key.
         */
        public String _area_full_path_;
        public List<BusinessImage> businessImages;

    }


    public class BusinessImage implements Serializable {
        public String businessImageId;
        public String businessId;
        public String thumbPath;
        public String middlePath;
        public String sourcePath;
        public String isDelete;
    }


}
