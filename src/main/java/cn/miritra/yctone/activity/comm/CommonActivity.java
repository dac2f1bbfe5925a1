package cn.miritra.yctone.activity.comm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.BaseFmt;

import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;

/**
 * Hosts one BaseFmt under a title bar. The fragment class comes in the "PARAMS" extra
 * (ActivityParams), the title in "title"; all extras are handed to the fragment as its arguments.
 * Opened through JumpUtil / CommFragmentJumpUtil.
 */
public class CommonActivity extends AppActivity {

    @Override
    public Object getContentLayout() {
        return R.layout.activity_comm_container;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        String title = getIntent().getStringExtra("title");
        titleBar.setTitle(title == null ? "" : title);
    }

    @Override
    public void initView(View view) {
        ActivityParams params = (ActivityParams) getIntent().getSerializableExtra("PARAMS");
        if (params == null || params.getFragmentClazz() == null) {
            finish();
            return;
        }
        try {
            Fragment fragment = params.getFragmentClazz().newInstance();
            Bundle bundle = getIntent().getExtras();
            fragment.setArguments(bundle == null ? new Bundle() : bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * A result of a request started from this activity (a picker the fragment opened with getActivity()) goes on to
     * the fragment; the fragment's own requests (codes from 0x10000 up) reach it through the result registry.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && requestCode < 0x10000) fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }

    /**
     * 标题栏
     */
    public View getTitleContent() {
        return mTitleBar.getRootView();
    }

    public TextView getTitleTextView() {
        return mTitleBar.getTitleTextView();
    }

    public TextView getRightTextView() {
        return mTitleBar.getRightTextView();
    }

    /**
     * Tints the back arrow.
     */
    public void setLeftFilterColor(int color) {
        mTitleBar.setLeftImageColor(color);
    }

    /**
     * Replaces the back arrow's click (default: finish).
     */
    public void setLeftClick(View.OnClickListener listener) {
        mTitleBar.setLeftOnClickListener(listener);
    }
}
