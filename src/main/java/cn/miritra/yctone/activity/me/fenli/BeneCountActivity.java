/*
 * Shows the user's rebate income: a header with the total and a list of dated entries, each drawn
 * as a bar scaled against that total. Loading takes two chained requests through ajson. fromNet
 * first asks for the total. When that String arrives, netRequestSuccessed stores it and requests
 * the list page for the current nextPage and sortType. The list page then fills the adapter and
 * sets paging. A "筛选" text button opens a popup of four period tags; choosing one sets sortType
 * and refreshes.
 */
package cn.miritra.yctone.activity.me.fenli;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BeneCountRespBean;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.flowlayout.FlowLayout;
import cn.miritra.yctone.view.flowlayout.TagAdapter;
import cn.miritra.yctone.view.flowlayout.TagFlowLayout;

import com.ct.alterda.SelectPicPopupWindow;
import com.ct.utils.CTShapeRectangle;
import com.ct.xlistview.XListViewNew;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的受益-收益统计
 */
public class BeneCountActivity extends TitleActivity {
    /**
     * Sent with each list request; the popup tags set it to "0", "7", "30" or "365", in the order
     * of the title entries.
     */
    private String sortType = "0";//按时间排序
    /**
     * "1" marks a first-page load, which clears the list before adding rows; after each list
     * response it holds the page the server reports next.
     */
    private String nextPage = "1";
    /**
     * Raw total string from the first request; it is null until that response arrives and serves
     * as the bar scale in convert.
     */
    private String total;
    /**
     * Copied from each list response and used to switch pull-up loading on or off.
     */
    private boolean hasNextPage = true;

    private List<BeneCountRespBean.Item> mDatas;
    private XListViewNew mListView;
    private QuickAdapter<BeneCountRespBean.Item> mAdapter;
    private LoadingAndRetryManager mManager;
    private TextView mTvTotalMoney;

    /**
     * The popup view and its window are built on the first popYear call and reused after that.
     */
    private View popWindowSelectPaiXu_view = null;
    private SelectPicPopupWindow menuWindow_paixu = null;
    private LinearLayout ll_wh_listview;

    /**
     * Filled from title once, on the first popYear call, so reopening the popup adds no duplicate
     * tags.
     */
    private List<String> tags = new ArrayList<>();
    private String[] title = {"累计分利", "近一周分利", "近一月分利", "近一年分利"};

    @Override
    protected int getLayoutId() {
        return R.layout.main_toptab1_listview;
    }

    @Override
    protected void initDatas() {
        //处理右边逻辑
        mIvRight.setVisibility(View.GONE);
        // The right text button ("筛选") opens the period popup; its click is wired in initEvents.
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("筛选");
    }

    @Override
    protected String getSimpleTitle() {
        return "收益统计";
    }

