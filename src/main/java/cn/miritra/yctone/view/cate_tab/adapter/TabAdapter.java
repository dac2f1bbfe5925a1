/*
 * Declares the per-position data a tab strip reads: tab count, plus each tab's badge, icon, title
 * and background value.
 */
package cn.miritra.yctone.view.cate_tab.adapter;

import cn.miritra.yctone.view.cate_tab.widget.ITabView;

public interface TabAdapter {
    int getCount();

    ITabView.TabBadge getBadge(int position);

    ITabView.TabIcon getIcon(int position);

    ITabView.TabTitle getTitle(int position);

    int getBackground(int position);
}
