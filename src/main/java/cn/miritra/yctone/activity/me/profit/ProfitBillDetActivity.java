/*
 * Shows one month's goods profit-sharing bill as a refreshable list, loaded through
 * ProfitPresenter.billGoods with this activity as the callback. A two-tab header drives the query:
 * tab 0 opens a sort popup that sets orderBy, and tab 1 opens a day-range picker that sets
 * beginDate and endDate. Users whose userType is "2" also get a title-bar filter that sets type.
 * Each choice rebuilds the tab labels through setCommonTabLayoutData, shows the loading dialog and
 * calls initNet, and onSuccess or onError then closes that dialog. The month extra, expected in
 * the form "<year>年<month>月", feeds both the default day range and every request.
 */
package cn.miritra.yctone.activity.me.profit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.profit.bean.ComBoolBean;
import cn.miritra.yctone.activity.me.profit.bean.RsBillGoodsBean;
import cn.miritra.yctone.activity.me.profit.presenter.ProfitPresenter;
import cn.miritra.yctone.activity.me.profit.uitls.PAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;

import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.pickerview.TimePopupWindow;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.miritra.base.views.tab.CommonTabLayout;
import com.miritra.base.views.tab.CustomTabEntity;
import com.miritra.base.views.tab.OnTabSelectListener;
import com.miritra.base.views.tab.TabEntity;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProfitBillDetActivity extends AppRefreshRecyclerActivity implements IObjectCallback {
    /**
     * Intent extra key for the month string; startActivity writes it and initData reads it back.
     */
    private static String STR_MONTH = "month";
    /**
     * Tab labels by position: index 0 is the current sort option and index 1 is the day range,
     * which setCommonTabLayoutData overwrites once the month extra parses.
     */
    private String[] mTitles = {"分利金额最高", "12月01日-31日"};
    /**
     * The icon arrays are indexed in step with mTitles, so all three must keep the same length.
     */
    private int[] mIcSelect = {R.drawable.img_sanjiao_02, R.drawable.img_sanjiao_02};
    private int[] mIcSelected = {R.drawable.img_sanjiao_01, R.drawable.img_sanjiao_01};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private CommonTabLayout mCTL;
    private PAdapter mAdapter;
    private ProfitPresenter mp;
    private String month;
    private TimePopupWindow pwTime;
    /**
     * Month and year parsed from the month extra; mBefMonth still prefixes the range label after a
     * custom day pick.
     */
    private int mBefMonth;
    private int mBefYear;
    private int beginDate;
    private int endDate;
    /**
     * Sort id sent to the server, matching the ids 1, 2 and 3 offered in setOne.
     */
    private int orderBy = 1;
    /**
     * Owner-type filter sent to the server; -1 means no filter, otherwise it holds 2, 1 or 0 from
     * the title-bar popup.
     */
    private int type = -1;
    /**
     * Becomes true after the first date pick, and from then on the range label uses the picked
     * days instead of the whole month.
     */
    private boolean isTimePopupWindow = false;

    /**
     * Only the month string is passed, so the sort, filter and day range start from their field
     * defaults.
     */
    public static void startActivity(Context activity, String content) {
        Intent intent = new Intent(activity, ProfitBillDetActivity.class);
        intent.putExtra(STR_MONTH, content);
        activity.startActivity(intent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.profit_bill_det;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter reports back to this activity's onSuccess and onError.
        mp = new ProfitPresenter(this, this);
        month = getIntent().getStringExtra(STR_MONTH);
    }

    @Override
    public void initTitle(final DefTitleBar titleBar) {
        titleBar.setTitle("商品分利");
        UserInfo info = BaseSPUtils.getUserInfo();
        // The filter entry exists only for userType "2"; for any other user, or none, type stays
        // -1 on every request.
        if (info != null && "2".equals(info.userType)) {
            titleBar.setRightTextColor("#5F646E");
            titleBar.setRightText("筛选  ");
            titleBar.setRightTextClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each option is marked selected when its id equals the current type, so
                    // reopening the popup shows the active filter.
                    List<ComBoolBean> list = new ArrayList<>();
                    list.add(new ComBoolBean(2, "个人", type == 2));
                    list.add(new ComBoolBean(1, "门店", type == 1));
                    list.add(new ComBoolBean(0, "车主", type == 0));
                    final QuickDialog popup = new QuickDialog.Builder(getAppActivity())
                            .setContentView(R.layout.dialog_profit)
                            .fullWidth()
                            .isSetBg(false)
                            .setIsDimEnabled(false)
                            .create();
                    popup.setOnClickListener(R.id.v_bottom, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.dismiss();
                        }
                    });

                    ((XGridLayout) popup.getView(R.id.grid_layout)).setAdapter(new CommAdapter<ComBoolBean>(getAppActivity(), list, R.layout.dialog_profit_item) {
                        @Override
                        public void convert(XQuickViewHolder holder, final ComBoolBean data, final int position) {
                            TextView idTv = (TextView) holder.getView(R.id.id_tv);
                            idTv.setSelected(data.isSelect());
                            idTv.setText(data.getTitle());
                            holder.getView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Tapping the active option clears the filter, and tapping
                                        // another switches to it; with type 1, tapping id 1 gives
                                        // -1 and tapping id 0 gives 0.
                                        type = data.getId() == type ? -1 : data.getId();
                                        popup.dismiss();
                                        // The loading dialog opened here is closed in onSuccess or
                                        // onError.
                                        showDialog();
                                        initNet();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                    popup.show(titleBar.getLinearLayoutTitleRoot(), true);
                }
            });
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Builds mTabEntities before mCTL is assigned, so the setmCurrentTabCT(false) branch
        // inside is skipped on this first call.
        setCommonTabLayoutData();
        mCTL = (CommonTabLayout) findViewById(R.id.top_common_weight);
        mCTL.setBackgroundColor(Color.parseColor("#ffffff"));
        //设置指示器的高度
        mCTL.setIndicatorHeight(0);
        // 设置居中平分
        mCTL.setTabPadding(1);
        mCTL.setTabSpaceEqual(true);
        mCTL.setTextsize(14);
        mCTL.setTextSelectColor(Color.parseColor("#d7001d"));
        mCTL.setTextUnselectColor(Color.parseColor("#333333"));
        // 设置分割线
        mCTL.setDividerColor(Color.parseColor("#dcdcdc"));
        mCTL.setDividerPadding(12);
        mCTL.setDividerWidth(1);

        mCTL.setIconGravity(Gravity.RIGHT);
        mCTL.setIconMargin(2);

        // 设置底部分割线
        mCTL.setUnderlineColor(Color.parseColor("#e5e5e5"));
        mCTL.setUnderlineHeight(1);
        mCTL.setmCurrentTabCT(true);
        mCTL.setTabData(mTabEntities);
        mCTL.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Select and reselect are handled the same way, so tapping the tab that is already
                // active reopens its popup.
                if (position == 0) {
                    setOne();
                } else if (position == 1) {
                    setTwo();
                }
            }

            @Override
            public void onTabReselect(int position) {
                if (position == 0) {
                    setOne();
                } else if (position == 1) {
                    setTwo();
                }
            }

            // Opens the sort popup; the chosen option's title replaces tab 0's label and its id
            // becomes orderBy before the reload.
            private void setOne() {
                List<ComBoolBean> list = new ArrayList<>();
                list.add(new ComBoolBean(1, "分利金额最高", orderBy == 1));
                list.add(new ComBoolBean(2, "订单总额最高", orderBy == 2));
                list.add(new ComBoolBean(3, "订单总数最高", orderBy == 3));
                final QuickDialog popup = new QuickDialog.Builder(getAppActivity())
                        .setContentView(R.layout.dialog_profit)
                        .fullWidth()
                        .isSetBg(false)
                        .setIsDimEnabled(false)
                        .create();
                popup.setOnClickListener(R.id.v_bottom, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });

                XGridLayout layout = (XGridLayout) popup.getView(R.id.grid_layout);
                layout.setGridSpan(1);
                layout.setAdapter(new CommAdapter<ComBoolBean>(getAppActivity(), list, R.layout.item_tab_good_list_02) {
                    @Override
                    public void convert(XQuickViewHolder holder, final ComBoolBean data, int position) {
                        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                        tvTitle.setText(data.getTitle());
                        tvTitle.setTextColor(Color.parseColor(data.isSelect() ? "#dd2828" : "#666666"));
                        holder.setVisible(R.id.iv_default, data.isSelect());
                        holder.getView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    popup.dismiss();
                                    showDialog();
                                    // 默认选中
                                    mCTL.setCurrentTab(0);
                                    mTitles[0] = data.getTitle();
                                    setCommonTabLayoutData();
                                    mCTL.setTabData(mTabEntities);

                                    // orderBy must be assigned before initNet, which reads it.
                                    orderBy = data.getId();
                                    initNet();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
                popup.show(mCTL, true);
            }

            // Opens the day-range picker, which is built once and then reused; if the month extra
            // is empty or lacks 年 and 月, pwTime stays null and nothing is shown.
            private void setTwo() {
                if (pwTime == null && !BaseStringUtils.isEmpty(month) && month.contains("年") && month.contains("月")) {
                    // Splitting on 年 leaves the month part, so "3月" gives 3 once 月 is removed; a
                    // non-numeric part leaves currentMonth at 1.
                    String[] strings = month.split("年");
                    String y = strings[0];
                    y = y.replace("年", "");
                    int currentMonth = 1;
                    String m = strings[1];
                    m = m.replace("月", "");
                    try {
                        currentMonth = Integer.parseInt(m);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pwTime = new TimePopupWindow(getAppActivity(), TimePopupWindow.Type.ALL, currentMonth);
                    //时间选择后回调
                    pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, String timeStr) {
                            // Takes the part of timeStr before the first space and splits it on
                            // '-'; the second and third fields become beginDate and endDate, so
                            // "X-3-17" gives 3 and 17.
                            String[] s = timeStr.split(" ")[0].split("-");
                            // Set before the labels are rebuilt so that setCommonTabLayoutData
                            // takes the picked-range branch.
                            isTimePopupWindow = true;
                            beginDate = Integer.parseInt(s[1]);
                            endDate = Integer.parseInt(s[2]);
                            setCommonTabLayoutData();
                            mCTL.setTabData(mTabEntities);
                            initNet();
                        }
                    });
                }
                if (pwTime != null) {
                    pwTime.showAtLocation(mCTL, Gravity.BOTTOM, 0, 0, new Date());
                }
            }
        });
        // 默认选中
        mCTL.setCurrentTab(0);

        mAdapter = new PAdapter(getAppActivity());
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);
        // Pull-to-refresh is on; load-more starts off and is turned on in onSuccess only when the
        // response reports another page.
        getAppRefreshLayout().setEnableRefresh(true);
        getAppRefreshLayout().setEnableLoadMore(false);
    }

    /**
     * Rebuilds mTabEntities from mTitles; callers must then pass it to mCTL.setTabData for the
     * header to change.
     */
    private void setCommonTabLayoutData() {
        if (mCTL != null) {
            mCTL.setmCurrentTabCT(false);
        }
        mTabEntities.clear();
        if (isTimePopupWindow) {
            // After a pick the label is mBefMonth plus the picked days, so month 3 with picks 5
            // and 17 gives "3月5日-17日".
            mTitles[1] = mBefMonth + "月" + beginDate + "日-" + endDate + "日";
        } else {
            String str = this.month;
            // Without a parsable month extra, mTitles[1] keeps its previous text and beginDate and
            // endDate keep their values, which are 0 on the first load.
            if (!BaseStringUtils.isEmpty(str) && str.contains("年") && str.contains("月")) {
                String[] strings = str.split("年");
                String year = strings[0];
                year = year.replace("年", "");
                // Both parts must be integers here; unlike in setTwo, parseInt is not wrapped, so
                // a non-numeric part throws.
                mBefYear = Integer.parseInt(year);
                String month = strings[1];
                month = month.replace("月", "");
                mBefMonth = Integer.parseInt(month);

                beginDate = 1;
                // Without a pick, the range runs from day 1 to the value BaseStringUtils.getData
                // returns for this year and month, and it is reset on every call.
                endDate = BaseStringUtils.getData(mBefYear, mBefMonth);

                mTitles[1] = mBefMonth + "月" + beginDate + "日-" + endDate + "日";
            }
        }
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIcSelected[i], mIcSelect[i]));
        }
    }

    @Override
    public void initNet() {
        // Sends the paging cursor, the raw month string, the day range, the sort and the filter;
        // onSuccess updates the cursor through setNextPage.
        mp.billGoods(getNextPage(), month, beginDate, endDate, orderBy, this.type);
    }

    @Override
    public void onError(Exception exception) throws Exception {
        // Closes any loading dialog opened by a filter, sort or date change, and ends the refresh
        // indicator.
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String url, Object result, Class clazz) throws Exception {
        // Dismissed before the isFinishing check so the dialog is closed even while the screen is
        // closing.
        dismissDialog();

        if (this.isFinishing()) {
            return;
        }

        showContent();
        finishRefreshAndLoadMore();

        if (result instanceof RsBillGoodsBean) {
            RsBillGoodsBean rs = (RsBillGoodsBean) result;
            // The list is cleared on every successful RsBillGoodsBean response before its items
            // are added.
            setRcyQuickAdapterClear(mAdapter);
            if (rs.items != null && rs.items.size() > 0) {
                for (RsBillGoodsBean.BillGoodsItems data : rs.items) {
                    // Each row carries the query's month and day range as strings; a null month
                    // becomes the text "null".
                    data.month = "" + this.month;
                    data.beginDate = "" + this.beginDate;
                    data.endDate = "" + this.endDate;
                    mAdapter.add(new LayoutKeyBean("lk_pb_det", data));
                }

                // Paging state and load-more are updated only when items arrive; an empty response
                // shows the empty view and leaves them unchanged.
                setNextPage(rs.nextPage);
                setHasNextPage(rs.hasNextPage);
                getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
            } else {
                showEmpty();
            }
        }
    }
}
