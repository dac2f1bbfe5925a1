/*
 * Price range filter whose optional lower and upper bounds are kept as strings, reported as item
 * view type 2.
 */
package cn.miritra.yctone.activity.goods.list.bean;

import android.text.TextUtils;

import cn.miritra.yctone.bean.IBaseBean;

public class PriceRangeData implements IBaseBean {

    public String lower;
    public String upper;

    /**
     * Null or empty bounds are skipped, so such a field stays null here, and the setters never
     * clear a value that was already set.
     */
    public PriceRangeData(String lower, String upper) {
        if (!TextUtils.isEmpty(lower)) this.lower = lower;
        if (!TextUtils.isEmpty(upper)) this.upper = upper;
    }

    public PriceRangeData() {
    }

    public void setLower(String lower) {
        if (!TextUtils.isEmpty(lower)) this.lower = lower;
    }

    public void setUpper(String upper) {
        if (!TextUtils.isEmpty(upper)) this.upper = upper;
    }

    @Override
    public int getItemViewType() {
        return 2;
    }
}
