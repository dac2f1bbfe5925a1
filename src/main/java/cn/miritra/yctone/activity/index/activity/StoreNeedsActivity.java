package cn.miritra.yctone.activity.index.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.activity.storeneeds.StoreNeedsPresenter;
import cn.miritra.yctone.activity.me.news.MyNewsActivity;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.ActivityCommData;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.view.limit.TabLayoutView;
import cn.miritra.yctone.view.stick.StickFrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * desc   : 门店刚需
 */
@Route(path = "/goods/b/store-necess-goods", extras = 1000)
public class StoreNeedsActivity extends AppActivity {

    private StickFrameLayout mStickFrameLayout;
    private FrameLayout mFLTitleContent;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private StoreNeedsAdapter mAdapter;
    private OtherTitleBar mTitleBar;

    public static void startActivity(Activity activity) {
        AStart.storeNeedsActivity(activity);
    }

    @Override
    public void initTitle(DefTitleBar commonTitleBar) {
    }

    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.app_store_needs;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTotalHeight = DensityUtil.dp2px(150);
    }

    @Override
    public void initView(View contentView) {
        TitleBarUtil.setStatusTranslucent(this);
        mStickFrameLayout = findViewById(R.id.stick_frame_layout);
        mFLTitleContent = findViewById(R.id.fl_title_parent);
        // Title
        mTitleBar = new OtherTitleBar(getAppActivity(), mFLTitleContent);
        mTitleBar.setTitle("门店刚需");
        mFLTitleContent.addView(mTitleBar.getContentView());
        // init RecyclerView
        initRecyclerView();

        mFLTitleContent.post(new Runnable() {
            @Override
            public void run() {
                titleHeight = mFLTitleContent.getMeasuredHeight();
                mStickFrameLayout.setStickOffset(titleHeight);
            }
        });

        mTitleBar.setRightImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AnalyticsManager.getInstance().sendClick("门店刚需_消息");
                    startActivity(MyNewsActivity.class);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mTitleBar != null) {
            mTitleBar.setPoint();
        }
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getAppActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new StoreNeedsAdapter(getAppActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkRecyclerViewIsToTop(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkRecyclerViewIsToTop(recyclerView);
                if (mTitleBar == null || mLayoutManager == null) {
                    return;
                }
                int position = mLayoutManager.findFirstVisibleItemPosition();
                mAdapter.setTabs(position);
                if (position < 1) {
                    mRecyclerView.setPadding(0, 0, 0, 0);
                    offsetToStart += dy;
                    float alpha = offsetToStart * 1.0f / mTotalHeight;
                    if (dy != 0) {
                        mTitleBar.setAlpha(alpha);
                    }
                } else {
                    offsetToStart = mTotalHeight;
                    mTitleBar.setAlpha(1);
                    mRecyclerView.setPadding(0, titleHeight, 0, 0);
                }
            }
        });

        mAdapter.setOnItemClickListener(new TabLayoutView.OnItemClickListener() {

            @Override
            public void onItemClick(int pos, View view) {
                int position = StoreNeedsPresenter.getPosition(pos);

                mTitleBar.setAlpha(1.0f);
                offsetToStart = mTotalHeight;
                mStickFrameLayout.setStickyVisibility(View.VISIBLE);
                mRecyclerView.setPadding(0, titleHeight, 0, 0);
                mLayoutManager.scrollToPositionWithOffset(position, view.getHeight());
            }
        });
    }

    private int mTotalHeight;
    private int titleHeight;
    private int offsetToStart;

    private void checkRecyclerViewIsToTop(RecyclerView recyclerView) {
        boolean canScrollVertically = recyclerView.canScrollVertically(-1);
        if (!canScrollVertically) {
            offsetToStart = 0;
        }
    }

    @Override
    public void initNet() {
        StoreNeedsPresenter.storeRigidDemand(getAppActivity(), new DialogCallback<ActivityCommData>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead h, ActivityCommData result) {
                if (getAppActivity() == null || mLoadingLayout == null || isFinishing()) {
                    return;
                }
                List<IndexItemBean> mList = result.components;
                if (mList != null && mList.size() > 0) {
                    List<IndexItemBean> tabs = StoreNeedsPresenter.getItems(mList);
                    mAdapter.replaceAll(tabs);
                } else {
                    showEmpty();
                }
            }
        });

    }


    @Subscribe
    public void onEventMainThread(EventBean info) {
        if (info != null) {
            switch (info.mEvent) {
                case 4: {
                    if (mAdapter != null) {
                        mAdapter.notifyItemsData();
                    }
                    break;
                }
            }
        }
    }

}
