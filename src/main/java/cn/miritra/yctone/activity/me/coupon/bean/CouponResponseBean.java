/*
 * Paged my-coupons response with count fields, plus a helper that turns its coupon list into
 * adapter rows.
 */
package cn.miritra.yctone.activity.me.coupon.bean;

import cn.miritra.yctone.activity.me.coupon.utils.CouponAdapter;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.PagerBean;

import java.util.List;

public class CouponResponseBean {
    public CouponDataListBean list;
    public String dueuse;
    public String used;
    public String noUse;

    /**
     * Appends a separator, then a coupon row and a separator for each coupon, then a no-more row
     * on the last page; a coupon whose useStatus is still -1 takes the passed status. Example: two
     * coupons on the last page add six rows, typed 90, 1, 90, 1, 90, 2.
     */
    public void setDealDataRecyclerAdapt(int status, CouponAdapter adapter) {
        adapter.add(new BaseBean(90));

        for (CouponBean couponBean : list.items) {
            couponBean.useStatus = couponBean.useStatus != -1 ? couponBean.useStatus : status;
            adapter.add(new BaseBean(1, couponBean));
            adapter.add(new BaseBean(90));
        }
        if (!list.hasNextPage) {
            adapter.add(new BaseBean(2));
        }

    }

    public class CouponDataListBean extends PagerBean {
        public List<CouponBean> items;
    }
}
