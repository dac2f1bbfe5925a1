package cn.miritra.yctone.activity.goods.detail.bean;

import cn.miritra.yctone.bean.PagerBean;

import java.util.List;

/**
 * Paged response that extends PagerBean with a list of review items.
 */
public class GoodPraiseBean extends PagerBean {
    public List<GoodPraiseItem> items;
}