    @Override
    protected void initViews() {
        // The shared layout's tab strip is not used here, so it is hidden.
        findViewById(R.id.toptab_slidingtab_weight).setVisibility(View.GONE);

        mListView = (XListViewNew) findViewById(R.id.x_list_view);

        // The header row shows the total; netRequestSuccessed writes into mTvTotalMoney.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_bene_count_header, null);
        mTvTotalMoney = (TextView) headView.findViewById(R.id.id_tv_total_money);
        mListView.addHeaderView(headView);

        mAdapter = new QuickAdapter<BeneCountRespBean.Item>(this, R.layout.item_bene_count, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, final BeneCountRespBean.Item bean) {

                // The divider shows only on the first row.
                helper.setVisible(R.id.lien_view, helper.getPosition() > 0 ? false : true);

                // Grey bar by default; the first row is recoloured red.
                CTShapeRectangle rectangle = (CTShapeRectangle) helper.getView(R.id.rectangle);
                rectangle.setmCurrentProgressColor(Color.parseColor("#aaaaaa"));
                if (helper.getPosition() == 0) {
                    rectangle.setmCurrentProgressColor(Color.parseColor("#DD2828"));
                }

                // A createTime that fails to format leaves an empty date label instead of breaking
                // the row.
                String monthAndYer = "";
                try {
                    monthAndYer = StringUtils.getTime(bean.createTime, "yyyy-MM-dd");
                } catch (Exception e) {

                }
                // The bar is scaled against total. If total is null or not numeric, parseFloat
                // throws and 1000 is used instead. Example: total "500" and opAmount 125 give
                // setStart(500f, date, 125f).
                try {
                    rectangle.setStart(Float.parseFloat(total), monthAndYer, (float) bean.opAmount);
                } catch (Exception e) {
                    rectangle.setStart(1000, monthAndYer, (float) bean.opAmount);
                }
                // Opens BeneDetailActivity with the entry's date, formatted yyyy-MM-dd, under the
                // extra "createTime".
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(BeneCountActivity.this, BeneDetailActivity.class).
                                putExtra("createTime", StringUtils.getTime(bean.createTime, "yyyy-MM-dd")));
                    }
                });
            }
        };

        // Pull-up stays off until a list response reports hasNextPage.
        mListView.setPullLoadEnable(false);
        mListView.setAdapter(mAdapter);
        // Pull-down resets to page "1" before fetching; pull-up fetches the nextPage taken from
        // the last list response.
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                nextPage = "1";
                fromNet();
            }

            @Override
            public void onLoadMore() {
                fromNet();
            }
        });

        // The retry button shows loading and calls initNet again; the empty view gets no special
        // handling.
        mManager = LoadingAndRetryManager.generate(mListView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mManager.showLoading();
                        initNet();
                    }
                });
            }

            @Override
            public void setEmptyEvent(View emptyView) {

            }
        });
        // Starts on the content view so the list is visible when initNet triggers its refresh.
        mManager.showContent();
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popYear();
            }
        });
        // Same reset and load-more rules as the listener in initViews.
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                nextPage = "1";
                fromNet();
            }

            @Override
            public void onLoadMore() {
                fromNet();
            }
        });
    }

    private void popYear() {
        if (tags.size() == 0) {
            for (int i = 0; i < title.length; i++) {
                tags.add(title[i]);
            }
        }

        // The tag adapter and click listener are attached only once, together with the cached
        // view.
        if (popWindowSelectPaiXu_view == null) {
            //排序 的 pop
            popWindowSelectPaiXu_view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.pop_bene_count, null);
            ll_wh_listview = (LinearLayout) popWindowSelectPaiXu_view.findViewById(R.id.ll_wh_listview);
            TagFlowLayout id_tab_flowlayout = (TagFlowLayout) popWindowSelectPaiXu_view.findViewById(R.id.id_tab_flowlayout);
            id_tab_flowlayout.setAdapter(new TagAdapter(tags) {
                @Override
                public View getView(FlowLayout parent, int position, Object text) {
                    TextView tv = new TextView(BeneCountActivity.this);
                    tv.setGravity(Gravity.CENTER);
                    tv.setBackgroundResource(R.drawable.cir_tv_red_wri_selector);
                    // The selector drawable and colour state list give each tag its chosen and
                    // unchosen look.
                    ColorStateList csl = getResources().getColorStateList(R.color.text_red_wri_selector);
                    if (csl != null) {
                        tv.setTextColor(csl);
                    }
                    tv.setText("" + text);
                    return tv;
                }
            });

            id_tab_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    //先关闭
                    if (menuWindow_paixu != null) {
                        menuWindow_paixu.dismiss();
                    }
                    switch (position) {
                        case 0:
                            sortType = "0";
                            break;
                        case 1:
                            sortType = "7";
                            break;
                        case 2:
                            sortType = "30";
                            break;
                        case 3:
                            sortType = "365";
                            break;
                    }
                    initNet();
                    return true;
                }
            });
        }
        // The window is created once around the cached view and reused; the popup is then shown as
        // a drop-down under the title.
        if (menuWindow_paixu == null) {
            menuWindow_paixu = new SelectPicPopupWindow(this, popWindowSelectPaiXu_view, ll_wh_listview, 0, null);
        }
        //下啦显示
        menuWindow_paixu.showAsDropDown(mTabTitle);
    }

    @Override
    protected void initNet() {
        // Only starts the list's refresh, with a pull distance of 50dp converted to pixels. The
        // request itself is made from the refresh listener: nextPage is reset to "1", then fromNet
        // runs.
        mListView.autoRefresh(UIUtils.dip2px(50));
    }

    //得到网络数据
    private void fromNet() {
        // First step of the chain: asks for the total. Its String result makes netRequestSuccessed
        // issue the list request.
        ajson.businessRebatTeotal(businessId);
    }

    @Override
    public void netRequestFialed() {
        mManager.showRetry();
        mListView.stopRefresh();
        mListView.stopLoadMore();

    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        mManager.showContent();
        // A String result is the total. It is stored and shown, then the list page is requested
        // with the current nextPage and sortType.
        if (obj instanceof java.lang.String) {
            //加入到头部
            total = (String) obj;
            mTvTotalMoney.setText("" + total);

            //继续请求
            ajson.businessRebateInc(businessId, nextPage, sortType);
        } else if (obj instanceof BeneCountRespBean) {
            BeneCountRespBean bean = (BeneCountRespBean) obj;
            // A first-page response replaces the rows; later pages are appended.
            if ("1".equals(nextPage)) {
                mAdapter.clear();
            }

            BeneCountRespBean.Data data = bean.data;

            // The server's nextPage and hasNextPage decide what the next onLoadMore fetches and
            // whether it is allowed.
            nextPage = data.nextPage;
            hasNextPage = data.hasNextPage;
            List<BeneCountRespBean.Item> items = data.items;
            // A null or empty item list adds nothing, but the indicators are still stopped.
            if (items != null && items.size() > 0) {
                mAdapter.addAll(items);
            }
            mListView.stopRefresh();
            mListView.stopLoadMore();
            mListView.setPullLoadEnable(hasNextPage);
        }
    }
}
