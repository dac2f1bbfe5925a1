/*
 * One product in a promotion group, holding its variants in items and ordering limits that edit
 * mode copies onto each variant.
 */
package cn.miritra.yctone.activity.main.shop.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单商品
 */

public class RsCarGroupProductBean {
    public boolean inCrossActivityFlag; // 是否 跨店满减
    public int goodsId;                 // 详情用
    public String image;                // 产品图片非null
    public String text;                 // 额外信息（如果是其他类型，所做数据展示）
    public int type;                    // 0 不做处理1：实物商品，3个月后自动下架
    public int limit;
    public int moq;
    public String supplierId;
    public String description;          // 闲鱼车模型，温馨提示:您所要购买的商品包含2-3种的促销活动，具体差异价格，请在确认订单页面查看具体差异，尽情选购。
    public List<RsCarGroupProductAttrBean> items;//商品属性 非null
    public String preSaleActivityTimeDesc;  // 预售 发货时间
    public int moqStep;
    public double price;

    public RsCarGroupSelectBean select;//商品属性的选中

    /**
     * @return 从商品列表传递到提交列表的时候 默认选中的数据
     */
    public List<RqGroupBean.SelectedGoods> fromGoodsSelectedAttrList() {
        List<RqGroupBean.SelectedGoods> selectedGoodsList = new ArrayList<>();
        if (items != null) {
            for (RsCarGroupProductAttrBean attrItem : items) {
                // Every variant gets the product's select status, not its own. A product at status
                // 100 with 2 variants gives two entries, both at 100. select must be non-null
                // whenever items has entries.
                selectedGoodsList.add(new RqGroupBean.SelectedGoods(select.selectStatus, attrItem.goodsAttrId, attrItem.quantity, goodsId, text, supplierId));
            }
        }
        return selectedGoodsList;
    }
}
