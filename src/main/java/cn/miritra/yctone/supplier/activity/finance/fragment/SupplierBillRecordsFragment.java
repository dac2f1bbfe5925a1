/*
 * Shows one tab of supplier bill records: income, expense and withdrawal totals in a header, a
 * paged list of bills, and a month picker. A single PageData holds the direction filter, query
 * month and page number, and every request reads it. Requests come from three paths: the first
 * load in initNet, refreshData after a month change, and pull-to-refresh or load-more gestures.
 * All three hand the response to handleData, which fills the header, replaces or appends list
 * rows, and advances the page. setPosition may run before the views exist, so changeUI checks for
 * that.
 */
package cn.miritra.yctone.supplier.activity.finance.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.activity.finance.SupplierBillRecordsDetailActivity;
import cn.miritra.yctone.supplier.bean.PageData;
import cn.miritra.yctone.supplier.bean.SupplierBillInfoBean;
import cn.miritra.yctone.supplier.bean.SupplierBillInfoData;
import cn.miritra.yctone.supplier.bean.SupplierBillInfoVOS;
import cn.miritra.yctone.supplier.presenter.SupplierBillPresenter;
import cn.miritra.yctone.supplier.presenter.TimePresenter;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.pickerview.TimePopupWindow;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Date;
import java.util.List;

public class SupplierBillRecordsFragment extends AppFragment implements View.OnClickListener {

    /**
     * Argument key for the tab index that getInstance writes and initData reads.
     */
    public static final String POSITION = "position";
    // 头部金额
    private TextView mTvIn;
    private TextView mTvOut;
    private TextView mTvCashOut;

    private RecyclerView mRecyclerView;
    private AppRefreshLayout mRefreshLayout;
    private TextView mTvTime;

    private XQuickAdapter<SupplierBillInfoBean> mAdapter;
    /**
     * Shared by all request paths, so a page advanced by one path is the page the next request of
     * any path starts from, unless that path resets it.
     */
    private PageData mPageData = new PageData();

    private String mTimeStr;
    private TimePopupWindow popup;
    private int position;

    public static SupplierBillRecordsFragment getInstance(int position) {
        SupplierBillRecordsFragment fragment = new SupplierBillRecordsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_fragment_bill_records;
    }

    @Override
    public Object getLoadingParentView() {
        return mRefreshLayout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        position = getArguments().getInt(POSITION, 0);
        // This runs before initView, so changeUI only stores state here, and initView calls it
        // again once the views exist.
        setPosition(position);
    }

    // 按位置设置收支方向（1-"123" 2-"321" 其他-不限）
    public void setPosition(int position) {
        // Can also be called from outside after creation. It updates the filter and the header
        // visibility but starts no request itself.
        this.position = position;
        String type = null;
        switch (position) {
            case 1:
                type = "123";
                break;
            case 2:
                type = "321";
                break;
        }
        mPageData.setPayFundDirection(type);
        changeUI();
    }

