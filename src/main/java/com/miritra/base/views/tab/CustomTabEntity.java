package com.miritra.base.views.tab;

/**
 * Title and icons of one tab of CommonTabLayout (same members as the older com.ct entity).
 */
public interface CustomTabEntity extends com.ct.view.tab.CustomTabEntity {
}
