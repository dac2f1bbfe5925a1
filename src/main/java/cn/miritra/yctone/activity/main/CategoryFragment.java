/*
 * Shows a two-pane category browser: a left list of categories loaded once through the presenter,
 * and a right six-column grid of items for the selected category. initNet calls getLeftData. On
 * success, the first category is marked selected and its items are requested with getRightData,
 * which stores the id, type and name so the right pane's retry button can repeat the last request.
 * Tapping a left row clears every row's flag, marks the tapped row, scrolls it toward the middle
 * of the list and fetches its items. The toolbar routes search, scan and message taps, and the
 * unread badge is refreshed on resume and on event code 4.
 */
package cn.miritra.yctone.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.XToolbar;
import cn.miritra.yctone.activity.index.scan.ScanUtil;
import cn.miritra.yctone.activity.index.study.SearchActivity;
import cn.miritra.yctone.activity.main.presenter.CateRightAdapter;
import cn.miritra.yctone.activity.main.presenter.CategoryPresenter;
import cn.miritra.yctone.activity.me.news.MyNewsActivity;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.CountResultData;
import cn.miritra.yctone.bean.category.BrandCateItemBean;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.view.BadgePointView;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.views.loading.LoadingAndRetryManager;
import com.miritra.base.views.loading.OnLoadingAndRetryListener;
import com.miritra.track.annotation.FragmentTrack;
import com.miritra.track.aspect.ClickAspect;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 分类
 */
@FragmentTrack(("分类"))
public class CategoryFragment extends AppFragment implements XToolbar.XToolbarListen {
    private RecyclerView mLeftListView;
    private RecyclerView mRightListView;
    private XQuickAdapter<BrandCateItemBean> mLeftAdapter;
    private CateRightAdapter mRightAdapter;
    private GridLayoutManager mRightLayoutManager;
    private LinearLayoutManager mLeftLayoutManager;
    /**
     * Id of the last row tapped in the left list. It stays null until the first tap, because
     * getLeftData selects the first row without setting it.
     */
    private String mMarkedId;
    private CategoryPresenter mPresenter = new CategoryPresenter();
    /**
     * Usable height of the left list area, set in initData. moveToMiddle uses half of it as the
     * target position for a tapped row.
     */
    private int mOffSetHeight = 0;
    private LinearLayout mLLContent;
    private LoadingAndRetryManager mRightLoadingLayout;
    /**
     * mCatId, mCatType and mCatName hold the last arguments given to getRightData. The right
     * pane's retry button reuses them.
     */
    private String mCatId;
    private String mCatType;
    private String mCatName;
    private XToolbar mXToolbar;
    private BadgePointView mBadgePointView;
    /**
     * The category currently selected: the first one after loading, then each newly tapped row.
     */
    private BrandCateItemBean mBrandCateItemBean;

    @Override
    public Object getContentLayout() {
        return R.layout.app_fragment_main_category;
    }

