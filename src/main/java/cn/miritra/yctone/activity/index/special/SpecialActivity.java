/*
 * Shows a subject page: a banner, a row of tabs and a two-column product grid. ARouter injects the
 * subject id, and initNet posts it through SpecialPresenter. On success each component is sent by
 * its layout key either to the banner setup or to the tab setup. Choosing a tab replaces the
 * grid's items with that tab's children. Grid clicks require login before navigating. A subscribed
 * event with code 4 refreshes the grid's item views.
 */
package cn.miritra.yctone.activity.index.special;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.ActivityCommData;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.PriceUtils;
import cn.miritra.yctone.utils.StringUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.banner.BannerView;
import com.miritra.base.views.tab.OnTabSelectListener;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.miritra.base.views.viewpager.QuickPagerAdapter;
import com.miritra.base.views.viewpager.QuickPagerHolder;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 专题活动
 */
@Route(path = "/goods/b/recommend-subject", extras = 1000)
public class SpecialActivity extends AppActivity {

    private BannerView mBannerView;
    private SlidingTabLayout mTabLayout;
    private RecyclerView mRecyclerView;

    private GridLayoutManager mGridLayoutManager;
    private XQuickAdapter<IndexItemBean> mAdapter;

    /**
     * Filled by ARouter from the route extras during initData; initNet sends it to the server, so
     * injection has to happen first.
     */
    @Autowired
    public String subjectId;

    public static void startActivity(Context context, String subjectId) {
        // A null context or an empty id returns silently, and nothing is launched.
        if (context == null || TextUtils.isEmpty(subjectId)) {
            return;
        }
        AStart.specialActivity(context, subjectId);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.app_activity_special;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("专题活动");
    }

    @Override
    public void initData(Bundle bundle) {

        // Copies the route arguments into the @Autowired fields of this activity.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initView(View mRootView) {
        mBannerView = (BannerView)findViewById(R.id.banner_view);
        mTabLayout = (SlidingTabLayout)findViewById(R.id.tab_layout);
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);

        // Uses two columns with the default span of one per item, so even positions land in the
        // left column and odd positions in the right.
        mGridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mAdapter = new XQuickAdapter<IndexItemBean>(SpecialActivity.this, R.layout.item_special_category_item) {
            @Override
            public void convert(final QuickViewHolder helper, final IndexItemBean data, int position) {
                // Shows the divider on the side facing the other column: the right line for even
                // positions and the left line for odd ones.
                if (position % 2 == 0) {
                    helper.setVisible(R.id.v_line_right, View.VISIBLE);
                    helper.setVisible(R.id.v_line_left, View.GONE);
                } else {
                    helper.setVisible(R.id.v_line_right, View.GONE);
                    helper.setVisible(R.id.v_line_left, View.VISIBLE);
                }

                helper.setImageUrl(R.id.iv_head_icon, data.imgUrl);
                helper.setText(R.id.tv_name, data.goodsName);
                String saleCount = data.saleCount;
                // A null sales count is shown as "0", for example "月销: 0".
                helper.setText(R.id.tv_buy_counts, "月销: " + (saleCount == null ? "0" : saleCount));
                TextView tvPrice = (TextView)helper.getView(R.id.tv_price);
                tvPrice.setText(BaseStringUtils.priceFormat("¥" + BaseStringUtils.format(Double.valueOf(data.goodsPrice)), 12, 18));

                helper.setVisible(R.id.tv_buy_counts, View.VISIBLE);
                if (!PriceUtils.isShowPrice()) {
                    helper.setVisible(R.id.tv_buy_counts, View.GONE);
                    tvPrice.setText(PriceUtils.getShowText());
                }
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Navigation only happens after StringUtils.checkLogin returns true;
                            // the click is reported to ClickAspect either way.
                            if (StringUtils.checkLogin(getAppActivity())) {
                                TargetUtil.targetClick(getAppActivity(), data);
                            }
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }

                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initNet() {
        // The PagerCallback is given mLoadingLayout, so the response shows up in the activity's
        // loading, empty or content states.
        SpecialPresenter.recSubject(getAppActivity(), subjectId, new PagerCallback<ActivityCommData>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, ActivityCommData bean) {
                // Drops the response if the activity is gone or finishing, so views are not
                // touched after teardown.
                if (getAppActivity() == null || mLoadingLayout == null || isFinishing()) {
                    return;
                }

                List<IndexItemBean> components = bean.components;
                // A null or empty component list shows the empty state; in that case the title
                // stays "专题活动".
                if (components != null && components.size() > 0) {
                    // 标题
                    if (!BaseStringUtils.isEmpty(bean.extraName)) {
                        mTitleBar.setTitle(bean.extraName);
                    }

                    // Components are handled in server order, and unknown layout keys are skipped.
                    // A second banner or tabs component overwrites the first.
                    for (IndexItemBean itemBean : components) {
                        String layoutKey = itemBean.layoutKey;
                        switch (layoutKey) {
                            case "topic_module_banner":// 运营主题
                                // Each setup sits in its own try/catch, so a broken module is
                                // swallowed and the remaining components are still processed.
                                try {
                                    setBannerData(itemBean);
                                } catch (Throwable e) {
                                }
                                break;
                            case "topic_module_tabs":// 主题列表的Tabs标签
                                try {
                                    setTabsData(itemBean);
                                } catch (Throwable e) {
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    showEmpty();
                }
            }
        });
    }

    /**
     * Holds the index of the tab whose items are shown; -1 means none, so the first selection
     * always loads.
     */
    private int mPosition = -1;

    private void setTabsData(IndexItemBean itemBean) {
        final ArrayList<IndexItemBean> items = itemBean.items;
        // Tab titles come from each child's desc, in the same order as items, so a tab index maps
        // directly to items.get(index).
        String[] array = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            IndexItemBean item = items.get(i);
            array[i] = item.desc;
        }
        mTabLayout.setTitlesNoViewPager(array);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting the tab that is already shown does nothing; a new tab swaps the grid
                // data and scrolls back to the top.
                if (mPosition != position) {
                    mPosition = position;
                    IndexItemBean indexItemBean = items.get(position);
                    mAdapter.replaceAll(indexItemBean.items);
                    mRecyclerView.scrollToPosition(0);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Loads the first tab's products directly and marks tab 0 as current. An empty items list
        // throws here, and initNet's catch swallows it.
        mAdapter.replaceAll(items.get(0).items);
        mTabLayout.setCurrentTab(0);
    }

    public void setBannerData(final IndexItemBean content) {
        // Each banner page shows the item's bgPic. Unlike grid items, banner clicks navigate
        // without a login check.
        ArrayList<IndexItemBean> mList = content.items;
        QuickPagerAdapter<IndexItemBean> quickPagerAdapter = new QuickPagerAdapter<IndexItemBean>(mList, R.layout.item_store_needs_top_banner_item) {
            @Override
            public void convert(QuickPagerHolder holder, final IndexItemBean data, int position) {
                holder.setImageUrl(R.id.iv_head_icon, data.bgPic);
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            TargetUtil.targetClick(getAppActivity(), data);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        };
        mBannerView.setAdapter(quickPagerAdapter);
    }

    @Subscribe
    public void onEventMainThread(EventBean eventBean) {
        if (eventBean == null) {
            return;
        }
        // Only event code 4 is handled: it asks the adapter to rebind its current items, and only
        // if the grid has been created.
        switch (eventBean.mEvent) {
            case 4:
                if (mAdapter != null) {
                    mAdapter.notifyItemsData();
                }
                break;
            default:
                break;
        }
    }

}
