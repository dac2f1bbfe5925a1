/*
 * Callback contract for taps on a more control and on a category entry.
 */
package cn.miritra.yctone.activity.main.adapter;

import android.view.View;

public interface OnMoreLikeListener {
    // 点击更多
    void onMoreLikeClick(View view, int resId);

    // 点击分类
    void onCatItemClick(String catName, int resId, int position);
}
