package cn.miritra.yctone.bean;

import cn.miritra.yctone.bean.main.IndexItemBean;

import java.util.List;

/**
 * One page of favourite goods; the paging fields come from PagerBean.
 */
public class CollectListGoodsBean extends PagerBean {
    public List<IndexItemBean> items;


}
