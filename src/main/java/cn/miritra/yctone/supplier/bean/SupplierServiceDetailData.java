/*
 * Holds one after-sales service record for display: its status and service type codes, amounts,
 * images, goods, addresses, supplier and IM data, and a deadline. The status and type codes are
 * stored as text, and getStatusInt and getServiceTypeInt turn them into ints. getOrderTextBeans
 * and isRefunding use those ints to choose the action buttons, each with its own color and
 * drawable pair. setUserState can rewrite the status, so it changes what those two methods return
 * afterwards.
 */
package cn.miritra.yctone.supplier.bean;

import android.graphics.Color;
import android.text.SpannableStringBuilder;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.order.bean.OrderTextBean;

import com.miritra.base.route.bean.SupplierAddressBean;
import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

public class SupplierServiceDetailData {

    //图片地址
    private ArrayList<String> images;
    private String amount;
    private String applyTime;
    private String orderNumber;
    private String reason;
    private String serviceNumber;
    //申请类型
    private String serviceType;
    //申请类型换
    private String serviceTypeStr;
    //商品详情
    private List<SupplierGoodsBean> orderGoodsVOS;
    //售后中状态
    private String status;
    private String statusStr;

    /**
     * A separate address slot from supplierAddressInfo and businessAddressInfo, with its own
     * getter and setter.
     */
    private SupplierAddressBean orderAfsSupplierReturnAddrVO;

    //供应商地址
    private SupplierAddressBean supplierAddressInfo;
    //买家地址
    private SupplierAddressBean businessAddressInfo;

    /**
     * getGoodsReturnNotice builds its result from fixed text and does not read this stored value.
     */
    private String goodsReturnNotice;
    //类型
    private String type;

    // 供应商信息
    private SupplierInfoBean supplierInfo;

    //供应商信息名称
    private String supplierName;
    // 供应商和买家
    private SupplierImAccount imAccount;
    //售后单id
    private String serviceId;

    //倒计时
    private Long deadlineTime;


    /**
     * These are read once when the class loads and are shared by every instance. C33 and C28 are
     * parsed colors, and C33_W and C28_W are drawable resource ids that go with them in
     * getOrderTextBeans.
     */
    public static int C33 = Color.parseColor("#333333");
    public static int C28 = Color.parseColor("#DD2828");
    public static int C33_W = R.drawable.con_3_stroke_333333_solid_white;
    public static int C28_W = R.drawable.con_3_stroke_dd2828_solid_white;

