/*
 * Base page of the after-sale host. On attach it binds to its AppActivity, on create it opens a
 * loading dialog and subscribes to EventBus, and it builds its view through five steps that
 * subclasses fill in. Page navigation through addFragment and removeFragment is handed to the
 * host's page stack, so the host must be the after-sale AppActivity. The subscription and the
 * dialog last from onCreate to onDestroy, so a page can show the dialog or receive events from its
 * first build step on.
 */
package cn.miritra.yctone.activity.me.aftersale.fmt;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.miritra.yctone.activity.me.aftersale.AppActivity;
import cn.miritra.yctone.view.dialog.NetDialogManager;

import de.greenrobot.event.EventBus;

/**
 * One page of an after-sale screen (AppActivity). The view is built in order: getLayoutId,
 * findViews, initTitle, handleEvents, handleData. Pages get String events in onEventMainThread.
 */
public abstract class BaseCyFmt extends Fragment {

    protected AppActivity mActivity;
    protected NetDialogManager dialog;

    protected abstract int getLayoutId();

    protected abstract void findViews(View view);

    protected abstract void initTitle();

    protected abstract void handleEvents();

    protected abstract void handleData();

    protected void onSaveState(Bundle outState) {
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException under any other host, so a page can only live in an
        // after-sale AppActivity.
        mActivity = (AppActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new NetDialogManager(getActivity());
        EventBus.getDefault().register(this);
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // findViews runs first so the later steps can use the views it looked up.
        findViews(view);
        initTitle();
        handleEvents();
        handleData();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register in onCreate. A page left registered would stay referenced by
        // EventBus and keep receiving events after it is gone.
        EventBus.getDefault().unregister(this);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The empty default gives every page a subscriber method for register to find. Pages override
     * it to act on posted strings.
     */
    public void onEventMainThread(String str) {
    }

    protected void addFragment(BaseCyFmt fragment) {
        mActivity.addFragment(fragment);
    }

    protected void removeFragment() {
        mActivity.removeFragment();
    }

    protected void showDialog() {
        if (dialog != null && !dialog.isShowing()) dialog.show();
    }

    protected void dismissDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
