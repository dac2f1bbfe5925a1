/*
 * Subclasses the base tab entry and only forwards the title and both icon arguments to its
 * constructor.
 */
package com.ct.view.tab;

/**
 * Older name of {@link com.miritra.base.views.tab.TabEntity}.
 */
public class TabEntity extends com.miritra.base.views.tab.TabEntity {

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        super(title, selectedIcon, unSelectedIcon);
    }
}
