/*
 * Describes one points-mall order: its goods, payment state, totals and status code. Helpers turn
 * the status into a label, a status image and bottom-button descriptors. getStatus and
 * getStatusImage both switch on the status field. The two getBottomLeft methods switch on a status
 * passed in instead, and return null when no button applies, so a caller can skip that button.
 */
package cn.miritra.yctone.activity.index.integral.bean;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.order.bean.OrderTextBean;

import java.util.List;

public class IntegralMallOrderItemsBean {
    public int orderId;//int	orderId
    public List<IntegralMallGoodsVoBean> goodsVOS;//List<IntegralMallGoodsVoBean>商品信息
    public int userType;//	int	用户类型
    public int userStatus;//int	用户状态(0正常, 10冻结)
    public int orderType;//	int	订单类型
    public String orderNumber;//	String	订单编号
    public int userId;//	int	用户id
    public String remark;//	string	订单备注
    public int orderSourceType;//	int	订单来源类型
    public double cashPaidFee;//	double	已支付的现金金额
    public long cashPaidTime;//	现金支付时间
    public double intergralPaidFee;//	积分支付已支付点数
    public double cashPayFee;//	现金支付应支付金额
    public String cashPayTradeNo;//	string	现金支付交易订单号
    public int cashPayType;//	int	现金支付类型
    public int cashPayStatus;//	int	现金支付状态
    public double intergralPayFee;//	double	积分支付点数
    public int intergralPayStatus;//	int	积分支付状态
    public int totalIntergralPrice;//	int	总支付积分
    public double totalFreightPrice;//	总运费金额
    public double totalGoodsDifferenceFee;// 	总补差金额
    public int deliveryStatus;//	int	物流状态
    public String desLeftCT;
    public int deliveryType;//	int	物流方式
    public int status;//	int	订单状态(0待付款，40已取消，50待发货，60待收货，100已完成)
    public long createTime;

    /**
     * Returns the payment label only for cashPayType 1 or 2; any other value, including the
     * default 0, gives "未知".
     */
    public String getPayType() {
        if (cashPayType == 1 || cashPayType == 2) {
            return "支付宝";
        }
        return "未知";
    }

    /**
     * 订单状态文字
     */
    public String getStatus() {
        // Stays empty for any status not listed, such as 10 or 70, so callers get "" rather than
        // null.
        String des = "";
        switch (status) {
            case 0:
                des = "待支付";
                break;
            case 50:
                des = "待发货";
                break;
            case 60:
                des = "待收货";
                break;
            case 40:
            // 49 falls through to the same label as 40.
            case 49:
                des = "已取消";
                break;
            case 100:
                des = "已完成";
                break;
        }
        return des;
    }


    /**
     * Indexed only by getStatusImage, whose largest index is 4, so every lookup stays within the
     * five entries.
     */
    private int[] imageResIdS = {R.drawable.ct_order_2, // 默认/已完成
            R.drawable.ct_order_3, // 待发货
            R.drawable.ct_order_4, // 已成功
            R.drawable.ct_order_5, // 已取消/待收货
            R.drawable.ct_order_6, // 已拒收
    };

    /**
     * Maps status to an index into imageResIdS, defaulting to 0. For example, status 60 and status
     * 40 both pick index 3, the fourth drawable, while an unlisted status such as 20 keeps index
     * 0.
     */
    public int getStatusImage() {
        int index = 0;
        switch (status) {
            case 10: //待发货
            case 50: //待发货
                index = 1;
                break;
            case 70: //已成功
                index = 2;
                break;
            case 40: //已取消
                index = 3;
                break;
            case 80: //已拒收
                index = 4;
                break;
            case 60://待收货
                index = 3;
                break;
            case 0://待付款
                index = 0;
                break;
            case 90://已删除
            case 100://已完成
                index = 0;
                break;
        }
        return imageResIdS[index];
    }


    /**
     * Gives the left button for stuaType 0 or 60, using orderBackgrounds entries 11 and 12
     * respectively; any other value returns null.
     */
    public OrderTextBean getBottomLeft0(int itemType, Object tag, int stuaType) {
        //待支付    //待收货
        if (stuaType == 0) {
            OrderTextBean bean = new OrderTextBean(itemType, tag, OrderTextBean.orderBackgrounds[11].intValue(), true);
            return bean;
        }
        if (stuaType == 60) {
            OrderTextBean bean = new OrderTextBean(itemType, tag, OrderTextBean.orderBackgrounds[12].intValue(), true);
            return bean;
        }
        return null;
    }


    /**
     * Follows the same pattern as getBottomLeft0 but also covers stuaType 100. A value of 0 uses
     * entry 3, 60 uses entry 6 and 100 uses entry 0; anything else returns null.
     */
    public OrderTextBean getBottomLeft1(int type, Object tag, int stuaType) {
        //待支付
        if (stuaType == 0) {
            OrderTextBean bean = new OrderTextBean(type, tag, OrderTextBean.orderBackgrounds[3].intValue(), true);
            return bean;
        }
        if (stuaType == 60) {

            OrderTextBean bean = new OrderTextBean(type, tag, OrderTextBean.orderBackgrounds[6].intValue(), true);
            return bean;
        }
        if (stuaType == 100) {

            OrderTextBean bean = new OrderTextBean(type, tag, OrderTextBean.orderBackgrounds[0].intValue(), true);
            return bean;
        }
        return null;
    }

}
