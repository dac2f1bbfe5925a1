/*
 * Holds one page of the join list response: the paginator, the hotline, the list entries and the
 * top entries.
 */
package cn.miritra.yctone.activity.index.join.bean;

import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.PagerBean;

import java.util.ArrayList;
import java.util.List;

public class StoreJoinBean {
    public PagerBean paginator;
    public String hotLine;
    public List<ListBean> list;
    public List<TopsBean> tops;
    /**
     * A separate BaseBean wrapper whose own tops list starts empty, distinct from the outer tops
     * field.
     */
    public TopsBeanBaseBean topsBeanBaseBean = new TopsBeanBaseBean();

    static public class TopsBeanBaseBean extends BaseBean {

        public TopsBeanBaseBean() {
            super();
            tops = new ArrayList<>();
        }

        public List<TopsBean> tops;

    }

}
