/*
 * Request paging parameters (page, limit and sort type), all kept as strings and set only by the
 * constructor.
 */
package cn.miritra.yctone.bean;

public class ZYArticleDetailData {



    public String page;
    public String limit;
    public String sortType;

    public ZYArticleDetailData(String page, String limit, String sortType) {
        this.page = page;
        this.limit = limit;
        this.sortType = sortType;
    }
}
