/*
 * Holds six UI options as plain get/set properties, with no logic between them. The two booleans
 * start false and the other four fields start null until set, so a reader can tell an unset option
 * from a chosen one. Implementing Serializable lets the whole object go through Java
 * serialization, which needs every field type to be serializable, as String and Integer are.
 */
package com.miritra.base.route.bean;

import java.io.Serializable;

public class GoodsUIParams implements Serializable {

    private boolean visibleRightImage = false;
    private String storeModuleType;
    private String supplierName;
    /**
     * Boxed Integer rather than int, so null stays distinct from any number, including 0.
     */
    private Integer targetTypeToCarASupper;
    /**
     * Read through isShowSearchView and written through setShowSearchView, the usual boolean
     * property pair.
     */
    private boolean isShowSearchView = false;
    private String showSearchViewHint;

    public boolean isVisibleRightImage() {
        return visibleRightImage;
    }

    public void setVisibleRightImage(boolean visibleRightImage) {
        this.visibleRightImage = visibleRightImage;
    }

    public String getStoreModuleType() {
        return storeModuleType;
    }

    public void setStoreModuleType(String storeModuleType) {
        this.storeModuleType = storeModuleType;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public Integer getTargetTypeToCarASupper() {
        return targetTypeToCarASupper;
    }

    public void setTargetTypeToCarASupper(Integer targetTypeToCarASupper) {
        this.targetTypeToCarASupper = targetTypeToCarASupper;
    }

    public boolean isShowSearchView() {
        return isShowSearchView;
    }

    public void setShowSearchView(boolean showSearchView) {
        isShowSearchView = showSearchView;
    }

    public String getShowSearchViewHint() {
        return showSearchViewHint;
    }

    public void setShowSearchViewHint(String showSearchViewHint) {
        this.showSearchViewHint = showSearchViewHint;
    }
}