    @Override
    public void onClickListen(String event, View v, int position) throws Exception {
        // A position of 1 is treated as the search tap and returns before the view id is examined.
        if (position == 1) {
            AnalyticsManager.getInstance().sendClick("首页_搜索");
            SearchActivity.startSearchActivity(mActivity);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back: // 扫码
                AnalyticsManager.getInstance().sendClick("首页_扫码");
                // The scan result comes back through onActivityResult, which only acts on request
                // code 1.
                ScanUtil.scanCode(mActivity, getFragment());
                break;
            case R.id.title_goods_img_dian: {
                // The message list opens only when checkLogin returns true.
                if (StringUtils.checkLogin(mActivity)) {
                    AnalyticsManager.getInstance().sendClick("首页_消息");
                    Intent intent = new Intent(mActivity, MyNewsActivity.class);
                    mActivity.startActivity(intent);
                }
            }
            break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Screen height minus 103dp minus the status bar. For example, with a 1920px screen, 103dp
        // at density 3 (309px) and a 72px status bar, this gives 1539.
        mOffSetHeight = PhoneUtils.getMobileHeight(getContext()) - DensityUtil.dp2px(103f) - getStateBarHeight();
    }

    private int getStateBarHeight() {
        // The status bar height is only queried on API 19 and above; below that it counts as 0.
        if (Build.VERSION.SDK_INT >= 19) {
            return TitleBarUtil.getStatusBarHeight(getAppActivity());
        }
        return 0;
    }

    @Override
    public void initView(View view) {
        mBadgePointView = new BadgePointView(getAppActivity().getApplication());
        // titlebar
        mXToolbar = (XToolbar) findViewById(R.id.id_store_toolbar);
        mXToolbar
                .setLeftImageResource(R.drawable.img_main_42)
                .setRightImageResource(R.drawable.img_main_43)
                .setBackgroundColorAlpha(1f, true, this);

        mXToolbar.getSearchView()
                .setEdtTextHint(getString(R.string.search_hit))
                .setViewGravity(Gravity.CENTER)
                .setOnClickListenEnabled(false, this);

        mLLContent = (LinearLayout) findViewById(R.id.ll_content);
        mLeftListView = (RecyclerView) findViewById(R.id.recycler_view_left);
        mRightListView = (RecyclerView) findViewById(R.id.recycler_view_right);

        // 左侧滚动
        mLeftAdapter = new XQuickAdapter<BrandCateItemBean>(getAppActivity(), R.layout.item_cgy_left) {
            @Override
            public void convert(QuickViewHolder holder, BrandCateItemBean item, int position) {
                String catName = item.catName;
                // Names longer than five characters get one line break after the fifth character.
                // "ABCDEFGH" becomes "ABCDE\nFGH"; a twelve-character name splits into 5 and 7
                // characters.
                if (catName.length() > 5) {
                    String catNames = catName.substring(0, 5);
                    catNames += "\n";
                    catNames += catName.substring(5);
                    catName = catNames;
                }
                holder.setText(R.id.tv_cgy_name, catName);
                // Holders are recycled, so the unselected style (normal 14dp, no background) is
                // applied first. The selected style of bold 15dp plus background overrides it only
                // for the marked row.
                holder.setVisible(R.id.iv_bg, false);
                TextView textView = (TextView) holder.getView(R.id.tv_cgy_name);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                if (item.isSelected) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);

                    holder.setVisible(R.id.iv_bg, true);
                }

                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Every row is cleared before the tapped one is marked, so at most one
                            // row carries isSelected.
                            for (BrandCateItemBean temp : mLeftAdapter.getData()) {
                                temp.isSelected = false;
                            }
                            // 记录上次选中
                            if (!item.catId.equals(mMarkedId)) {
                                item.isSelected = true;
                                mMarkedId = item.catId;
                                // A full refresh is needed so the previously selected row also
                                // loses its bold style and background.
                                mLeftAdapter.notifyDataSetChanged();
                                moveToMiddle(v);
                                getRightData(mMarkedId, item.catType, item.catName);
                                mBrandCateItemBean = item;

                                AnalyticsManager.getInstance().sendClick("分类_" + item.catName);
                            }
                        } finally {
                            // afterOnClick runs in finally, so the click is still reported to
                            // ClickAspect if the handler throws.
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        };
        mLeftLayoutManager = new LinearLayoutManager(getAppActivity());
        mLeftListView.setLayoutManager(mLeftLayoutManager);
        mLeftListView.setAdapter(mLeftAdapter);

        mRightLayoutManager = new GridLayoutManager(getAppActivity(), 6);
        mRightListView.setLayoutManager(mRightLayoutManager);
        mRightAdapter = new CateRightAdapter(getAppActivity());
        mRightListView.setAdapter(mRightAdapter);
        // Wraps the right grid in its own loading, retry and empty overlay. The retry view and the
        // data-error view get the same retry handler.
        mRightLoadingLayout = LoadingAndRetryManager.generate(mRightListView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                setRightRetryClick(retryView);
            }

            @Override
            public void setDataErrorEvent(View errorView) {
                setRightRetryClick(errorView);
            }

            @Override
            public void setLoadingEvent(View loadingView) {
                loadingView.setBackgroundResource(R.drawable.transparent);

            }
        });
        // The right pane shows loading until the first getRightData call succeeds.
        mRightLoadingLayout.showLoading();
    }

    /**
     * Attaches the retry action to the id_btn_retry button. A null view or a missing button leaves
     * it without a handler.
     */
    private void setRightRetryClick(View view) {
        if (view == null) {
            return;
        }
        View viewById = view.findViewById(R.id.id_btn_retry);
        if (viewById == null) {
            return;
        }
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Content is hidden before the request repeats with the stored category, which
                    // is whatever getRightData last received.
                    mRightLoadingLayout.setShowContent(false);
                    getRightData(mCatId, mCatType, mCatName);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    public void moveToMiddle(View item) {
        // Scrolls the left list so the tapped row's top lands at half the usable height minus half
        // the row height. For example, mOffSetHeight 1539, row height 150 and top 1000 give a
        // target of 769 - 75 = 694, so the list scrolls down by 306; a negative result scrolls up.
        int firstItemPosition = item.getTop();
        int middleIndex = mOffSetHeight / 2 - item.getHeight() / 2;
        int needScrollTop = firstItemPosition - middleIndex;//需要滚动的y距离
        int needScrollLeft = 0;
        mLeftListView.scrollBy(needScrollLeft, needScrollTop);
    }

    @Override
    public Object getLoadingParentView() {
        // mLLContent is returned as the view the base class attaches its loading layout to.
        // onRetryClick from that layout re-runs initNet.
        return mLLContent;
    }

    @Override
    public void onRetryClick() {
        initNet();
    }

    @Override
    public void afterBindView() {
        showLoading();
    }

    @Override
    public void initNet() {
        getLeftData();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) { // 扫码返回
            if (data == null) {
                return;
            }
            ScanUtil.parseScan(getAppActivity(), data);
        }
    }


    // 请求左侧数据
    private void getLeftData() {
        // The callback is bound to the base class's mLoadingLayout, not the right pane's, so
        // failures of the category list show there.
        mPresenter.getLeftData(getAppActivity(), new PagerCallback<List<BrandCateItemBean>>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, List<BrandCateItemBean> result) {
                if (result != null && result.size() > 0) {
                    // The first category is selected and its items are fetched right away.
                    // mMarkedId is left unset here.
                    mBrandCateItemBean = result.get(0);
                    mBrandCateItemBean.isSelected = true;
                    // Clearing before addAll replaces the list instead of appending to it.
                    mLeftAdapter.clear();
                    mLeftAdapter.addAll(result);
                    getRightData(mBrandCateItemBean.catId, mBrandCateItemBean.catType, mBrandCateItemBean.catName);
                } else {
                    // A null or empty result shows the fragment-wide empty state, and the right
                    // pane keeps its loading view.
                    CategoryFragment.this.showEmpty();
                }
            }
        });
    }

    // 请求右侧
    private void getRightData(String catId, String type, String name) {
        // The arguments are stored before the request, so retry repeats this category even when
        // the request fails.
        mCatId = catId;
        mCatType = type;
        mCatName = name;
        mPresenter.handleRightData(getAppActivity(), mCatId, mCatType, new PagerCallback<List<IndexItemBean>>(mRightLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, List<IndexItemBean> result) {
                if (mRightLoadingLayout == null) {
                    return;
                }
                if (result != null && result.size() > 0) {
                    for (IndexItemBean itemBean : result) {
                        // Each item is tagged with the name captured for this request rather than
                        // the current mCatName.
                        itemBean.catNameCT = name;
                    }
                    mRightAdapter.clear();
                    // The adapter's handleRightData reshapes the raw list before it replaces the
                    // grid contents. The grid then jumps back to the first position.
                    mRightAdapter.replaceAll(mRightAdapter.handleRightData(result));
                    mRightLayoutManager.scrollToPosition(0);
                    mRightLoadingLayout.setShowContent(true);
                } else {
                    // A null or empty result shows only the right pane's empty view; the left list
                    // is unchanged.
                    mRightLoadingLayout.showEmpty();
                }
            }
        });
    }

    // 设置消息点
    private void setMsgPoint() {
        // The unread count comes from the shared CountResultData. The badge on the toolbar's right
        // image shows only when the count is above zero.
        int unReadNum = CountResultData.getCommData().unReadMessageCount;
        boolean isShow = unReadNum > 0 ? true : false;
        mBadgePointView.isShow(mXToolbar.getImgRight(), isShow);
    }

    // 消息点
    @Subscribe
    public void onEventMainThread(EventBean bean) {
        if (bean != null) {
            // Only event code 4 refreshes the badge; null beans and other codes are ignored.
            if (bean.mEvent == 4) {
                setMsgPoint();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setMsgPoint();
    }
}
