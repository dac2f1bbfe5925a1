/*
 * Applies one fixed look to a SlidingTabLayout: a red indicator as wide as each title, a thin gray
 * underline, equal-width tabs, and size 14 text that is red when selected and dark gray otherwise.
 */
package cn.miritra.yctone.supplier.utils;

import android.graphics.Color;

import com.miritra.base.views.tab.SlidingTabLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class TabUtils {

    public static void  initTab(SlidingTabLayout mTabLayout) {
        mTabLayout.setIndicatorColor(Color.parseColor("#DD2828"));//指示器的颜色
        mTabLayout.setIndicatorHeight(3);//指示器的高度
        mTabLayout.setIndicatorCornerRadius(3);//设置圆
        mTabLayout.setIndicatorWidthEqualTitle(true);//设置宽度根据头部数据长度设置
        // Only the bottom margin is set, with 2dp converted to pixels by DensityUtil.
        mTabLayout.setIndicatorMargin(0, 0, 0, DensityUtil.dp2px(2));//设置margin
        mTabLayout.setUnderlineHeight(0.5f);//底部分割线的高度
        mTabLayout.setUnderlineColor(Color.parseColor("#e6e6e6"));//底部分割线的颜色
        mTabLayout.setTabPadding(1);//Tab之间的间距
        mTabLayout.setTabSpaceEqual(true);//设置Tab等长
        mTabLayout.setTextsize(14);//设置字体大小
        mTabLayout.setTextBold(2);//设置字体是否加粗
        mTabLayout.setTextSelectColor(Color.parseColor("#DD2828"));//选中字体的颜色
        mTabLayout.setTextUnselectColor(Color.parseColor("#333333"));//不选中的字体颜色
    }
}
