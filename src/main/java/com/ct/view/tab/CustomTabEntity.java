/*
 * Supplies a tab's title and its selected and unselected drawable resources.
 */
package com.ct.view.tab;

import androidx.annotation.DrawableRes;

public interface CustomTabEntity {

    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
