/*
 * A base fragment that builds its view once, wraps it in a FrameLayout and calls subclass hooks in
 * a fixed order: initData in onCreate, then initTitle, initView and bindView on the first
 * onViewCreated, and unbindView in onDestroyView. Visibility from setUserVisibleHint and
 * onHiddenChanged reaches initNetFragmentVisible only after isInit is set. loadData calls initNet
 * when the fragment is both initialised and visible, and isDataInitiated limits that to one call
 * per instance. The wrapper is cached until onDestroy, so a recreated view reuses the same content
 * instead of inflating again. Helpers cover the keyboard, starting activities and null checks.
 */
package com.miritra.base.titlebar.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.miritra.base.titlebar.InputMethodUtils;
import com.miritra.track.aspect.FragmentAspect;
import com.utils.LG;

import java.lang.reflect.Field;
import java.util.List;

public abstract class BaseFragment extends Fragment {

    /**
     * Defaults to true so that, if setUserVisibleHint is never called, onViewCreated still treats
     * the fragment as visible and loads data.
     */
    public boolean isVisibleToUser = true;
    public Activity mActivity;
    public View mContentView;
    private FrameLayout mContent;
    /**
     * Set after the first onViewCreated and cleared only in onDestroy, so it stays true across
     * onDestroyView and the init hooks are skipped when the view is recreated.
     */
    public boolean isInit;
    /**
     * Never cleared in onDestroy, so once initNet has run it does not run again for this instance.
     */
    public boolean isDataInitiated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This may arrive before onViewCreated; then only the flag is stored, and onViewCreated
        // reads it later. Exceptions from subclass hooks are printed and swallowed.
        try {
            LG.e("setUserVisibleHint");
            super.setUserVisibleHint(isVisibleToUser);
            this.isVisibleToUser = isVisibleToUser;
            if (isInit) {
                initNetFragmentVisible(this.isVisibleToUser);
            }
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * replace 一个Fragment时，setUserVisibleHint 无效，监听 onHiddenChanged 处理
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Unlike setUserVisibleHint, this neither updates isVisibleToUser nor calls loadData; it
        // only passes the inverse of hidden to the hook. The finally block notifies the tracking
        // aspect even if that hook throws.
        try {
            LG.e("onHiddenChanged--" + hidden);
            if (isInit) {
                initNetFragmentVisible(!hidden);
            }
        } finally {
            //此处是为了做非侵入性统计用户点击到使用的 Fragment
            FragmentAspect.aspectOf().afterOnHiddenChanged(hidden, this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the cached wrapper on every call after the first.
        return createContentView(container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LG.e("onViewCreated");
        try {
            // Skipped on view recreation because isInit survives onDestroyView, and the reused
            // wrapper already holds the bound views.
            if (!isInit) {
                //初始化 bar
                initTitle();
                //初始化view
                initView(view);
                //调用bindView
                bindView(view);
                //页面初始化时候需要调用
                if (isVisibleToUser) initNetFragmentVisible(true);
            }
            // Set after the hooks so that loadData below sees an initialised fragment, and so that
            // later visibility changes reach initNetFragmentVisible.
            isInit = true;
            //获取数据
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initTitle() {

    }

    public void initView(View view) {

    }

    public void initNet() {
    }


    public void initData(Bundle savedInstanceState) {
    }

    // 页面可见性变化时调用
    public void initNetFragmentVisible(boolean isVisibleToUser) {
    }

    @Override
    public void onDestroyView() {
        // unbindView runs while mContentView is still set; onDestroy clears it afterwards.
        unbindView(mContentView);
        InputMethodUtils.fixInputMethodManagerLeak(getAppActivity());
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the wrapper here makes the next onCreateView build and inflate a fresh one.
        // removeAllViewsInLayout detaches the old content view from it.
        mActivity = null;
        isInit = false;
        if (mContent != null) mContent.removeAllViewsInLayout();
        mContent = null;
        mContentView = null;
    }

    /**
     * 返回内容布局，可以是 View 或布局 Id
     */
    public abstract Object getContentLayout();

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

    public void closeKeyBord() {
        if (getAppActivity() == null) return;
        Activity activity = getAppActivity();
        View view = activity.getCurrentFocus();
        // EditText is a TextView subclass, so a focused input field qualifies. Nothing happens
        // when the activity is null or no text view has focus.
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void closeKeyBord(EditText mEditText) {
        // Uses the field's own context and window token, so it works without mActivity but needs a
        // non-null EditText.
        Context context = mEditText.getContext();
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * getContentLayout may return a View or a layout resource id. An id such as R.layout.x is
     * inflated with container only supplying layout params, then wrapped in a MATCH_PARENT
     * FrameLayout. Any other return type, such as a String, leaves mContentView null and throws.
     */
    private View createContentView(ViewGroup container) {
        if (mContent != null) {
            // A view that still has a parent cannot be returned for attaching again, because
            // addView throws IllegalStateException for a child that already has a parent.
            if (mContent.getParent() != null) {
                //如果此View有父View,则从起移除当前的view
                ((ViewGroup) mContent.getParent()).removeView(mContent);
            }
            //直接返回 当前的 view
            return mContent;
        }
        // Relies on mActivity from onAttach.
        mContent = new FrameLayout(mActivity);
        //获取View布局 视图
        Object obj = getContentLayout();
        //判断是否是View 类型
        if (obj instanceof View) {
            //赋值 VIew
            mContentView = (View) obj;
        } else if (obj instanceof Integer) {
            //直接赋值 ，必须是 int类型
            mContentView = getLayoutInflater().inflate((int) obj, container, false);
        }
        if (mContentView == null) {
            throw new IllegalArgumentException("getContentLayout must View or LayoutId");
        }
        //把 View添加到 FrameLayout 中
        mContent.addView(mContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mContent;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        //view渲染完毕，并且正在显示的时候，才加载数据
        if (isVisibleToUser && isInit && !isDataInitiated) {
            // The flag is set before initNet, so a visibility change during initNet cannot start a
            // second load.
            isDataInitiated = true;
            initNet();
        }
    }

    /**
     * findviewbyid
     */
    public <V extends View> V findViewById(int id) {
        // Searches the content view, not the wrapper; mContentView is set in createContentView and
        // cleared in onDestroy.
        return mContentView.findViewById(id);
    }

    /**
     * 打开行为
     */
    public final void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    public final void startActivityForResult(Class<?> clazz, int requestCode) {
        // mActivity serves as the Intent context, and the call goes through Fragment's
        // startActivityForResult so the result returns to this fragment.
        Intent intent = new Intent(getAppActivity(), clazz);
        startActivityForResult(intent, requestCode);
    }

    public final void startActivity(Class<?> clazz, @Nullable Bundle bundle) {
        Intent intent = new Intent(getAppActivity(), clazz);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * 获取activity
     */
    public final Activity getAppActivity() {
        return mActivity;
    }

    public BaseFragment getFragment() {
        return this;
    }

    public void setText(TextView textView, CharSequence notice) {
        // A null notice leaves the previous text in place, unlike ViewCreator.setText, which
        // clears it.
        if (textView == null || notice == null) return;
            textView.setText(notice);
    }

    public boolean checkObject(Object obj) {
        return obj != null;
    }

    public boolean checkList(List list) {
        // True only for a non-null, non-empty list.
        return list != null && list.size() > 0;
    }
    public void finish() {
        if (mActivity != null)mActivity.finish();
    }
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // Looks up the platform's internal status_bar_height resource id by reflection, then
            // converts that id to pixels with this fragment's resources. Any failure is printed
            // and leaves the result at 0.
            @SuppressLint("PrivateApi") Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
    public View getContentView(){
        return mContentView;
    }
    public boolean isFinishing() {
        // Also true once onDestroy has cleared mActivity.
        return mActivity == null || mActivity.isFinishing();
    }
}
