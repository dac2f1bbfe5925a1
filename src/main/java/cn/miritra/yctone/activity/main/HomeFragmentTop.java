/*
 * Drives the home page's main list. It loads index components into a HomeAdapter grid, supports
 * pull-down refresh, and reports scroll progress to the owning HomeFragment, which sets its title
 * alpha, padding and scroll image from it. setHomeFragment must supply that owner; onDestroy
 * clears it, and most callbacks skip it while it is null. initNet sends the index request plus a
 * limited-visitor request whose result is pushed into the adapter three seconds later.
 * autoOnRefresh scrolls to the top and starts a refresh once scrolling is idle, coordinating with
 * the scroll listener through mNewState and isRefresh.
 */
package cn.miritra.yctone.activity.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.limit.bean.LimitVisitorItemBean;
import cn.miritra.yctone.activity.main.adapter.HomeAdapter;
import cn.miritra.yctone.activity.main.presenter.MainPresenter;
import cn.miritra.yctone.activity.main.uitls.IndexDataUtils;
import cn.miritra.yctone.bean.main.IndexBean;
import cn.miritra.yctone.bean.main.IndexData;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.bean.main.LimitVisitorBean;
import cn.miritra.yctone.utils.updateApp.UpdateUtils;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.views.refresh.AppHeader;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.utils.BaseSPUtils;
import com.utils.BaseUIUtils;
import com.utils.Keys;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;

public class HomeFragmentTop extends AppFragment implements OnRefreshListener {
    private HomeFragment mHomeFragment;
    private RecyclerView mRecyclerView;
    private AppRefreshLayout mRefreshLayout;

    /**
     * Running sum of every vertical scroll delta. Nothing in this class resets it, so it tracks
     * the net offset from where scrolling began.
     */
    private int mTotalScrollDis;
    private GridLayoutManager mLayoutManager;
    private HomeAdapter mAdapter;
    private RecyclerView.SmoothScroller mSmoothScroller;
    private List<LimitVisitorItemBean> mVisiters = new ArrayList<>();
    private IndexBean.ExtraActivity mLefBtnData;
    /**
     * The scroll distance at which fraction reaches 1. For example, if it comes to 420 px, then
     * 210 px of scrolling gives a fraction of 0.5.
     */
    private int mHeadDistance = BaseUIUtils.dip2px(140);
    /**
     * Set to 2 on each index load. The delayed visitor update only applies when the adapter holds
     * more items than this.
     */
    private int mLimitPos;//限时的位置。

    private IndexItemBean mEmptyBean = new IndexItemBean();
    /**
     * Set when autoOnRefresh finds the list still moving. The scroll listener consumes it at the
     * next idle state.
     */
    private boolean isRefresh = false;


    @Override
    public Object getContentLayout() {
        return R.layout.layout_refresh_recycler_view;
    }

