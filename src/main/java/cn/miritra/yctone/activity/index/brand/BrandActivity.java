/*
 * Shows a brand hall screen: a horizontal strip of top brands, category tabs, and a long brand
 * list grouped under sticky letter headers with a letter index on the side. After the loading view
 * is shown, one network call returns all three lists; the full brand list is kept in mBrandList so
 * each tab can filter it again. Each tab change or the first load rebuilds the brand list's layout
 * manager, header adapter and decoration through setBrandData. The letter index scrolls that list
 * using the rows held by mItemAdapter.
 */
package cn.miritra.yctone.activity.index.brand;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.list.GoodsListActivity;
import cn.miritra.yctone.adapter.comm.VQuickAdapter;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.category.BrandCateItemBean;
import cn.miritra.yctone.view.LetterView;
import cn.miritra.yctone.view.stickyheaders.StickyRecyclerHeadersAdapter;
import cn.miritra.yctone.view.stickyheaders.StickyRecyclerHeadersDecoration;
import cn.miritra.yctone.view.vlayout.DelegateAdapter;
import cn.miritra.yctone.view.vlayout.VirtualLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.tab.OnTabSelectListener;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.miritra.track.aspect.ClickAspect;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/goods/b/brands")
public class BrandActivity extends AppActivity {
    private RecyclerView mTopRecyclerView;
    private RecyclerView mRecyclerView;
    private SlidingTabLayout mTabLayoutView;
    /**
     * Full unfiltered brand list from the last response; tab filtering always starts from this,
     * not from the list on screen.
     */
    private List<BrandCateItemBean> mBrandList;
    private LetterView mLetterView;
    private TextView mTvLetter;
    /**
     * Replaced on every setBrandData call, so the letter index always scrolls the current layout
     * manager.
     */
    private VirtualLayoutManager mLayoutManager;
    private AppBarLayout mAppBarLayout;
    private BrandItemAdapter mItemAdapter;
    private HeadersAdapter mAdapter;
    /**
     * Kept so the previous decoration can be removed before a new one is added; otherwise headers
     * would be drawn once per rebuild.
     */
    private StickyRecyclerHeadersDecoration mHeadersDecor;

    @Override
    public Object getContentLayout() {
        return R.layout.app_activity_brand;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("品牌馆");
    }

    @Override
    public void initView(View contentView) {
        // topdata
        initTopRecyclerView();

        // 分类的
        initTabLayout();

        // 品牌数据
        initRecyclerView();

        // 右边的字母
        initLetterView();
    }

    private void initTopRecyclerView() {
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mTopRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_top);
        mTopRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    private void initTabLayout() {
        mTabLayoutView = (SlidingTabLayout) findViewById(R.id.tab_layout);
    }

