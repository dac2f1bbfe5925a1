// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served on Maven Central): makes the header of layouts that set none.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
