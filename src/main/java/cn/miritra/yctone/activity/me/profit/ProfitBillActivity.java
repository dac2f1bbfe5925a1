/*
 * Shows one month's income summary and its per-type breakdown as a list of keyed rows. initData
 * takes the month text from the Intent. initNet splits that text into year and month parts and
 * asks ProfitPresenter.billMonth for the month, and onSuccess rebuilds every row from the
 * BillMonth result. When PAdapter calls back with another month, quickDialogOnclick stores it and
 * reruns initNet, so the same screen reloads in place.
 */
package cn.miritra.yctone.activity.me.profit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.profit.presenter.ProfitPresenter;
import cn.miritra.yctone.activity.me.profit.uitls.PAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.BillMonth;

import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.utils.BaseStringUtils;

import java.util.Collections;
import java.util.List;

/**
 *  月账单
 */
public class ProfitBillActivity extends AppRefreshRecyclerActivity implements IObjectCallback, PAdapter.CallBack {

    /**
     * Intent extra key shared by startActivity and initData.
     */
    public static String STR_MONTH = "month";

    private ProfitPresenter mp;

    private PAdapter mAdapter;

    public static void startActivity(Context mContext, String month) {
        Intent loginIntent = new Intent(mContext, ProfitBillActivity.class);
        loginIntent.putExtra(STR_MONTH, month);
        mContext.startActivity(loginIntent);
    }

    /**
     * Month text exactly as passed in or later chosen; sent unchanged to billMonth and copied onto
     * each type row.
     */
    private String monthYearStr;

    @Override
    public void initData(Bundle savedInstanceState) {
        mp = new ProfitPresenter(this, this);

        monthYearStr = getIntent().getStringExtra(STR_MONTH);
    }

    @Override
    public void initTitle(DefTitleBar mTitle) {
        mTitle.setTitle("月账单");
    }

    @Override
    public void initView(View mContentView) {
        super.initView(mContentView);
        mAdapter = new PAdapter(getAppActivity());
        mAdapter.setDialogCallBack(this);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);
        // Refresh and load-more are both off; reloads happen only through quickDialogOnclick.
        getAppRefreshLayout().setEnableRefresh(false);
        getAppRefreshLayout().setEnableLoadMore(false);
    }

    @Override
    public void setEmptyEventClick(View emptyView) {
        // Replaces the empty view's picture and text with a no-income message.
        ImageView idIvLoading = (ImageView) emptyView.findViewById(R.id.id_iv_loading);
        idIvLoading.setImageResource(R.drawable.null_data_pic2x);

        TextView tv_content = (TextView) emptyView.findViewById(R.id.tv_content);
        tv_content.setText("暂无收入");
    }

    @Override
    public void initNet() {
        // Only text containing both 年 and 月 is split: the part before 年 becomes yearStr and the
        // rest, with 月 removed, becomes monthStr. Otherwise the values from the previous call are
        // kept.
        if (!BaseStringUtils.isEmpty(monthYearStr) && monthYearStr.contains("年") && monthYearStr.contains("月")) {
            String split[] = monthYearStr.split("年");
            yearStr = split[0].replace("年", "");
            monthStr = split[1].replace("月", "");
        }

        mp.billMonth(monthYearStr);
    }

    @Override
    public void onError(Exception ex) throws Exception {
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String reqUrl, Object o, Class resultClZZ) throws Exception {
        dismissDialog();
        if (isFinishing())
            return;

        showContent();

        if (o instanceof BillMonth) {

            BillMonth mData = (BillMonth) o;
            // Rows are cleared before the list is checked, so an empty month leaves no rows from
            // an earlier month.
            mAdapter.clear();
            if (mData.list == null || mData.list.size() <= 0) {
                showEmpty();
            } else {

                // The year and month parsed in initNet are carried on the response for the header
                // rows.
                mData.monthStr = monthStr;
                mData.yearStr = yearStr;

                // 头部
                mAdapter.add(new LayoutKeyBean("lk_pb_1", mData));
                mAdapter.add(new LayoutKeyBean("lk_pb_2", mData));
                mAdapter.add(new LayoutKeyBean("lk_line_10"));// 分割线

                // 流水
                if (mData.types != null && mData.types.size() > 0) {
                    types = mData.types;

                    // 将 type 为 3 的项移到末尾
                    int xx = 0;
                    // The loop runs over every entry, so xx ends as the index of the last type-3
                    // entry; a match at index 0 or no match leaves the order unchanged.
                    for (BillMonth.Type type : types) {
                        if (type.type == 3) {
                            xx = mData.types.indexOf(type);
                        }
                    }
                    // This is a swap, not a move: the entry that was last takes the type-3 entry's
                    // old position.
                    if (xx > 0)
                        Collections.swap(mData.types, xx, mData.types.size() - 1);

                    mAdapter.add(new LayoutKeyBean("lk_pb_3", mData));
                } else {
                    // setType
                    mAdapter.add(new LayoutKeyBean("lk_pb_3", mData.setTypes()));
                }

                // Adds one lk_pb_4 row per entry in the types field, each tagged with the current
                // month text.
                for (BillMonth.Type type : types) {
                    type.monthYearStr = monthYearStr;//记录选中的月份
                    mAdapter.add(new LayoutKeyBean("lk_pb_4", type));
                }
            }
        }
    }


    private List<BillMonth.Type> types;

    @Override
    public void quickDialogOnclick(String monthYearStr, int position) {
        // Shows the loading dialog, which onSuccess or onError dismisses, then reloads with the
        // chosen month.
        showDialog();
        this.monthYearStr = monthYearStr;
        initNet();
    }

    /**
     * Parsed from monthYearStr in initNet; null until a month text containing both 年 and 月 has
     * been seen.
     */
    private String yearStr;
    private String monthStr;
}