    public void setHomeFragment(HomeFragment homeFragment) {
        this.mHomeFragment = homeFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A new random session id is stored each time data init runs, and the INDEX_MONEY_KEY flag
        // is set back to false.
        BaseSPUtils.putString(Keys._session_id_, UUID.randomUUID().toString());
        BaseSPUtils.putBoolean(Keys.INDEX_MONEY_KEY, false);
        mEmptyBean.layoutKey = "layout_empty";
    }


    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, so callbacks that check for null stop forwarding to the
        // destroyed owner.
        mHomeFragment = null;
        super.onDestroy();
        UpdateUtils.getInstance().unRegister();
        // mAdapter exists only after initView, hence the null check before removing the view
        // flipper.
        if (mAdapter != null) mAdapter.removeViewFlipper();
    }

    @Override
    public void initView(View view) {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Up to 150 item views that scroll off screen are kept for reuse without being rebound.
        mRecyclerView.setItemViewCacheSize(150);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRefreshLayout = (AppRefreshLayout) findViewById(R.id.refresh_layout);
        AppHeader header = new AppHeader(getAppActivity());
        // Top的刷新适配了电池条
        header.setHeadPadding(getAppActivity());
        mRefreshLayout.setRefreshHeader(header);
        // Only pull-down refresh is used here; paging is turned off.
        mRefreshLayout.setEnableLoadMore(false);
        mAdapter = new HomeAdapter(getAppActivity());

        mLayoutManager = new GridLayoutManager(getAppActivity(), 2);
        mLayoutManager.setInitialPrefetchItemCount(20);
        // SNAP_TO_START aligns the target item with the top edge, so target 0 in autoOnRefresh
        // ends at the very top of the list.
        mSmoothScroller = new LinearSmoothScroller(getAppActivity()) {
            @Override
            public int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // The listeners need mRefreshLayout and mRecyclerView, so this runs only after both are
        // found and the adapter is set.
        initEvents();

        // 延时执行
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                delay();
            }
        }, 2500);


        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // The title is hidden as soon as the refresh header moves.
                if (mHomeFragment != null) mHomeFragment.setTitleVisible(View.GONE);
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                if (newState == RefreshState.None) {
                    // State None is reached once a refresh finishes or a pull is released without
                    // refreshing, so the title comes back only then.
                    if (mHomeFragment != null) mHomeFragment.setTitleVisible(View.VISIBLE);
                }
            }
        });
    }


    // 延时执行
    private void delay() {
        // Any Throwable from the user-info or update check is swallowed.
        try {
            // 检测下用户信息
            IndexDataUtils.getInstance().checkUserInfo(getAppActivity());
            // 检查版本更新
            UpdateUtils.getInstance().updateApp(getAppActivity(), false);

        } catch (Throwable e) {

        }
    }

    /**
     * Last scroll state reported by the listener. The initial -100 is not SCROLL_STATE_IDLE (0),
     * so an autoOnRefresh before any state change defers its refresh to the next idle state.
     */
    private int mNewState = -100;

    private void initEvents() {
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                mNewState = newState;
                // 滑动闲置后如果要刷新
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isRefresh) {
                    isRefresh = false;
                    if (mRefreshLayout != null) {
                        mRefreshLayout.autoRefresh();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 没有纵向滚动时不处理
                if (dy == 0) return;
                try {
                    mTotalScrollDis = mTotalScrollDis + dy;
                    // If mHeadDistance is 420 px, a total of 105 px gives 0.25 and a total of 420
                    // px or more gives 1 or above.
                    float fraction = mTotalScrollDis * 1.0f / mHeadDistance;
                    // 获取最后的一个View的位置
                    int lastVisibleItemPos = mLayoutManager.findLastVisibleItemPosition();
                    // At or past the full distance the owner gets a padding based on the total
                    // scroll. Below it, the padding is reset.
                    if (fraction >= 1f) {
                        if (mHomeFragment != null)
                            mHomeFragment.setTopPadding(mTotalScrollDis);
                    } else {
                        if (mHomeFragment != null)
                            mHomeFragment.resetTopPadding();
                    }

                    if (mHomeFragment != null) {
                        // 根据滚动比例设置透明度
                        mHomeFragment.setAlpha(fraction);
                    }

                    // 滑到最大时，并且接近最后一个View
                    if (fraction >= 1f && lastVisibleItemPos >= mAdapter.getCount() - 3) {
                        mHomeFragment.setScrollImageVisible(View.VISIBLE);
                    } else {
                        mHomeFragment.setScrollImageVisible(View.GONE);
                    }
                } catch (Throwable e) {
                }
            }
        });
    }


    @Override
    public void initNet() {
        // 首页
        MainPresenter.indexIndexV3(getAppActivity(), getIndexDataCommNetListener(), false);

        //限时访问临时放开权限
        MainPresenter.limitTimeUserVisitTemp(getAppActivity(), new BeanCallback<LimitVisitorBean.LimitVisitorData>() {
            @Override
            public void onSucceed(BaseResponseHead head, LimitVisitorBean.LimitVisitorData result) {
                List<LimitVisitorItemBean> visiterStaus = result.visiterStaus;
                // A null or empty status list keeps the visitors from an earlier response.
                if (visiterStaus == null || visiterStaus.size() <= 0)
                    return;
                mVisiters.clear();
                mVisiters.addAll(result.visiterStaus);
                //延迟更新限时操作数据
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter != null && mAdapter.getItemCount() > mLimitPos) {
                            mAdapter.setVistors(mVisiters);
                        }
                    }
                }, 3000);

            }
        });

    }

    private BeanCallback<IndexData> mIndexDataCommNetListener;

    /**
     * Built once and reused for the first load and every refresh, so all index responses go
     * through setHomeData and stopRefresh.
     */
    private BeanCallback<IndexData> getIndexDataCommNetListener() {
        if (mIndexDataCommNetListener != null)
            return mIndexDataCommNetListener;

        mIndexDataCommNetListener = new BeanCallback<IndexData>() {
            @Override
            public void onSucceed(BaseResponseHead head, IndexData result) {
                setHomeData(head, result);
            }

            @Override
            public void onAfter() {
                // The pull-down animation is ended from onAfter, while setHomeData runs only from
                // onSucceed.
                stopRefresh();
            }

        };
        return mIndexDataCommNetListener;
    }


    /**
     * 请求结果
     *
     * @param result 请求数据
     */
    private void setHomeData(BaseResponseHead head, IndexData result) {
        // 左边的按钮
        mLefBtnData = result.extraActivity;
        // The extraActivity value is passed on as received, including null.
        if (mHomeFragment != null) mHomeFragment.setLefBtnData(mLefBtnData);
        List<IndexItemBean> components = result.components;
        // 移除头部模块
        if (components != null) {
            // Only the first module_header_1 item is removed. The break right after remove stops
            // the for-each loop before it can go on iterating the modified list, which would throw
            // ConcurrentModificationException.
            for (IndexItemBean componentBean : components) {
                if ("module_header_1".equals(componentBean.layoutKey)) {
                    components.remove(componentBean);
                    break;
                }
            }
        }
        mLimitPos = 2;

        if (head != null)
            mAdapter.setResponseTime(head.responseTime);
        // setResponseTime is skipped when head is null, but the components still replace the list.
        mAdapter.replaceAll(components);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout smartSwipeRefreshLayout) {
        MainPresenter.indexIndexV3(getAppActivity(), getIndexDataCommNetListener(), true);
    }


    /**
     * 停止刷新和加载更多
     */
    private void stopRefresh() {
        mRefreshLayout.finishLoadMore();
        // Load-more is disabled, so finishRefresh is the call that actually ends a pull-down.
        mRefreshLayout.finishRefresh();
    }


    @Subscribe
    public void onEventMainThread(EventBean event) {
        if (event != null && event.mEvent == 4) {
            // After the items are notified, a 1 px scroll can fire onScrolled, which recomputes
            // alpha and padding and adds 1 to mTotalScrollDis.
            if (mAdapter != null) mAdapter.notifyItemsData();
            if (mRecyclerView != null) mRecyclerView.scrollBy(0, 1);
        }
    }

    /**
     * 手动刷新
     */
    public void autoOnRefresh() {
        if (mRefreshLayout != null) {
            // 上滑到顶部
            mSmoothScroller.setTargetPosition(0);
            mLayoutManager.startSmoothScroll(mSmoothScroller);
            // After 150 ms the refresh starts at once if the list is idle. Otherwise isRefresh is
            // set and the scroll listener refreshes when scrolling stops.
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mNewState == RecyclerView.SCROLL_STATE_IDLE) {
                        mRefreshLayout.autoRefresh();
                    } else {
                        isRefresh = true;
                    }
                }
            }, 150);
        }
    }

    /***
     * 定位到下面
     */
    public void scrollToBottom() {
        try {
            // Targets the last position, getCount() - 1. Any Throwable, such as one from calling
            // before initView, is swallowed.
            mSmoothScroller.setTargetPosition(mAdapter.getCount() - 1);
            mLayoutManager.startSmoothScroll(mSmoothScroller);
        } catch (Throwable e) {
        }
    }
}
