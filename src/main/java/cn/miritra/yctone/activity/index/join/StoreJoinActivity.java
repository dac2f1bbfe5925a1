/*
 * Shows a store-franchise screen: a pull-to-refresh list built from a StoreJoinBean that
 * StoreJoinPresenter delivers back into onSuccess or onError. initView wires the toolbar, the
 * back-to-top button and a multi-type RecyclerView adapter whose row layout and binding are both
 * chosen by each BaseBean's type field (1 carousel, 2 divider, 3 section header, 4 project row,
 * anything else empty placeholder). initNet requests a page, and onSuccess appends rows and stores
 * the paginator's next page for the following request. Vertical scroll accumulates in mDistance,
 * which fades the toolbar in and, past a threshold, swaps the fade for the floating button.
 */
package cn.miritra.yctone.activity.index.join;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.XToolbar;
import cn.miritra.yctone.activity.index.join.bean.ListBean;
import cn.miritra.yctone.activity.index.join.bean.StoreJoinBean;
import cn.miritra.yctone.activity.index.join.bean.TopsBean;
import cn.miritra.yctone.activity.index.join.presenter.StoreJoinPresenter;
import cn.miritra.yctone.activity.index.limit.uitls.XToolbarLimitBuy;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.BaseBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.views.banner.BannerMagicView;
import com.miritra.base.views.viewpager.QuickPagerAdapter;
import com.miritra.base.views.viewpager.QuickPagerHolder;
import com.miritra.track.aspect.ClickAspect;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.utils.BaseStringUtils;
import com.utils.LG;

import java.util.Iterator;
import java.util.List;

/**
 * 门店加盟
 */
@Route(path = "/user/b/store-expanse", extras = 1000)
public class StoreJoinActivity extends AppRefreshRecyclerActivity implements XToolbar.XToolbarListen, IObjectCallback {

    /**
     * Sent as the first argument of every inviteProjectlist request in initNet; stays 1 unless
     * something assigns it.
     */
    public int type = 1;
    private RcyQuickAdapter<BaseBean> mAdapter;
    private StoreJoinPresenter mStoreJoinPresenter;
    private XToolbarLimitBuy mXToolbarLimitBuy;
    /**
     * Running sum of every dy reported by onScrolled since the last reset; divided by 200 it
     * becomes the toolbar alpha percent.
     */
    private int mDistance;
    private FloatingActionButton floatingActionButton;
    /**
     * Badges for the carousel pages, picked by page position in setTops, so the first three pages
     * each get their own drawable.
     */
    private int[] topsImage = new int[]{R.drawable.iv_store_11, R.drawable.iv_store_13, R.drawable.iv_store_14};


    public static void startActivity(Context context, int type) {
        AStart.storeJoinActivity(context, type);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.store_join_activity;
    }

    @Override
    public void initData(Bundle bundle) {
        // The activity is passed both as context and as the IObjectCallback, so request results
        // arrive in this class's onSuccess and onError.
        mStoreJoinPresenter = new StoreJoinPresenter(this, this);
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);

        //标题
        mXToolbarLimitBuy = (XToolbarLimitBuy) findViewById(R.id.tool_bar_title);
        // The toolbar starts fully transparent; setSystemBarAlpha raises its alpha as the list is
        // scrolled.
        mXToolbarLimitBuy.setTextTitle("门店加盟").setRightImageResource(-1).setBackgroundColorAlpha(0, true, this);

        floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The jump to position 0 does not feed its distance back through dy, so the
                    // running total is cleared by hand; otherwise the toolbar would keep the alpha
                    // of the old offset.
                    mDistance = 0;
                    getRecyclerView().scrollToPosition(0);
                    floatingActionButton.hide();
                } finally {
                    // In a finally block so the click-tracking hook runs even when the handler
                    // throws.
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }
        });

        // Must run after floatingActionButton and mXToolbarLimitBuy are assigned, because
        // setSystemBarAlpha uses both.
        setSystemBarAlpha(0);

        getAppRefreshLayout().setBackgroundColor(Color.TRANSPARENT);
        getAppRefreshLayout().setEnableRefresh(true);
        // Load-more starts off and is switched on in onSuccess only when the paginator reports
        // another page.
        getAppRefreshLayout().setEnableLoadMore(false);//不能加载更多

        RcyMultiItemTypeSupport<BaseBean> multiItemTypeSupport = new RcyMultiItemTypeSupport<BaseBean>() {
            @Override
            public int getItemViewType(int position, BaseBean bean) {
                // The row type is read straight from the bean, so onSuccess must set type on every
                // bean it adds.
                return bean.type;
            }

            @Override
            public int getLayoutId(int itemType) {
                if (itemType == 1) {
                    return R.layout.store_join_activity_item_vp_1;
                } else if (itemType == 2) {
                    return R.layout.line_cc_10;
                } else if (itemType == 3) {
                    return R.layout.store_join_activity_item_stord0_1;
                } else if (itemType == 4) {
                    return R.layout.store_join_activity_item_stord1_1;
                }

                // Covers type 5, the "no content" placeholder, and any other unmapped type.
                return R.layout.store_join_activity_des_img_empty;
            }
        };
        // Starts with no data; rows are appended in onSuccess.
        mAdapter = new RcyQuickAdapter<BaseBean>(null, multiItemTypeSupport) {

            @Override
            public void convert(RcyBaseHolder holder, BaseBean data, int position) {
                try {
                    int itemViewType = data.type;
                    // Each branch checks both the type and the runtime class, so a bean whose type
                    // does not match its class binds nothing instead of failing on a cast.
                    if (itemViewType == 1 && data instanceof StoreJoinBean.TopsBeanBaseBean) {
                        setTops(holder, (StoreJoinBean.TopsBeanBaseBean) data);
                    } else if (itemViewType == 3 && data instanceof BaseBean) {
                        holder.setText(R.id.tv_name111, data.des + "");
                        holder.setText(R.id.tv_content22, data.extra + "");
                    } else if (itemViewType == 4 && data instanceof ListBean) {
                        setList(holder, (ListBean) data);
                    } else if (itemViewType == 5 && data instanceof BaseBean) {
                        holder.setText(R.id.tv_content, data.des);
                        holder.setBackgroundRes(R.id.id_iv_loading, R.drawable.null_order_pic2x);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LG.e("-----------------CT----StoreJoinMoneyActivity");
                }
            }

            private void setTops(RcyBaseHolder holder, final StoreJoinBean.TopsBeanBaseBean topsBeanBaseBean) {
                BannerMagicView vp = (BannerMagicView) holder.getView(R.id.vp_view_pager);
                // Tuning values for the banner's scale-in page transform; their meaning is defined
                // by BannerMagicView.
                vp.setScaleInTransformerLayoutGravity(1, 1.0f);
                QuickPagerAdapter<TopsBean> quickPagerAdapter = new QuickPagerAdapter<TopsBean>(topsBeanBaseBean.tops, R.layout.store_join_activity_item_vp_item_1, true) {
                    @Override
                    public void convert(QuickPagerHolder helper, TopsBean topsBean, final int position) {
                        try {
                            helper.setText(R.id.vp_tv_name, topsBean.projectName + "");
                            helper.setText(R.id.vp_tv_des, topsBean.simpleDesc + "");

                            TextView vp_tv_fee = (TextView) helper.getView(R.id.vp_tv_fee);
                            ImageView vp_img_type = (ImageView) helper.getView(R.id.vp_img_type);

                            // An id of 0 marks a placeholder project: the fee shows "?", the type
                            // icon is hidden and the click listener below does nothing.
                            if (topsBean.id != 0) {
                                // The last argument drops from 24 to 21 when the fee string is
                                // long, e.g. "12345678" (8 characters) gets 21 and "1234567" gets
                                // 24.
                                vp_tv_fee.setText(BaseStringUtils.textFormatFee(topsBean.getFeeNoPoint() + "", 12, topsBean.getFeeNoPoint().length() >= 8 ? 21 : 24));

                                BitmapManager.displayImageView(vp_img_type, topsBean.projectTypeImg + "", R.drawable.transparent);
                                vp_img_type.setVisibility(View.VISIBLE);
                            } else {
                                vp_tv_fee.setText(BaseStringUtils.textFormatFee("?", 12, 24));
                                vp_img_type.setVisibility(View.GONE);
                            }

                            ImageView vp_img_img = (ImageView) helper.getView(R.id.vp_img_img);
                            BitmapManager.displayImageView(vp_img_img, topsBean.cover + "", R.drawable.f3f3f3);

                            helper.getView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (topsBean.id != 0) {
                                            // Page positions are reported 1-based, so the first
                                            // page is logged as 轮播图1.
                                            AnalyticsManager.getInstance().sendClick("门店加盟_轮播图" + (position + 1));

                                            StoreJoinMoneyDesActivity.startActivity(StoreJoinActivity.this, topsBean.id, 1);
                                        }
                                    } finally {
                                        ClickAspect.aspectOf().afterOnClick(v);
                                    }
                                }
                            });

                            ImageView vp_img_top = (ImageView) helper.getView(R.id.vp_img_top);

                            BitmapManager.displayImageView(vp_img_top, topsImage[position]);

                        } catch (Exception e) {
                            LG.e("CT=====================StoreJoinMoneyActivity=");
                        }
                    }
                };
                vp.setAdapter(quickPagerAdapter, false);
                // Opens on index tops.size() * 2, e.g. 6 when there are three tops.
                vp.setCurrentItem(topsBeanBaseBean.tops.size() * 2);
            }

            private void setList(RcyBaseHolder holder, final ListBean listBean) {
                ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
                BitmapManager.displayImageView(iv_img, listBean.cover + "", R.drawable.f3f3f3);

                holder.setText(R.id.tv_name, listBean.projectName + "");
                holder.setText(R.id.tv_des, listBean.description + "");

                ImageView iv_img_type = (ImageView) holder.getView(R.id.iv_img_type);
                BitmapManager.displayImageView(iv_img_type, listBean.projectTypeImg + "", R.drawable.transparent);

                TextView tv_fee = (TextView) holder.getView(R.id.tv_fee);
                tv_fee.setText(BaseStringUtils.textFormatFee(listBean.getFeeNoPoint() + "", 12, 18));

                // Prints the project's createTime through BaseStringUtils.getTimeYMD.
                holder.setText(R.id.tv_time, BaseStringUtils.getTimeYMD(listBean.createTime));

                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            AnalyticsManager.getInstance().sendClick("门店加盟详情");
                            // The 1 passed here matches the one used for carousel pages.
                            StoreJoinMoneyDesActivity.startActivity(StoreJoinActivity.this, listBean.id, 1);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }

        };
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);

        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                handleScroll(dy);
            }

            private void handleScroll(int dy) {
                try {
                    mDistance += dy;
                    // 200 px of downward scroll gives alpha 1; for example mDistance 100 gives 0.5
                    // and mDistance 400 gives 2.
                    float percent = mDistance * 1.0f / 200;

                    setSystemBarAlpha(percent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setSystemBarAlpha(float percent) {
        LG.e("------- -percent-----" + percent);

        // From percent 2, i.e. 400 px scrolled, the button is shown and the toolbar alpha stops
        // being updated, so it keeps the last value set below 2.
        if (percent >= 2) {
            floatingActionButton.show();
        } else {
            floatingActionButton.hide();

            mXToolbarLimitBuy.setBackgroundColorAlpha(percent, true, this);
        }
    }

    @Override
    public void onClickListen(String tag, View v, int position) throws Exception {
        if (v.getId() == R.id.iv_back) {
            // Only the back icon is handled; any other view reporting through this listener is
            // ignored.
            finish();
        }
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {

    }

    @Override
    public boolean isNeedTitle() {
        // The screen draws its own XToolbarLimitBuy from the layout, which is why initTitle is
        // left empty.
        return false;
    }

    @Override
    public void initNet() {
        // getNextPage holds whatever page the last successful response stored through setNextPage.
        mStoreJoinPresenter.inviteProjectlist(type, getNextPage());
    }

    @Override
    public void onError(Exception e) throws Exception {
        // Makes the toolbar fully opaque so the title stays readable over the error view
        // regardless of scroll position.
        mXToolbarLimitBuy.setBackgroundColorAlpha(1, true, this);
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String tag, Object object, Class mClass) throws Exception {
        // Drops responses that arrive while the activity is closing, before any views are touched.
        if (isFinishing()) return;

        showContent();
        dismissDialog();
        if (object instanceof StoreJoinBean) {
            StoreJoinBean bean = (StoreJoinBean) object;
            setRcyQuickAdapterClear(mAdapter);
            // The carousel, divider and header rows are added only when the adapter is empty after
            // setRcyQuickAdapterClear, so later pages append project rows without repeating them.
            if (mAdapter.getDatas().size() == 0) {
                List<TopsBean> tops = bean.tops;
                // With no tops, both the carousel and its divider are skipped and the list opens
                // on the header row.
                if (tops != null && tops.size() > 0) {
                    // The tops list is copied onto the bean's carousel holder and typed 1 so the
                    // adapter binds it through setTops.
                    bean.topsBeanBaseBean.tops = bean.tops;
                    bean.topsBeanBaseBean.type = 1;
                    mAdapter.add(bean.topsBeanBaseBean);

                    mAdapter.add(new BaseBean(2));
                }

                mAdapter.add(new BaseBean(3, "加盟列表", "宣传热线: " + bean.hotLine));

            }

            if (bean.list != null && bean.list.size() > 0) {
                Iterator<ListBean> iterator = bean.list.iterator();
                while (iterator.hasNext()) {
                    ListBean beanList = iterator.next();
                    // Every project row is forced to type 4 so getLayoutId and convert route it to
                    // setList.
                    beanList.type = 4;
                    mAdapter.add(beanList);
                }
            } else {
                // An empty or missing list adds a single type-5 row showing 暂无相关内容 with the
                // empty-order picture.
                mAdapter.add(new BaseBean(5, "暂无相关内容"));
            }

            super.setNextPage(bean.paginator.nextPage);
            super.setHasNextPage(bean.paginator.hasNextPage);

            finishRefreshAndLoadMore();
            // Load-more is re-enabled only while the paginator says another page exists, which
            // also keeps it off after the last page.
            getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
        }
    }
}
