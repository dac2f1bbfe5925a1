package com.miritra.base.app.bean;

/**
 * Paging fields of a list reply, e.g. {"items":[...],"page":1,"totalCount":3,"limit":20};
 * subclasses add their items.
 */
public class RsPageBean {
    public int page;
    public int limit;
    public int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * True when this page reaches the last item (or the reply carried no paging).
     */
    public boolean isLastPage() {
        return limit <= 0 || page * limit >= totalCount;
    }
}
