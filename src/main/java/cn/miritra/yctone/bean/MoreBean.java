/*
 * Paged list response in which Data's getItems prepares each IndexItemBean for a two-column layout
 * before returning the list. Head is a non-static inner class, while Data is static.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.bean.main.IndexItemBean;

import java.util.List;

public class MoreBean {

    public Head head;
    public Data data;

    public class Head {
        public String code;
        public String bcode;
        public String message;
        public String bmessage;
    }

    public static class Data {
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
         * Each call rewrites every item: itemPosition alternates by index (0, 1, 0, 1...),
         * layoutKey becomes "Goods_Pre_Double", then resetData runs. A null or empty list is
         * returned unchanged.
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
}
