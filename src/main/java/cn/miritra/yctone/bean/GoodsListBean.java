package cn.miritra.yctone.bean;

import cn.miritra.yctone.bean.main.IndexItemBean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

public class GoodsListBean {

    public BaseResponseHead head;
    public Data             data;

    /**
     * Static nested, so it can be created without an enclosing GoodsListBean.
     */
    public static class Data extends PagerBean {
        public List<IndexItemBean> items;
    }
}
