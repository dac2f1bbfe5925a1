package com.miritra.base.views.tab;

/**
 * Tab click callbacks of the tab layouts. It extends the older com.ct interface, so one listener
 * type serves both generations of tab layouts.
 */
public interface OnTabSelectListener extends com.ct.view.tab.OnTabSelectListener {
}
