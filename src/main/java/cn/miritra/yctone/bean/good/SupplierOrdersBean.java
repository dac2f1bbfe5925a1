package cn.miritra.yctone.bean.good;

import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.bean.Supplier;
import cn.miritra.yctone.bean.SupplierItem;
import cn.miritra.yctone.bean.UserAddress;

import java.util.List;

/**
 * Boxed fields below (couponFee, payFee and so on) stay null when absent, while the primitive ones
 * default to 0.
 */
public class SupplierOrdersBean extends BaseBean {
    public double taxPoint;
    public double totalTaxFee;
    /**
     * 发票内容类型
     */
    public InvoiceItemBean invoiceContentType;
    /**
     * 发票类型
     */
    public InvoiceItemBean invoiceType;
    public String orderRemarks;
    public List<GoodsItemBean> items; // 某个供应商下的商品的结算
    public Supplier supplier; // 供应商基本信息
    public GoodsMailBean fareCalculateSupplierResultBO;
    public GoodsMailBean tips;
    public int quantity; // 商品总数量
    public int isNeedLogistic;
    public String isAddress;// 是否存在默认地址
    public UserAddress address; // 收货地址
    /**
     * isMailed and carryWay are numeric codes held as strings, so compare them with equals, not
     * ==.
     */
    public String isMailed; // 是否包邮 0：未选择 1：包邮 2：不包邮
    public String carryWay; // 配送方式 配送方式 1:快递 2:物流
    public String carryWayName;//   配送方式名称
    public String orderSerialNumber;
    public String invoiceStatus; // 发票状态
    public SupplierItem orderInvoice; // 发票信息

    public String agreePresaleNoRefund;// 是否同意预售商品不支持退货 状态(false:否 true:是)
    public Integer usableCouponNumber;// 可用代金卷的数
    public Integer couponNumber;// 使用了代金卷
    public Double couponFee;// 使用了代金卷的金额
    public Double goodsFee;//商品总价
    public Double payFee;// 商品总价(优惠后)
    public Double taxFee;// 总税额

    /**
     * ids is null until set; check it before reading its length.
     */
    public Integer[] ids; // 使用优惠卷的id
    public double deliverFee; // 配送费合计
}
