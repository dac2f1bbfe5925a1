package com.miritra.track.info;


/**
 * A page that a view id was seen on; cached by MiriTraDateCallbacks per resource name.
 */
public class PageInfo {

    private String pageName;
    private String pageTitle;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

}
