/*
 * Shows the shopping-cart count from CountResultData as a small badge in the top-right corner of a
 * given view.
 */
package cn.miritra.yctone.activity.main.uitls;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import cn.miritra.yctone.bean.CountResultData;
import cn.miritra.yctone.view.BadgeTextView;

import com.utils.BaseUIUtils;

public class BadgeUtils {
    private BadgeTextView mBadgeTextView;

    /**
     * Each call returns a new instance. Because the BadgeTextView is cached per instance, callers
     * must keep the same instance to reuse one badge.
     */
    public static BadgeUtils getBadgeUtils() {
        return new BadgeUtils();
    }

    /**
     * 设置红点
     */
    public void setBadgeText(View view) {
        if (view != null) {
            try {
                int badgeCount = CountResultData.getCommData().shoppingCartCount;
                if (mBadgeTextView == null)
                    mBadgeTextView = new BadgeTextView(view.getContext());

                // Counts above 99 are capped in the label. For example, 150 shows "99+" and 7
                // shows "7".
                String content = badgeCount > 99 ? "99+" : badgeCount + "";
                setBadgeView(mBadgeTextView, view, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setBadgeView(BadgeTextView badge, View view, String text) {
        badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        badge.setText(text);
        badge.setTargetView(view);
        badge.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        // Margins are left 0, top 8, right 1dp converted to pixels, and bottom 0.
        badge.setBadgeMargin(0, 8, BaseUIUtils.dip2px(1), 0);
    }

}