    private void initLetterView() {
        mLetterView = (LetterView) findViewById(R.id.letter_view);
        mTvLetter = (TextView) findViewById(R.id.tv_letter);
        mLetterView.setOnWordChangeListener(new LetterView.OnWordChangeListener() {
            @Override
            public void onWordChanged(String word) {
                // The letter bubble stays visible while the finger is on the index and is hidden
                // again in onChangeUp.
                mTvLetter.setVisibility(View.VISIBLE);
                mTvLetter.setText(word);

                // AppBarLayout收起
                mAppBarLayout.setExpanded(false, false);
                if (mItemAdapter == null)
                    return;
                List<BrandCateItemBean> beans = mItemAdapter.getList();
                if (beans != null && beans.size() > 0) {

                    // Finds the first row whose nameFast matches the touched letter; for example,
                    // with nameFast values A, A, B and word "B" the result is 2. If no row
                    // matches, position stays -1 and nothing scrolls.
                    int position = -1;
                    for (int i = 0; i < beans.size(); i++) {
                        if (word.equals(String.valueOf(beans.get(i).nameFast))) {
                            position = i;
                            break;
                        }
                    }
                    if (position != -1) {
                        // Offset 0 puts the first row of the group at the top of the list.
                        mLayoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }
            }

            @Override
            public void onChangeUp() {
                mTvLetter.setVisibility(View.GONE);
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Keeps up to 50 off-screen rows bound so fast scrolling through the index needs fewer
        // rebinds.
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    @Override
    public void afterBindView() {
        showLoading();
    }

    @Override
    public void initNet() {
        BrandPresenter.brandInfo(getAppActivity(), new PagerCallback<BrandData>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, BrandData data) {
                // The response can arrive after the screen has gone; both checks stop views from
                // being touched then.
                if (getAppActivity() == null || mLoadingLayout == null)
                    return;

                List<BrandCateItemBean> brandList = data.brandList;
                List<BrandCateItemBean> catList = data.catList;
                List<BrandCateItemBean> topBrandList = data.topBrandList;
                mBrandList = brandList;

                // Top strip, tabs, then brand list; the tab listener set in setCatData relies on
                // mBrandList, which is assigned just above.
                setTopData(topBrandList);
                setCatData(catList);
                setBrandData(brandList);
            }
        });
    }

    private void setTopData(List<BrandCateItemBean> topBrandList) {
        mTopRecyclerView.setAdapter(new XQuickAdapter<BrandCateItemBean>(getAppActivity(), topBrandList, R.layout.brand_item_list_top) {
            @Override
            public void convert(QuickViewHolder helper, final BrandCateItemBean item, int position) {
                helper.setImageUrl(R.id.iv_head_icon, item.topIco);

                // Both lines are hidden first because recycled views keep the visibility of a
                // previous row. With a single item only the first line shows, as position 0 is
                // checked before the last position.
                helper.setVisible(R.id.line_first, View.GONE);
                helper.setVisible(R.id.line_last, View.GONE);
                // 第一条显示竖线
                if (position == 0) {
                    helper.setVisible(R.id.line_first, View.VISIBLE);
                } else if (position == getCount() - 1) {
                    helper.setVisible(R.id.line_last, View.VISIBLE);
                }
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            openGoodsList(item);
                        } finally {
                            // Runs in finally so the click is reported to ClickAspect even if
                            // navigation throws.
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        });
    }

    public void openGoodsList(BrandCateItemBean item) {
        GoodsListParams params = new GoodsListParams();
        // Opens the goods list for one brand: target type "3" with the brand id as target.
        params.targetType = "3";
        params.targetId = item.brandId;
        GoodsListActivity.startActivity(getAppActivity(), params);

        // 点击统计
        AnalyticsManager.getInstance().sendClick("品牌馆_" + item.brandName);
    }

    private void setBrandData(List<BrandCateItemBean> brandList) {

        // Builds a fresh layout manager and header adapter on each call, so a filtered list fully
        // replaces the previous one.
        mLayoutManager = new VirtualLayoutManager(getAppActivity());
        mAdapter = new HeadersAdapter(mLayoutManager, true);

        mAdapter.setBrandList(brandList);

        // Old rows and the old header decoration are cleared before the new layout manager is
        // attached.
        mRecyclerView.removeAllViewsInLayout();
        if (mHeadersDecor != null) {
            mRecyclerView.removeItemDecoration(mHeadersDecor);
        }
        mRecyclerView.setLayoutManager(mLayoutManager);

        mHeadersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        mRecyclerView.addItemDecoration(mHeadersDecor);
        // Cached header views are dropped whenever the adapter reports a data change, so headers
        // match the new rows.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mHeadersDecor.invalidateHeaders();
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // itemData
        mItemAdapter = new BrandItemAdapter(getAppActivity(), brandList);
        VQuickAdapter adapter = mItemAdapter.getAdapter();
        mAdapter.addAdapter(adapter);

    }

    private void setCatData(final List<BrandCateItemBean> catList) {
        // With no categories the tab bar gets no titles and no listener.
        if (catList == null || catList.size() <= 0)
            return;
        List<String> mTitles = new ArrayList<>();
        for (BrandCateItemBean item : catList) {
            mTitles.add(item.catName);
        }
        mTabLayoutView.setTitlesNoViewPager(mTitles.toArray(new String[mTitles.size()]));
        mTabLayoutView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 restores the full list; any other tab keeps only brands whose catIds
                // contain the selected category's catId, skipping brands with no catIds.
                if (position == 0) {
                    setBrandData(mBrandList);
                } else {
                    BrandCateItemBean catBean = catList.get(position);
                    List<BrandCateItemBean> catListSub = new ArrayList<>();
                    for (BrandCateItemBean item : mBrandList) {
                        List<String> catIds = item.catIds;
                        if (catIds == null || catIds.size() <= 0)
                            continue;

                        if (catIds.contains(catBean.catId)) {
                            catListSub.add(item);
                        }
                    }
                    setBrandData(catListSub);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Delegate adapter that also supplies sticky headers, one per run of rows with the same first
     * letter of nameFast.
     */
    public static class HeadersAdapter extends DelegateAdapter implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
        private List<BrandCateItemBean> brandList;

        public HeadersAdapter(VirtualLayoutManager layoutManager, boolean showHeader) {
            super(layoutManager, showHeader);
        }

        @Override
        public long getHeaderId(int position) {
            // The header id is the character code of the first letter, for example "B" gives 66;
            // neighbouring rows with equal ids share one header. Returns -1 when there are no
            // brands.
            if (brandList != null && brandList.size() > 0) {
                String name = brandList.get(position).nameFast;
                long letter = name.charAt(0);
                return letter;
            } else {
                return -1;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Writes the row's nameFast into the header's letter view; with no brands the header
            // is left as inflated.
            if (brandList != null && brandList.size() > 0) {
                View view = holder.itemView;
                TextView tvLetter = (TextView) view.findViewById(R.id.tv_letter);
                String name = brandList.get(position).nameFast;
                tvLetter.setText(name);
            }
        }

        /**
         * Must be called with the same list given to the row adapter, since headers are looked up
         * by row position.
         */
        public void setBrandList(List<BrandCateItemBean> brandList) {
            this.brandList = brandList;
        }
    }
}
