/*
 * Shows a supplier's withdrawal records for one month, filtered by a withdrawal type picked from a
 * grid of filter chips. One PageData object carries the filter type, query month and page, and all
 * three request paths share it: initNet for the first load under the loading layout, refreshData
 * after a filter or month change under a dialog, and onRefreshLoadMore for pull-to-refresh and
 * load-more. Each path ends in handleData, which replaces or appends rows by page, advances the
 * page and toggles load-more. Tapping a row opens the detail screen for that withdrawal id.
 */
package cn.miritra.yctone.supplier.activity.finance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.FilterItemBean;
import cn.miritra.yctone.supplier.bean.PageData;
import cn.miritra.yctone.supplier.bean.SupplierListVOSBean;
import cn.miritra.yctone.supplier.bean.SupplierWithdrawData;
import cn.miritra.yctone.supplier.presenter.SupplierBillPresenter;
import cn.miritra.yctone.supplier.presenter.TimePresenter;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.pickerview.TimePopupWindow;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Date;
import java.util.List;

/**
 * Desc 提现记录
 */
public class SupplierCashOutRecordsActivity extends AppActivity implements View.OnClickListener {
    /**
     * Intent extra key for the index of the chip preselected on start; startActivity writes it and
     * initData reads it.
     */
    public static final String POSITION = "position";

    private TextView mTvTime;
    private TextView mTvMoney;
    private TimePopupWindow mTimePopup;
    private String mTimeStr;
    private XGridLayout mGridLayout;
    /**
     * Chips built by FilterItemBean.cashOutItems for the start index; the grid adapter binds this
     * same list.
     */
    private List<FilterItemBean> filterItems;
    /**
     * Chip currently checked, recorded while binding and on tap, so a tap can uncheck the previous
     * one.
     */
    private FilterItemBean mCurrentFilterBean;
    private int mPosition;

