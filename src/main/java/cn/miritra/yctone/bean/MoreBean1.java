/*
 * Same paging fields as MoreBean.Data as a top-level class, with the same getItems preparation.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.bean.main.IndexItemBean;

import java.util.List;

public class MoreBean1 {

    public List<String> slider;
    public List<IndexItemBean> items;
    public String totalCount;
    public String totalPages;
    public String limit;
    public String endRow;
    public String offset;
    public String prePage;
    public String nextPage;
    public boolean hasPrePage;
    public boolean hasNextPage;
    public String startRow;
    public String page;
    public boolean firstPage;
    public boolean lastPage;


    /**
     * For 5 items the positions become 0, 1, 0, 1, 0; every call repeats the rewrite and
     * resetData, and a null list comes back as null.
     */
    public List<IndexItemBean> getItems() {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                IndexItemBean item = items.get(i);
                item.itemPosition = i % 2;
                item.layoutKey = "Goods_Pre_Double";
                item.resetData();
            }
        }
        return items;
    }
}
