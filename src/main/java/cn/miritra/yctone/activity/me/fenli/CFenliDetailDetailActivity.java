/*
 * Shows one month's paged list of goods rows, each with an avatar, name, coloured type badge and
 * three amount lines, and opens CFenliActivity for the tapped row. The month comes from an intent
 * extra and is parsed into a day range for the second tab title. Sort choice (tab 0), day range
 * (tab 1) and the type filter (title button) each update shared fields and then call initNet.
 * fromNet sends those fields with ajson.billGoods, and netRequestSuccessed fills the adapter page
 * by page using the server's nextPage and hasNextPage.
 */
package cn.miritra.yctone.activity.me.fenli;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BillGoods;
import cn.miritra.yctone.bean.MineBalanceBean;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.GoodListTab;
import cn.miritra.yctone.view.flowlayout.FlowLayout;
import cn.miritra.yctone.view.flowlayout.TagAdapter;
import cn.miritra.yctone.view.flowlayout.TagFlowLayout;

import com.ct.alterda.SelectPicPopupWindow;
import com.ct.pickerview.TimePopupWindow;
import com.ct.view.tab.CommonTabLayout;
import com.ct.view.tab.CustomTabEntity;
import com.ct.view.tab.OnTabSelectListener;
import com.ct.view.tab.TabEntity;
import com.ct.xlistview.XListViewNew;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @des 分利-当前月明细
 */
public class CFenliDetailDetailActivity extends TitleActivity {
    /**
     * Intent extra key read in initDatas; its value is parsed only when it contains both 年 and 月,
     * as in setmCommonTabLayoutData and setTwo.
     */
    public static String C_FenliDetailDetailActivityMonth = "C_FenliDetailDetailActivityMonth";
    private CommonTabLayout mCommonTabLayout;
    /**
     * Index 0 is the sort label, which itemClicked replaces; index 1 is the day-range label,
     * rebuilt in setmCommonTabLayoutData and kept as written when the month cannot be parsed. Both
     * icon arrays are read with the same index, so each needs an entry per title.
     */
    private String[] mTitles = {"分利金额最高", "12月01日-31日"};
    private int[] mIconUnselectIds = {
            R.drawable.xiasanjiao, R.drawable.xiasanjiao};
    private int[] mIconSelectIds = {
            R.drawable.hongsanjiao_shang, R.drawable.hongsanjiao_shang};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private LoadingAndRetryManager mManager;
    private XListViewNew mListView;
    private QuickAdapter<BaseBean> mAdapter;
    private List<BaseBean> mDatas;
    /**
     * One-based sort code sent to the server: itemClicked sets pos + 1, so the starting value 1
     * matches defaultFlag 0.
     */
    private int orderBy = 1;
    /**
     * Sent as -1 until a filter tag is picked in popYear, which sets 2, 1 or 0.
     */
    private int type = -1;
    /**
     * Server-supplied page token; "1" marks a first-page load, which makes netRequestSuccessed
     * clear the list before adding.
     */
    private String nextPage = "1";
    private boolean hasNextPage = true;
    private String month;
    /**
     * Day numbers of the month; they stay 0 until a month is parsed or a range is picked, and they
     * go both to the request and, as strings, to CFenliActivity.
     */
    private int beginDate;
    private int endDate;
    private String[] title = {"个人","门店", "车主"};
    private View popWindowSelectPaiXu_view = null;
    private SelectPicPopupWindow menuWindow_paixu = null;// 下来选择类型的Popupwindow
    private List<MineBalanceBean> tags = new ArrayList<>();// 列出的全部可选类型
    private LinearLayout ll_wh_listview;// 类型列表的父类linearlayout，
    private int defaultFlag = 0;//0表示分利金额最高

    @Override
    protected int getLayoutId() {
        return R.layout.main_toptab2_listview;
    }

