/*
 * Serializable pair of a string layout key and an arbitrary attached object. The key is set at
 * construction, and both fields remain changeable through the setters.
 */
package com.miritra.base.adapter.bean;

import java.io.Serializable;

public class LayoutKeyBean implements Serializable {
    private String layoutKey;
    private Object layoutObj;

    public String getLayoutKey() {
        return layoutKey;
    }

    public void setLayoutKey(String layoutKey) {
        this.layoutKey = layoutKey;
    }

    public Object getLayoutObj() {
        return layoutObj;
    }

    public void setLayoutObj(Object layoutObj) {
        this.layoutObj = layoutObj;
    }

    public LayoutKeyBean(String layoutKey) {
        this.layoutKey = layoutKey;
    }

    public LayoutKeyBean(String layoutKey, Object layoutObj) {
        // Delegates to the one-argument constructor so the key is assigned in one place.
        this(layoutKey);
        this.layoutObj = layoutObj;
    }
}