    @Override
    public void initView(View view) {
        // 顶部
        mTvIn = findViewById(R.id.tv_in);
        mTvOut = findViewById(R.id.tv_out);
        mTvCashOut = findViewById(R.id.tv_cash_out);
        // 刷新控件
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setBackgroundColor(Color.WHITE);
        mTvTime = findViewById(R.id.tv_time);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));
        mRecyclerView.setAdapter(mAdapter = new XQuickAdapter<SupplierBillInfoBean>(getAppActivity(), R.layout.supplier_item_bill_recorders) {
            @Override
            public void convert(QuickViewHolder helper, final SupplierBillInfoBean item, int position) {
                helper.setText(R.id.tv_name, item.getPayFundDirectionStr());
                // 时间
                helper.setText(R.id.tv_time, item.getCreateTime());
                // 来源
                helper.setText(R.id.tv_resource, item.getTitle());
                // 金额
                if (item.isOut()) {
                    // Outgoing bills show a minus, the currency sign and a red-toned amount.
                    // Incoming ones show a plus and a green-toned amount.
                    String money = "-\uffe5" + item.getBillAmount();
                    helper.setTextColor(R.id.tv_money, Color.parseColor("#DD2828"));
                    helper.setText(R.id.tv_money, money);
                } else {
                    String money = "+\uffe5" + item.getBillAmount();
                    helper.setTextColor(R.id.tv_money, Color.parseColor("#00A72E"));
                    helper.setText(R.id.tv_money, money);
                }
                // 跳转
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the record id and the direction flag the row used for its sign.
                        SupplierBillRecordsDetailActivity.startActivity(getAppActivity(), item.getBillRecordId(), item.isOut());
                    }
                });


            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onRefreshLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at the first page. Load-more reuses the page that
                // handleData already advanced.
                mPageData.resetPage();
                onRefreshLoadMore();
            }
        });

        // 点击月份
        mTvTime.setOnClickListener(this);

        changeUI();
    }

    private void changeUI() {
        // Null until initView runs, which protects the early call made from initData.
        if (mTvIn == null) return;
        // Only position 0, which has no direction filter, shows the three totals. Other tabs hide
        // them with INVISIBLE, so the header keeps its height.
        switch (position) {
            case 0:
                mTvIn.setVisibility(View.VISIBLE);
                mTvOut.setVisibility(View.VISIBLE);
                mTvCashOut.setVisibility(View.VISIBLE);
                break;
            default:
                mTvIn.setVisibility(View.INVISIBLE);
                mTvOut.setVisibility(View.INVISIBLE);
                mTvCashOut.setVisibility(View.INVISIBLE);
                break;
        }
    }


    @Override
    public void afterBindView() {
        // 初始化时间
        mTimeStr = TimePresenter.initTime();
        // The label and the query month both start at the current time. The month is sent as a
        // millisecond timestamp string, not as a formatted month.
        mTvTime.setText(mTimeStr);
        mPageData.setQueryMonth(System.currentTimeMillis() + "");
    }

    @Override
    public void onClick(View v) {
        if (v == mTvTime) {
            showTimePopup();
        }
    }

    private void showTimePopup() {
        // Created once and reused, so later openings keep the same listener, which compares
        // against the current mTimeStr.
        if (popup == null) {
            popup = new TimePopupWindow(getAppActivity(), TimePopupWindow.Type.YEAR_MONTH);
            popup.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, String time) {
                    time = TimePresenter.convertTime(time);
                    // Picking the month that is already shown sends no request.
                    if (time.equals(mTimeStr)) {
                        return;
                    }
                    mTimeStr = time;
                    mTvTime.setText(mTimeStr);
                    mPageData.setQueryMonth(date.getTime() + "");
                    refreshData();
                }
            });
        }
        popup.setDimEnable(true);
        popup.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Reloads from the first page behind a dialog. The month picker uses this after a new month is
     * chosen.
     */
    public void refreshData() {
        mPageData.resetPage();
        SupplierBillPresenter.billRecords(getAppActivity(), mPageData, new DialogCallback<SupplierBillInfoVOS>(mActivity) {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierBillInfoVOS beans) {
                handleData(beans);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                // On the first page, an error whose head still reports success is shown as the
                // empty state. Anything else gets the default error handling.
                if (mPageData.isFirstPage() && head != null && head.isSuccess()) {
                    showEmpty();
                } else {
                    super.onError(head, e);
                }
            }
        });
    }

    private void handleData(SupplierBillInfoVOS beans) {
        // Drops responses that arrive while the screen is finishing.
        if (isFinishing()) return;

        SupplierBillInfoData vos = beans.getBillRecordListVOS();
        if (vos == null) {
            // With no list object, the first page shows the empty state. A later page leaves the
            // current rows as they are.
            if (mPageData.isFirstPage()) {
                showEmpty();
            }
            return;
        }
        // 头部
        mTvIn.setText(beans.getIncomeAmount());
        mTvOut.setText(beans.getExpendAmount());
        mTvCashOut.setText(beans.getWithdrawProgressAmount());

        // 列表
        List<SupplierBillInfoBean> items = vos.getItems();
        if (items != null && items.size() > 0) {
            showContent();
            // Example: a first response with 20 items and isLastPage false replaces the list,
            // advances to page two and keeps load-more on. The next load-more then appends its
            // rows. Once isLastPage is true, the page stays put and load-more is switched off.
            if (mPageData.isFirstPage()) {
                mAdapter.replaceAll(items);
            } else {
                mAdapter.addAll(items);
            }
            if (!vos.isLastPage()) {
                mPageData.pageAutoAdd();
            }
            mRefreshLayout.setEnableLoadMore(vos.isLastPage() != true);
        } else {
            // 第一次为空
            if (mPageData.isFirstPage()) {
                showEmpty();
            }
        }

    }


    @Override
    public void initNet() {
        mPageData.resetPage();
        // The first load goes through PagerCallback bound to mLoadingLayout instead of a dialog,
        // after the page has been reset.
        SupplierBillPresenter.billRecords(getAppActivity(), mPageData, new PagerCallback<SupplierBillInfoVOS>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierBillInfoVOS beans) {
                handleData(beans);
            }
        });
    }

    private void onRefreshLoadMore() {
        // Serves both refresh gestures without a dialog. onAfter ends both the refresh and the
        // load-more indicators, since either gesture may have started this request.
        SupplierBillPresenter.billRecords(getAppActivity(), mPageData, new BeanCallback<SupplierBillInfoVOS>() {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierBillInfoVOS response) {
                handleData(response);
            }

            @Override
            public void onAfter() {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }
}
