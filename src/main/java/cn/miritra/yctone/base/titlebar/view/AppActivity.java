/*
 * Base screen that builds a white title bar with a back icon and wraps a target view in a loading,
 * retry and empty-state switcher. The overridden initTitle hook builds the bar and passes it to
 * the subclass's setTitle. The final initView(Bundle) creates mLoadingLayout around
 * getTargetView(), shows the content state, and then calls the subclass's initView(View, Bundle)
 * with mContentView. AppLoadingListener sends clicks on the retry and data-error layouts to
 * onRetryClick, which runs initNet again. The class also keeps a loading dialog that is created on
 * first use, and an isStop flag that onStart and onStop keep up to date.
 */
package cn.miritra.yctone.base.titlebar.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.titlebar.DefTitleBar;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.dialog.NetDialogManager;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

/**
 * 在于自定义loading层，可以在方法中自定实现 loading重试，loading点击
 * 又在于 标题
 * 这个也是标题+LoadingLayout（自定切换显示布局），只显示一个
 */
public abstract class AppActivity extends BaseActivity {
    // 刷新头的高度
    public static int REFRESH_SIZE = UIUtils.dip2px(50);
    /**
     * Set only when isNeedTitle() returns true, and null otherwise, so a subclass that turns the
     * title off must not use it.
     */
    protected DefTitleBar mTitleBar;
    protected TextView mTvLoadingMsg;
    /**
     * Null until the first showDialog call, which creates it; after that the same instance is
     * reused.
     */
    protected NetDialogManager mLoadingDialog;


    /**
     * 设置标题
     */
    @Override
    protected void initTitle() {
        // When this is false, no bar is built and setTitle is never called.
        if (isNeedTitle()) {
            // getTitleParent() is passed straight through, so by default the builder gets null as
            // the parent.
            mTitleBar = DefTitleBar.Builder.create(this, getTitleParent())
                    .setLeftRes(R.drawable.img_back)
                    .setBgColor(getResources().getColor(R.color.white))
                    .builder();
            // The subclass gets the finished bar so it can fill in its own title content.
            setTitle(mTitleBar);
        }
    }

    protected abstract void setTitle(DefTitleBar defTitleBar);

    /**
     * 设置标题父控件
     *
     * @return
     */
    protected ViewGroup getTitleParent() {
        // The default is null; override this to give the builder a different parent view.
        return null;
    }

    /**
     * 是否需要标题
     *
     * @return
     */
    protected boolean isNeedTitle() {
        return true;
    }


    /**
     * LoadingLayout 包裹的 View
     */
    @Override
    final protected void initView(Bundle savedInstanceState) {

        // The wrapping has to happen before initView(View, Bundle), so that mLoadingLayout already
        // exists when subclass setup runs.
        mLoadingLayout = LoadingAndRetryManager.generate(getTargetView(),
                getOnLoadingListener());
        // The content state is shown first; any loading or error state must be switched to later.
        mLoadingLayout.showContent();
        // 初始化view
        initView(mContentView, savedInstanceState);
    }

    protected LoadingAndRetryManager mLoadingLayout;

    /**
     * 设置 LoadingLayout的点击事件
     */
    protected OnLoadingAndRetryListener getOnLoadingListener() {
        return new AppLoadingListener();
    }

    /**
     * 点击后执行的事件
     */
    protected void onRetryClick() {
        // A retry repeats the load that initNet performs.
        initNet();
    }

    protected void setEmptyEventClick(View emptyView) {
    }

    protected int getEmptyLayoutId() {
        // -1 is the marker that makes AppLoadingListener fall back to the library's default empty
        // layout.
        return -1;
    }

    /**
     * 点击事件
     */
    private void setViewClick(View retryView) {
        // A null view is ignored, and no listener is set.
        if (retryView != null) {
            // 找到布局中真正可点击的控件
            if (retryView instanceof ViewGroup) {
                // If the layout is a ViewGroup, the listener goes on its first child instead; an
                // empty group has a null child, so the group itself keeps the listener.
                View child = ((ViewGroup) retryView).getChildAt(0);
                if (child != null)
                    retryView = child;
            }
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetryClick();
                }
            });
        }
    }

    /**
     * Connects LoadingAndRetryManager to this activity's overridable hooks; getOnLoadingListener
     * creates a new instance on each call.
     */
    private class AppLoadingListener extends OnLoadingAndRetryListener {
        /**
         * 设置重试布局的点击事件
         */
        @Override
        public void setRetryEvent(View retryView) {
            setViewClick(retryView);
        }

        @Override
        public void setDataErrorEvent(View errorDataView) {
            setViewClick(errorDataView);
        }

        @Override
        public int generateEmptyLayoutId() {
            // Example: if getEmptyLayoutId() returns -1, the id from super is used; any other
            // value, including 0, is returned unchanged.
            int layoutId = getEmptyLayoutId();
            if (layoutId == -1) {
                layoutId = super.generateEmptyLayoutId();
            }
            return layoutId;
        }

        @Override
        public void setEmptyEvent(View emptyView) {
            setEmptyEventClick(emptyView);
        }


    }

    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 指定Loading包裹的View
     */
    protected Object getTargetView() {

        // By default the content view is wrapped; override this to wrap a different view.
        return mContentView;
    }

    /**
     * 安全修改TextView的内容
     */
    protected void setText(TextView tv, CharSequence text) {
        // Null or empty text is ignored, so this method cannot clear a TextView; call setText on
        // the view directly to clear it.
        if (tv != null && !TextUtils.isEmpty(text)) {
            tv.setText(text);
        }
    }

    /**
     * 取TextView中的内容
     */
    protected String getText(TextView tv) {
        // tv must not be null; unlike setText, this method does no check.
        return tv.getText().toString();
    }

    /**
     * 关闭键盘
     */
    protected void closeKeyBord() {
        KeyBoardUtils.closeKeybord(this);
    }

    protected void showDialog() {
        // The dialog is created once, on the first call.
        if (mLoadingDialog == null) {
            mLoadingDialog = new NetDialogManager(this);
        }
        mLoadingDialog.show();
    }

    protected void dismissDialog() {
        // Does nothing if the dialog was never created or is not showing.
        if (mLoadingDialog != null)
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
    }

    protected boolean isEmpty(String data) {
        // The comparison ignores case, so "NULL" and "Null" count as empty, but whitespace such as
        // " " does not.
        return data == null || "".equalsIgnoreCase(data) || "null".equalsIgnoreCase(data);
    }

    /**
     * True from onStop until the next onStart; it starts out false.
     */
    protected boolean isStop;

    @Override
    protected void onStart() {
        // The flag is cleared before super.onStart, so code that runs during it already sees the
        // started state.
        isStop = false;
        super.onStart();
    }

    @Override
    protected void onStop() {
        // The flag is set before super.onStop, so it is already true while the stop work runs.
        isStop = true;
        super.onStop();
    }
}
