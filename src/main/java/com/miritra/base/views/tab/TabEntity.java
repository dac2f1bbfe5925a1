/*
 * Holds one tab's title and its two icon resource ids and returns them through the CustomTabEntity
 * getters. The fields are public and can be reassigned, and the getters read them at call time.
 */
package com.miritra.base.views.tab;

/**
 * A plain tab: title plus selected and unselected icon resources.
 */
public class TabEntity implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
