/*
 * Gives a base fragment the same state layout, retry wiring and progress dialog that AppActivity
 * has, but without a title bar (initTitle is empty) and with EventBus registration controlled by
 * isNeedEvent. bindView builds the layout, calls afterBindView, then registers if isNeedEvent is
 * true; unbindView unregisters under the same check, so the hook must give the same answer both
 * times. The dialog is created on first use with getAppActivity() as its context, torn down in
 * onDestroyView and cleared in onDestroy. These show methods do not check whether the host is
 * finishing.
 */
package com.miritra.base.titlebar.view;

import android.view.View;
import android.widget.TextView;

import com.miritra.base.R;
import com.miritra.base.dialog.NetDialogManager;
import com.miritra.base.views.loading.LoadingAndRetryManager;
import com.miritra.base.views.loading.OnLoadingAndRetryListener;
import com.miritra.track.aspect.ClickAspect;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class AppFragment extends BaseFragment {


    /**
     * 请求网络的Dialog放在这里
     */
    public NetDialogManager mLoadingDialog;
    /**
     * Null when isNeedLoading is false or when creating it threw; every show method checks for
     * null.
     */
    public LoadingAndRetryManager mLoadingLayout;


    public boolean isNeedLoading() {
        return true;
    }

    public Object getLoadingParentView() {
        return mContentView;
    }

    public OnLoadingAndRetryListener getOnLoadingListener() {
        return new AppLoadingListener();
    }

    /**
     * Each retry button calls this through setViewClick: it shows the loading state, then runs
     * initNet again.
     */
    public void onRetryClick() {
        showLoading();
        initNet();
    }

    /**
     * -1 means "use the listener's default empty layout" (see generateEmptyLayoutId).
     */
    public int getEmptyLayoutId() {
        return -1;
    }

    public void setEmptyEventClick(View emptyView) {

    }

    /**
     * An inner class, so each instance is tied to this fragment and reads its getEmptyLayoutId and
     * setEmptyEventClick overrides.
     */
    public class AppLoadingListener extends OnLoadingAndRetryListener {
        @Override
        public void setRetryEvent(View retryView) {

            setViewClick(retryView);
        }

        @Override
        public void setDataErrorEvent(View dataErrorView) {
            setViewClick(dataErrorView);
        }


        @Override
        public int generateEmptyLayoutId() {
            int emptyId = getEmptyLayoutId();
            if (emptyId != -1) {
                return emptyId;
            } else {
                return super.generateEmptyLayoutId();
            }
        }

        @Override
        public void setEmptyEvent(View emptyView) {
            setEmptyEventClick(emptyView);
        }
    }

    /**
     * A null view, or one with no id_btn_retry child, gets no listener; ClickAspect is notified in
     * finally even when onRetryClick throws.
     */
    private void setViewClick(View retryView) {
        if (retryView != null) {
            View tv = retryView.findViewById(R.id.id_btn_retry);
            if (tv == null) {
                return;
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        onRetryClick();
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
        }
    }

    public void afterBindView() {

    }

    @Override
    public void initTitle() {

    }

    /**
     * Read by both bindView and unbindView, so register and unregister only pair up if this
     * returns the same value each time.
     */
    public boolean isNeedEvent(){
        return true;
    }

    /**
     * Not final here, so an override must call super to keep the state layout and EventBus
     * registration. Any Throwable stops the remaining steps and is discarded.
     */
    @Override
    public void bindView(View view) {
        try {
            if (isNeedLoading()) {
                mLoadingLayout = LoadingAndRetryManager.generate(getLoadingParentView(), getOnLoadingListener());
                mLoadingLayout.showContent();
            }
            this.afterBindView();
            if (isNeedEvent()) {
                EventBus.getDefault().register(this);
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public void unbindView(View view) {
        // Unlike the activity, this keeps mLoadingLayout and does not clear sticky events.
        if (isNeedEvent()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 显示对话框
     */

    public void showDialog() {
        showDialog(false);
    }

    public void showDialog(boolean showDialog) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new NetDialogManager(getAppActivity());// 构建一个Loading用的Dialog
        }
        mLoadingDialog.show(showDialog);
    }

    public void showDialog(String text) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new NetDialogManager(getAppActivity());// 构建一个Loading用的Dialog
        }
        mLoadingDialog.setText(text);
        mLoadingDialog.show();
    }

    /**
     * 隐藏对话框
     */
    public void dismissDialog() {
        // Dismisses only a showing dialog, and does it on the calling thread rather than posting
        // to the UI thread.
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    public void showLoading() {
        if (mLoadingLayout != null) {
            mLoadingLayout.showLoading();
        }

    }

    public void showContent() {
        if (mLoadingLayout != null) {
            mLoadingLayout.showContent();
        }
    }

    public void showEmpty() {
        if (mLoadingLayout != null) {
            mLoadingLayout.showEmpty();
        }
    }

    public void showNetOrDataError() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setNetOrDataFiald(getAppActivity());
        }
    }

    /**
     * 得到控件的文本，控件为空时返回null
     */
    public String getEtString(TextView editText) {
        if (editText != null) {
            return editText.getText().toString();
        }

        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed and released together with the view; the field itself stays set
        // until onDestroy.
        this.dismissDialog();
        if (mLoadingDialog != null) {
            mLoadingDialog.onDestroy();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference so the next fragment instance state starts with no dialog.
        mLoadingDialog = null;
    }

    //=====================================EVENTBUE==============

    /**
     * EVentBus事件type
     * 子类需要接收的数据类型不能与父类相同
     */
    @Subscribe
    public void onEventMainThread(AppFragment event) {
    }

}
