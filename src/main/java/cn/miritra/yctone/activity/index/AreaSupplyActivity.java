/*
 * Shows a region-specific supply page: a collapsing header with area logo, location text, a
 * floating search box and a row of head cards, then a horizontal tab strip over a vertical list.
 * initNet loads the data through SearchPresenter, AreaSpecialUtils splits it into a head bean,
 * list components and tabs, and these fill mRecyclerViewHead, mAdapter and mTabAdapter.
 * onOffsetChanged fades the header and moves search into the toolbar as the app bar collapses. The
 * list scroll listener and the tab taps keep tab selection and list position in step through the
 * shared mTabList, mTabSelected and mIsIntTabClick, with tab i mapped to list index itemCount -
 * tabCount - 1 + i.
 */
package cn.miritra.yctone.activity.index;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.XToolbar;
import cn.miritra.yctone.activity.index.search.SearchPresenter;
import cn.miritra.yctone.activity.index.study.SearchActivity;
import cn.miritra.yctone.activity.index.study.bean.SearchType;
import cn.miritra.yctone.activity.index.util.AreaItemClickLisenter;
import cn.miritra.yctone.activity.index.util.AreaSpecialUtils;
import cn.miritra.yctone.activity.me.news.MyNewsActivity;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.main.IndexData;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.StatusBarUtil;
import cn.miritra.yctone.utils.StringUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.google.android.material.appbar.AppBarLayout;
import com.utils.BaseUIUtils;
import com.utils.LG;

import java.util.List;

@Route(path = "/goods/b/region-special", extras = 1000)
public class AreaSupplyActivity extends AppActivity implements AppBarLayout.OnOffsetChangedListener, XToolbar.XToolbarListen {
    private XToolbar mToolBar;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private AppBarLayout mAppBarLayout;
    private FrameLayout mFlSearch;
    private LinearLayout mLLArea;
    private ImageView mIvAreaSupply;
    private ImageView mIvAreaLocation;
    private TextView mTvAreaLocation;
    private AreaSupplyAdapter mAdapter;
    /**
     * Starts at 1 because AppBarLayout offsets are 0 or negative, so the first callback, even at
     * offset 0, is never skipped.
     */
    private int preOffSet = 1;
    private ImageView mIvHeadBg;
    private RecyclerView mRecyclerViewHead;
    private RecyclerView mRecyclerViewTab;
    private RcyQuickAdapter<BaseBean> mTabAdapter;
    /**
     * Unset until initNet succeeds; changeItemTab, setTabVisiable, setInTabVisiable,
     * getSelectedData and the scroll listener all index into it, so they rely on data having
     * loaded.
     */
    private List<BaseBean> mTabList;
    private LinearLayoutManager mTabLayoutManager;
    /**
     * Set by setInTabVisiable so the next onScrolled call skips tab syncing once, then cleared
     * there.
     */
    private boolean mIsIntTabClick = false;
    /**
     * Last tab chosen by a tap; the scroll listener uses it to keep the final tab selected once
     * before resetting it to 0.
     */
    private int mTabSelected;

