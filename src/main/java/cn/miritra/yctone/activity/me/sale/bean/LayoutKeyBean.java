/*
 * Holds a string key paired with an arbitrary payload object in a serializable holder. The key is
 * given at construction, and both fields stay public and can be replaced through setters.
 */
package cn.miritra.yctone.activity.me.sale.bean;

import java.io.Serializable;

public class LayoutKeyBean implements Serializable {

    public String layoutKey;
    public Object layoutObj;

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
        // Delegates so the key is assigned the same way as in the one-argument form before the
        // payload is stored.
        this(layoutKey);
        this.layoutObj = layoutObj;
    }
}
