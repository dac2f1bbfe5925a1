/*
 * Lets a pull-to-refresh area sit under a collapsing AppBarLayout and allows the refresh gesture
 * only while that bar is fully expanded. onFinishInflate finds the bar, the AppRefreshLayout and
 * the RecyclerView nested inside it, and registers this layout as the bar's offset listener. Each
 * offset change then switches refresh on or off. setRecyclerLayoutManagerAndAdapter and
 * setFinishSmartRefreshLayout rely on those lookups having succeeded; if a view was not found, the
 * NullPointerException is caught and only printed.
 */
package cn.miritra.yctone.activity.main.shop.uitils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miritra.base.views.groupedadapter.StickyHeaderLayout;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.utils.LG;

/**
 * 自定义滑动布局，AppBarLayout 展开时才允许下拉刷新
 */
public class XCoordinatorLayout extends CoordinatorLayout implements AppBarLayout.OnOffsetChangedListener {
    private AppBarLayout mAppBarLayout;
    public AppRefreshLayout mSmartRefreshLayout;
    public RecyclerView mRecyclerView;
    private Context mContext;
    /**
     * True once the bar has reached offset 0, so that finishRefresh runs a single time when the
     * bar starts to collapse, not on every later offset event.
     */
    private boolean isFalse = false;
    public CarGroupAdapter mAdapter;
    public static final int HAS_STICKY_VIEW_GONE_GONE = 0;
    public static final int HAS_STICKY_VIEW_GONE = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;
    private Boolean mIsHAS_STICKY_VIEW_VISIBLE = true;

    public XCoordinatorLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public XCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public XCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Turns off the overscroll glow so that it does not fight the refresh header's own pull
        // effect.
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        try {
            // The layout depends on child order: index 0 must be the AppBarLayout and index 1 the
            // AppRefreshLayout, otherwise the matching field stays null.
            View view = this.getChildAt(0);
            if (this.getChildAt(0) != null && view instanceof AppBarLayout) {
                this.mAppBarLayout = ((AppBarLayout) this.getChildAt(0));
                // Removing the listener before adding it keeps a second inflate pass from
                // registering it twice.
                this.mAppBarLayout.removeOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this);
                this.mAppBarLayout.addOnOffsetChangedListener(this);
            }

            View smartrefreshlayout = this.getChildAt(1);
            if (this.getChildAt(1) != null && smartrefreshlayout instanceof AppRefreshLayout) {
                this.mSmartRefreshLayout = (AppRefreshLayout) this.getChildAt(1);
                // Only pull-down refresh is used here, so load-more is disabled when the view is
                // found.
                this.mSmartRefreshLayout.setEnableLoadMore(false);
                // The RecyclerView is expected at refresh layout → StickyHeaderLayout → child 0;
                // any other nesting leaves mRecyclerView null.
                if (this.mSmartRefreshLayout.getChildAt(0) != null && this.mSmartRefreshLayout.getChildAt(0) instanceof StickyHeaderLayout) {
                    StickyHeaderLayout stickyHead = (StickyHeaderLayout) this.mSmartRefreshLayout.getChildAt(0);
                    if (stickyHead.getChildAt(0) != null && stickyHead.getChildAt(0) instanceof RecyclerView) {
                        this.mRecyclerView = (RecyclerView) stickyHead.getChildAt(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        try {
            // An offset of 0 means the bar is fully expanded; any negative offset means it is
            // partly or fully collapsed.
            if (verticalOffset == 0) {
                this.isFalse = true;
                this.mSmartRefreshLayout.setEnableRefresh(true);
            } else {
                if (this.isFalse) {
                    this.isFalse = false;
                    // Ends any refresh that is still running once the bar leaves the expanded
                    // state, so the header does not stay open while refresh is disabled.
                    this.mSmartRefreshLayout.finishRefresh();
                }

                this.mSmartRefreshLayout.setEnableRefresh(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must be called after inflation. It always installs a vertical LinearLayoutManager and
     * returns this, so calls can be chained.
     */
    public XCoordinatorLayout setRecyclerLayoutManagerAndAdapter(CarGroupAdapter adapter) {
        try {
            this.mAdapter = adapter;
            this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
            this.mRecyclerView.setAdapter(this.mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public void setFinishSmartRefreshLayout() {
        try {
            // Closes both the load-more state and the refresh state, even though load-more was
            // disabled at inflation.
            this.mSmartRefreshLayout.finishLoadMore();
            this.mSmartRefreshLayout.finishRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LG.e("CT==XCoordinatorLayout================dispatchTouchEvent=");
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        LG.e("CT==XCoordinatorLayout================onTouchEvent=");
        return super.onTouchEvent(ev);
    }
}
