/*
 * Response wrapper whose data adds a list of BrandCateItemBean entries to PagerBean's fields.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.bean.category.BrandCateItemBean;

import java.util.List;

public class BrandBean {
    public Data data;
    public RHead head;

    public class Data extends PagerBean {
        public List<BrandCateItemBean> items;
    }
}
