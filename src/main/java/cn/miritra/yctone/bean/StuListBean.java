package cn.miritra.yctone.bean;

import java.util.List;

// 学习中心
public class StuListBean extends PagerBean {
    /**
     * Entries of one page; paging fields come from PagerBean.
     */
    public List<ListItem> items;

}
