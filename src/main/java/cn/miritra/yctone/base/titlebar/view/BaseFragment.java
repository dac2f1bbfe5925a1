package cn.miritra.yctone.base.titlebar.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Fragment template of the older titlebar screens. The layout of getLayout (mContentView) sits in
 * a FrameLayout (mRootView) that is kept while the fragment lives. initNet runs when the view is
 * made; lazyNet runs once, the first time the fragment is both made and visible.
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;
    protected View mContentView;
    protected Activity mActivity;
    private boolean isVisibleToUser = true;
    private boolean isLazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            Object layout = getLayout();
            if (layout instanceof View) {
                mContentView = (View) layout;
            } else if (layout instanceof Integer) {
                mContentView = inflater.inflate((Integer) layout, container, false);
            }
            if (mContentView == null) {
                throw new IllegalArgumentException("getLayout must return a View or a layout id");
            }
            FrameLayout root = new FrameLayout(inflater.getContext());
            root.addView(mContentView);
            mRootView = root;
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initNet();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisibleToUser = !hidden;
        lazyLoad();
    }

    private void lazyLoad() {
        if (!isLazyLoaded && isVisibleToUser && mRootView != null) {
            isLazyLoaded = true;
            lazyNet();
        }
    }

    /**
     * The content: a View or a layout id.
     */
    protected abstract Object getLayout();

    protected void initData() {
    }

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Loads data when the view is made.
     */
    public void initNet() {
    }

    /**
     * Loads data the first time the fragment is visible.
     */
    public void lazyNet() {
    }

    public <T extends View> T findViewById(int id) {
        return mContentView == null ? null : (T) mContentView.findViewById(id);
    }

    public Activity getAppActivity() {
        return mActivity;
    }
}
