/*
 * Keeps one static list, shared across the whole process, seeded at class load with two empty
 * BaseBean entries whose comments mark them as freight and supplier rows.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class GodsOrdBean02 extends BaseBean{
    public static List<BaseBean> mGoods = new ArrayList<>();
    static {
        // 物流运费
        BaseBean item = new BaseBean();
        mGoods.add(item);

        // 供应商
        item = new BaseBean();
        mGoods.add(item);
    }
}
