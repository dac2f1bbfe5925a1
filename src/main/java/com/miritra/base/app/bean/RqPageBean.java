package com.miritra.base.app.bean;

/**
 * Paging of a list request: page number and rows per page.
 */
public class RqPageBean {
    private int page;
    private int limit;
    /**
     * The number of the first page (0 or 1, as the list's server counts), kept for resetPage.
     */
    private transient int firstPage;

    /**
     * First page 1, 20 rows a page.
     */
    public RqPageBean() {
        this(1, 20);
    }

    public RqPageBean(int page, int limit) {
        this.page = page;
        this.limit = limit;
        this.firstPage = page;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Back to the first page (refresh).
     */
    public void resetPage() {
        page = firstPage;
    }

    /**
     * On to the next page (load more).
     */
    public void pageAutoAdd() {
        page++;
    }

    public boolean isFirstPage() {
        return page == firstPage;
    }
}
