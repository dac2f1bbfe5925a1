package com.miritra.base.route.bean;

/**
 * The older name of {@link com.miritra.base.web.WebData}, kept for the older WebUtils; the web
 * screen reads either as the web one.
 */
public class WebData extends com.miritra.base.web.WebData {

    public WebData() {
    }

    public WebData(String title, String url) {
        super(title, url);
    }
}
