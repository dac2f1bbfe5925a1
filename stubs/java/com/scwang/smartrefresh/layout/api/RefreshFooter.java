// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served on Maven Central): the view shown below the content while pulling up.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
