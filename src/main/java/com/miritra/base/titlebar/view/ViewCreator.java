/*
 * Builds a view for an activity outside the fragment lifecycle: the constructor stores the
 * activity and parent, calls initData, resolves the content view from getContentLayout, then calls
 * initView. Because these overridable methods run inside the superclass constructor, subclass
 * field initialisers have not run yet when they are called. When isNeedEvent is true, the default,
 * the instance registers with EventBus and with an application lifecycle callback. When its own
 * activity is destroyed, that callback unregisters both, drops the activity and calls onDestroyed.
 */
package com.miritra.base.titlebar.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.miritra.base.utils.DefActivityLifecycleCallbacks;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class ViewCreator {


    public View mContentView;
    public Activity mActivity;
    public ViewGroup mParent;
    private DefActivityLifecycleCallbacks mCallback;

    public abstract Object getContentLayout();

    public abstract void initView(View view);

    /**
     * Passed to inflate. With a non-null parent, true makes inflate return the parent itself, so
     * mContentView would be the parent.
     */
    public boolean attachToRoot() {
        return false;
    }


    public boolean isNeedEvent() {
        return true;
    }

    public ViewCreator(Activity activity, ViewGroup parent) {
        this.mActivity = activity;
        this.mParent = parent;
        initData();
        mContentView = convertView();
        initView(mContentView);
    }

    public void initData() {
        if (isNeedEvent()) {
            EventBus.getDefault().register(this);
            mCallback = new DefActivityLifecycleCallbacks() {
                @Override
                public void onActivityDestroyed(Activity activity) {
                    // The callback hears about every activity in the application, so identity with
                    // mActivity selects this one. The mCallback null check makes the cleanup run
                    // once.
                    if (activity == mActivity && mCallback != null) {
                        EventBus.getDefault().unregister(ViewCreator.this);
                        mActivity.getApplication().unregisterActivityLifecycleCallbacks(mCallback);
                        mCallback = null;
                        mActivity = null;
                        onDestroyed();
                    }
                }
            };
            mActivity.getApplication().registerActivityLifecycleCallbacks(mCallback);
        }
    }

    public void onDestroyed() {

    }

    public <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public ViewCreator(Activity activity) {
        this(activity, null);
    }

    /**
     * getContentLayout is called up to three times, so an implementation returning a View should
     * return the same instance each time. An Integer is inflated, a View is used as is, and
     * anything else yields null.
     */
    private View convertView() {
        View view = null;
        if (getContentLayout() instanceof Integer) {
            Integer viewId = (Integer) getContentLayout();
            view = mActivity.getLayoutInflater().inflate(viewId, mParent, attachToRoot());
        }
        if (getContentLayout() instanceof View)
            view = (View) getContentLayout();
        return view;

    }


    public View getContentView() {
        return mContentView;
    }

    /**
     * 接受事件
     */
    @Subscribe
    public void event(ViewCreator viewCreator) {
    }

    /**
     * Both subscribers receive any posted event of type ViewCreator; subclasses override them to
     * react.
     */
    @Subscribe
    public void onEventMainThread(ViewCreator viewCreator) {
    }

    public void finish() {
        if (mActivity != null) mActivity.finish();
    }

    public final void startActivity(Class<? extends Activity> clazz) {
        startActivity(clazz, null);
    }

    public final void startActivity(Class<?> clazz, @Nullable Bundle bundle) {
        Activity activity = mActivity;
        // After the activity is destroyed, mActivity is null and this becomes a no-op.
        if (activity == null) return;
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 获取activity
     */
    public Activity getAppActivity() {
        return mActivity;
    }

    /**
     * 隐藏自己
     */
    public void hidden() {
        // Needs a non-null mParent, so it fails when the one-argument constructor was used.
        mParent.removeView(mContentView);
    }

    public void setText(TextView textView, CharSequence notice) {
        if (textView == null) return;
        // Null or empty text clears the view instead of keeping old text.
        if (TextUtils.isEmpty(notice)) {
            textView.setText("");
        } else {
            textView.setText(notice);
        }
    }
}
