/*
 * Base fragment that stays registered with the default EventBus for its whole lifetime. Once the
 * view exists, it inflates the subclass layout and runs initData, initViews, initEvent and initNet
 * in that order. It keeps the attached activity and the root view in fields that are cleared in
 * onDestroy. It also offers helpers for opening activities, debouncing clicks, hiding the
 * keyboard, reading the status bar height and masking prices.
 */
package cn.miritra.yctone.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.utils.PriceUtils;

import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Field;

public abstract class BaseFmt extends Fragment {
    /**
     * Minimum gap in milliseconds between accepted clicks in verifyClickTime.
     */
    public static final int CLICK_TIME = 500;
    private long lastClickTime;

    public static int REFRESH_SIZE = 100;

    static {
        // When the class loads, this replaces the initial 100 with 50dp converted to pixels.
        REFRESH_SIZE = BaseUIUtils.dip2px(50);
    }

    /**
     * 得到当前activity  注意   所有的方法回掉当中  mActivity都有可能为空
     */
    public Activity mActivity;
    public View mView;

    /**
     * 得到布局的layout id
     */
    protected abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. The empty onEvent subscriber gives the class the
        // subscribe method that EventBus registration requires.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // the container.
        mView = inflater.inflate(getLayoutId(), null);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: data comes first so the views can use it, views exist before events
        // attach listeners, and the network call runs last.
        initData();
        initViews();
        initEvent();
        initNet();
    }
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().sendScreen(this);
    }

    /**
     * 事件
     */
    public void initEvent() {
    }

    /**
     * 数据
     */
    protected void initData() {
    }

    /**
     * 网络
     */
    public void initNet() {
    }

    /**
     * 初始化视图
     */
    protected abstract void initViews();

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cleared so that findViewById, openActivity and isFinish treat the fragment as gone after
        // destruction.
        mView = null;
        mActivity = null;
        super.onDestroy();
    }
    //*************************app获取控件方法**************************************
    public View findViewById(int id) {
        if (mView != null) {
            return mView.findViewById(id);
        }
        return null;
    }

    /**
     * 打开页面
     *
     * @param cls 传入的是什么类就打开什么类的页面
     */
    public void openActivity(Class<?> cls, Bundle data) {
        // Does nothing when no activity is attached.
        if (BaseFmt.this.mActivity == null) {
            return;
        }
        Intent intent = new Intent(mActivity, cls);
        if (data != null) {
            intent.putExtras(data);
        }
        mActivity.startActivity(intent);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * 防重复点击
     */
    public boolean verifyClickTime() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with clicks at 1000 and 1400 ms, the second is within 500 ms and is rejected.
        // lastClickTime stays at 1000, so a click at 1600 ms is accepted.
        if (currentTimeMillis - lastClickTime <= CLICK_TIME) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    /**
     * 关闭输入法
     */
    public void closeInputMethod() {
        if (getActivity() == null) {
            return;
        }
        Window window = getActivity().getWindow();
        View peekDecorView = window.peekDecorView();
        if (peekDecorView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 2);
        }
    }

    // 关闭当前页面
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 得到侵入式状态栏高度
     */
    public int getStatusBarHeight() {
        try {
            // Reads the status_bar_height id from the platform's internal dimen class by
            // reflection and resolves it to pixels. Any failure returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            int sbar = getResources().getDimensionPixelSize(x);
            return sbar;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取到activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set here and cleared in onDestroy, so callers must handle null between those points.
        mActivity = activity;
    }

    public Activity getAppActivity() {
        return mActivity;
    }

    public boolean isFinish() {
        // True when the fragment is detached or its activity is finishing.
        return mActivity == null || mActivity.isFinishing();
    }

    /***
     * 得到EditText中输入的String
     */
    public String getEtString(TextView view) {
        if (view != null) {
            return view.getText().toString();
        }
        // Returns null, not an empty string, when the view is missing.
        return null;
    }

    public void setText(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        if (!BaseStringUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }

    /**
     * 控制ui中 价格显示文本
     */
    public void setIsShowPrice(TextView textView) {
        // Overwrites the text only when prices are hidden; otherwise the text already set stays.
        if (!PriceUtils.isShowPrice()) {
            textView.setText(PriceUtils.getShowText());
        }
    }

    public Fragment getFragment() {
        return this;
    }

    /**
     * EventBus 注册时需要至少一个订阅方法
     */
    @Subscribe
    public void onEvent(BaseFmt baseFmt) {
    }
}
