package com.miritra.base.views.viewpager;

/**
 * Gives a QuickPagerAdapter a new holder for each page.
 */
public interface ViewPagerHolderCreator {

    ViewPagerHolder createViewPagerHolder();
}
