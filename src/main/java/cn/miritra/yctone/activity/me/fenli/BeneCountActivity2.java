/*
 * Shows monthly statistics for either rebates or service income, picked by the type extra, with a
 * header total and one bar row per entry. fromNet asks ajson for the month's statistics.
 * netRequestSuccessed writes the total into the header and refills the list. Each row is scaled
 * against that total. Tapping a row opens CFenliActivity for that entry's key.
 */
package cn.miritra.yctone.activity.me.fenli;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.Billstatistics;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.flowlayout.TagFlowLayout;

import com.ct.utils.CTShapeRectangle;
import com.ct.xlistview.XListViewNew;
import com.utils.LG;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.List;

/**
 * 功能：我的受益-收益统计
 */
//分利统计
public class BeneCountActivity2 extends TitleActivity {
    /**
     * Taken from the intent; it is null if the caller passed no month, and is handed to the
     * request unchanged.
     */
    private String month;
    private String sortType = "0";//按时间排序
    /**
     * Never reassigned from a response, so it stays "1" and every successful response replaces the
     * whole list.
     */
    private String nextPage = "1";
    private String total;
    private boolean hasNextPage = true;

    private List<BaseBean> mDatas;

    private XListViewNew mListView;
    private QuickAdapter<BaseBean> mAdapter;
    private LoadingAndRetryManager mManager;
    private TextView mTvTotalMoney;
    /**
     * Read from the type extra; 0 requests "rebate" statistics, any other value requests
     * "service".
     */
    private int position = 0;
    private int mTagSeletedPosition;
    private TagFlowLayout fl;
    //进入的类型;
    public static String BeneCountActivity2_type = "BeneCountActivity2_type";
    /**
     * Intent extra keys callers use to pass the type and the month.
     */
    public static String BeneCountActivity2_month = "BeneCountActivity2_month";

    @Override
    protected int getLayoutId() {
        return R.layout.main_toptab1_listview;
    }

    @Override
    protected void initDatas() {
        // A missing type extra defaults to 0, the rebate view.
        position = getIntent().getIntExtra(BeneCountActivity2_type, 0);
        month = getIntent().getStringExtra(BeneCountActivity2_month);

    }

    @Override
    protected String getSimpleTitle() {
        return "收益统计";
    }

    @Override
    protected void initViews() {
        findViewById(R.id.toptab_slidingtab_weight).setVisibility(View.GONE);

        mListView = (XListViewNew) findViewById(R.id.x_list_view);

        View headView = LayoutInflater.from(this).inflate(R.layout.item_bene_count_header, null);
        mTvTotalMoney = (TextView) headView.findViewById(R.id.id_tv_total_money);
        mListView.addHeaderView(headView);

        mAdapter = new QuickAdapter<BaseBean>(this, R.layout.item_bene_count, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, BaseBean beans) {
                // Every row is cast to Billstatistics.Items; only netRequestSuccessed fills the
                // adapter, and it adds only such items.
                final Billstatistics.Items bean = (Billstatistics.Items) beans;

                helper.setVisible(R.id.lien_view, helper.getPosition() > 0 ? false : true);

                CTShapeRectangle rectangle = (CTShapeRectangle) helper.getView(R.id.rectangle);
                rectangle.setmCurrentProgressColor(Color.parseColor("#aaaaaa"));
                if (helper.getPosition() == 0) {
                    rectangle.setmCurrentProgressColor(Color.parseColor("#DD2828"));
                }

                String monthAndYer = "";
                try {
                    // String concatenation cannot throw on a null key; a null key shows as "null".
                    monthAndYer = bean.key + "";
                } catch (Exception e) {
                }
                float value = 0f;
                // A null or non-numeric value leaves the bar at 0. Example: "12.50" gives 12.5f.
                try {
                    value = (float) Double.parseDouble(bean.value);
                } catch (Exception e) {
                }

                try {
                    // Scaled against total, with the same fallback of 1000 when total is null or
                    // not numeric.
                    rectangle.setStart(Float.parseFloat(total), monthAndYer, value);
                } catch (Exception e) {
                    rectangle.setStart(1000, monthAndYer, value);
                }
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //二级界面
                        Intent intent = new Intent(BeneCountActivity2.this, CFenliActivity.class);
                        // Passes the row key as the month, plus type 1 for the rebate view or 2
                        // for the service view.
                        intent.putExtra("C_FenliActivityMonth", bean.key + "");
                        intent.putExtra("C_FenliActivitytype", position == 0 ? 1 : 2);
                        startActivity(intent);
                    }
                });
            }
        };

        // Nothing in this class turns pull-up back on, so data arrives only through refresh.
        mListView.setPullLoadEnable(false);
        mListView.setAdapter(mAdapter);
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

        // Retry shows loading and reruns initNet; the empty view reads "暂无账单收益".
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
                TextView contentTv = (TextView) emptyView.findViewById(R.id.id_tv_content);
                contentTv.setText("暂无账单收益");
            }
        });
        mManager.showContent();
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {
        // Starts the list refresh with a pull distance of 50dp; the refresh listener resets
        // nextPage and calls fromNet.
        mListView.autoRefresh(UIUtils.dip2px(50));
    }

    //得到网络数据
    private void fromNet() {
        LG.e("Ajson=fromNet ===BeneCountActivity2======" + month);
        // The type string sent follows position: "rebate" for 0, otherwise "service".
        ajson.billstatistics(month, position == 0 ? "rebate" : "service");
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

        // obj must be a Billstatistics; any other result type throws ClassCastException here.
        Billstatistics bean = (Billstatistics) obj;

        //加入到头部
        total = bean.data.total;
        mTvTotalMoney.setText("" + StringUtils.format(total));

        if ("1".equals(nextPage)) {
            mAdapter.clear();
        }

        Billstatistics.Data data = bean.data;
        List<Billstatistics.Items> items = data.list;
        if (items != null && items.size() > 0) {
            // Items are added one by one; a null or empty list leaves the list cleared.
            for (Billstatistics.Items item : items) {
                mAdapter.add(item);
            }
        }
        mListView.stopRefresh();
        mListView.stopLoadMore();

    }
}
