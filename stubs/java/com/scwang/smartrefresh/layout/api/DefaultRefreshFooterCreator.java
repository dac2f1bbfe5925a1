// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served on Maven Central): makes the footer of layouts that set none.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface DefaultRefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
