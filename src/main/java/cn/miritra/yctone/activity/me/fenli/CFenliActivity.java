/*
 * Shows a pull-to-refresh, paged list of bill entries grouped by month, with a floating month
 * header that follows scrolling. The category comes from the launching intent. Type 0 means all
 * bills and adds a filter popup whose tags reopen this screen for one category, while types 1 to 6
 * index the title array. Refresh resets the page cursor, and load-more reuses the cursor from the
 * last reply; both call fromNet. netRequestSuccessed merges each page into a month map, then
 * rebuilds the whole adapter newest month first, flagging each month's first row so the row binder
 * and the scroll listener can draw and push the sticky header.
 */
package cn.miritra.yctone.activity.me.fenli;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.adapter.recycviewadapter.XRecyclerView;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BillList;
import cn.miritra.yctone.bean.MineBalanceBean;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.flowlayout.FlowLayout;
import cn.miritra.yctone.view.flowlayout.TagAdapter;
import cn.miritra.yctone.view.flowlayout.TagFlowLayout;

import com.ct.alterda.SelectPicPopupWindow;
import com.utils.LG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CFenliActivity extends TitleActivity {

    /**
     * Intent extra keys. The int ones are read with default 0 for type and -1 for user id and user
     * type; the string ones yield null when absent.
     */
    public static final String C_FenliActivitytype = "C_FenliActivitytype";
    public static final String C_FenliActivityMonth = "C_FenliActivityMonth";
    public static final String C_FenliActivityBeginData = "C_FenliActivityBeginData";
    public static final String C_FenliActivityEndData = "C_FenliActivityEndData";
    public static final String C_FenliActivityUserID = "C_FenliActivityUserID";
    public static final String C_FenliActivityUserType = "C_FenliActivityUserType";

    @Override
    protected int getLayoutId() {
        return R.layout.main_recycleview;
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected String getSimpleTitle() {
        // Reads every launch extra here rather than in initDatas; type decides the title, the
        // filter button and what fromNet requests.
        type = getIntent().getIntExtra(C_FenliActivitytype, 0);
        courSelectMonth = getIntent().getStringExtra(C_FenliActivityMonth);
        beginDate = getIntent().getStringExtra(C_FenliActivityBeginData);
        endDate = getIntent().getStringExtra(C_FenliActivityEndData);
        userId = getIntent().getIntExtra(C_FenliActivityUserID, -1);
        userType = getIntent().getIntExtra(C_FenliActivityUserType, -1);
        String tempTitle = "";
        // Type 0 is the all-bills view and the only one with the filter button. Any other value
        // must be 1 to 6 because it indexes title at type - 1, so type 3 gives title[2].
        if (type == 0) {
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
            tempTitle = "全部账单";
        } else {
            tempTitle += title[type - 1];
        }
        return tempTitle;
    }

    @Override
    protected void initViews() {
        //置顶View顶部悬浮
        ll_itme_top = findViewById(R.id.ll_itme_top);
        tvStickyHeaderView = findViewById(R.id.rl_top);
        tvStickyHeaderViewle = findViewById(R.id.tv_top_le);
        tvStickyHeaderViewre = findViewById(R.id.tv_top_re);
        mListView = findViewById(R.id.xrecyce_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows its month header only when it carries the First marker set in
        // netRequestSuccessed. The tag stored on the item view tells the scroll listener whether
        // this row starts a month.
        mAdapter = new RcyQuickAdapter<BillList.BillListItems>(mDatas, R.layout.item_mine_balance1) {
            @Override
            public void convert(RcyBaseHolder helper, final BillList.BillListItems bean, int position) {
                //如果是第一个Item把他固定在顶部
                if (TextUtils.equals(bean.des, "First")) {
                    helper.setVisible(R.id.rl_top, true);
                    helper.setText(R.id.tv_top_le, "" + bean.month);
                    helper.setText(R.id.tv_top_re, "查看月账单");
                    helper.itemView.setTag(HAS_STICKY_VIEW);
                } else {
                    helper.setVisible(R.id.rl_top, false);
                    helper.itemView.setTag(NONE_STICKY_VIEW);
                }
                // The month text goes into the content description so the scroll listener can read
                // the month of whatever row sits under the top edge.
                helper.itemView.setContentDescription("" + bean.month);
                helper.setText(R.id.tv_time, bean.week + "\n" + bean.date);
                helper.setCircleImageView(R.id.imgType, bean.icon, R.drawable.account_avatar_no);
                helper.setText(R.id.tv_price, "" + (bean.amount));
                // Status 1 to 4 maps onto statutsCol indexes 0 to 3; any other status keeps index
                // 0.
                String color = statutsCol[0];
                if (bean.status == 1) {
                    color = statutsCol[0];
                } else if (bean.status == 2) {
                    color = statutsCol[1];
                } else if (bean.status == 3) {
                    color = statutsCol[2];
                } else if (bean.status == 4) {
                    color = statutsCol[3];
                }
                helper.setText(R.id.tv_stuats, "" + bean.result);
                helper.setTextColor(R.id.tv_stuats, Color.parseColor(color));
                helper.setText(R.id.tv_content, "" + bean.desc);
                // Only the all-bills view offers the monthly-bill link, and the header click below
                // does nothing for other types.
                helper.setVisible(R.id.tv_top_re, type == 0);
                helper.getView(R.id.rl_top).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == 0) {
                            Intent intent = new Intent(CFenliActivity.this, CFenLiZhangDanActivity.class);
                            intent.putExtra(CFenLiZhangDanActivity.C_FenLiZhangDanActivityMonth, bean.month);
                            startActivity(intent);
                        }
                    }
                });
                helper.getView(R.id.itme_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows whose own type is 1, or every row when the screen shows type 1,
                        // open BeneDetailListActivity2; the rest open CFenliDetailActivity with
                        // the row's type and id.
                        if (bean.type == 1 || type == 1) {
                            Intent intent1 = new Intent(CFenliActivity.this, BeneDetailListActivity2.class);
                            intent1.putExtra("BeneDetailListActivity2Marke", 1);
                            intent1.putExtra("BeneDetailListActivity2ID", bean.id);
                            intent1.putExtra("BeneDetailListActivity2Type", bean.type);
                            startActivity(intent1);
                        } else {
                            Intent intent = new Intent(CFenliActivity.this, CFenliDetailActivity.class);
                            intent.putExtra("C_FenliDetailActivitytype", bean.type);
                            intent.putExtra("C_FenliDetailActivityID", bean.id);
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        mListView.setPullRefreshEnabled(true);
        mListView.setAdapter(mAdapter);
        // Sets up the loading, retry and empty states; netRequestFialed and netRequestSuccessed
        // switch between them.
        setLoadingAndRetryManager(mListView, R.drawable.null_data_pic2x, "暂无收入", 0);
    }

    @Override
    protected void setViewDatas() {
    }

    @Override
    protected void initEvents() {
        // The floating header is hidden while the pull-to-refresh header shows, and reappears only
        // after a scroll event whose dy is above 10 in onScrolled.
        mListView.setOnRefreshHeaderLisenterHeight(new XRecyclerView.OnRefreshHeaderLisenterHeight() {
            @Override
            public void isRefreshHeaderShow(boolean isShow) {
                if (isShow) {
                    if (ll_itme_top.getVisibility() == View.VISIBLE)
                        ll_itme_top.setVisibility(View.GONE);
                }
            }
        });
        //FOR SCROLL
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                tvStickyHeaderViewre.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
                if (dy > 10) {
                    LG.e("onScrolled=========" + dy);
                    if (ll_itme_top.getVisibility() == View.GONE)
                        ll_itme_top.setVisibility(View.VISIBLE);
                }
                // The row under the horizontal centre of the header at y 0 is the topmost visible
                // row. Its content description holds its month, which becomes the header label and
                // the month passed when the header is clicked.
                View stickyInfoView = recyclerView.findChildViewUnder(tvStickyHeaderView.getMeasuredWidth() / 2, 0);
                //置顶
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    tvStickyHeaderViewleName = "" + stickyInfoView.getContentDescription();
                    tvStickyHeaderViewle.setText(tvStickyHeaderViewleName);
                }
                // The row just below the header's bottom edge decides the push effect. If it
                // starts a month and its top is greater than 0, the header shifts by that top
                // minus the header height. For example, a 40-pixel header and a month row with top
                // at 25 give a translation of -15, so the next month's heading appears to push the
                // current one up.
                View transInfoView = recyclerView.findChildViewUnder(tvStickyHeaderView.getMeasuredWidth() / 2, tvStickyHeaderView.getMeasuredHeight() + 1);

                if (transInfoView != null && transInfoView.getTag() != null) {
                    int transViewStatus = (int) transInfoView.getTag();
                    int dealtY = transInfoView.getTop() - tvStickyHeaderView.getMeasuredHeight();
                    if (transViewStatus == HAS_STICKY_VIEW) {
                        if (transInfoView.getTop() > 0) {
                            tvStickyHeaderView.setTranslationY(dealtY);
                        } else {
                            tvStickyHeaderView.setTranslationY(0);
                        }
                    } else if (transViewStatus == NONE_STICKY_VIEW) {
                        tvStickyHeaderView.setTranslationY(0);
                    }
                }
                // The listener is set again on every scroll event. It reads
                // tvStickyHeaderViewleName at click time, so it opens the monthly bill for the
                // month currently shown.
                ll_itme_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == 0) {
                            Intent intent = new Intent(CFenliActivity.this, CFenLiZhangDanActivity.class);
                            intent.putExtra(CFenLiZhangDanActivity.C_FenLiZhangDanActivityMonth, "" + tvStickyHeaderViewleName);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
        mListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (isNoAutoRefresh) {
                    isNoAutoRefresh = true;
                    if (ll_itme_top.getVisibility() == View.VISIBLE)
                        ll_itme_top.setVisibility(View.GONE);
                }
                // A refresh restarts from page 1, which makes netRequestSuccessed drop the
                // accumulated months before merging.
                nextPage = "1";
                fromNet();
            }

            @Override
            public void onLoadMore() {
                // Load-more reuses nextPage as returned by the last successful reply.
                fromNet();
            }
        });
    }

    private SelectPicPopupWindow menuWindow_paixu;
    private View popWindowSelectPaiXu_view = null;
    private LinearLayout llWhListView;
    private List<MineBalanceBean> tags = new ArrayList<>();

    private void popYear() {
        // The tag list is built once from title, strokeColor and fillColor, which must be at least
        // as long as title since they share index i.
        if (tags.size() == 0) {
            for (int i = 0; i < title.length; i++) {
                MineBalanceBean mineBalanceBean = new MineBalanceBean();
                mineBalanceBean.name1 = title[i];
                mineBalanceBean.name3 = strokeColor[i];
                mineBalanceBean.name4 = fillColor[i];
                tags.add(mineBalanceBean);
            }
        }
        // The popup view and its adapter are created only on first use and reused afterwards.
        if (popWindowSelectPaiXu_view == null) {
            popWindowSelectPaiXu_view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.pop_bene_count, null);
            llWhListView = popWindowSelectPaiXu_view.findViewById(R.id.ll_wh_listview);
            TagFlowLayout id_tab_flowlayout = popWindowSelectPaiXu_view.findViewById(R.id.id_tab_flowlayout);
            id_tab_flowlayout.setChenTaoPopupAdapter(true);
            id_tab_flowlayout.setAdapter(new TagAdapter(tags) {
                @Override
                public View getView(FlowLayout parent, int position, Object data) {
                    TextView tv = new TextView(CFenliActivity.this);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(Color.parseColor("#333333"));
                    // A colour string that Color.parseColor cannot read throws
                    // IllegalArgumentException. The catch still returns the tag, but without its
                    // background and text.
                    try {
                        MineBalanceBean mineBalanceBean = (MineBalanceBean) data;
                        int strokeWidth = 2;
                        int roundRadius = 5;
                        int strokeColor = Color.parseColor(mineBalanceBean.name3);
                        int fillColor = Color.parseColor(mineBalanceBean.name4);
                        GradientDrawable gd = new GradientDrawable();
                        gd.setColor(fillColor);
                        gd.setCornerRadius(roundRadius);
                        gd.setStroke(strokeWidth, strokeColor);
                        tv.setBackgroundDrawable(gd);
                        tv.setText("" + mineBalanceBean.name1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return tv;
                }
            });
            id_tab_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (menuWindow_paixu != null)
                        menuWindow_paixu.dismiss();
                    // Tag positions 0 to 5 become types 1 to 6, opening a new instance of this
                    // screen with only the type extra. Month and dates are therefore null, and
                    // user id and user type default to -1.
                    startActivity(new Intent(CFenliActivity.this, CFenliActivity.class).putExtra(C_FenliActivitytype, (position + 1)));
                    return true;
                }
            });
        }
        // The popup window is kept once created and drops down below the title view on each call.
        if (menuWindow_paixu == null)
            menuWindow_paixu = new SelectPicPopupWindow(this, popWindowSelectPaiXu_view,
                    llWhListView, 0, null);
        menuWindow_paixu.showAsDropDown(mTabTitle);
    }

    /**
     * Tag values stored on each row view: HAS_STICKY_VIEW marks the first row of a month and
     * NONE_STICKY_VIEW the others. The scroll listener casts the tag back to int to compare.
     */
    private final int HAS_STICKY_VIEW = 2;
    private final int NONE_STICKY_VIEW = 3;
    private boolean isNoAutoRefresh = true;
    /**
     * Page cursor sent with each request. It is the string 1 for a fresh load, and afterwards
     * whatever nextPage the server returned.
     */
    private String nextPage = "1";
    /**
     * Controls pull-to-load; it is set from each successful reply and applied at the end of
     * netRequestSuccessed.
     */
    private boolean hasNextPage = true;
    private XRecyclerView mListView;
    private RcyQuickAdapter<BillList.BillListItems> mAdapter;
    private List<BillList.BillListItems> mDatas;
    private int type = 0;
    private int userId = -1;
    private int userType = -1;
    private String courSelectMonth = "";
    private String beginDate;
    private String endDate;
    private LinearLayout ll_itme_top;
    private RelativeLayout tvStickyHeaderView;  //悬停View
    private TextView tvStickyHeaderViewle;  //悬停View
    private TextView tvStickyHeaderViewre;  //悬停View
    private String tvStickyHeaderViewleName;  //悬停View

    private String[] statutsCol = new String[]{"#333333", "#333333", "#00A72E", "#dd2828"};
    private String[] title = new String[]{"分利账单", "服务账单", "提现账单", "打赏账单", "悬赏账单", "保险账单"};
    private String[] fillColor = new String[]{"#FFEBD9", "#FFEFEF", "#DEF3FF", "#F6E4FF", "#E5FFF5", "#FB63BA"};
    private String[] strokeColor = new String[]{"#FFCC9C", "#FFC9C9", "#9BDBFF", "#DD95FF", "#76EDC2", "#FFEAF6"};
    /**
     * Every item loaded since the last page-1 reply, keyed by its month as an integer. After each
     * merge, months holds the same keys in descending order.
     */
    private Map<Integer, List<BillList.BillListItems>> map = new HashMap<>();
    private List<Integer> months = new ArrayList<>();

    @Override
    protected void initNet() {
        // Starts the list's automatic refresh, passing 50 dp converted to pixels.
        isNoAutoRefresh = false;
        mListView.autoRefresh(UIUtils.dip2px(50));
    }

    private void fromNet() {
        // The begin and end arguments are built by appending the day fields and 日 to
        // courSelectMonth. The reply arrives in netRequestSuccessed or netRequestFialed.
        ajson.billList(nextPage, type, courSelectMonth, courSelectMonth + beginDate + "日", courSelectMonth + endDate + "日", userId, userType);
    }


    @Override
    public void netRequestFialed() {
        // On failure the retry view shows and both spinners stop. nextPage is left unchanged, so
        // the next load asks for the same page.
        mLoadingAndRetryManager.showRetry();
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void netRequestSuccessed(String requestUrl, Object bean) {
        mLoadingAndRetryManager.showContent();
        if (bean instanceof BillList) {
            BillList bean1 = (BillList) bean;
            List<BillList.BillListItems> items = bean1.data.items;
            // Only a head code of 1 with a non-null item list is merged; anything else shows the
            // server message and the empty view.
            if ("1".equals(bean1.head.code) && items != null) {
                // Page 1 discards the accumulated months, while later pages keep them. The adapter
                // is cleared in both cases because it is refilled from the whole map below, not
                // appended to.
                if ("1".equals(nextPage)) {
                    map.clear();
                    months.clear();
                    mAdapter.clear();
                } else {
                    mAdapter.clear();
                }
                nextPage = bean1.data.nextPage;
                hasNextPage = bean1.data.hasNextPage;
                if (items != null && items.size() > 0) {
                    Iterator<BillList.BillListItems> iterator = items.iterator();
                    while (iterator.hasNext()) {
                        BillList.BillListItems item = iterator.next();
                        //请求数据的月份
                        String noMonth = item.month.replaceAll("年", "").replaceAll("月", "");
                        int yearMonth = Integer.parseInt(noMonth);
                        List<BillList.BillListItems> list = map.get(yearMonth);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(item);
                        map.put(yearMonth, list);
                        if (!months.contains(yearMonth)) {
                            months.add(yearMonth);
                        }
                    }
                    // Sorting and then reversing gives descending keys, so the newest month is
                    // listed first.
                    Collections.sort(months);
                    Collections.reverse(months);
                    if (map != null && map.size() > 0 && months != null && months.size() > 0) {
                        for (int i = 0; i < months.size(); i++) {
                            List<BillList.BillListItems> list = map.get(months.get(i));
                            boolean isFirst = true;
                            if (list != null && list.size() > 0) {
                                for (int j = 0; j < list.size(); j++) {
                                    BillList.BillListItems billListItems = list.get(j);
                                    // The marker is cleared on every item before the first of each
                                    // month is flagged, so exactly one row per month carries
                                    // First.
                                    billListItems.des = null;
                                    if (isFirst) {
                                        billListItems.des = "First";
                                        isFirst = false;
                                    }
                                    mAdapter.add(billListItems);
                                }
                            }
                        }
                    }
                } else {
                    // A successful reply with no items shows the empty view.
                    mLoadingAndRetryManager.showEmpty();
                }
            } else {
                TSUtil.show(bean1.head.message);
                mLoadingAndRetryManager.showEmpty();
            }
        }
        // Whatever the outcome, both spinners stop, and load-more stays enabled only while the
        // server reports another page.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setPullLoadEnable(hasNextPage);
    }
}
