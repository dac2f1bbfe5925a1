package cn.miritra.yctone.bean;

import cn.miritra.yctone.bean.main.IndexItemBean;

import java.util.List;

/**
 * One page of favourite goods; the paging fields come from PagerBean.
 */
public class CollectListGoodsBean extends PagerBean {
    public List<IndexItemBean> items;

    /** Older callers read the whole reply: head and data are filled when the reply envelope is parsed into this class. */
    public RHead head;
    public Data data;

    /** The data part of the older reply: one page of favourite rows as CollectListItem. */
    public static class Data extends PagerBean {
        public List<CollectListItem> items;
    }


}
