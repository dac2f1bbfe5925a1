/*
 * Response holder for supplier and brand searches, with one list for each.
 */
package cn.miritra.yctone.activity.index.search;

import java.util.List;

public class SearchWrapData {
    public List<SearchBean> suppliers;//供应商
    public List<SearchBean> items;//商品或品牌
}