    @Override
    protected void initDatas() {
        month = getIntent().getStringExtra(C_FenliDetailDetailActivityMonth);
        // The filter button is added only when userType is "2"; other users always send type -1.
        if ("2".equals(userType)) {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText("筛选  ");
            mTvRight.setTextSize(16);
            mTvRight.setTextColor(Color.parseColor("#999999"));
            mTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popYear();
                }
            });
        }
    }

    private String[] mOneTitle = {"分利金额最高", "订单总额最高", "订单总数最高"};

    @Override
    protected String getSimpleTitle() {
        return "商品分利";
    }

    @Override
    protected void initViews() {
        // Entities must exist before setTabData below; this runs before mCommonTabLayout is
        // assigned, which is why setmCommonTabLayoutData checks it for null.
        setmCommonTabLayoutData();
        mCommonTabLayout = ((CommonTabLayout) findViewById(R.id.toptab_commontab_weight));

        mCommonTabLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        mCommonTabLayout.setIndicatorHeight(0);// 底下线
        mCommonTabLayout.setTabPadding(1);
        mCommonTabLayout.setTabSpaceEqual(true);
        mCommonTabLayout.setTextsize(14);
        mCommonTabLayout.setTextSelectColor(Color.parseColor("#d7001d"));
        mCommonTabLayout.setTextUnselectColor(Color.parseColor("#333333"));
        mCommonTabLayout.setDividerColor(Color.parseColor("#dcdcdc"));
        mCommonTabLayout.setDividerPadding(12);
        mCommonTabLayout.setDividerWidth(1);
        mCommonTabLayout.setIconGravity(Gravity.RIGHT);
        mCommonTabLayout.setIconMargin(2);
        mCommonTabLayout.setUnderlineColor(Color.parseColor("#e5e5e5"));
        mCommonTabLayout.setUnderlineHeight(1);
        mCommonTabLayout.setmCurrentTabCT(true);
        mCommonTabLayout.setTabData(mTabEntities);
        // Select and reselect do the same thing, so tapping the active tab again reopens its
        // popup.
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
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
        });
        mCommonTabLayout.setCurrentTab(0);


        mListView = (XListViewNew) findViewById(R.id.x_list_view);
        mListView.setDividerHeight(0);
        mAdapter = new QuickAdapter<BaseBean>(CFenliDetailDetailActivity.this,
                R.layout.item_c_fendede, mDatas) {
            @SuppressLint("NewApi")
            @Override
            protected void convert(BaseAdapterHelper helper, BaseBean bs) {
                // The cast relies on the adapter holding only BillGoods items, which is all
                // netRequestSuccessed adds.
                final BillGoods.BillGoodsItems item = (BillGoods.BillGoodsItems) bs;
                helper.setCircleImageView(R.id.imgType, item.avatar + "",
                        R.drawable.icon_team);
                helper.setText(R.id.tv_title1, item.name + "");
                TextView tv_img_bj = helper.getView(R.id.tv_img_bj);
                //类型标签背景
                GradientDrawable gd = new GradientDrawable();
                // Type 2 gives orange, 1 gives blue and any other value red; the badge text below
                // uses the same branches, and popYear maps its tags onto these same codes.
                gd.setColor(Color.parseColor(item.type == 2 ? "#FDA700" : item.type == 1 ? "#00A1F9" : "#FF3E3E"));
                gd.setCornerRadius(26);
                gd.setStroke(1, Color.parseColor(item.type == 2 ? "#FFE89E" : item.type == 1 ? "#9EDEFF" : "#FFB0B0"));

                tv_img_bj.setBackgroundDrawable(gd);


                tv_img_bj.setText(item.type == 2 ? "个人" : item.type == 1 ? "门店" : "车主");
                TextView tv_title2 = helper.getView(R.id.tv_title2);
                // Each line joins its label and value into one string, and StringUtils.textFormat
                // styles it with two size and colour pairs.
                tv_title2.setText(StringUtils.textFormat("分利总金额: " + item.rebateAmount + " ", 12, "#999999", 12, "#656565"));
                TextView tv_title3 = helper.getView(R.id.tv_title3);
                tv_title3.setText(StringUtils.textFormat("订单总金额: " + item.orderAmount + " ", 12, "#999999", 12, "#656565"));
                TextView tv_title4 = helper.getView(R.id.tv_title4);
                tv_title4.setText(StringUtils.textFormat("订单总数量: " + item.orderNumber + " ", 12, "#999999", 12, "#656565"));
                helper.getView().setOnClickListener(new View.OnClickListener() {//月度明细点击
                    @Override
                    public void onClick(View v) {
                        // The detail screen gets the row's id and type, a fixed 1, and the current
                        // month and day range as strings, so it shows the same period as this
                        // list.
                        Intent mIntent = new Intent(CFenliDetailDetailActivity.this, CFenliActivity.class);
                        mIntent.putExtra("C_FenliActivityUserID", item.id);
                        mIntent.putExtra("C_FenliActivityUserType", item.type);
                        mIntent.putExtra("C_FenliActivitytype", 1);//传1过去 我为商品分利
                        mIntent.putExtra("C_FenliActivityMonth", "" + month);
                        mIntent.putExtra("C_FenliActivityBeginData", "" + beginDate);
                        mIntent.putExtra("C_FenliActivityEndData", "" + endDate);
                        startActivity(mIntent);
                    }
                });
            }
        };
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the token so the response replaces the list; load more keeps
                // whatever token the last response stored.
                nextPage = "1";
                fromNet();
            }

            @Override
            public void onLoadMore() {
                fromNet();
            }
        });
        // Load more stays off until a response reports hasNextPage.
        mListView.setPullLoadEnable(false);
        mListView.setAdapter(mAdapter);
        mManager = LoadingAndRetryManager.generate(mListView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry shows the loading view and reloads through the same initNet path
                        // used by every filter change.
                        mManager.showLoading();
                        initNet();
                    }
                });
            }
        });
        mManager.showContent();
    }

    /**
     * 月
     */
    private TimePopupWindow pwTime;

    /**
     * Rebuilds the tab entities from mTitles. Until a day range is picked, it parses the month
     * into mBefYearx and mBefMonthx, sets beginDate to 1, and takes endDate from
     * StringUtils.getData.
     */
    private void setmCommonTabLayoutData() {
        if (mCommonTabLayout != null) {
            // Skipped on the first call from initViews, where the tab layout is not yet bound.
            mCommonTabLayout.setmCurrentTabCT(false);
        }
        mTabEntities.clear();
        // Once set, this flag is never cleared, so later rebuilds keep the picked days together
        // with the month parsed earlier.
        if (isTimePopupWindow) {
            mTitles[1] = mBefMonthx + "月" + beginDate + "日-" + endDate + "日";
        } else {
            if (!StringUtils.isEmpty(month)) {
                // Example: when the text after 年 is "3月", s[1] gives mBefMonthx 3 and the label
                // starts "3月1日-".
                if (month.contains("年") && month.contains("月")) {
                    String[] s = month.split("年");
                    mBefYearx = Integer.parseInt(s[0].replace("年", ""));
                    mBefMonthx = Integer.parseInt(s[1].replace("月", ""));
                    beginDate = 1;
                    endDate = StringUtils.getData(mBefYearx, mBefMonthx);
                    mTitles[1] = mBefMonthx + "月" + beginDate + "日-" + endDate + "日";
                }
            }
        }
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
    }

    private int mBefMonthx;
    private int mBefYearx;

    @Override
    protected void setViewDatas() {

    }


    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {
        // Every reload path (retry, sort, filter, date) goes through this call, with a 50dp pull
        // offset.
        mListView.autoRefresh(UIUtils.dip2px(50));
    }

    private void fromNet() {
        // Sends the current page token, month, days, sort code and type exactly as the fields hold
        // them now.
        ajson.billGoods(nextPage, month, beginDate, endDate, orderBy,type);
    }

    @Override
    public void netRequestFialed() {
        mManager.showRetry();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        mManager.showContent();
        BillGoods bean = (BillGoods) obj;
        if ("1".equals(nextPage)) {
            // Only a first-page response clears the list; later pages append.
            mAdapter.clear();
        }
        nextPage = bean.data.nextPage;
        hasNextPage = bean.data.hasNextPage;

        List<BillGoods.BillGoodsItems> items = bean.data.items;
        if (items != null && items.size() > 0) {
            for (BillGoods.BillGoodsItems item : items) {
                mAdapter.add(item);
            }
        } else {
            // A response with no items shows the empty view.
            mManager.showEmpty();
        }
        // Both loading states are stopped because the response does not record whether refresh or
        // load more started it.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setPullLoadEnable(hasNextPage);
    }

    /**
     * @des 选择 个人 门店 车主 pop
     */

    private void popYear() {
        // The tag list is built once from title and reused by every later opening.
        if (tags.size() == 0) {
            for (int i = 0; i < title.length; i++) {
                MineBalanceBean mineBalanceBean = new MineBalanceBean();
                mineBalanceBean.name1 = title[i];
                tags.add(mineBalanceBean);
            }
        }
        // The view, tag adapter and click listener are created only on the first opening.
        if (popWindowSelectPaiXu_view == null) {// 显示类型 对话框
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popWindowSelectPaiXu_view = mInflater.inflate(R.layout.pop_bene_count, null);
            ll_wh_listview = (LinearLayout) popWindowSelectPaiXu_view.findViewById(R.id.ll_wh_listview);

            TagFlowLayout id_tab_flowlayout = (TagFlowLayout) popWindowSelectPaiXu_view.findViewById(R.id.id_tab_flowlayout);
            id_tab_flowlayout.setChenTaoPopupAdapter(true);
            id_tab_flowlayout.setAdapter(new TagAdapter<MineBalanceBean>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, MineBalanceBean ob) {
                    TextView tv = new TextView(CFenliDetailDetailActivity.this);
                    tv.setGravity(Gravity.CENTER);
                    tv.setBackgroundResource(R.drawable.cir_tv_red_wri_selector);
                    ColorStateList csl = getResources().getColorStateList(R.color.text_red_wri_selector);
                    if (csl != null) {
                        tv.setTextColor(csl);
                    }
                    MineBalanceBean o = (MineBalanceBean) ob;
                    tv.setText("" + o.name1);
                    return tv;
                }
            });
            id_tab_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (menuWindow_paixu != null) {
                        menuWindow_paixu.dismiss();
                    }
                    // 个人->2 门店->1 车主->0
                    type =position+1==1?2:position+1==2?1:0;
                    initNet();
                    return true;
                }
            });
        }

        if (menuWindow_paixu == null) {
            // The popup is created once and shown below mTabTitle on every call.
            menuWindow_paixu = new SelectPicPopupWindow(this, popWindowSelectPaiXu_view, ll_wh_listview, 0, null);
        }
        menuWindow_paixu.showAsDropDown(mTabTitle);// 显示在要点击的控件的下边
    }


    /**
     * This same list object goes to GoodListTab when it is first created, and setOne refills it in
     * place on each opening.
     */
    private ArrayList<cn.miritra.yctone.bean.BaseBean> mDa = new ArrayList<cn.miritra.yctone.bean.BaseBean>();
    private GoodListTab tab;

    private void setOne() {
        mDa.clear();
        for (int i = 0; i < mOneTitle.length; i++) {
            // Flag 1 marks the current sort entry and 2 marks the others; with defaultFlag 1 the
            // flags are 2, 1, 2.
            cn.miritra.yctone.bean.BaseBean bean = new cn.miritra.yctone.bean.BaseBean(i == defaultFlag ? 1 : 2);
            bean.des = mOneTitle[i];
            mDa.add(bean);
        }
        if (tab == null) {
            tab = new GoodListTab(this, mDa);
            tab.setOnItemClickLinstener(new GoodListTab.OnItemClickLinstener() {
                @Override
                public void itemClicked(int pos) {
                    // Sets the sort label, rebuilds and reapplies the tab entities, remembers the
                    // choice for the next opening, turns pos into the one-based orderBy and
                    // reloads.
                    mCommonTabLayout.setCurrentTab(0);
                    mTitles[0] = mOneTitle[pos];
                    setmCommonTabLayoutData();
                    defaultFlag = pos;
                    mCommonTabLayout.setTabData(mTabEntities);
                    orderBy = pos + 1;
                    initNet();
                }
            });
        }
        tab.show(mCommonTabLayout);
    }

    private boolean isTimePopupWindow = false;

    private void setTwo() {
        // The picker is built once, and only when the month parses; otherwise this tab shows
        // nothing.
        if (pwTime == null) {
            if (!StringUtils.isEmpty(month)) {
                if (month.contains("年") && month.contains("月")) {
                    String[] s = month.split("年");
                    String yearx = s[0].replace("年", "");
                    String monthx = s[1].replace("月", "");
                    int mon = 0;
                    try {
                        mon = Integer.parseInt(monthx);
                    } catch (NumberFormatException e) {
                        // A month part that is not a number falls back to 1.
                        mon = 1;
                        e.printStackTrace();
                    }
                    pwTime = new TimePopupWindow(this, TimePopupWindow.Type.ALL, mon);
                    pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, String srdata) {
                            // The date part before the first space is split on "-", and its second
                            // and third fields become the day range; "X-5-20 rest" gives beginDate
                            // 5 and endDate 20.
                            String[] st1 = srdata.split(" ");
                            String[] st2s = st1[0].split("-");
                            isTimePopupWindow = true;
                            beginDate = Integer.parseInt(st2s[1]);
                            endDate = Integer.parseInt(st2s[2]);
                            setmCommonTabLayoutData();
                            mCommonTabLayout.setTabData(mTabEntities);
                            initNet();
                        }
                    });
                }
            }
        }
        if (pwTime != null) {
            // The picker opens from the bottom of the screen and is given the current date.
            pwTime.showAtLocation(mCommonTabLayout, Gravity.BOTTOM, 0, 0, new Date());
        }
    }
}
