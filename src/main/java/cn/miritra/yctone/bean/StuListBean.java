package cn.miritra.yctone.bean;

import java.util.List;

// 学习中心
public class StuListBean extends PagerBean {
    /**
     * Entries of one page; paging fields come from PagerBean.
     */
    public List<ListItem> items;

    /** Older callers read the whole reply: head and data are filled when the reply envelope is parsed into this class. */
    public RHead head;
    public StuListBean data;

}
