/*
 * Callback for a tab being selected, or selected again while already current.
 */
package com.ct.view.tab;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
