package cn.miritra.yctone.base.titlebar.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen template of the older titlebar screens: initData, the layout of getLayout (a View or a
 * layout id) as content view, initTitle, initView and initNet, in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected View mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        Object layout = getLayout();
        if (layout instanceof View) {
            mContentView = (View) layout;
        } else if (layout instanceof Integer) {
            mContentView = getLayoutInflater().inflate((Integer) layout, null);
        }
        if (mContentView == null) {
            throw new IllegalArgumentException("getLayout must return a View or a layout id");
        }
        setContentView(mContentView);
        initTitle();
        initView(savedInstanceState);
        initNet();
    }

    /**
     * The content: a View or a layout id.
     */
    protected abstract Object getLayout();

    protected void initData() {
    }

    protected void initTitle() {
    }

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Loads the screen's data; called once after the views are set up.
     */
    protected void initNet() {
    }

    public Activity getAppActivity() {
        return this;
    }
}