    /**
     * The empty-string concatenation means this never returns null; a null field produces the text
     * "null".
     */
    public String getSupplierName() {
        return "" + supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * Any parse failure, such as a null or non-numeric type, falls back to 0. For example, "4"
     * gives 4 and "abc" gives 0.
     */
    public int getServiceTypeInt() {
        try {
            return Integer.parseInt(serviceType);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Returns a SpannableStringBuilder made by BaseStringUtils.textFormat from two fixed text
     * parts and the array {1, 0}.
     */
    public SpannableStringBuilder getGoodsReturnNotice() {
        return BaseStringUtils.textFormat(new String[]{"*退货说明:", "已经同意您退货,退货后请上传快递单号不然无法办理退换,拒收运费到付,如果申请商品包含赠品优惠,请事先与卖家协商赠品退回事项。\n" +
                "未与商家协商一致,请勿使用到付或平邮,以免商家拒签货物,交易的钱款还在小屋平台确保您资金安全。\n" +
                "请填写真实退货物流信息,逾期未填写,退货申请将关闭。"}, null, new int[]{1, 0}, null);
    }

    public void setGoodsReturnNotice(String goodsReturnNotice) {
        this.goodsReturnNotice = goodsReturnNotice;
    }

    public SupplierAddressBean getOrderAfsSupplierReturnAddrVO() {
        return orderAfsSupplierReturnAddrVO;
    }

    public void setOrderAfsSupplierReturnAddrVO(SupplierAddressBean orderAfsSupplierReturnAddrVO) {
        this.orderAfsSupplierReturnAddrVO = orderAfsSupplierReturnAddrVO;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Parses the status the same way as getServiceTypeInt: for example, "30" gives 30, and null or
     * bad text gives 0.
     */
    public int getStatusInt() {
        try {
            return Integer.parseInt(status);
        } catch (Exception e) {
        }
        return 0;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }



    public List<SupplierGoodsBean> getOrderGoodsVOS() {
        return orderGoodsVOS;
    }

    public void setOrderGoodsVOS(List<SupplierGoodsBean> orderGoodsVOS) {
        this.orderGoodsVOS = orderGoodsVOS;
    }

    /**
     * Returns the time left until the deadline in milliseconds, computed as the stored deadline
     * minus the current time.
     */
    public long getDeadlineTime() {
        // A null deadline is written back to the field as 0, so calling this method makes
        // isDeadlineTime return true from then on.
        if (deadlineTime == null) {
            deadlineTime = 0L;
        }
        long time = deadlineTime - System.currentTimeMillis();
        // The check is on the stored deadline, not on the remaining time. A stored 0 returns 0,
        // while a positive deadline returns the difference even when that difference is negative.
        if (deadlineTime <= 0) {
            return 0;
        } else {
            return time;
        }
    }

    /**
     * True only when a deadline value has been stored, including a 0 written by getDeadlineTime.
     */
    public boolean isDeadlineTime() {
        return deadlineTime != null;
    }

    public void setDeadlineTime(long deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }



    public SupplierInfoBean getSupplierInfo() {
        return supplierInfo;
    }

    public void setSupplierInfo(SupplierInfoBean supplierInfo) {
        this.supplierInfo = supplierInfo;
    }


    public SupplierImAccount getImAccount() {
        return imAccount;
    }

    public void setImAccount(SupplierImAccount imAccount) {
        this.imAccount = imAccount;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Rewrites the status to "81" for two status and type combinations. Because no case handles
     * 81, getOrderTextBeans then returns an empty list and isRefunding returns false. For example,
     * status "40" with type "4" becomes "81".
     */
    public void setUserState() {
        //varchar	订单状态 AFS 买家状态: 返回40:待退货 时 若申请类型为 4:退货退款,则买家状态为81:退货退款中
        if ("40".equals(status) && "4".equals(serviceType)) {
            this.status = "81";
        } else if ("70".equals(status) && "3".equals(serviceType)) {
            //70:已退款 时 若申请类型为 3:仅退款,则买家状态为81:退货退款中
            this.status = "81";
        }
    }

    //当前是否发货
    public boolean isSend() {
        // True only for service type "1" or "2"; a null type gives false.
        return "1".equals(getServiceType()) || "2".equals(getServiceType());
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceTypeStr() {
        return serviceTypeStr;
    }

    public void setServiceTypeStr(String serviceTypeStr) {
        this.serviceTypeStr = serviceTypeStr;
    }

    /**
     * Builds the action buttons for the current status. Each OrderTextBean takes an action code (1
     * to 10), this record, a label, and a color and drawable pair. A status that no case handles,
     * including 0 from bad text, gives an empty list.
     */
    public List<OrderTextBean> getOrderTextBeans() {
        List<OrderTextBean> mData = new ArrayList<>();
        switch (getStatusInt()) {
            // 10:已申请  15:要求修改  90:售后结束
            case 10:
            case 15:
            case 90: {
                mData.add(new OrderTextBean(1, this, "协商记录", C33, C33_W));
                mData.add(new OrderTextBean(10, this, "取消申请", C28, C28_W));
            }
            break;
            //20:商家已同意
            case 20:
            // Status 100 shares the single negotiation-record button with status 20.
            case 100: {
                mData.add(new OrderTextBean(1, this, "协商记录", C33, C33_W));
            }
            break;
            //30:商家未同意
            case 30: {
                mData.add(new OrderTextBean(1, this, "协商记录", C33, C33_W));
                mData.add(new OrderTextBean(2, this, "补充内容", C33, C33_W));
                mData.add(new OrderTextBean(3, this, "平台介入", C33, C33_W));
                mData.add(new OrderTextBean(10, this, "取消申请", C28, C28_W));
            }
            break;
            //40:已换货 && 退货退款 && 直接退款
            case 40: {
                mData.add(new OrderTextBean(1, this, "协商记录", C33, C33_W));
                // With status 40, service type 4 adds code 4 in red. Any other type adds codes 5
                // and 10 instead, so status 40 with type "1" yields codes 1, 5 and 10.
                if (getServiceTypeInt() == 4) {
                    mData.add(new OrderTextBean(4, this, "钱款去向", C28, C28_W));
                } else {
                    mData.add(new OrderTextBean(5, this, "填写物流信息", C28, C28_W));
                    mData.add(new OrderTextBean(10, this, "取消申请", C28, C28_W));
                }
            }
            break;
            //60:商家已确定物流信息,
            case 60: {
                mData.add(new OrderTextBean(1, this, "协商记录", C33, C33_W));
                mData.add(new OrderTextBean(6, this, "查看物流", C33, C33_W));
                mData.add(new OrderTextBean(10, this, "取消申请", C28, C28_W));
            }
            break;
            //70:直接退款&退货退款=>已退款
            case 70: {
                mData.add(new OrderTextBean(1, this, "协商记录", C33, C33_W));
                // With status 70, code 4 is added only for service type 3. Any other type leaves
                // just code 1.
                if (getServiceTypeInt() == 3) {
                    mData.add(new OrderTextBean(4, this, "钱款去向", C28, C28_W));
                }
            }
            break;
            //80:商家已收货
            case 80: {
                mData.add(new OrderTextBean(1, this, "协商记录", C33, C33_W));
                mData.add(new OrderTextBean(6, this, "查看物流", C33, C33_W));
                mData.add(new OrderTextBean(7, this, "确认收货", C28, C28_W));
            }
            break;
        }
        return mData;
    }

    /**
     * 钱款去向
     */
    public boolean isRefunding() {
        // True in exactly the two cases where getOrderTextBeans adds action code 4: status 40 with
        // type 4, and status 70 with type 3.
        return (getStatusInt() == 40 && getServiceTypeInt() == 4)// 40:已换货 && 退货退款 && 直接退款
                || (getStatusInt() == 70 && getServiceTypeInt() == 3);//70:直接退款&退货退款=>已退款
    }

    public SupplierAddressBean getBusinessAddressInfo() {
        return businessAddressInfo;
    }

    public void setBusinessAddressInfo(SupplierAddressBean businessAddressInfo) {
        this.businessAddressInfo = businessAddressInfo;
    }

    public SupplierAddressBean getSupplierAddressInfo() {
        return supplierAddressInfo;
    }

    public void setSupplierAddressInfo(SupplierAddressBean supplierAddressInfo) {
        this.supplierAddressInfo = supplierAddressInfo;
    }
}
