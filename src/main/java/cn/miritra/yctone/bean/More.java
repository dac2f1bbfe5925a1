/*
 * Query parameters for paged and filtered lists. Constructors with a page and size read the user
 * id and type from BaseSPUtils user info, taking userId from businessId; the no-argument one
 * leaves them null.
 */
package cn.miritra.yctone.bean;

import com.utils.BaseSPUtils;

public class More {

    public String createTime;
    public String limit;
    public String page;

    public String userId;
    public String userType;

    public String keyword;
    public String filterType;

    public String catId;
    public String brandId;
    public String brandIdList;
    public String serviceId;

    public String sortType;  //排序方式 0=综合 1=低-高 2=高-低 3=销量

    public String cardSortType; //1=供货价

    /**
     * Every constructor keeps this default "5" unless the three-argument one overrides it; crate
     * clears it to null.
     */
    public String commentType = "5";

    public More() {

    }

    /**
     * Only this constructor also sets sortType to "0"; the three-argument one leaves it null.
     */
    public More(String page, String size) {
        this.page = page;
        this.limit = size;
        userId = BaseSPUtils.getUserInfo().businessId;
        userType = BaseSPUtils.getUserInfo().userType;
        sortType = "0";
    }

    public More(String page, String size, String commentType) {
        this.limit = size;
        this.page = page;
        this.commentType = commentType;
        userId = BaseSPUtils.getUserInfo().businessId;
        userType = BaseSPUtils.getUserInfo().userType;
    }

    public More(String page, String size, String sortType, String keyword) {
        this.page = page;
        this.limit = size;
        userId = BaseSPUtils.getUserInfo().businessId;
        userType = BaseSPUtils.getUserInfo().userType;
        this.sortType = sortType;
        this.keyword = keyword;
    }

    public More(String page, String size, String sortType, String keyword, String cardSortType) {
        this.page = page;
        this.limit = size;
        userId = BaseSPUtils.getUserInfo().businessId;
        userType = BaseSPUtils.getUserInfo().userType;
        this.sortType = sortType;
        this.keyword = keyword;
        this.cardSortType = cardSortType;
    }

    /**
     * Builds an empty query whose commentType is null instead of "5", with no user or paging
     * fields.
     */
    public static More crate() {
        More more = new More();
        more.commentType = null;
        return more;
    }
}
