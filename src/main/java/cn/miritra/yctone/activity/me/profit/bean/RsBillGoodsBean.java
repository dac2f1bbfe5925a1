/*
 * Parsed reply of billGoods: per-goods profit rows for a month and date range, with counts and
 * amounts kept as strings, e.g. orderNumber "100".
 */
package cn.miritra.yctone.activity.me.profit.bean;

import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.PagerBean;

import java.util.List;

/**
 * 厂家分润，服务站分润，商家分润，分利结算
 */
public class RsBillGoodsBean extends PagerBean {
    public List<BillGoodsItems> items;

    /**
     * A non-static inner class, so every instance belongs to an enclosing RsBillGoodsBean
     * instance.
     */
    public class BillGoodsItems extends BaseBean {
        //  ID
        public int id;
        //  商品名称
        public String name;
        //  月份=6
        public String month;
        //  开始时间=2016-07-13
        public String beginDate;
        //  结束时间=2016-07-16 23:59:59
        public String endDate;
        //  货物总数=100
        public String orderNumber;
        //  处理中结算=234.00
        public String orderAmount;
        //  图片
        public String avatar;
        //  平台结算返利=1234.00
        public String rebateAmount;
    }
}
