/*
 * Gives a base activity a title bar that is built at most once, a loading, empty and error state
 * layout around the content, a network progress dialog that is created on first use, and EventBus
 * registration. Subclasses must implement initTitle(DefTitleBar) and can change behaviour by
 * overriding hooks such as isNeedTitle, getTitleParent, isNeedLoadingLayout and getEmptyLayoutId.
 * bindView creates the state layout, calls afterBindView, then registers with EventBus; unbindView
 * reverses that and drops the layout and title bar references. Retry buttons call onRetryClick,
 * which shows the loading state and calls initNet again.
 */
package com.miritra.base.titlebar.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miritra.base.R;
import com.miritra.base.dialog.NetDialogManager;
import com.miritra.base.titlebar.DefBarBuild;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.views.loading.LoadingAndRetryManager;
import com.miritra.base.views.loading.OnLoadingAndRetryListener;
import com.miritra.track.aspect.ClickAspect;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class AppActivity extends BaseActivity {

    /**
     * 请求网络的Dialog放在这里
     */

    private NetDialogManager mLoadingDialog;

    /**
     * Set to false in onStart and to true in onStop, so callers can tell whether the activity is
     * currently stopped.
     */
    public boolean isStop;
    /**
     * Guards initTitle so the title bar is built at most once per instance, however many times the
     * method is called.
     */
    private boolean isInitTitle;
    public LoadingAndRetryManager mLoadingLayout;
    public DefTitleBar mTitleBar;


    /**
     * Creates the dialog on first use and shares the field with showDialog, so both hand out the
     * same instance until onDestroy clears it.
     */
    public NetDialogManager getDialog() {
        if (mLoadingDialog == null) mLoadingDialog = new NetDialogManager(this);
        return mLoadingDialog;
    }

    @Override
    public final void initTitle() {
        try {
            if (isInitTitle) return;
            // The flag is set before building, so a build that throws is not retried on a later
            // call.
            isInitTitle = true;
            if (isNeedTitle()) {
                mTitleBar = new DefBarBuild(this, getTitleParent())
                        .setLeftRes(R.drawable.img_back)
                        .setBgColor(Color.BLACK)
                        .build();
                // The style call runs after the builder's black background, so the red or white
                // style is what the user finally sees.
                boolean isRed = IsTitleRedStyle();
                if(isRed){
                    mTitleBar.setRedTitle();
                }else{
                    mTitleBar.whiteStyle();
                }

                // Reached only when isNeedTitle is true; otherwise mTitleBar stays null.
                initTitle(mTitleBar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 是否使用红色标题栏style
     *
     * @return
     */
    public boolean IsTitleRedStyle() {
        return false;
    }

    /**
     * -1 is a sentinel meaning "use the listener's default empty layout"; any other value is used
     * as the layout id.
     */
    public int getEmptyLayoutId() {
        return -1;
    }

    public void setEmptyEventClick(View emptyView) {

    }

    public ViewGroup getTitleParent() {
        return null;
    }

    public abstract void initTitle(DefTitleBar titleBar);

    public boolean isNeedTitle() {
        return true;
    }

    public boolean isNeedLoadingLayout() {
        return true;
    }

    /**
     * Returned as Object because it is handed straight to LoadingAndRetryManager.generate, which
     * decides which view it wraps.
     */
    public Object getLoadingParentView() {
        return mContentView;
    }

    public OnLoadingAndRetryListener getOnLoadingListener() {
        return new AppLoadingListener();
    }

    /**
     * 状态栏字体深色
     *
     * @return 字体深色isStateBarFontColorDark
     */
    public boolean isStateBarFontColorDark() {
        return true;
    }

    /**
     * Wired to every retry button by setViewClick, so overriding this changes what all retry
     * buttons do.
     */
    public void onRetryClick() {
        showLoading();
        initNet();
    }

    /**
     * Expects a view that contains id_iv_loading and tv_content; if tv_content is missing, the
     * image is still set, and the exception is caught and printed.
     */
    public void setEmptyInit(View emptyView, int drawableId, String content) {
        try {
            ImageView imgDrawableId = (ImageView) emptyView.findViewById(R.id.id_iv_loading);
            imgDrawableId.setImageResource(drawableId);

            TextView tv = (TextView) emptyView.findViewById(R.id.tv_content);
            tv.setText(content);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The private constructor means only this activity creates it, through getOnLoadingListener;
     * as an inner class it reads the activity's overridable hooks.
     */
    public class AppLoadingListener extends OnLoadingAndRetryListener {
        private AppLoadingListener() {
        }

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
            // For example, a subclass returning its own layout id gets that layout, while the
            // default -1 falls through to the superclass id.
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
     * A null view, or one without an id_btn_retry child, gets no listener; the finally block
     * reports the click to ClickAspect even when onRetryClick throws.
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

    /**
     * The state layout is created before afterBindView so subclasses can call the show methods
     * there. If any step throws, the remaining steps are skipped and the error is discarded, so an
     * exception in afterBindView leaves the activity unregistered from EventBus.
     */
    @Override
    public final void bindView(View view) {
        try {
            if (isNeedLoadingLayout()) {
                mLoadingLayout = LoadingAndRetryManager.generate(getLoadingParentView(), getOnLoadingListener());
                mLoadingLayout.showContent();
            }
            this.afterBindView();
            EventBus.getDefault().register(this);
        } catch (Throwable e) {

        }
    }

    @Override
    public final void unbindView(View view) {
        EventBus.getDefault().unregister(this);
        // Removes every sticky event on the default bus, not only the ones this activity posted.
        EventBus.getDefault().removeAllStickyEvents();
        // After this, the show methods become no-ops because they check for null.
        this.mLoadingLayout = null;
        this.mTitleBar = null;

    }

    public String getText(TextView e) {
        if (e instanceof EditText) {
            return ((EditText) e).getText().toString().trim();
        } else {
            return e.getText().toString().trim();
        }
    }

    public void showDialog() {
        showDialog(true);
    }

    /**
     * The no-argument overload passes true, so the dialog can be cancelled by default.
     */
    public void showDialog(boolean isCancle) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new NetDialogManager(this);// 构建一个Loading用的Dialog
        }
        mLoadingDialog.setCancelable(isCancle);
        mLoadingDialog.show();
    }

    /**
     * 显示对话框
     */

    public void showDialog(String text) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new NetDialogManager(this);// 构建一个Loading用的Dialog
        }
        // Leaves the cancelable flag as it was last set.
        mLoadingDialog.setText(text);
        mLoadingDialog.show();

    }

    /**
     * 隐藏对话框
     */
    public void dismissDialog() {
        if (null != mLoadingDialog) {
            // Posting to the UI thread lets worker threads call this. The null check is repeated
            // because onDestroy may clear the field before the runnable runs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingDialog != null) mLoadingDialog.dismiss();
                }
            });
        }
    }


    public boolean isEmpty(String text) {
        // Treats null, "" and the literal text "null" in any case (for example "NULL") as empty;
        // whitespace such as " " is not empty.
        return text == null || "".equalsIgnoreCase(text) || "null".equalsIgnoreCase(text);
    }

    @Override
    public void onStart() {
        isStop = false;
        super.onStart();
    }

    @Override
    public void onStop() {
        isStop = true;
        super.onStop();
        // Dismisses the dialog so it is not left showing while the activity is stopped.
        dismissDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoadingDialog != null) {
            mLoadingDialog.onDestroy();
        }
        // Clearing the field makes a later showDialog build a fresh manager instead of reusing the
        // released one.
        mLoadingDialog = null;
    }

    public void showLoading() {
        // Skips state changes once the activity is finishing.
        if (isFinishing()) return;
        if (mLoadingLayout != null) {
            mLoadingLayout.showLoading();
        }

    }

    public void showContent() {
        if (isFinishing()) return;

        if (mLoadingLayout != null) {
            mLoadingLayout.showContent();
        }
    }

    public void showEmpty() {
        if (isFinishing()) return;

        if (mLoadingLayout != null) {
            mLoadingLayout.showEmpty();
        }
    }

    public void showNetOrDataError() {
        if (isFinishing()) return;

        if (mLoadingLayout != null) {
            mLoadingLayout.setNetOrDataFiald(getAppActivity());
        }
    }

    public void showNetError() {
        if (isFinishing()) return;

        if (mLoadingLayout != null) {
            mLoadingLayout.setNetFiald(getAppActivity());
        }
    }


    //=====================================EVENTBUE==============

    /**
     * EVentBus事件type
     * 子类需要接收的数据类型不能与父类相同
     */
    @Subscribe
    public void onEventMainThread(AppActivity event) {
    }

}
