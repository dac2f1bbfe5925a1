/*
 * Shows a grouped, pull-to-refresh list of income bills, filtered by a bill type passed in the
 * launching Intent. The static startActivity overloads pack the type into extras, and the longest
 * one also packs the user, month and day range. initTitle reads these back, sets the title and,
 * for type 0, wires a filter popup. initNet sends them with the current page to
 * ProfitPresenter.billList, and the result comes back to onSuccess or onError because this
 * activity is the IObjectCallback handed to the presenter. The paging state of each response
 * decides whether later pages are merged with the rows already shown and whether load-more stays
 * enabled.
 */
package cn.miritra.yctone.activity.me.profit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.profit.presenter.ProfitPresenter;
import cn.miritra.yctone.activity.me.profit.uitls.ProfitGroupedAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.BillListDataGroupedBean;
import cn.miritra.yctone.bean.MineBalanceBean;

import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益
 */
public class ProfitActivity extends AppRefreshRecyclerActivity implements IObjectCallback {
    /**
     * Extra keys shared by the startActivity overloads and initTitle; a value only round-trips
     * when both sides use the same constant.
     */
    private static final String STR_TYPE = "type";
    private static final String STR_Month = "month";
    private static final String STR_BEGIN_DATA = "begin_data";
    private static final String STR_END_DATA = "_end_data";
    private static final String STR_USER_ID = "user_id";
    private static final String STR_USER_TYPE = "user_type";

    private int mType = 0;//0:全部；10：待结算；100：已结算；其余为 mTitle 中的账单序号（从 1 开始）
    private int userId = -1;
    private int userType = -1;

    /**
     * Month text from the Intent, sent as-is as the month argument and also used as the prefix of
     * both day bounds in initNet.
     */
    private String courSelectMonth = "";
    private String beginDate;
    private String endDate;

    private ProfitPresenter mp;
    private ProfitGroupedAdapter mAdapter;

    /**
     * Full launcher; each String argument is concatenated onto an empty string, so a null argument
     * is stored as the text null rather than as a missing extra.
     */
    public static void startActivity(Context mContext, int userId, int userType, int mType, String month, String beginDate, String endDate) {
        Intent loginIntent = new Intent(mContext, ProfitActivity.class);
        loginIntent.putExtra(STR_USER_ID, userId);
        loginIntent.putExtra(STR_USER_TYPE, userType);
        loginIntent.putExtra(STR_TYPE, mType);
        loginIntent.putExtra(STR_Month, "" + month);
        loginIntent.putExtra(STR_BEGIN_DATA, "" + beginDate);
        loginIntent.putExtra(STR_END_DATA, "" + endDate);
        mContext.startActivity(loginIntent);
    }

    /**
     * Launches with only a type, so the month, date and user extras are absent and initTitle gets
     * null strings and -1 ids.
     */
    public static void startActivity(Context mContext, int mType) {
        Intent loginIntent = new Intent(mContext, ProfitActivity.class);
        loginIntent.putExtra(STR_TYPE, mType);
        mContext.startActivity(loginIntent);
    }

