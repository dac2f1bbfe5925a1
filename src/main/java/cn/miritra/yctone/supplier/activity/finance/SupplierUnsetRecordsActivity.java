/*
 * Lists unsettled bill records for a date range and a fund-allocation filter, loading them a page
 * at a time. initData fills the shared PageData with the current month's bounds and prepares the
 * filter items. afterBindView shows the dates and builds the filter chips, and initNet makes the
 * first request. Picking a date or a different chip updates PageData and calls refreshData, which
 * restarts from the first page, while scrolling to the end calls onRefreshLoadMore for the next
 * page. Every load path passes its result to handleData, which replaces or appends rows and
 * advances the page.
 */
package cn.miritra.yctone.supplier.activity.finance;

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
import cn.miritra.yctone.supplier.bean.SupplierBillInfoBean;
import cn.miritra.yctone.supplier.bean.SupplierBillInfoData;
import cn.miritra.yctone.supplier.presenter.SupplierBillPresenter;
import cn.miritra.yctone.utils.DateUtil;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.pickerview.TimePopupWindow;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.adapter.XFlowLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.miritra.track.aspect.ClickAspect;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

import java.util.Date;
import java.util.List;

public class SupplierUnsetRecordsActivity extends AppActivity implements View.OnClickListener {

    /**
     * Day-level date format used for the labels and for deciding whether a picked date really
     * changed; two picks on the same day format the same and cause no new request.
     */
    public static final String PATTERN = "yyyy.MM.dd";
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private XFlowLayout mGridLayout;
    private AppRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private XQuickAdapter<SupplierBillInfoBean> mAdapter;
    private TimePopupWindow mStartTimePopup;
    private TimePopupWindow mEndTimePopup;
    private String mStartText;
    private String mEndText;
    /**
     * Range bounds in epoch milliseconds; they are sent to PageData as decimal strings and
     * compared raw when a pick is validated.
     */
    private long mEndTime;
    private long mStartTime;
    /**
     * Request state shared by every load path: query times, fund-allocation type and current page.
     * handleData advances its page after each page that is not the last.
     */
    private PageData mPageData = new PageData();
    private List<FilterItemBean> filterItems;
    /**
     * The checked filter chip, set while the chips bind and on click, so the click handler can
     * uncheck the previous chip.
     */
    private FilterItemBean mCurrentFilterBean;

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_unset_records;
    }

    @Override
    public Object getLoadingParentView() {
        // This is null until initView assigns mRefreshLayout.
        return mRefreshLayout;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("未结算记录");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        filterItems = FilterItemBean.unsetItems();
        // The default range is the current month. It is copied into PageData here so that
        // initNet's first request uses it before any date is picked.
        mStartTime = DateUtil.getMonthStartTime();
        mEndTime = DateUtil.getMonthEndTime();
        mPageData.setQueryStartTime(mStartTime + "");
        mPageData.setQueryEndTime(mEndTime + "");
    }

    @Override
    public void initView(View view) {
        // 白色背景
        view.setBackgroundColor(Color.WHITE);
        // 筛选
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mGridLayout = findViewById(R.id.flow_layout);
        // 刷新
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setBackgroundColor(Color.TRANSPARENT);
        // Pull-to-refresh is off and only load-more is used; handleData enables or disables
        // load-more from isLastPage.
        mRefreshLayout.setEnableRefresh(false);
        // 适配器
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));
        mAdapter = new XQuickAdapter<SupplierBillInfoBean>(getAppActivity(), R.layout.supplier_item_unset_records) {
            @Override
            public void convert(QuickViewHolder holder, final SupplierBillInfoBean item, int position) {
                // Outgoing records show the amount with a minus sign in green, and incoming ones
                // with a plus sign in red; for example, an outgoing amount of 50 shows "-50".
                if (item.isOut()) {
                    String money = "-" + item.getBillAmount();
                    holder.setTextColor(R.id.tv_state, Color.parseColor("#00A72E"));
                    holder.setText(R.id.tv_state, money);
                } else {
                    String money = "+" + item.getBillAmount();
                    holder.setTextColor(R.id.tv_state, Color.parseColor("#DD2828"));
                    holder.setText(R.id.tv_state, money);
                }
                holder.setText(R.id.tv_time, item.getCreateTime());
                holder.setText(R.id.tv_resource, "订单号: " + item.getOrderNumber());
                holder.setText(R.id.tv_money, item.getFundAllocationTypeStr());

                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The try/finally makes the click-tracking hook run even if opening the
                        // detail screen throws; the same pattern wraps every click handler here.
                        try {
                            SupplierUnsetDetailActivity.startActivity(getAppActivity(), item.getBillRecordId());
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // 刷新事件
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                SupplierUnsetRecordsActivity.this.onRefreshLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting the page first makes handleData treat the response as the first page
                // and replace the list rather than append to it.
                mPageData.resetPage();
                SupplierUnsetRecordsActivity.this.onRefreshLoadMore();
            }
        });

        mTvStartTime.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
    }

    @Override
    public void afterBindView() {
        super.afterBindView();
        // Uses the month bounds set in initData, so those must exist before this runs; the stored
        // texts are later compared with newly picked dates.
        mStartText = BaseStringUtils.getTime(mStartTime, PATTERN);
        mEndText = BaseStringUtils.getTime(mEndTime, PATTERN);

        mTvStartTime.setText(mStartText);
        mTvEndTime.setText(mEndText);

        // 筛选条件的适配器
        mGridLayout.setAdapter(new CommAdapter<FilterItemBean>(getAppActivity(), filterItems, R.layout.supplier_item_unset_filter) {
            @Override
            public void convert(XQuickViewHolder holder, final FilterItemBean item, int position) {
                TextView textView = (TextView) holder.getView(R.id.tv_name);
                // Binding records the checked item as mCurrentFilterBean, so the selection is
                // known before any click, including a chip that comes pre-checked from unsetItems.
                if (item.isChecked()) {
                    mCurrentFilterBean = item;
                    textView.setTextColor(Color.WHITE);
                    textView.setBackgroundResource(R.drawable.circle_red_dd28_03bg);
                } else {
                    textView.setTextColor(Color.parseColor("#666666"));
                    textView.setBackgroundResource(R.drawable.circle_f8_e6_03bg);
                }
                textView.setText(item.getName());
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Tapping the chip that is already selected does nothing. Otherwise
                            // the old chip is unchecked and the new one checked, and the chips are
                            // rebound to recolour. The filter type is then stored in PageData and
                            // the list reloads from its first page.
                            if (mCurrentFilterBean != item) {
                                if (mCurrentFilterBean != null) {
                                    mCurrentFilterBean.setChecked(false);
                                }
                                mCurrentFilterBean = item;
                                mCurrentFilterBean.setChecked(true);
                                notifyDataSetChanged();
                                mPageData.setFundAllocationType(item.getWithdrawFilterType());
                                refreshData();
                            }
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        try {
            if (mTvStartTime == v) {
                showStartTimePopup();
            } else if (mTvEndTime == v) {
                showEndTimePopup();
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    private void showStartTimePopup() {
        if (mStartTimePopup == null) {
            // The popup is built once and reused. Its listener reads the current fields on each
            // pick, and setTime below preloads the current start date.
            mStartTimePopup = new TimePopupWindow(getAppActivity(), TimePopupWindow.Type.YEAR_MONTH_DAY);
            mStartTimePopup.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, String text) {
                    long time = date.getTime();

                    // 开始时间不可大于结束时间
                    if (time > mEndTime) {
                        TSUtil.show("开始时间不可大于结束时间，请重新选择");
                        return;
                    }

                    String startText = BaseStringUtils.getTime(time, PATTERN);
                    // Only a different calendar day triggers a reload; another pick that formats
                    // to the same day text is ignored.
                    if (!mStartText.equals(startText)) {
                        mStartTime = time;
                        mStartText = startText;
                        mTvStartTime.setText(mStartText);
                        refreshData();
                    }
                }
            });
        }
        mStartTimePopup.setTime(new Date(mStartTime));
        mStartTimePopup.setDimEnable(true);
        mStartTimePopup.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
    }

    private void showEndTimePopup() {
        if (mEndTimePopup == null) {
            mEndTimePopup = new TimePopupWindow(getAppActivity(), TimePopupWindow.Type.YEAR_MONTH_DAY);
            mEndTimePopup.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, String text) {
                    long time = date.getTime();

                    // 结束时间不可小于开始时间
                    if (time < mStartTime) {
                        TSUtil.show("结束时间不可小于开始时间，请重新选择");
                        return;
                    }

                    String endText = BaseStringUtils.getTime(time, PATTERN);
                    if (!mEndText.equals(endText)) {
                        mEndTime = time;
                        mEndText = endText;
                        mTvEndTime.setText(mEndText);
                        refreshData();
                    }
                }
            });
        }
        mEndTimePopup.setTime(new Date(mEndTime));
        mEndTimePopup.setDimEnable(true);
        mEndTimePopup.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Copies the current range into PageData and resets paging, so the response replaces the
        // list from the first page.
        mPageData.setQueryStartTime(mStartTime + "");
        mPageData.setQueryEndTime(mEndTime + "");
        mPageData.resetPage();
        SupplierBillPresenter.unsetRecords(getAppActivity(), mPageData, new DialogCallback<SupplierBillInfoData>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierBillInfoData data) {
                handleData(data);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable throwable) {
                // On the first page, a failure whose head still reports success is shown as an
                // empty list rather than an error. Every other failure goes to the default
                // handling.
                if (mPageData.isFirstPage()
                        && head != null
                        && head.isSuccess()) {
                    showEmpty();
                    return;
                }
                super.onError(head, throwable);
            }
        });
    }

    /**
     * 刷新分页
     */
    private void onRefreshLoadMore() {
        // Requests whatever page PageData currently holds, which handleData advanced after the
        // previous response; onAfter stops the load-more and refresh indicators.
        SupplierBillPresenter.unsetRecords(getAppActivity(), mPageData, new BeanCallback<SupplierBillInfoData>() {

            @Override
            public void onSucceed(BaseResponseHead head, SupplierBillInfoData data) {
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
        // First load, using the month range and default filter that initData placed in PageData;
        // the callback is tied to mLoadingLayout.
        SupplierBillPresenter.unsetRecords(getAppActivity(), mPageData, new PagerCallback<SupplierBillInfoData>(mLoadingLayout) {

            @Override
            public void onSucceed(BaseResponseHead head, SupplierBillInfoData data) {
                handleData(data);
            }
        });
    }

    private void handleData(SupplierBillInfoData data) {
        // Ignores a response that arrives once the activity is finishing, so no views are touched.
        if (isFinishing())
            return;

        List<SupplierBillInfoBean> items = data.getItems();
        if (items != null && items.size() > 0) {
            showContent();
            // The page is checked before it is advanced below, so it still names the page just
            // loaded: the first page replaces the rows and later pages append.
            if (mPageData.isFirstPage()) {
                mAdapter.replaceAll(items);
            } else {
                mAdapter.addAll(items);
            }
            // 是否是最后一页
            if (!data.isLastPage())
                mPageData.pageAutoAdd();
            // The page advances only when more pages remain; for example, after a first page that
            // is not the last, the next load-more asks for the second page. Load-more is disabled
            // once the last page arrives.
            mRefreshLayout.setEnableLoadMore(!data.isLastPage());
        } else {
            // An empty later page keeps the rows already shown; only an empty first page switches
            // to the empty view.
            if (mPageData.isFirstPage()) {
                showEmpty();
            }
        }
    }
}
