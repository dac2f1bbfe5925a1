/*
 * Shows the detail of one bill entry as a refreshable list, loaded through
 * ProfitPresenter.billGoodsDetail with this activity as the callback. Each successful
 * RqBillGoodsDetailData response replaces the list with up to three sections in order, each
 * wrapped in a LayoutKeyBean for PAdapter. The first is an amount summary, added only when maker
 * is 1. The second holds the describe lines and the third the goods items.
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
import cn.miritra.yctone.activity.me.profit.bean.BillGoodsDetailItems;
import cn.miritra.yctone.activity.me.profit.bean.ComBean;
import cn.miritra.yctone.activity.me.profit.bean.RqBillGoodsDetailData;
import cn.miritra.yctone.activity.me.profit.presenter.ProfitPresenter;
import cn.miritra.yctone.activity.me.profit.uitls.PAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;

import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;

public class ProfitBillListActivity extends AppRefreshRecyclerActivity implements IObjectCallback {
    private static final String STR_MONTH = "month";
    private static final String STR_TYPE = "type";
    private static final String STR_MAKER = "maker";
    private static final String STR_ID = "id";
    private static final String STR_MONTH_DATE = "month_date";
    private static final String STR_MONTH_MAX_DATE = "month_max_date";
    /**
     * maker, type and id each default to 0 when their extra is absent.
     */
    private int maker = 0;
    private int type = 0;
    private int id = 0;
    private PAdapter mAdapter;
    private ProfitPresenter mp;
    private String month;
    private String mCorDate;
    private String mCorMaxDate;

    /**
     * Sets only id, type and maker, so the month and date string extras read in initData come back
     * null when the screen is opened through this method.
     */
    public static void startActivity(Context activity, int id, int type, int maker) {
        Intent intent = new Intent(activity, ProfitBillListActivity.class);
        intent.putExtra(STR_ID, id);
        intent.putExtra(STR_TYPE, type);
        intent.putExtra(STR_MAKER, maker);
        activity.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mp = new ProfitPresenter(this, this);
        id = getIntent().getIntExtra(STR_ID, 0);
        type = getIntent().getIntExtra(STR_TYPE, 0);
        maker = getIntent().getIntExtra(STR_MAKER, 0);
        month = getIntent().getStringExtra(STR_MONTH);
        mCorDate = getIntent().getStringExtra(STR_MONTH_DATE);
        mCorMaxDate = getIntent().getStringExtra(STR_MONTH_MAX_DATE);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("账单详情");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mAdapter = new PAdapter(getAppActivity());
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);
        getAppRefreshLayout().setEnableRefresh(true);
        getAppRefreshLayout().setEnableLoadMore(false);
    }

    @Override
    public void setEmptyEventClick(View view) {
        ImageView ivEmpty = (ImageView) view.findViewById(R.id.id_iv_loading);
        ivEmpty.setImageResource(R.drawable.null_data_pic2x);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("暂无详情列表");
    }

    @Override
    public void initNet() {
        // Passes the paging cursor plus the id, type, month and date bounds taken from the intent.
        mp.billGoodsDetail(getNextPage(), id, type, month, mCorDate, mCorMaxDate);
    }

    @Override
    public void onError(Exception exception) throws Exception {
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String url, Object result, Class clazz) throws Exception {
        // Dismissed before the isFinishing check so the loading dialog is closed even while the
        // screen is closing.
        dismissDialog();

        if (this.isFinishing()) {
            return;
        }

        showContent();
        finishRefreshAndLoadMore();

        if (result instanceof RqBillGoodsDetailData) {
            RqBillGoodsDetailData rs = (RqBillGoodsDetailData) result;
            setRcyQuickAdapterClear(mAdapter);
            // The summary row, built from amount and billRecordDes, appears only when the caller
            // passed maker 1.
            if(maker == 1){
                mAdapter.add(new LayoutKeyBean("lk_1", new ComBean(rs.amount, rs.billRecordDes)));
            }
            if (rs.describe != null && rs.describe.size() > 0) {
                for (int i = 0; i < rs.describe.size(); i++) {
                    // Marks each entry's position within the describe section; a single entry is
                    // both first and last, and with three entries index 0 is first and index 2 is
                    // last.
                    rs.describe.get(i).isFirst = (i == 0);
                    rs.describe.get(i).isLast = (i == (rs.describe.size() - 1));
                    mAdapter.add(new LayoutKeyBean("lk_2", rs.describe.get(i)));
                }
            }
            if (rs.items != null && rs.items.size() > 0) {
                for (BillGoodsDetailItems data : rs.items) {
                    mAdapter.add(new LayoutKeyBean("lk_3", data));
                }
            }
            // The empty view shows only when none of the three sections added a row, since the
            // adapter was cleared above.
            if (!(mAdapter.getData().size() > 0)) {
                showEmpty();
            }

            // Paging state and load-more follow the response whether or not it produced any rows.
            setNextPage(rs.nextPage);
            setHasNextPage(rs.hasNextPage);
            getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
        }
    }
}