    private AppRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private XQuickAdapter<SupplierListVOSBean> mAdapter;
    /**
     * Request state shared by every query: filter type, month as an epoch-millisecond string, and
     * page.
     */
    private PageData mPageData = new PageData();

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_cash_out_records;
    }

    @Override
    public Object getLoadingParentView() {
        return mRefreshLayout;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("提现记录");
    }

    /**
     * Does nothing when activity is null. SupplierFinanceManagerActivity passes 0 from its
     * paid-out row and 1 from its in-progress row.
     */
    public static void startActivity(Activity activity, int position) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SupplierCashOutRecordsActivity.class);
        intent.putExtra(POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    public void initData(Bundle bundle) {
        // Defaults to index 0 when the extra is missing.
        mPosition = getIntent().getIntExtra(POSITION, 0);
        filterItems = FilterItemBean.cashOutItems(mPosition);

        // The same index builds the list and picks from it, so it must be a valid index of that
        // list; the picked chip's type is the filter for the first query in initNet.
        FilterItemBean filterItemBean = filterItems.get(mPosition);
        mPageData.setWithdrawFilterType(filterItemBean.getWithdrawFilterType());
    }

    @Override
    public void initView(View contentView) {
        contentView.setBackgroundColor(Color.WHITE);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mGridLayout = (XGridLayout) findViewById(R.id.grid_layout);

        mRefreshLayout = (AppRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setBackgroundColor(Color.TRANSPARENT);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));
        // Each row shows amount, creation time, status and withdrawal number, and a tap opens
        // SupplierCashOutDetailActivity with the row's withdrawal id.
        mRecyclerView.setAdapter(mAdapter = new XQuickAdapter<SupplierListVOSBean>(getAppActivity(), R.layout.supplier_item_cast_out_records) {
            @Override
            public void convert(QuickViewHolder holder, final SupplierListVOSBean item, int position) {
                holder.setText(R.id.tv_money, item.getWithdrawAmountStr());
                holder.setText(R.id.tv_time, item.getCreateTime());
                holder.setText(R.id.tv_state, item.getIsCheckStr());
                holder.setText(R.id.tv_resource, "订单号：" + item.getWithdrawNum());
                // Succeeded records get one status colour; every other status gets the second.
                if (item.isSucceed()) {
                    holder.setTextColor(R.id.tv_state, Color.parseColor("#00A72E"));
                } else {
                    holder.setTextColor(R.id.tv_state, Color.parseColor("#F51A1A"));
                }

                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SupplierCashOutDetailActivity.startActivity(getAppActivity(), item.getWithdrawId());
                    }
                });
            }
        });
        // Load-more asks for the page handleData already advanced to; refresh resets to the first
        // page first so its result replaces the list.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onRefreshLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPageData.resetPage();
                onRefreshLoadMore();
            }
        });

        mTvTime.setOnClickListener(this);
    }

    @Override
    public void afterBindView() {
        super.afterBindView();

        // 当前年月
        mTimeStr = TimePresenter.initTime();
        // Both the label and the query start on the current month; the query month is the current
        // epoch-millisecond string, the same form showTimePopup sends for a picked date.
        mTvTime.setText(mTimeStr);
        mPageData.setQueryMonth(System.currentTimeMillis() + "");

        // Binding a checked chip records it as mCurrentFilterBean, so the chip checked by
        // cashOutItems becomes current once drawn.
        mGridLayout.setAdapter(new CommAdapter<FilterItemBean>(getAppActivity(), filterItems, R.layout.supplier_item_cash_out_filter) {
            @Override
            public void convert(XQuickViewHolder holder, final FilterItemBean item, int position) {
                final TextView view = (TextView) holder.getView(R.id.tv_name);
                if (item.isChecked()) {
                    mCurrentFilterBean = item;
                    view.setTextColor(Color.WHITE);
                    view.setBackgroundResource(R.drawable.circle_red_dd28_03bg);
                } else {
                    view.setTextColor(Color.parseColor("#666666"));
                    view.setBackgroundResource(R.drawable.circle_f8_e6_03bg);
                }
                view.setText(item.getName());

                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the current chip does nothing. Otherwise the old chip is
                        // unchecked and the new one checked before notifyDataSetChanged redraws
                        // both, then refreshData queries the first page with the new type.
                        if (mCurrentFilterBean != item) {
                            if (mCurrentFilterBean != null) {
                                mCurrentFilterBean.setChecked(false);
                            }
                            mCurrentFilterBean = item;
                            mCurrentFilterBean.setChecked(true);
                            notifyDataSetChanged();

                            mPageData.setWithdrawFilterType(item.getWithdrawFilterType());
                            refreshData();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (mTvTime == v) {
            showTimePopup();
        }
    }

    /**
     * The popup and its listener are created once and reused on later taps.
     */
    private void showTimePopup() {
        if (mTimePopup == null) {
            mTimePopup = new TimePopupWindow(getAppActivity(), TimePopupWindow.Type.YEAR_MONTH);
            mTimePopup.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, String time) {
                    String timeStr = TimePresenter.convertTime(time);
                    // Picking the month already shown skips the request. A new month zeroes the
                    // total label first, because handleData sets the total only when rows arrive
                    // and an empty month would otherwise keep the old figure.
                    if (!timeStr.equals(mTimeStr)) {
                        mTimeStr = timeStr;

                        mTvTime.setText(mTimeStr);
                        mPageData.setQueryMonth(date.getTime() + "");
                        mTvMoney.setText("成功提现金额：0元");
                        refreshData();
                    }

                }
            });
        }

        mTimePopup.setDimEnable(true);
        mTimePopup.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Restarts from the first page for a filter or month change, waiting under a dialog.
     */
    private void refreshData() {
        mPageData.resetPage();

        SupplierBillPresenter.withdrawRecords(getAppActivity(), mPageData, new DialogCallback<SupplierWithdrawData>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierWithdrawData data) {
                handleData(data);
            }

            @Override
            public void onError(BaseResponseHead baseHead, Throwable t) {
                // An error on the first page whose response head reports success is shown as the
                // empty state; any other error falls through to DialogCallback's own handling.
                if (mPageData.isFirstPage() && baseHead != null && baseHead.isSuccess()) {
                    showEmpty();
                } else {
                    super.onError(baseHead, t);
                }
            }
        });
    }

    /**
     * 刷新加载更多
     */
    private void onRefreshLoadMore() {
        // The same method serves both gestures, so onAfter ends both the refresh and the load-more
        // spinner.
        SupplierBillPresenter.withdrawRecords(getAppActivity(), mPageData, new BeanCallback<SupplierWithdrawData>() {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierWithdrawData data) {
                handleData(data);
            }

            @Override
            public void onAfter() {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void initNet() {
        // First load, tied to the loading layout through PagerCallback.
        SupplierBillPresenter.withdrawRecords(getAppActivity(), mPageData, new PagerCallback<SupplierWithdrawData>(mLoadingLayout) {

            @Override
            public void onSucceed(BaseResponseHead head, SupplierWithdrawData data) {
                handleData(data);
            }
        });
    }


    private void handleData(SupplierWithdrawData data) {
        // Drops responses that arrive once the activity is finishing.
        if (isFinishing()) return;

        List<SupplierListVOSBean> listVOS = data.getListVOS();
        // A null or empty list shows the empty state only on the first page; on later pages the
        // shown rows stay and the page is not advanced.
        if (listVOS == null || listVOS.size() <= 0) {
            if (mPageData.isFirstPage()) {
                showEmpty();
            }
            return;
        }
        showContent();

        mTvMoney.setText("成功提现金额：" + data.getTotalWithdrawAmount() + "元");
        // For example, a month change resets the page, so its rows replace the list; if that page
        // is not the last, pageAutoAdd moves on and the next load-more's rows are appended.
        if (mPageData.isFirstPage()) {
            mAdapter.replaceAll(listVOS);
        } else {
            mAdapter.addAll(listVOS);
        }
        // 是否有下一页
        if (!data.isLastPage()) {
            mPageData.pageAutoAdd();
        }

        // Load-more stays enabled only while the response says more pages remain.
        mRefreshLayout.setEnableLoadMore(!data.isLastPage());
    }
}
