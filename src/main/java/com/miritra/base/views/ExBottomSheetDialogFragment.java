/*
 * Runs a bottom sheet through a fixed start-up: onCreateView inflates getContentLayout and keeps
 * the root, then onViewCreated calls initData and initView, may wrap layoutLoadingView in a
 * LoadingAndRetryManager showing its loading state, and always ends with initNet. onStart runs
 * once the dialog exists and resizes the sheet when bottomSheetHeight is positive. Subclasses
 * switch states after initNet with the show methods, which do nothing when no manager was made.
 */
package com.miritra.base.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.miritra.base.views.loading.LoadingAndRetryManager;
import com.miritra.base.views.loading.OnLoadingAndRetryListener;

/**
 * A bottom sheet dialog with a page's life: the content layout is inflated, then initData,
 * initView and initNet run. The view given by layoutLoadingView gets loading, empty and retry
 * states (retry calls initNet again). A bottomSheetHeight above 0 (dp) fixes the sheet's height.
 */
public abstract class ExBottomSheetDialogFragment extends BottomSheetDialogFragment {

    protected View mRootView;
    /**
     * Stays null when layoutLoadingView returns null or a view with no parent, which is why every
     * show method checks it first.
     */
    protected LoadingAndRetryManager mLoadingManager;

    public abstract int getContentLayout();

    public abstract void initData() throws Exception;

    public abstract void initView(View rootView) throws Exception;

    public abstract void initNet();

    /**
     * The view to put the loading states over; null for none.
     */
    public View layoutLoadingView() {
        return null;
    }

    public int emptyLayoutId() {
        // -1 means no own empty layout; the listener then falls back to its default empty layout
        // id.
        return -1;
    }

    public void emptyEvent(View emptyView) throws Exception {
    }

    /**
     * Height of the sheet in dp; 0 leaves it to the content.
     */
    public int bottomSheetHeight() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getContentLayout(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An exception from initData skips initView and the loading setup. It is printed, and
        // initNet below still runs, so the network call happens even if the page failed to build.
        try {
            initData();
            initView(view);
            View loadingView = layoutLoadingView();
            // Only a view that already has a parent is wrapped; otherwise no manager is made and
            // the page stays in its plain content state.
            if (loadingView != null && loadingView.getParent() != null) {
                mLoadingManager = LoadingAndRetryManager.generate(loadingView, new OnLoadingAndRetryListener() {
                    @Override
                    public void setRetryEvent(View retryView) {
                        if (retryView == null) return;
                        retryView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Switches back to loading before the reload so the retry view
                                // does not stay up while initNet runs.
                                showLoading();
                                initNet();
                            }
                        });
                    }

                    @Override
                    public void setDataErrorEvent(View dataErrorView) {
                        // A data error gets the same click-to-reload handling as the retry view.
                        setRetryEvent(dataErrorView);
                    }

                    @Override
                    public int generateEmptyLayoutId() {
                        int id = emptyLayoutId();
                        return id != -1 ? id : super.generateEmptyLayoutId();
                    }

                    @Override
                    public void setEmptyEvent(View emptyView) {
                        try {
                            // A failure in the subclass hook is printed, not thrown, so the empty
                            // view still shows.
                            emptyEvent(emptyView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                mLoadingManager.showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initNet();
    }

    @Override
    public void onStart() {
        super.onStart();
        int height = bottomSheetHeight();
        if (height <= 0 || getDialog() == null) return;
        FrameLayout sheet = getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null) return;
        // Converts dp to px rounded to the nearest pixel: 300 dp at density 2.75 is 825 + 0.5,
        // truncated to 825. The same px goes to the layout height and the peek height, and the
        // state is set to expanded, so the sheet opens fully at exactly that height.
        int px = (int) (height * getResources().getDisplayMetrics().density + 0.5f);
        ViewGroup.LayoutParams lp = sheet.getLayoutParams();
        lp.height = px;
        sheet.setLayoutParams(lp);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
        behavior.setPeekHeight(px);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void showLoading() {
        if (mLoadingManager != null) mLoadingManager.showLoading();
    }

    public void showContent() {
        if (mLoadingManager != null) mLoadingManager.showContent();
    }

    public void showEmpty() {
        if (mLoadingManager != null) mLoadingManager.showEmpty();
    }

    public void showRetry() {
        if (mLoadingManager != null) mLoadingManager.showRetry();
    }
}
