/*
 * Request parameters made up of an article id and paging values; every field is a boxed Integer,
 * so the no-argument constructor leaves all of them null.
 */
package cn.miritra.yctone.bean;

public class ArticleDetailData {
    public Integer articleId;
    public Integer currentPage;
    public Integer pageSize;
    public Integer requestType;
    public Integer startNum;

    public ArticleDetailData() {
    }

    /**
     * All five parameters have the same type, so passing them in the wrong order still compiles;
     * the order is articleId, currentPage, pageSize, requestType, startNum.
     */
    public ArticleDetailData(Integer articleId, Integer currentPage, Integer pageSize, Integer requestType, Integer startNum) {
        this.articleId = articleId;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
        this.requestType = requestType;
        this.startNum = startNum;
    }
}
