/*
 * Screen base class that fixes the order of setup steps for every activity built on it. onCreate
 * runs initData, turns getContentLayout into the content view, then initTitle, initView and
 * bindView, then initNet. onDestroy runs unbindView on the same view before the platform teardown.
 * The view is kept in mContentView so both ends of the lifecycle and subclasses work on one
 * instance. The rest are shortcuts for starting screens, null-checked text setting and showing or
 * hiding the soft keyboard.
 */
package com.miritra.base.titlebar.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.miritra.base.titlebar.InputMethodUtils;

import java.util.List;

/**
 * Screen template, the activity counterpart of BaseFragment: initData, then the layout from
 * getContentLayout (a View or a layout id), initTitle, initView, bindView and initNet; unbindView
 * when the screen ends.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set once in onCreate from getContentLayout and null before that, so hooks and helpers that
     * read it are only valid from onCreate on.
     */
    public View mContentView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before getContentLayout, so the choice of layout may depend on the saved state or
        // on fields set here.
        initData(savedInstanceState);
        // Any value other than a View or an Integer layout id leaves mContentView null and ends in
        // the exception below.
        Object obj = getContentLayout();
        if (obj instanceof View) {
            mContentView = (View) obj;
        } else if (obj instanceof Integer) {
            // Inflated with no parent, so the root element's layout_ attributes are ignored when
            // setContentView attaches it.
            mContentView = getLayoutInflater().inflate((int) obj, null);
        }
        if (mContentView == null) {
            throw new IllegalArgumentException("getContentLayout must View or LayoutId");
        }
        setContentView(mContentView);
        // An exception from any of these three hooks is printed and swallowed, so the steps after
        // the failing one are skipped but onCreate still goes on to initNet.
        try {
            initTitle();
            initView(mContentView);
            bindView(mContentView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initNet();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the views and the activity are still intact.
        unbindView(mContentView);
        InputMethodUtils.fixInputMethodManagerLeak(this);
        super.onDestroy();
    }

    /**
     * 返回内容布局，可以是 View 或布局 Id
     */
    public abstract Object getContentLayout();

    public void initData(Bundle savedInstanceState) {
    }

    public void initTitle() {
    }

    public void initView(View view) {
    }

    /**
     * 加载数据; called once after the views are set up (and again by retry).
     */
    public void initNet() {
    }

    /**
     * 页面创建完毕时调用
     */
    public void bindView(View contentView) {
    }

    /**
     * 页面销毁时调用
     */
    public void unbindView(View contentView) {
    }

    /**
     * Whether the screen may be closed by a swipe from the edge; the screens that must not be
     * override it with false.
     */
    public boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * 获取activity
     */
    public final Activity getAppActivity() {
        return this;
    }

    /**
     * 打开行为
     */
    public final void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    public final void startActivity(Class<?> clazz, @Nullable Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // Extras are copied only when a bundle is given, so the one-argument overload starts a
        // plain intent.
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Static form for callers that hold some other Activity rather than a BaseActivity.
     */
    public static void startActivity(Activity activity, Class<?> clazz, @Nullable Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public final void startActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    public void setText(TextView textView, CharSequence notice) {
        // A null view or null text is a silent no-op, so an absent view never throws here.
        if (textView == null || notice == null) return;
        textView.setText(notice);
    }

    public boolean checkObject(Object obj) {
        return obj != null;
    }

    public boolean checkList(List list) {
        // False for both null and empty lists, e.g. an empty ArrayList gives false.
        return list != null && list.size() > 0;
    }

    public void closeKeyBord() {
        View view = getCurrentFocus();
        // Only a focused TextView, EditText included, has its keyboard hidden; with no focus or
        // any other focused view nothing happens.
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void closeKeyBord(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public View getContentView() {
        return mContentView;
    }

    public void openKeyBord(EditText editText) {
        // Uses this activity as the context for looking up the input method service.
        com.miritra.base.utils.KeyBoardUtils.openKeyBord(editText, this);
    }

    /**
     * Finishes with the given enter/exit animations.
     */
    public void finish(int enterAnim, int exitAnim) {
        // The transition is set right after finish so it applies to this screen's closing
        // animation.
        finish();
        overridePendingTransition(enterAnim, exitAnim);
    }
}
