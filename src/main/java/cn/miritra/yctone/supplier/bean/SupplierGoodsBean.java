/*
 * Models one ordered goods line for an after-sales request, with a service type, a goods-received
 * state and per-attribute goods counts. These values are derived from the stored fields instead of
 * being kept separately. The constructor sets status, name, image, quantity and attributes.
 * Service type text and the order id are added later through setters. Every attribute method walks
 * goodsAttrs, so that list should be set before any of them is called. The class is Serializable
 * so an instance can be passed whole between components.
 */
package cn.miritra.yctone.supplier.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SupplierGoodsBean implements Serializable {

    private String orderId;
    /**
     * Kept as raw text and parsed only when read, so a malformed value fails soft in the getter
     * rather than at assignment.
     */
    private String afsAbleGoodsNum;
    private String orderGoodsId;
    private String goodsName;
    private String goodsImage;

    private String applyServiceTypeStr;

    private List<SupplierGoodsAttrsBean> goodsAttrs;
    private boolean isShowAttrsNum;
    /**
     * Set only by the constructor; both received-state getters compare it against 80.
     */
    private int status;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAfsAbleGoodsNum(String afsAbleGoodsNum) {
        this.afsAbleGoodsNum = afsAbleGoodsNum;
    }

    /**
     * Any parse failure, including null, empty or "abc", yields 0; for example "5" gives 5.
     */
    public int getAfsAbleGoodsNum() {
        try {
            return Integer.parseInt(afsAbleGoodsNum);
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * 1、我要维修 2、我要换货 3、其他
     */
    public int getApplyServiceType() {
        if (this.applyServiceTypeStr == null) return 3;
        switch (this.applyServiceTypeStr) {
            case "我要维修":
                return 1;
            case "我要换货":
                return 2;
            default:
                return 3;
        }
    }

    /**
     * True exactly when getApplyServiceType would return 3, including the null case, so the two
     * switches must list the same labels.
     */
    public boolean getApplyServiceType3() {
        if (this.applyServiceTypeStr == null) return true;
        switch (this.applyServiceTypeStr) {
            case "我要维修":
                return false;
            case "我要换货":
                return false;
            default:
                return true;
        }
    }

    public String getApplyServiceTypeStr() {
        return applyServiceTypeStr;
    }

    public SupplierGoodsBean setApplyServiceTypeStr(String applyServiceTypeStr) {
        this.applyServiceTypeStr = applyServiceTypeStr;
        return this;
    }

    /**
     * Only values strictly above 80 count as received: 81 or 90 give the received label, while 80
     * does not.
     */
    public String getStatusStr() {
        return this.status > 80 ? "已收到货" : "未收到货";
    }

    /**
     * Numeric twin of getStatusStr with the same threshold, so the two always agree.
     */
    public int getIsReceiveGoods() {
        return this.status > 80 ? 1 : 0;
    }

    public String getOrderGoodsId() {
        return orderGoodsId;
    }

    public SupplierGoodsBean(int status, String afsAbleGoodsNum, String orderGoodsId, String goodsName, String goodsImage, List<SupplierGoodsAttrsBean> goodsAttrs) {
        this.status = status;
        this.afsAbleGoodsNum = afsAbleGoodsNum;
        this.orderGoodsId = orderGoodsId;
        this.goodsName = goodsName;
        this.goodsImage = goodsImage;
        this.goodsAttrs = goodsAttrs;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public List<SupplierGoodsAttrsBean> getGoodsAttrs() {
        return goodsAttrs;
    }

    public void setGoodsAttrs(List<SupplierGoodsAttrsBean> goodsAttrs) {
        this.goodsAttrs = goodsAttrs;
    }

    /**
     * Each non-empty attribute is wrapped in brackets unless it already has them, and entries are
     * joined by commas. Attributes "red" and "[XL]" give "[red],[XL]", and "[a" gets only a
     * closing bracket. Null or empty attributes are skipped. goodsAttrs itself must be non-null
     * here.
     */
    public CharSequence getGoodsAttrsStr() {
        final StringBuffer sbExt = new StringBuffer();
        for (SupplierGoodsAttrsBean bean : goodsAttrs) {
            if (bean == null || TextUtils.isEmpty(bean.getAttr())) continue;
            if (!bean.getAttr().contains("[")) {
                sbExt.append("[");
            }
            sbExt.append(bean.getAttr());
            if (!bean.getAttr().contains("]")) {
                sbExt.append("]");
            }
            sbExt.append(",");
        }
        // Drops the trailing comma; with no usable attributes the buffer is empty and "" is
        // returned.
        if (sbExt.length() > 0) {
            sbExt.deleteCharAt(sbExt.length() - 1);
        }
        return sbExt.toString();
    }

    /**
     * Sums the original quantity of every attribute, so counts 2 and 3 give "共5件". goodsAttrs must
     * be non-null, and entries must be non-null too.
     */
    public String getGoodsCount() {
        int originalGoodsNum = 0;
        for (SupplierGoodsAttrsBean bean : goodsAttrs) originalGoodsNum += bean.getOriginalGoodsNum();
        return "共" + originalGoodsNum + "件";
    }

    /**
     * Same total as getGoodsCount without the leading "共": 2 and 3 give "5件".
     */
    public String getGoodsCount1() {
        int originalGoodsNum = 0;
        for (SupplierGoodsAttrsBean bean : goodsAttrs) originalGoodsNum += bean.getOriginalGoodsNum();
        return originalGoodsNum + "件";
    }

    /**
     * Sums getGoodsNumInt, not the original quantity used by getGoodsCount, so the two totals can
     * differ. Any exception, such as a null list or entry, is logged, and the sum reached so far
     * is returned; a null list returns 0.
     */
    public int getGoodsAttrsNum() {
        int originalGoodsNum = 0;
        try {
            for (SupplierGoodsAttrsBean bean : goodsAttrs)
                originalGoodsNum += bean.getGoodsNumInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originalGoodsNum;
    }

    public boolean isShowAttrsNum() {
        return isShowAttrsNum;
    }

    public void setShowAttrsNum(boolean showAttrsNum) {
        isShowAttrsNum = showAttrsNum;
    }

}
