package cn.miritra.yctone.activity.index.integral.bean;

import cn.miritra.yctone.bean.BaseBean;

import java.io.Serializable;

//保存一些商品参数
public class IntegralMallGoodsVoBean extends BaseBean implements Serializable {
    /**
     * Serializable because it is held in ConfirOrderVoBean.goodsItems, which is serialized with
     * its parent. Goods rows for both order confirmation and order detail use this bean.
     */
    public int orderGoodsId;//int	orderGoodsId
    public int goodsId;//int	商品id
    public int orderId;//int	订单id
    public double freightPrice;//	double	运费
    public double differenceFee;//	double	补差金额
    public String goodsThumb;//	String	商品图
    public String goodsName;//	string	商品名称
    public String goodsSpec;//	string	商品规格
    public int integralPrice;//	积分数	int
    public int goodsQuantity;//		int	购买数量
    public double totalIntegralPrice;//	小计积分
    public double totalCashPrice;//	小计金额	double
    public double totalFreightPrice;//	小计运费	double
    public String goodsDesc;
    public String goodsImg;
}
