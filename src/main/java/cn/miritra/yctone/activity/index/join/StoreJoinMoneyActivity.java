/*
 * Shows a refreshable list of money-making projects. The presenter is built with this activity as
 * its callback, so initNet's request comes back through onSuccess or onError. onSuccess turns the
 * StoreJoinBean result into BaseBean rows whose type field picks the layout in the multi-type
 * adapter. The adapter then binds the carousel, project rows or the empty message. Scrolling adds
 * up a distance in mDistance that setSystemBarAlpha uses to fade in the toolbar and to show or
 * hide the back-to-top button, and that button resets the distance.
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
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.XToolbar;
import cn.miritra.yctone.activity.index.buy.uitls.GirdPhotoRecyclerView;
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

import java.util.List;

@Route(path = "/user/b/project-expanse", extras = 1000)
public class StoreJoinMoneyActivity extends AppRefreshRecyclerActivity implements XToolbar.XToolbarListen, IObjectCallback {
    /**
     * Sent as the first argument of every inviteProjectlist request; nothing shown here changes it
     * from 2.
     */
    public int type = 2;
    private RcyQuickAdapter<BaseBean> mAdapter;
    private StoreJoinPresenter mStoreJoinPresenter;
    /**
     * Indexed by the carousel page position in the pager's convert; a position past the third
     * entry throws there and is caught, after the page's text, posters and click handler are
     * already bound.
     */
    private int[] topsImage = {R.drawable.iv_store_11, R.drawable.iv_store_13, R.drawable.iv_store_14};//轮播栏各样式图片
    /**
     * Running sum of every dy from onScrolled, set back to 0 by the back-to-top button.
     */
    private int mDistance;//距离顶部的距离
    private XToolbarLimitBuy mXToolbarLimitBuy;
    private FloatingActionButton storeFabUpSlide;//底部回到顶部

    /**
     * 开启activity
     *
     * @param mContext
     * @param type
     */
    public static void startActivity(Context mContext, int type) {
        AStart.storeJoinMoneyActivity(mContext, type);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.store_join_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mStoreJoinPresenter = new StoreJoinPresenter(this, this);
    }

    @Override
    public void initView(View mChildView) {
        super.initView(mChildView);
        //标题
        mXToolbarLimitBuy = findViewById(R.id.tool_bar_title);
        // Starts the toolbar fully transparent so it fades in as the list scrolls.
        mXToolbarLimitBuy.setTextTitle("赚钱项目").setRightImageResource(-1).setBackgroundColorAlpha(0, true, this);
        //底部悬浮回到顶部
        storeFabUpSlide = findViewById(R.id.fab);
        storeFabUpSlide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Resetting the sum first makes the next scroll measure alpha from the top
                    // again, not from the old offset.
                    mDistance = 0;
                    getRecyclerView().scrollToPosition(0);
                    storeFabUpSlide.hide();
                } finally {
                    // In finally so ClickAspect is told of the click even if the body throws.
                    ClickAspect.aspectOf().afterOnClick(v);
                }

            }
        });

        // Alpha 0 takes the hide branch: the button is hidden and the toolbar stays transparent.
        setSystemBarAlpha(0);//标题切换透明度颜色默认
        getAppRefreshLayout().setBackgroundColor(Color.TRANSPARENT);
        getAppRefreshLayout().setEnableRefresh(true);
        // Load-more starts off; onSuccess turns it on only when the paginator reports a next page.
        getAppRefreshLayout().setEnableLoadMore(false);
        // 多种布局的适配器
        RcyMultiItemTypeSupport multiItemTypeSupport = new RcyMultiItemTypeSupport<BaseBean>() {
            @Override
            public int getItemViewType(int position, BaseBean item) {
                // The row type is the bean's own type field, set in onSuccess: 6 header image, 1
                // carousel, 2 divider, 3 title, 4 project, 5 empty message.
                return item.type;
            }

            @Override
            public int getLayoutId(int itemType) {
                switch (itemType) {
                    case 1://轮播栏
                        return R.layout.store_join_activity_item_vp;
                    case 2://分割线
                        return R.layout.line_cc_10;
                    case 3://推荐商家标题
                        return R.layout.store_join_activity_item_stord0;
                    case 4://推荐商家样式
                        return R.layout.store_join_activity_item_stord1;
                    case 5://推荐商家无数据
                        return R.layout.store_join_activity_des_img_empty;
                    case 6://顶部图片
                        return R.layout.store_join_activity_item_img;
                    default:
                        // Any type not listed falls back to the no-data layout.
                        return R.layout.store_join_activity_item_nodata;
                }
            }
        };
        mAdapter = new RcyQuickAdapter<BaseBean>(null, multiItemTypeSupport) {
            @Override
            public void convert(RcyBaseHolder holder, BaseBean bean, int postItem) {
                try {
                    int type = bean.type;
                    // Only types 1, 4 and 5 carry data to bind, while 2, 3 and 6 are static
                    // layouts; the instanceof checks skip a bean whose class does not match its
                    // type.
                    if (type == 1 && bean instanceof StoreJoinBean.TopsBeanBaseBean) {
                        //轮播栏
                        setTops(holder, (StoreJoinBean.TopsBeanBaseBean) bean);
                    } else if (type == 4 && bean instanceof ListBean) {
                        //商家列表样式
                        setList(holder, (ListBean) bean);
                    } else if (type == 5 && bean instanceof BaseBean) {
                        //推荐商家无数据
                        holder.setText(R.id.tv_content,  bean.des);
                        holder.setBackgroundRes(R.id.id_iv_loading, R.drawable.null_order_pic2x);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LG.e("-----------------CT----StoreJoinMoneyActivity");
                }
            }

            //轮播栏
            private void setTops(RcyBaseHolder holder, StoreJoinBean.TopsBeanBaseBean topsBeanBaseBean) {
                final TextView textView = holder.getView(R.id.vp_tv_num);
                BannerMagicView viewPager = holder.getView(R.id.vp_view_pager);
                viewPager.setScaleInTransformerLayoutGravity(0, 1);
                viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        setP(position);
                    }

                    private void setP(int position) {
                        super.onPageSelected(position);
                        // Counter is position mod list size plus one, so with 3 tops page 6 shows
                        // "1/3" and page 7 shows "2/3".
                        textView.setText(BaseStringUtils.textFormatViewPageNum((position % topsBeanBaseBean.tops.size() + 1) + "/" + topsBeanBaseBean.tops.size()));
                    }
                });
                viewPager.setAdapter(new QuickPagerAdapter<TopsBean>(topsBeanBaseBean.tops, R.layout.store_join_activity_item_vp_item, true) {
                    @Override
                    public void convert(QuickPagerHolder holder, final TopsBean topsBean, final int position) {
                        try {
                            holder.setText(R.id.tv_name1, "" + topsBean.projectName);
                            holder.setText(R.id.tv_des, "" + topsBean.simpleDesc);
                            BitmapManager.displayImageView((ImageView) holder.getView(R.id.vp_item_img), "" + topsBean.cover);
                            GirdPhotoRecyclerView gpr = (GirdPhotoRecyclerView) holder.getView(R.id.tv_head_des_re);
                            gpr.setPhotoEnlarge(false).setOther(StoreJoinMoneyActivity.this, topsBean.getPosters(), 3, false);
                            holder.setText(R.id.tv_content22, topsBean.pv + "    /    了解项目");
                            holder.getView(R.id.view_ll_fr).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // An id of 0 is treated as no project, so the click
                                        // neither sends analytics nor opens the detail page.
                                        if (topsBean.id != 0) {
                                            AnalyticsManager.getInstance().sendClick("首页_赚钱项目_轮播图");
                                            StoreJoinMoneyDesActivity.startActivity(StoreJoinMoneyActivity.this, topsBean.id, 2);
                                        }
                                    } finally {
                                        ClickAspect.aspectOf().afterOnClick(v);
                                    }

                                }
                            });
                            BitmapManager.displayImageView((ImageView) holder.getView(R.id.vp_img_top), topsImage[position]);
                        } catch (Exception e) {
                            LG.e("CT=====================StoreJoinMoneyActivity=");
                        }
                    }
                }, false);
                // Starts at twice the list size, e.g. item 6 for 3 tops, which the modulo counter
                // maps to the first page.
                viewPager.setCurrentItem(topsBeanBaseBean.tops.size() * 2);
            }

            //商家列表
            private void setList(RcyBaseHolder holder, final ListBean listBean) {
                holder.setText(R.id.tv_name, "" + listBean.projectName);
                holder.setText(R.id.tv_content, "" + listBean.description);
                holder.setText(R.id.tv_time_num, "" + listBean.pv);
                holder.setText(R.id.tv_time, BaseStringUtils.getTimeYMD(listBean.createTime));
                GirdPhotoRecyclerView gpr = (GirdPhotoRecyclerView) holder.getView(R.id.tv_head_des_re);
                gpr.setPhotoEnlarge(false).setOther(StoreJoinMoneyActivity.this, listBean.getPosters(), 3, false);
                holder.getView(R.id.view_ll_fr).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            StoreJoinMoneyDesActivity.startActivity(StoreJoinMoneyActivity.this, listBean.id, 2);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
                // The photo-count label is visible only with at least three posters, though its
                // text is set either way.
                holder.setVisible(R.id.tv_num, listBean.posters.size() >= 3);
                holder.setText(R.id.tv_num, listBean.posters.size() + "张");
            }
        };
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                setO(dy);
            }

            private void setO(int dy) {
                try {
                    // dy is signed, so scrolling back up lowers the sum.
                    mDistance += dy;//计算滚动的总高度
                    float top = 200;//透明度渐变的滚动距离
                    // Alpha grows linearly over 200 scroll units: 100 gives 0.5 and 400 gives 2.0.
                    // Values between 1 and 2 are passed on to the toolbar unclamped.
                    float alpha = mDistance * 1.0f / top;
                    setSystemBarAlpha(alpha);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置toolbar透明度
     *
     * @param fraction
     */
    private void setSystemBarAlpha(float fraction) {
        LG.e("--------percent-----" + fraction);
        // A fraction of 2 means 400 scroll units. Past it the toolbar is not updated, so it keeps
        // the last alpha set below that point.
        if (fraction >= 2) {
            storeFabUpSlide.show();//底部显示回到顶部
        } else {
            storeFabUpSlide.hide();
            mXToolbarLimitBuy.setBackgroundColorAlpha(fraction, true, this);//toolbar背景透明度与顶部轮播栏下拉过度
        }
    }

    @Override
    public void onClickListen(String constant, View view, int position) throws Exception {
        // Only the back icon is handled; other toolbar clicks are ignored.
        if (view.getId() == R.id.iv_back) {//返回按钮
            finish();
        }
    }

    @Override
    public void initNet() {
        //赚钱项目列表
        mStoreJoinPresenter.inviteProjectlist(type, getNextPage());
    }

    @Override
    public void onError(Exception e) throws Exception {
        // Makes the title fully opaque so it stays readable over the error view.
        mXToolbarLimitBuy.setBackgroundColorAlpha(1, true, this);//初始化标题
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String tag, Object result, Class clazz) throws Exception {
        // A response arriving while the activity is closing is dropped before any view is touched.
        if (isFinishing()) {
            return;
        }
        showContent();
        dismissDialog();

        if (result instanceof StoreJoinBean) {
            StoreJoinBean storeJoinBean = (StoreJoinBean) result;
            // Every successful response clears the adapter first, so the rows are rebuilt from
            // this result alone.
            setRcyQuickAdapterClear(mAdapter);

            // The type-6 header row is always the first row, whatever the data.
            mAdapter.add(new BaseBean(6));//默认断层
            // With both lists null or empty, the header is followed only by the title and the
            // empty message.
            if ((storeJoinBean.tops == null || storeJoinBean.tops.size() == 0)//轮播栏
                    && (storeJoinBean.list == null || storeJoinBean.list.size() == 0)) {//列表
                //数据和无数据
                mAdapter.add(new BaseBean(3));
                mAdapter.add(new BaseBean(5, "暂无相关内容"));
            } else {
                //样式
                List<ListBean> listBeans = storeJoinBean.list;
                List<TopsBean> topsBeans = storeJoinBean.tops;
                if (topsBeans != null && topsBeans.size() > 0) {//轮播
                    // The response's own TopsBeanBaseBean holds the whole tops list as one type-1
                    // row, so the carousel is a single adapter item.
                    StoreJoinBean.TopsBeanBaseBean topsBeanBaseBean = storeJoinBean.topsBeanBaseBean;
                    topsBeanBaseBean.tops = storeJoinBean.tops;
                    topsBeanBaseBean.type = 1;
                    mAdapter.add(topsBeanBaseBean);
                    mAdapter.add(new BaseBean(2));//分割线
                }

                //推荐商家标题
                mAdapter.add(new BaseBean(3));
                //列表
                if (listBeans != null && listBeans.size() > 0) {
                    // Each project is tagged with type 4 so the adapter gives it the project
                    // layout and setList binding.
                    for (ListBean listBean : storeJoinBean.list) {
                        listBean.type = 4;
                        mAdapter.add(listBean);
                    }
                } else {//列表无数据
                    mAdapter.add(new BaseBean(5, "暂无相关内容"));
                }
            }

            // Paging state comes from the paginator on every success, whichever branch above built
            // the rows.
            setNextPage(storeJoinBean.paginator.nextPage);
            setHasNextPage(storeJoinBean.paginator.hasNextPage);

            finishRefreshAndLoadMore();
            // Load-more stays off unless the paginator says another page exists.
            getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
        }
    }

    @Override
    public boolean isNeedTitle() {
        // The activity draws its own toolbar, so the base title bar is turned off and initTitle
        // does nothing.
        return false;
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
    }
}
