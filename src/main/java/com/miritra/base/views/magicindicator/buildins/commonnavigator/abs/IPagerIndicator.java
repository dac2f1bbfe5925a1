package com.miritra.base.views.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The mark under (or behind) the selected title of a CommonNavigator.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * The title views, in order, to place the indicator by.
     */
    void onPositionDataProvide(List<View> titleViews);
}
