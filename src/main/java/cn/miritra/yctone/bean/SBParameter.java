/*
 * Parameters for publishing an article, with an optional purchase extension and an image list.
 * Most Integer fields start as null rather than 0, so they stay unset unless assigned. platformId
 * is the only one that defaults to 1.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 肆币参数对象
 */
public class SBParameter implements Serializable {

    public Integer articleId = null;
    public Integer artCatId = null;// 所属分类
    public Integer articleType = null;
    public String title;// 标题
    public Integer bizStatus = null;
    public Integer isDelete = null;
    public Integer isMy = null;
    public Integer platformId = 1;
    public String content;// 内容

    /**
     * Every Integer field of this extension also starts as null. The fields below the marker
     * comment need not be filled when publishing.
     */
    public BbsArticeExtPurchase bbsArticeExtPurchase;
    public List<ImageList> imageList;// 图片数组

    // 采购参数对象
    public static class BbsArticeExtPurchase {

        public String phoneNumber;// 电话
        public String terminateTimeString;// 到期时间
        public String receiptAddress;// 收货地址
        public String expectDeliveryTimeString;// 期望送达日期
        // 发布时不必设置的属性
        public Integer id = null;
        public Integer dealId = null;// 成交金额为0
        public Integer invoiceId = null;
        public Integer isLimitSupplierAddr = null;
        public Integer phoneShowStatus = null;// 0
        public Integer quotationId = null;
        public String remark;// 备注
        public Integer receiptAreaId = null;
        public Integer supplierAreaId = null;
    }

    // 图片类

    public static class ImageList {
        /**
         * Each image entry carries three path strings: middlepath, sourcepath and thumbpath.
         */
        public String middlepath;
        public String sourcepath;
        public String thumbpath;
    }
}
