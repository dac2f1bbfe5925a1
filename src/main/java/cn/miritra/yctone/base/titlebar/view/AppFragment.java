/*
 * Fragment version of the loading wrapper. The final initView(Bundle) builds mLoadingLayout around
 * getTargetView() once, calls the subclass's initView(View, Bundle) with mRootView, and only then
 * shows the content. The anonymous listener connects the first child of the retry and data-error
 * layouts to onRetryClick, which logs and runs initNet again. The choice of empty layout and its
 * click handling are left to getEmptyLayoutId and setEmptyEventClick. getStatusBarHeight reads the
 * status bar size through reflection.
 */
package cn.miritra.yctone.base.titlebar.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.utils.LG;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.lang.reflect.Field;

public abstract class AppFragment extends BaseFragment {
    protected LoadingAndRetryManager mLoadingLayout;

    @Override
    final protected void initView(Bundle savedInstanceState) {
        // The null check means setup runs only once per fragment instance; a later call skips both
        // the wrapping and initView(View, Bundle).
        if (mLoadingLayout == null) {
            mLoadingLayout = LoadingAndRetryManager.generate(getTargetView(), new OnLoadingAndRetryListener() {
                @Override
                public void setRetryEvent(View retryView) {
                    // Unlike AppActivity, a layout that is not a ViewGroup gets no click listener
                    // at all, and in a group only child 0 is connected.
                    if (retryView instanceof ViewGroup)
                        AppFragment.this.setViewClick(((ViewGroup) retryView).getChildAt(0));
                }

                @Override
                public void setDataErrorEvent(View errorDataView) {
                    if (errorDataView instanceof ViewGroup)
                        AppFragment.this.setViewClick(((ViewGroup) errorDataView).getChildAt(0));
                }

                @Override
                public int generateEmptyLayoutId() {
                    int layoutId = getEmptyLayoutId();
                    // -1 means the library's default empty layout is used; any other value is
                    // returned as is.
                    if (layoutId == -1) {
                        layoutId = super.generateEmptyLayoutId();
                    }
                    return layoutId;
                }

                @Override
                public void setEmptyEvent(View emptyView) {
                    setEmptyEventClick(emptyView);
                }
            });
            // Subclass setup runs before showContent here, which is the reverse of the order in
            // AppActivity.
            initView(mRootView, savedInstanceState);

            mLoadingLayout.showContent();
        }

    }

    protected abstract void initView(View rootView, Bundle savedInstanceState);



    /**
     * 点击后执行的事件
     */
    protected void onRetryClick() {
        LG.e("onRetryClick");
        initNet();
    }

    protected void setEmptyEventClick(View emptyView) {
    }

    protected int getEmptyLayoutId() {
        return -1;
    }

    /**
     * 点击事件
     */
    private void setViewClick(View retryView) {
        LG.e("setViewClick:" + (retryView==null));
        // getChildAt(0) returns null for an empty group, which is why this check is needed.
        if (retryView != null) {
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 加载重试操作
                    onRetryClick();
                }
            });
        }
    }

    /**
     * 指定Loading包裹的View
     */
    protected Object getTargetView() {
        return mContentView;
    }

    protected int getStatusBarHeight(){
        int statusBarHeight = 0;
        try {
            // Looks up the platform's internal dimen class by name; the field holds a resource id,
            // not a size.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The id is turned into an int through toString and parseInt, then resolved to a pixel
            // size in the next step.
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            // Any failure leaves the result at 0, so callers must treat 0 as an unknown height.
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
