/*
 * Hosts the goods browsing-history screen: a title bar with a right-side clear action, and a
 * GoodsBrowsingActivityFragment added into the container layout. Clearing first asks for
 * confirmation in a two-button dialog. It then calls the presenter's history-empty request with
 * its own callback, and on success switches the fragment to its empty view.
 */
package cn.miritra.yctone.activity.me.collect;

import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.collect.presenter.CollectPresenter;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;

/**
 * @describe 商品浏览记录页面
 */
public class GoodsBrowsingActivity extends AppActivity {
    private GoodsBrowsingActivityFragment mFragment;
    private CollectPresenter mPresenter;

    @Override
    public Object getContentLayout() {
        return R.layout.activity_comm_container;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        // Created with a null callback because the clear request supplies its own IObjectCallback.
        // It is built here so it exists before the clear text can be tapped.
        mPresenter = new CollectPresenter(GoodsBrowsingActivity.this, null);
        titleBar.setTitle("浏览记录");
        titleBar.setRightText("清空");
        titleBar.setRightTextColor("#dd2828");
        titleBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory();
            }
        });
    }

    @Override
    public void initView(View view) {
        try {
            mFragment = new GoodsBrowsingActivityFragment();
            // commitAllowingStateLoss allows the add even after state has been saved. Any
            // Throwable from building or adding the fragment is swallowed, so mFragment may be set
            // but not attached.
            getSupportFragmentManager().beginTransaction().add(R.id.container, mFragment).commitAllowingStateLoss();
        } catch (Throwable e) {
        }
    }

    /**
     * 清空历史记录
     */
    public void clearHistory() {
        // show() returns the dialog, and the button listeners are attached to it after it is
        // already on screen.
        final QuickDialog build = DialogUtil.build(this).setContentView(R.layout.dialog_two)
                .setText(R.id.dialog_title, "温馨提示").setText(R.id.dialog_desc, "确定清除浏览记录").show();
        build.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                build.dismiss();
            }
        });
        build.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm closes the prompt and shows the loading dialog before sending the clear
                // request.
                build.dismiss();
                showDialog();
                mPresenter.goodsBrowsingHistoryEmpty(new IObjectCallback() {
                    @Override
                    public void onSuccess(String tag, Object obj, Class cls) {
                        // Relies on mFragment having been assigned in initView.
                        mFragment.showEmpty();
                        AJDataAnalysis.getInstance().setAJClickScanRecordClear();
                        dismissDialog();
                    }

                    @Override
                    public void onError(Exception e) {
                        // On failure only the loading dialog closes; the history list is left as
                        // it was.
                        dismissDialog();
                    }
                });
            }
        });
    }
}