    @Override
    public void setEmptyEventClick(View view) {
        // Pads the empty page's title bar for the status bar and wires its back button to close
        // the page; ClickAspect runs in finally so the click is recorded even if the handler
        // throws.
        View viewById = view.findViewById(R.id.fl_title);
        TitleBarUtil.setTitlePadding(getAppActivity(), viewById);
        //可以修改标题内容等
        ((TextView) view.findViewById(R.id.tv_content)).setText("该城市暂未开放，敬请期待");
        view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    finish();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }
        });
        ((TextView) view.findViewById(R.id.tv_content)).setText("区域特供");
    }

    @Override
    public Object getContentLayout() {
        // The page layout.
        return R.layout.act_area_supply;
    }

    @Override
    public void initView(View viewContent) {
        StatusBarUtil.setStatusBarColorTrans(this);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        mAppBarLayout.addOnOffsetChangedListener(this);

        mToolBar = findViewById(R.id.id_store_toolbar);
        mToolBar.setRightImageResource(R.drawable.img_main_43);
        // The toolbar search field takes no focus but stays clickable, so a tap opens
        // SearchActivity through initEvents instead of raising the keyboard.
        mToolBar.getSearchView().getEdt().setFocusable(false);
        mToolBar.getSearchView().getEdt().setClickable(true);
        mToolBar.getSearchView().getEdt().setHint(R.string.search_hit_supply);

        mFlSearch = findViewById(R.id.fl_search);
        mLLArea = findViewById(R.id.ll_area);
        mIvAreaSupply = findViewById(R.id.iv_area_logo);
        mTvAreaLocation = findViewById(R.id.tv_area_location);
        mIvAreaLocation = findViewById(R.id.iv_area_location);

        mIvHeadBg = findViewById(R.id.iv_head_bg);
        mRecyclerViewHead = findViewById(R.id.recycler_view_head);
        mRecyclerViewTab = findViewById(R.id.recycler_tab);
        // Nested scrolling is off so horizontal drags on the tab strip are not passed on to the
        // coordinator layout.
        mRecyclerViewTab.setNestedScrollingEnabled(false);
        mTabLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerViewTab.setLayoutManager(mTabLayoutManager);
        // Built with mTabList before it has data; rows arrive later through clear and addAll in
        // initNet.
        mTabAdapter = new RcyQuickAdapter<BaseBean>(mTabList, R.layout.item_area_special_03) {
            @Override
            public void convert(final RcyBaseHolder holder, final BaseBean item, final int position) {
                holder.setText(R.id.tv_name, item.des);
                holder.setTextColor(R.id.tv_name, AreaSupplyActivity.this.getResources().getColor(R.color.c_33));
                holder.setInVisible(R.id.v_item_bottom_line, false);
                TextView texttext = (TextView) holder.getView(R.id.tv_name);
                // Type 2 marks the selected tab (set by changeItemTab): primary colour, underline,
                // bold 16dp text; any other type gets plain 14dp text.
                if (item.type == 2) {
                    holder.setTextColor(R.id.tv_name, AreaSupplyActivity.this.getResources().getColor(R.color.colorPrimary));
                    holder.setInVisible(R.id.v_item_bottom_line, true);
                    texttext.getPaint().setFakeBoldText(true);
                    texttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                } else {
                    texttext.getPaint().setFakeBoldText(false);
                    texttext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
                // Each tab gets 10dp on both sides, but the first gets 15dp on the left and the
                // last 15dp on the right, so the strip has 15dp outer insets.
                FrameLayout.LayoutParams itemLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                itemLayoutParams.leftMargin = BaseUIUtils.dip2px(10);
                itemLayoutParams.rightMargin = BaseUIUtils.dip2px(10);
                if (position == 0) {
                    itemLayoutParams.leftMargin = BaseUIUtils.dip2px(15);
                }
                if (position == getItemCount() - 1) {
                    itemLayoutParams.rightMargin = BaseUIUtils.dip2px(15);
                }
                holder.getView().setLayoutParams(itemLayoutParams);
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Tapping the already selected tab does nothing; otherwise the tab is
                            // highlighted and the list scrolls to its section.
                            if (item.type != 2) {
                                changeItemTab(position);
                                setTabVisiable(position);
                            }
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(view);
                        }
                    }
                });
            }
        };
        mRecyclerViewTab.setAdapter(mTabAdapter);
        mRecyclerView = findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Starts with no rows; initNet fills it.
        mAdapter = new AreaSupplyAdapter(null, this);
        mRecyclerView.setAdapter(mAdapter);
        setViewData();
        initEvents();
    }

    /**
     * Places the tab strip, area row, search box, head cards and header background below the
     * toolbar. On KitKat and above the status bar is transparent, so its height is added; for
     * example with a 72px status bar at density 3 the search box sits 246 + 72 = 318px down.
     */
    private void setViewData() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        CoordinatorLayout.LayoutParams paramsLL = (CoordinatorLayout.LayoutParams) mLLArea.getLayoutParams();
        FrameLayout.LayoutParams paramsSearch = (FrameLayout.LayoutParams) mFlSearch.getLayoutParams();
        FrameLayout.LayoutParams layoutParamsRecyclerViewHead = (FrameLayout.LayoutParams) mRecyclerViewHead.getLayoutParams();
        ViewGroup.LayoutParams layoutParams = mIvHeadBg.getLayoutParams();
        CoordinatorLayout.LayoutParams tabLayoutParam = (CoordinatorLayout.LayoutParams) mRecyclerViewTab.getLayoutParams();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            tabLayoutParam.topMargin = BaseUIUtils.dip2px(45);
            paramsLL.topMargin = BaseUIUtils.dip2px(45);
            paramsSearch.topMargin = BaseUIUtils.dip2px(82);
            layoutParamsRecyclerViewHead.topMargin = BaseUIUtils.dip2px(140);
            layoutParams.height = BaseUIUtils.dip2px(292);
        } else {
            tabLayoutParam.topMargin = BaseUIUtils.dip2px(45) + statusBarHeight;
            paramsLL.topMargin = BaseUIUtils.dip2px(45) + statusBarHeight;
            paramsSearch.topMargin = BaseUIUtils.dip2px(82) + statusBarHeight;
            layoutParamsRecyclerViewHead.topMargin = BaseUIUtils.dip2px(140) + statusBarHeight;
            layoutParams.height = BaseUIUtils.dip2px(292) + statusBarHeight;
        }
        mLLArea.setLayoutParams(paramsLL);
        mFlSearch.setLayoutParams(paramsSearch);
        mRecyclerViewHead.setLayoutParams(layoutParamsRecyclerViewHead);
        mIvHeadBg.setLayoutParams(layoutParams);
        mRecyclerViewTab.setLayoutParams(tabLayoutParam);
    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and grows negative as it collapses.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //偏移未变化时不处理
        if (preOffSet == verticalOffset) {
            return;
        }
        preOffSet = verticalOffset;
        FrameLayout.LayoutParams paramsSearch = (FrameLayout.LayoutParams) mFlSearch.getLayoutParams();
        // Side margins grow from 15dp as the bar collapses: at density 2, dip2px(82) is 164, so
        // offset -82 gives 15 - (-2460 / 164) = 30dp and offset -164 gives 45dp; the division is
        // integer, so the margin changes in whole steps.
        paramsSearch.leftMargin = BaseUIUtils.dip2px(15 - (verticalOffset * 30 / BaseUIUtils.dip2px(82)));
        paramsSearch.rightMargin = BaseUIUtils.dip2px(15 - (verticalOffset * 30 / BaseUIUtils.dip2px(82)));
        mFlSearch.setLayoutParams(paramsSearch);

        // Once collapsed by 82dp or more the floating box is hidden, the toolbar's own search
        // shows and the toolbar is fully opaque.
        if (Math.abs(verticalOffset) >= BaseUIUtils.dip2px(82)) {
            mFlSearch.setVisibility(View.GONE);
            mToolBar.setSearchViewVisibility(View.VISIBLE);
            mToolBar.setBackgroundColorAlpha(1.0f, true, this);
        } else {
            mFlSearch.setVisibility(View.VISIBLE);
            mToolBar.setSearchViewVisibility(View.INVISIBLE);
            // Toolbar opacity follows the fraction of the 82dp range scrolled; at density 2 an
            // offset of -82 gives 0.5, and the second flag turns true only past half.
            float alpha = Math.abs(verticalOffset * 1.0f / BaseUIUtils.dip2px(82));
            mToolBar.setBackgroundColorAlpha(alpha, alpha > 0.5, this);
        }
        // The logo and location row fade out over the first 20dp: alpha is (1 - |offset| /
        // dip2px(20)) * 255, so at density 2 an offset of -20 gives 127, and beyond 20dp they are
        // hidden.
        if (Math.abs(verticalOffset) > BaseUIUtils.dip2px(20)) {
            mIvAreaSupply.setVisibility(View.GONE);
            mIvAreaLocation.setVisibility(View.GONE);
            mTvAreaLocation.setVisibility(View.GONE);
        } else {
            mIvAreaSupply.setVisibility(View.VISIBLE);
            mIvAreaLocation.setVisibility(View.VISIBLE);
            mTvAreaLocation.setVisibility(View.VISIBLE);
            float abs = Math.abs(1.0f * verticalOffset);
            float height = abs / BaseUIUtils.dip2px(20);
            int alphaWhite = (int) ((1 - height) * 255);
            // setImageAlpha needs API 16, while the text fade uses the colour's alpha on any
            // version.
            if (Build.VERSION.SDK_INT >= 16) {
                mIvAreaSupply.setImageAlpha(alphaWhite);
                mIvAreaLocation.setImageAlpha(alphaWhite);
            }
            mTvAreaLocation.setTextColor(Color.argb(alphaWhite, 255, 255, 255));
        }
    }

    private void initEvents() {
        // The floating search box and the toolbar field open the same supplier search and send the
        // same analytics event.
        mFlSearch.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AnalyticsManager.getInstance().sendClick("区域特供_搜索");
                    SearchActivity.startSearchActivity(getAppActivity(), SearchType.SUPPLIER_TYPE);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }
        });
        mToolBar.getSearchView().getEdt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AnalyticsManager.getInstance().sendClick("区域特供_搜索");
                    SearchActivity.startSearchActivity(getAppActivity(), SearchType.SUPPLIER_TYPE);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }
        });
        // Reads the first visible row's type on every scroll: rows above type 7 belong to tab
        // sections and get 50dp top padding to leave room for the strip.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                if (mAdapter.getDatas().get(firstVisibleItemPosition).type > 7) {
                    recyclerView.setPadding(0, BaseUIUtils.dip2px(50), 0, 0);
                } else {
                    recyclerView.setPadding(0, 0, 0, 0);
                }
                // A scroll started by setInTabVisiable skips syncing once so the tapped tab stays
                // selected.
                if (!mIsIntTabClick) {
                    if (mAdapter.getDatas().get(firstVisibleItemPosition).type > 7) {
                        // Selects the tab whose des equals the row's name; getSelectedData falls
                        // back to tab 0 when nothing matches.
                        String des = mAdapter.getDatas().get(firstVisibleItemPosition).name;
                        int selectedData = getSelectedData(des);
                        changeItemTab(selectedData);
                        // If the last tab was chosen by a tap, it is selected again over the name
                        // match and mTabSelected resets to 0, so this override happens only once.
                        if (mTabSelected == mTabList.size() - 1) {
                            LG.e("到这里了");
                            changeItemTab(mTabSelected);
                            mTabSelected = 0;
                        }
                        // Reaching the end of the list selects the last tab whatever section is
                        // first visible.
                        if (mLayoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                            changeItemTab(mTabList.size() - 1);
                        }
                    }
                } else {
                    mIsIntTabClick = false;
                }
                // The strip is hidden for rows below type 7 and shown from type 7 up, while the
                // padding above applies only above 7.
                mRecyclerViewTab.setVisibility(mAdapter.getDatas().get(firstVisibleItemPosition).type < 7 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {

    }

    @Override
    public void afterBindView() {
        // The loading view stays until initNet's success callback switches to content or to the
        // empty page.
        showLoading();
    }

    @Override
    public void initNet() {
        SearchPresenter.getAreaSpecialList(getAppActivity(), new BeanCallback<IndexData>() {
            @Override
            public void onSucceed(BaseResponseHead baseResponse, IndexData result) {
                List<IndexItemBean> components = result.components;
                // A null or empty component list shows the empty layout from getEmptyLayoutId, set
                // up in setEmptyEventClick.
                if (components == null || components.size() == 0) {
                    showEmpty();
                    return;
                }
                showContent();
                mTvAreaLocation.setText("所属" + result.areaName + "区域");
                // The response time is copied onto the result before AreaSpecialUtils transforms
                // it.
                result.responseTime = baseResponse.responseTime;
                IndexData areaSpecialList = AreaSpecialUtils.getAreaSpecialList(result);
                if (areaSpecialList.headBean != null) {
                    showHeadData(areaSpecialList.headBean);
                }
                mAdapter.clear();
                mAdapter.addAll(areaSpecialList.components);
                // mTabList now points at the transformed tabs, so changeItemTab's type edits apply
                // to these objects; the strip is refilled only when tabs exist.
                mTabList = areaSpecialList.tabs;
                if (mTabList.size() > 0) {
                    mTabAdapter.clear();
                    mTabAdapter.addAll(mTabList);
                }
            }
        });
    }

    private void showHeadData(IndexItemBean headBean) {
        BitmapManager.displayImageView(mIvHeadBg, headBean.bgPic, R.drawable.transparent);
        mRecyclerViewHead.setLayoutManager(new LinearLayoutManager(getAppActivity(), RecyclerView.HORIZONTAL, false));
        mRecyclerViewHead.setNestedScrollingEnabled(false);
        // The first card is 158dp wide and the rest 108dp, with 10dp gaps and 15dp outer insets;
        // clicks go to AreaItemClickLisenter with the card and adapter context.
        mRecyclerViewHead.setAdapter(new RcyQuickAdapter<IndexItemBean>(headBean.items, R.layout.item_main22, this) {
            @Override
            public void convert(RcyBaseHolder holder, final IndexItemBean bean, final int position) {
                ImageView ivItem = (ImageView) holder.getView(R.id.iv_item);
                FrameLayout.LayoutParams itemLayoutParams = new FrameLayout.LayoutParams(BaseUIUtils.dip2px(108), ViewGroup.LayoutParams.MATCH_PARENT);
                itemLayoutParams.leftMargin = BaseUIUtils.dip2px(10);
                itemLayoutParams.rightMargin = 0;
                if (position == 0) {
                    itemLayoutParams.width = BaseUIUtils.dip2px(158);
                    itemLayoutParams.leftMargin = BaseUIUtils.dip2px(15);
                }
                if (position == getItemCount() - 1) {
                    itemLayoutParams.rightMargin = BaseUIUtils.dip2px(15);
                }
                ivItem.setLayoutParams(itemLayoutParams);
                BitmapManager.displayImageView(ivItem, bean.bgPic, R.drawable.transparent);
                holder.getView().setOnClickListener(new AreaItemClickLisenter(bean, mAdapterContext));
            }
        });
    }


    @Override
    public void onClickListen(String tag, View v, int id) throws Exception {
        if (id != 101) {
            int viewId = v.getId();
            if (viewId != R.id.iv_back) {
                if (viewId == R.id.title_goods_img_dian && StringUtils.checkLogin(getAppActivity())) {
                    AnalyticsManager.getInstance().sendClick("首页_消息");
                    startActivity(new Intent(getAppActivity(), MyNewsActivity.class));
                }
            } else {
                closeKeyBord();
                finish();
            }
        }
    }

    /**
     * 改变Tab
     */
    public void changeItemTab(int position) {
        // Every tab is reset to type 1 before the chosen one becomes 2, so exactly one tab is
        // highlighted after the refresh.
        for (int i = 0; i < mTabList.size(); i++) {
            mTabList.get(i).type = 1;
        }
        if (position == mTabList.size() - 1) {
            mTabList.get(position).type = 2;
        } else {
            mTabList.get(position).type = 2;
        }
        mTabAdapter.notifyDataSetChanged();
        // Scrolls the strip so the tab starts at half the screen width minus 40dp; at 1080px width
        // and density 3 that is 540 - 120 = 420px from the left edge.
        mTabLayoutManager.scrollToPositionWithOffset(position, PhoneUtils.getMobileWidth(this) / 2 - BaseUIUtils.dip2px(40));
    }

    public void setTabVisiable(int position) {
        // Tab sections are the list's final rows: with 10 rows and 3 tabs, tab 0 scrolls to row 10
        // - 3 - 1 + 0 = 6 and tab 2 to row 8.
        mTabSelected = position;
        mLayoutManager.scrollToPositionWithOffset(position + (mAdapter.getItemCount() - mTabList.size() - 1), 0);
    }

    /**
     * Collapses the app bar and scrolls the section 50dp below the top so the strip does not cover
     * it; the flag stops the next scroll callback from overriding the tab.
     */
    public void setInTabVisiable(int position) {
        mIsIntTabClick = true;
        mTabSelected = position;
        mAppBarLayout.setExpanded(false);
        mLayoutManager.scrollToPositionWithOffset(position + (mAdapter.getItemCount() - mTabList.size() - 1), BaseUIUtils.dip2px(50));
    }

    /**
     * 利用des判断当前选择了哪一个属性
     */
    private int getSelectedData(String des) {
        // Returns the first tab whose des equals the given name, or 0 if none does.
        int index = 0;
        for (int i = 0; i < mTabList.size(); i++) {
            if (mTabList.get(i).des.equals(des)) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public int getEmptyLayoutId() {
        // Layout shown by showEmpty when the area has no components.
        return R.layout.area_pager_empty;
    }
}
