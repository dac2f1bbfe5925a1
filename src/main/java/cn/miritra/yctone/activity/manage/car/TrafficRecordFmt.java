/*
 * Shows a vehicle's traffic violation records, loaded through TrafficPresenter.query, in one of
 * two modes chosen by whether a ResultBean argument was passed: pending records (no ResultBean),
 * where items with checkNoPass "0" can be ticked, or order history, where carIllegalInfoType
 * decides whether a row is tickable, opens an order detail page or is greyed out. Ticking a row
 * updates the shared item's isChecked flag, and changeButton then enables or disables the handle
 * button; handle passes the ticked items to the confirm-order page. Each successful load also
 * fills the summary counters, the list and the empty-state message, and may show a short "new
 * violations" popup.
 */
package cn.miritra.yctone.activity.manage.car;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.comm.CommFragmentJumpUtil;
import cn.miritra.yctone.activity.manage.car.bean.NotificationHelper;
import cn.miritra.yctone.activity.manage.car.bean.TrafficFinish;
import cn.miritra.yctone.activity.manage.car.bean.TrafficItem;
import cn.miritra.yctone.activity.manage.car.bean.TrafficQueryHistory;
import cn.miritra.yctone.activity.manage.car.bean.TrafficResultBean;
import cn.miritra.yctone.activity.manage.car.bean.TrafficSearchReqData;
import cn.miritra.yctone.activity.manage.car.bean.TrafficSearchRspData;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.BaseFmt;
import cn.miritra.yctone.base.BaseListFragment;
import cn.miritra.yctone.presenter.TrafficPresenter;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.view.popup.QuickPopup;
import cn.miritra.yctone.view.popup.QuickPopupBuilder;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.utils.VersionUtils;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.views.loading.LoadingAndRetryManager;
import com.miritra.base.views.loading.OnLoadingAndRetryListener;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TrafficRecordFmt extends BaseListFragment {
    /**
     * Query request read from the arguments. Its phone and code fields are cleared in initData,
     * and its version is filled in lazily before each load.
     */
    private TrafficSearchReqData data;
    private LoadingAndRetryManager manager;
    private QuickAdapter<TrafficItem> mAdapter;
    private Button mBtnHandle;
    private TextView mTvMSg;
    /**
     * Overwritten on every getScore call, so it only holds the result of the latest call.
     */
    private int score;
    private TextView tvTimes;
    private TextView tvMoney;
    private TextView tvScore;
    /**
     * New-violation count passed in by the caller. It is shown once in the popup when a response
     * reports none of its own, and is then reset to 0 so later loads never repeat it.
     */
    private int totalIsNewVersion;
    /**
     * Latest successful response. handle does nothing while this is still null.
     */
    private TrafficSearchRspData mTrafficData;
    private TextView mTvTime;
    private View mLvHeader;
    ///////////////////// 历史订单需要的数据
    private TrafficQueryHistory.ResultBean resultBean;
    private QuickDialog dialog;
    private QuickPopup popupWindow;

    @Override
    public int getLayoutId() {
        return R.layout.fmt_traffic_record;
    }

    @Override
    public void initData() {
        // Requires arguments to be set on the fragment, otherwise getArguments() here is null.
        data = (TrafficSearchReqData) getArguments().getSerializable("TrafficSearchReqData");
        totalIsNewVersion = getArguments().getInt("totalIsNewVersion");

        if (data != null) {
            // Phone and validation code are nulled on the request object, so every query made from
            // this page sends them as null.
            data.userPhone = null;
            data.validateCode = null;
        }
        //历史订单需要的数据
        resultBean = (TrafficQueryHistory.ResultBean) getArguments().getSerializable("ResultBean");
    }

    @Override
    public void initViews() {
        super.initViews();
        View view = findViewById(R.id.m_ll_content);
        mBtnHandle = (Button) findViewById(R.id.m_btn_handle);
        tvTimes = (TextView) findViewById(R.id.tv_times);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvScore = (TextView) findViewById(R.id.tv_score);

        // Inflated against mListView without attaching, so it takes list layout params; it is then
        // added as the header just below.
        mLvHeader = LayoutInflater.from(mActivity).inflate(R.layout.item_record_time, mListView, false);
        mTvTime = (TextView) mLvHeader.findViewById(R.id.m_tv_time);
        // Placeholder timestamp. Each successful load replaces it with a date-only "yyyy-MM-dd"
        // value.
        mTvTime.setText("更新时间：" + BaseStringUtils.getTime());

        mListView.addHeaderView(mLvHeader);
        mBtnHandle.setBackgroundResource(R.drawable.circle_btn_e6_05);
        // Starts disabled with the grey background; only changeButton enables it once some item is
        // ticked.
        mBtnHandle.setEnabled(false);

        // Wraps m_ll_content with loading, retry and empty states. Retry reruns initNet. mTvMSg
        // stays null until the empty view is set up, which is why loadListData null-checks it
        // before writing a message.
        manager = LoadingAndRetryManager.generate(view, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            initNet();
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }

            @Override
            public void setEmptyEvent(View emptyView) {
                if (emptyView != null)
                    mTvMSg = (TextView) emptyView.findViewById(R.id.tv_msg);
            }

            @Override
            public int generateEmptyLayoutId() {
                return R.layout.layout_traffic_record_empty;
            }
        });
        // Binds one violation row. Colours and visibilities are reset on every bind because row
        // views are reused.
        mAdapter = new QuickAdapter<TrafficItem>(mActivity, R.layout.item_record_traffic, null) {
            @Override
            public void convert(BaseAdapterHelper helper, TrafficItem item) {


                int blackColor = Color.parseColor("#4d4d4d");
                // Restore the default dark text first, since a recycled row may still carry the
                // grey of a type 3 or 4 history item.
                setTextColors(helper, blackColor);
                if (resultBean == null) {//表示是待处理的
                    helper.setVisible(R.id.tv_tuikuan, View.INVISIBLE);
                    helper.setVisible(R.id.tv_state, View.INVISIBLE);
                    //0表示该条记录可以用来处理流程
                    if ("0".equals(item.checkNoPass)) {//显示为复选框，可选择
                        helper.setVisible(R.id.tv_wz_msg, false);
                        helper.setVisible(R.id.iv, View.VISIBLE);
                    } else {//不能选中，不能用来办理业务
                        helper.setVisible(R.id.tv_wz_msg, true);
                        // Previous item's index. The "not supported" note shows only on the first
                        // of a run of non-selectable rows. Example: checkNoPass values
                        // ["0","1","1"] show the note on index 1 only, because index 2 follows
                        // another non-"0" row.
                        int position = helper.getPosition() - 1;
                        if (position >= 0 && !"0".equals(mAdapter.getItem(position).checkNoPass)) {
                            helper.setVisible(R.id.tv_wz_msg, false);
                        }
                        helper.setVisible(R.id.iv, View.INVISIBLE);
                    }
                } else {//历史订单
                    TextView tvState = helper.getView(R.id.tv_state);

                    helper.setVisible(R.id.tv_tuikuan, View.INVISIBLE);
                    helper.setVisible(R.id.tv_state, View.INVISIBLE);
                    // History types 1 and 2 get no note. Type 1 keeps a visible checkbox; type 2
                    // already has an order, so its checkbox is hidden and a status pill and refund
                    // text appear when present.
                    if ("1".equals(item.carIllegalInfoType) || "2".equals(item.carIllegalInfoType)) {
                        helper.setVisible(R.id.tv_wz_msg, false);
                        helper.setVisible(R.id.iv, View.VISIBLE);
                        if ("2".equals(item.carIllegalInfoType)) {
                            helper.setVisible(R.id.iv, View.INVISIBLE);
                            if (!BaseStringUtils.isEmpty(item.status)) {//显示红色圆角框的
                                helper.setVisible(R.id.tv_state, View.VISIBLE);
                                String orangeColor;
                                String orangeColorLight;
                                // "处理中" (processing) gets the orange pill; any other non-empty
                                // status gets the grey one.
                                if ("处理中".equals(item.status)) {
                                    orangeColor = "#FF7D20";
                                    orangeColorLight = "#FEEBE2";
                                } else {
                                    orangeColor = "#777777";
                                    orangeColorLight = "#EEEEEE";
                                }
                                GradientDrawable gradientDrawable = new GradientDrawable();
                                // Eight radii (x and y for each of four corners), all 200px, round
                                // the ends fully into a pill.
                                gradientDrawable.setCornerRadii(new float[]{200, 200, 200, 200, 200, 200, 200, 200});
                                gradientDrawable.setColor(Color.parseColor(orangeColorLight));

                                helper.setTextColor(R.id.tv_state, Color.parseColor(orangeColor));
                                tvState.setBackgroundDrawable(gradientDrawable);
                                tvState.setText("" + item.status);
                            }

                            if (!BaseStringUtils.isEmpty(item.statusName)) { //显示退款状态
                                helper.setVisible(R.id.tv_tuikuan, View.VISIBLE);
                                helper.setText(R.id.tv_tuikuan, "" + item.statusName);
                            }
                        }
                    } else {//不能选中，不能用来办理业务
                        helper.setVisible(R.id.tv_wz_msg, true);
                        // Same run rule as pending mode, but it compares carIllegalInfoType with
                        // the previous row, so each group of equal types shows the note once.
                        int position = helper.getPosition() - 1;
                        if (position >= 0) { //跟上一条比对，不重复提示
                            TrafficItem trafficItem = mAdapter.getItem(position);
                            if (item.carIllegalInfoType.equals(trafficItem.carIllegalInfoType)) {
                                helper.setVisible(R.id.tv_wz_msg, false);
                            }
                        }

                        // Types 3 and 4 set their own note text and grey every value field. Other
                        // non-selectable types keep the dark colours set above.
                        if ("3".equals(item.carIllegalInfoType)) {
                            helper.setText(R.id.tv_wz_msg, "以下违章不支持线上办理");
                            int grayColor = Color.parseColor("#aaaaaa");
                            setTextColors(helper, grayColor);
                        } else if ("4".equals(item.carIllegalInfoType)) {
                            helper.setText(R.id.tv_wz_msg, "以下违章已在其他平台办理");
                            int grayColor = Color.parseColor("#aaaaaa");
                            setTextColors(helper, grayColor);
                        }

                        helper.setVisible(R.id.iv, View.INVISIBLE);
                    }
                }

                helper.setText(R.id.tv_time, item.illegalTime + "");
                helper.setText(R.id.tv_addr, item.illegalAddress + "");
                helper.setText(R.id.tv_content, item.illegalName + "");

                helper.setText(R.id.tv_score, item.deductPoint + "");
                helper.setText(R.id.tv_money, "¥ " + item.fineAmount);
                helper.setText(R.id.tv_extra, "¥ " + item.totalServeFee);

                // The icon follows the item's own isChecked flag, so a ticked state survives row
                // reuse and data refreshes of the same objects.
                helper.setImageResource(R.id.iv, item.isChecked ? R.drawable.ic_red_selected : R.drawable.ic_red_normal);
                helper.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Pending mode: only checkNoPass "0" rows toggle. Each toggle
                            // re-evaluates the button and redraws, so the checkbox image updates.
                            if (resultBean == null) { //是处理中的展示
                                if ("0".equals(item.checkNoPass)) {
                                    item.isChecked = !item.isChecked;
                                    changeButton();
                                    notifyDataSetChanged();
                                }

                            } else {    //历史订单
                                // History type 1 toggles selection exactly like a pending row.
                                if ("1".equals(item.carIllegalInfoType)) { //能选中的
                                    item.isChecked = !item.isChecked;
                                    changeButton();
                                    notifyDataSetChanged();
                                } else if ("2".equals(item.carIllegalInfoType)) {
                                    // Type 2 rows open order details. Any listed statusType, or
                                    // isDeleteAllowed "1", goes to TrafficListDetailFmt; every
                                    // other status goes to TrafficListDetailFmt2. Both pages get
                                    // the same orderId and title.
                                    if ("1".equals(item.statusType)
                                            || "70".equals(item.statusType)
                                            || "75".equals(item.statusType)
                                            || "85".equals(item.statusType)
                                            || "20".equals(item.statusType)
                                            || "1".equals(item.isDeleteAllowed)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("orderId", "" + item.orderId);
                                        bundle.putString("title", "订单详情");
                                        CommFragmentJumpUtil.jumpToFragment(mActivity, TrafficListDetailFmt.class, bundle);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("orderId", "" + item.orderId);
                                        bundle.putString("title", "订单详情");
                                        CommFragmentJumpUtil.jumpToFragment(mActivity, TrafficListDetailFmt2.class, bundle);
                                    }
                                }
                            }
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.autoRefresh(BaseFmt.REFRESH_SIZE);//第一次下拉刷新数据

        // Shows content straight away so the list and header are visible while the first refresh
        // runs.
        manager.showContent();
    }

    /**
     * Applies one colour to all six value fields. Despite the parameter name, it is also called
     * with grey.
     */
    private void setTextColors(BaseAdapterHelper helper, int blackColor) {
        helper.setTextColor(R.id.tv_time, blackColor);
        helper.setTextColor(R.id.tv_addr, blackColor);
        helper.setTextColor(R.id.tv_content, blackColor);

        helper.setTextColor(R.id.tv_score, blackColor);
        helper.setTextColor(R.id.tv_money, blackColor);
        helper.setTextColor(R.id.tv_extra, blackColor);
    }

    /**
     * Scans for any ticked item and swaps the background and enabled state only when they differ
     * from the current state. An empty list leaves the button disabled.
     */
    private void changeButton() {
        List<TrafficItem> list = mAdapter.getData();
        boolean check = false;
        for (TrafficItem item : list) {
            if (item.isChecked) {
                check = true;
                break;
            }
        }


        if (check) {
            if (!mBtnHandle.isEnabled()) {
                mBtnHandle.setBackgroundResource(R.drawable.solid_28_corners_5);
                mBtnHandle.setEnabled(true);
            }
        } else {
            if (mBtnHandle.isEnabled()) {
                mBtnHandle.setBackgroundResource(R.drawable.circle_btn_e6_05);
                mBtnHandle.setEnabled(false);
            }
        }
    }

    @Override
    public void initEvent() {
        mBtnHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    handle();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    /**
     * Sums deductPoint over ticked items whose deductPointType is "1". Example: ticked (type "1",
     * 3), (type "2", 6), (type "1", 2) give 5. The result is also stored in score.
     */
    public int getScore() {
        score = 0;
        List<TrafficItem> list = mAdapter.getData();
        for (TrafficItem item : list) {
            if ("1".equals(item.deductPointType) && item.isChecked) {
                score += item.deductPoint;
            }
        }
        return score;
    }

    /**
     * Needs a loaded response. When NotificationHelper.isNotice returns true, the page stops here
     * instead of opening the order page.
     */
    private void handle() {
        if (mTrafficData == null)
            return;

        // 办理通知
        if (new NotificationHelper().isNotice(getActivity(), mTrafficData.processNodeNotification))
            return;
        // Collects ticked items in adapter order; they are carried in a TrafficResultBean as a
        // Serializable bundle argument.
        List<TrafficItem> list = new ArrayList<>();
        for (TrafficItem item : mAdapter.getData()) {
            if (item.isChecked) {
                list.add(item);
            }
        }
        TrafficResultBean bean = new TrafficResultBean();
        bean.items = list;

        Bundle data = new Bundle();
        data.putSerializable("bean", bean);
        data.putString("title", "确认订单");
        CommFragmentJumpUtil.jumpToFragment(mActivity, TrafficCommitOrderFmt.class, data);
    }

    @Override
    public void loadListData() {
        // The app version name is filled in only when version is blank, so a version already on
        // the request is kept.
        if (this.data != null && BaseStringUtils.isEmpty(data.version)) {
            data.version = VersionUtils.getVersionName(mActivity);
        }

        TrafficPresenter.query(getAppActivity(), data, new BeanCallback<TrafficSearchRspData>() {
            @Override
            public void onSucceed(BaseResponseHead head, TrafficSearchRspData trafficSearchRspData) {
                /**
                 * 接口请求，成功后需要在列表顶部弹出一个提示
                 */
                mTrafficData = trafficSearchRspData;
                // A count reported by the server takes priority and clears the count from the
                // arguments. If a popup is already showing, the callback returns here and skips
                // the summary and list updates below.
                if (trafficSearchRspData.totalIsNewVersion > 0) {
                    totalIsNewVersion = 0;

                    if (popupWindow != null && popupWindow.isShowing()) {
                        return;
                    }
                    showPopMsg(trafficSearchRspData);

                } else if (totalIsNewVersion > 0) {
                    TrafficSearchRspData rspData = new TrafficSearchRspData();
                    rspData.totalIsNewVersion = totalIsNewVersion;
                    showPopMsg(rspData);
                    totalIsNewVersion = 0;
                }

                mTvTime.setText("更新时间：" + BaseStringUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd"));
                tvTimes.setText(trafficSearchRspData.illegalCount + "");
                tvMoney.setText(BaseStringUtils.format(Double.valueOf(trafficSearchRspData.totalFineAmount)) + "");
                tvScore.setText(trafficSearchRspData.totalDeductPoint + "");

                // isCancelEnable "0" shows the unsupported-city message in the empty view and
                // returns before onListAfter.
                if ("0".equals(trafficSearchRspData.isCancelEnable)) {
                    if (mTvMSg != null)
                        setText(mTvMSg, "本系统暂不支持该城市查询哦");
                    manager.showEmpty();
                    return;
                } else {
                    // A non-empty result updates paging and appends the items. The button state is
                    // then recomputed, since appended items may already be ticked. A null or empty
                    // result shows the "no violations" empty view.
                    if (trafficSearchRspData.result != null && trafficSearchRspData.result.items != null && trafficSearchRspData.result.items.size() > 0) {
                        manager.showContent();
                        setListPageData(mAdapter, trafficSearchRspData.result);
                        mAdapter.addAll(trafficSearchRspData.result.items);

                        changeButton();
                    } else {
                        if (mTvMSg != null)
                            setText(mTvMSg, "恭喜，您近期没有违章记录");
                        manager.showEmpty();
                    }
                }
                onListAfter();
            }

            @Override
            public void onError(BaseResponseHead head, Throwable throwable) {
                // A non-null head means the server answered with an error, so its bmessage goes
                // into the empty view. A null head shows the retry view instead, and its click
                // reruns initNet.
                if (head != null) {
                    manager.showEmpty();
                    if (mTvMSg != null)
                        setText(mTvMSg, head.bmessage + "");
                } else {
                    manager.showRetry();
                }
                onListAfter();
            }
        });
    }

    /**
     * Posted on the header with a 200 ms delay. The x offset is screen width minus popup width,
     * which puts the popup's right edge at the screen edge: on a 1080px screen with a 300px popup,
     * x is 780. The y offset of minus 32dp equals the popup height, lifting it over the header. It
     * dismisses itself after 3000 ms.
     */
    private void showPopMsg(final TrafficSearchRspData rspData) {
        mLvHeader.postDelayed(new Runnable() {
            @Override
            public void run() {
                TextView textView = new TextView(mActivity);
                textView.setText((rspData.totalIsNewVersion) + "条新违章");
                textView.setPadding(BaseUIUtils.dip2px(13), BaseUIUtils.dip2px(7), BaseUIUtils.dip2px(10), BaseUIUtils.dip2px(7));
                GradientDrawable gradientDrawable = new GradientDrawable();
                int px16 = BaseUIUtils.dip2px(16);
                // Only the left corners are rounded by 16dp; the right side stays square against
                // the screen edge.
                gradientDrawable.setCornerRadii(new float[]{px16, px16, 0, 0, 0, 0, px16, px16});
                gradientDrawable.setColor(Color.parseColor("#b3000000"));
                // setAlpha(127) sets the drawable's overall alpha on top of the colour set above.
                gradientDrawable.setAlpha(127);
                textView.setBackgroundDrawable(gradientDrawable);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                popupWindow = QuickPopupBuilder.create(mActivity)
                        .setContentView(textView)
                        .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setHeight(BaseUIUtils.dip2px(32))
                        .animationStyle(R.style.AnimRight)
                        .create();
                popupWindow.showAsDropDown(mLvHeader, (PhoneUtils.getMobileWidth(mActivity) - popupWindow.getMeasureWidth()), -BaseUIUtils.dip2px(32));
                popupWindow.autoDismiss(3000);
            }
        }, 200);

    }

    /**
     * EventBus handler: receiving a TrafficFinish event closes this page.
     */
    @Subscribe
    public void onEvent(TrafficFinish finish) {
        if (finish != null) {
            finish();
        }
    }
}
