/*
 * Holds the image resource id and text shown for an empty-page view.
 */
package com.player.bean;

public class NullPageBean {
    public NullPageBean(int resId, String content) {
        this.resId = resId;
        this.content = content;
    }

    //null view
    public int resId;
    public String content;
}