    public static void startActivity(Context mContext, int mType, String month) {
        Intent loginIntent = new Intent(mContext, ProfitActivity.class);
        loginIntent.putExtra(STR_TYPE, mType);
        loginIntent.putExtra(STR_Month, month);
        mContext.startActivity(loginIntent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mp = new ProfitPresenter(this, this);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.profit_activity;
    }

    @Override
    public void initTitle(DefTitleBar mTitle) {
        // The values read here are what initNet sends and what onSuccess passes to getGroups as
        // the type.
        mType = getIntent().getIntExtra(STR_TYPE, 0);
        courSelectMonth = getIntent().getStringExtra(STR_Month);
        beginDate = getIntent().getStringExtra(STR_BEGIN_DATA);
        endDate = getIntent().getStringExtra(STR_END_DATA);
        userId = getIntent().getIntExtra(STR_USER_ID, -1);
        userType = getIntent().getIntExtra(STR_USER_TYPE, -1);
        switch (mType) {
            case 0:
                mTitle.setTitle("全部账单");
                mTitle.setRightText("筛选  ");
                mTitle.setRightTextColor("#5F646E");
                mTitle.setRightTextClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Rebuilt from the mTitle array on every tap, giving one chip per bill
                        // name in array order.
                        final List<MineBalanceBean> list = new ArrayList<>();
                        // ProfitActivity.this.mTitle is the String array field; the bare mTitle in
                        // this method is the DefTitleBar parameter, which shadows it.
                        for (int i = 0; i < ProfitActivity.this.mTitle.length; i++) {
                            list.add(new MineBalanceBean(ProfitActivity.this.mTitle[i]));
                        }
                        final QuickDialog popup = new QuickDialog.Builder(getAppActivity())//
                                .setContentView(R.layout.dialog_profit)//
                                .fullWidth()//
                                .isSetBg(false)//
                                .setIsDimEnabled(false)//
                                .create();//
                        // Tapping the v_bottom view closes the popup without choosing a type.
                        popup.setOnClickListener(R.id.v_bottom, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popup.dismiss();
                            }
                        });
                        XGridLayout xGridLayout = (XGridLayout) popup.getView(R.id.grid_layout);
                        CommAdapter adapter = new CommAdapter<MineBalanceBean>(getAppActivity(), list, R.layout.dialog_profit_item) {
                            @Override
                            public void convert(XQuickViewHolder holder, final MineBalanceBean o, final int position) {
                                TextView tv_name = holder.getView(R.id.id_tv);
                                tv_name.setText("" + o.name1);
                                tv_name.setSelected(o.isFirstSize);
                                holder.getView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // Single selection: every flag is cleared before the
                                            // tapped one is set, then the grid is redrawn.
                                            for (MineBalanceBean mineBalanceBean : list) {
                                                mineBalanceBean.isFirstSize = false;
                                            }
                                            o.isFirstSize = true;
                                            notifyDataSetChanged();
                                            popup.dismiss();
                                            // Position is zero-based while types 1 to 6 index
                                            // mTitle from one, so tapping the first chip (position
                                            // 0) opens a new ProfitActivity with type 1, titled
                                            // 分利账单; the current activity is not finished.
                                            ProfitActivity.startActivity(getAppActivity(), position + 1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        };
                        xGridLayout.setAdapter(adapter);
                        // Anchored on the title bar root of the DefTitleBar parameter, not the
                        // String array.
                        popup.show(mTitle.getLinearLayoutTitleRoot(), true);
                    }
                });
                break;
            case 10:
                mTitle.setTitle("待结算收入");
                break;
            case 100:
                mTitle.setTitle("已结算收入");
                break;
            default:
                // Any type other than 0, 10 or 100 reads mTitle at mType - 1, so only 1 to 6
                // resolve; for example type 3 gives index 2, 提现账单.
                mTitle.setTitle(this.mTitle[mType - 1]);
                break;
        }
    }

    /**
     * Bill type names; index i corresponds to type i + 1, both in the filter popup and in the
     * default title case.
     */
    private String[] mTitle = {"分利账单", "服务账单", "提现账单", "打赏账单", "悬赏账单", "保险账单"};

    @Override
    public void initView(View mContentView) {
        super.initView(mContentView);
        // Starts with no data; rows arrive only through addClearData in onSuccess.
        mAdapter = new ProfitGroupedAdapter(getAppActivity(), null);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);
        // Load-more stays off until a response reports that another page exists.
        getAppRefreshLayout().setEnableRefresh(true).setEnableLoadMore(false);
    }

    @Override
    public void initNet() {
        // The month string is sent on its own and is also prefixed to each day bound, with 日
        // appended, so all three texts are built from the same month.
        mp.billList(getNextPage(), mType, courSelectMonth, courSelectMonth + beginDate + "日", courSelectMonth + endDate + "日", userId, userType);
    }

    @Override
    public void onError(Exception ex) throws Exception {
        // A failure hides the loading dialog, shows the error view and ends any refresh or
        // load-more in progress.
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String reqUrl, Object o, Class resultClZZ) throws Exception {
        dismissDialog();
        // A response that arrives after the activity began finishing is dropped before any view is
        // touched.
        if (isFinishing())
            return;

        showContent();

        finishRefreshAndLoadMore();

        // 收入列表数据
        if (o instanceof BillListDataGroupedBean) {
            BillListDataGroupedBean bean = (BillListDataGroupedBean) o;
            // An empty grouping shows the empty state and leaves the paging state and the
            // load-more setting unchanged.
            if (bean.getGroups(null, mType).size() <= 0) {
                showEmpty();
            } else {
                // On the first page, grouping starts from null, so a refresh replaces the old
                // rows. On later pages, the adapter's current groups are passed in so new bills
                // merge into them, and the merged list replaces the adapter data.
                if ("1".equals(getNextPage())) {
                    mAdapter.addClearData(bean.getGroups(null, mType));
                } else {
                    mAdapter.addClearData(bean.getGroups(mAdapter.getListDataGroupedBeans(), mType));
                }

                // Stores the paging state from this response and enables load-more only while it
                // says more pages exist.
                super.setNextPage(bean.nextPage);
                super.setHasNextPage(bean.hasNextPage);
                getAppRefreshLayout().setEnableLoadMore(ProfitActivity.this.getHasNextPage());
            }
        }
    }
}
