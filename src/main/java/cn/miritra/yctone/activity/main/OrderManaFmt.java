/*
 * A home-screen fragment for a merchant's order management. It shows today's, this week's, this
 * month's and this year's order figures, a grid of store shortcuts, and a horizontal strip of
 * services that carry waiting-order badges. initNetIsVisibleToUser is the refresh entry: it lays
 * the rows out for the stored user type and asks ajson for statistics, which come back through
 * netRequestSuccessed into parseJson. A scanned coupon code goes from onActivityResult to a
 * validate request, then through a success dialog to a complete request, and ends in another
 * refresh. Shortcut clicks pass a login check, the merchant review check in dianpu, and for some,
 * a payment password prompt from PwdManager; EventBus events also trigger refreshes.
 */
package cn.miritra.yctone.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.comm.JumpUtil;
import cn.miritra.yctone.activity.index.scan.ScanUtil;
import cn.miritra.yctone.activity.login.store.RegisterOneActivity;
import cn.miritra.yctone.activity.manage.OrdersCategoryActivity;
import cn.miritra.yctone.activity.manage.ServerByTimeAct;
import cn.miritra.yctone.activity.manage.ServerEditorAct;
import cn.miritra.yctone.activity.manage.ServerEditorFmt;
import cn.miritra.yctone.activity.manage.ServerEditorFmt02;
import cn.miritra.yctone.activity.manage.ShopManagerH5;
import cn.miritra.yctone.activity.manage.StoreDetailAct;
import cn.miritra.yctone.activity.manage.ValidateBespeakOrderAct;
import cn.miritra.yctone.activity.manage.car.TrafficSearchActivity;
import cn.miritra.yctone.activity.me.cy.ShopPraiseAct;
import cn.miritra.yctone.activity.me.fenli.MineBalanceActivity;
import cn.miritra.yctone.activity.welcome.WelcomeAct;
import cn.miritra.yctone.adapter.recycviewadapter.RcyAdapterHelper;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.BespeakItem;
import cn.miritra.yctone.bean.BusinessBean;
import cn.miritra.yctone.bean.BusinessData;
import cn.miritra.yctone.bean.SorderService;
import com.miritra.base.app.bean.UserInfo;
import cn.miritra.yctone.bean.ValidateBean;
import cn.miritra.yctone.db.CacheUtil;
import cn.miritra.yctone.modelJsonRequest.PwdManager;
import cn.miritra.yctone.utils.IntentUtil;
import cn.miritra.yctone.utils.OPUtil;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.BadgeView;
import cn.miritra.yctone.view.dialog.MsgNoticeDag01;
import cn.miritra.yctone.view.dialog.MsgNtcDag02;
import cn.miritra.yctone.view.dialog.ValidateFailedDag;
import cn.miritra.yctone.view.dialog.ValidateSucceedDag;

import com.utils.LG;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 首页/主页/订单管理
 */
public class OrderManaFmt extends BaseFragment implements View.OnClickListener {
    private RelativeLayout mRlScanCode;
    private RelativeLayout mRlEditorCode;
    private RelativeLayout mRlWeek;
    private RelativeLayout mRlMonth;
    private RelativeLayout mRlYear;
    private TextView mTvTodayNum;//今天订单数量
    private TextView mTvTodayMoney;//今天金额
    private TextView mTvWeekNum;//本周订单数量
    private TextView mTvMonthNum;//本月订单数量
    private TextView mTvYearNum;//本年订单数量
    private LinearLayout mLlServer;
    private RecyclerView mRcyView;
    private RelativeLayout mRlServerInfo;//门店信息
    private RelativeLayout mRlServerService;//门店服务
    private RelativeLayout mRlServerPing;//门店评价
    private RelativeLayout mRlServerIncome;//财富
    private RelativeLayout mRlServerTeam;//会员
    private RelativeLayout mRlServerManager;//管理
    private RelativeLayout mRlServerStudy;//学习

    private RelativeLayout mRlServerIncome1;//财富商家
    private RelativeLayout mRlServerManager1;//管理商家
    private RelativeLayout mRlServerStudy1;//学习商家
    private RelativeLayout mRlServerTeam1;//会员商家

    private RelativeLayout mRlTraffic;//车务服务
    private RelativeLayout mRlTraffic1;//车务服务/商家

    /**
     * Built the first time parseJson gets a non-empty service list; later results clear and refill
     * this same adapter rather than creating a new one.
     */
    private RcyAdapterHelper<SorderService> mAdapter;
    /** 背景覆盖 **/
    private FrameLayout mFlFmt;
    /**
     * Statistics from the last BusinessBean. It is set to null before the refresh that follows a
     * completed coupon, and checkUserType reads it to hide the service strip while it holds no
     * services.
     */
    private BusinessData data;
    /**
     * Holds the instance used by the last password prompt so onDestroy can release it.
     */
    private PwdManager pwdManager;
    /**
     * Shortcut rows that checkUserType shows or hides by user type.
     */
    private View mLLLine1, mLLLine2, mLLLine3;
    /**
     * Completion bar and its percentage label inside the store-info tile.
     */
    private ProgressBar mPb;
    private TextView mTvPb;
    /** 完成度 **/
    private View mLLPb;
    /**
     * Set to true on each refresh. netRequestFialed uses it to hide the service strip only once
     * per refresh cycle.
     */
    private Boolean ismLlServer;

    /**
     * Fragments are re-created by the framework through a public no-argument constructor.
     */
    public OrderManaFmt() {
    }

    /**
     * Left empty: loading is done in initNetIsVisibleToUser, which is also called again to refresh
     * after coupons and events.
     */
    @Override
    public void initNet() {

    }

    @Override
    public void initNetIsVisibleToUser() {
        // Re-arms the failure flag before the request, so a failure of this request can hide the
        // service strip again.
        mIsFirstVisibleToUser = true;
        ismLlServer = true;
        //显示用户分级状态
        checkUserType();
        // The reply arrives in netRequestSuccessed as a BusinessBean, or in netRequestFialed on
        // failure.
        ajson.sorderstatBybusiness();
    }

    @Override
    protected View initRootView() {
        // Every findViewById below looks up views inside this inflated header layout.
        return View.inflate(getContext(), R.layout.odm_fmt_header, null);
    }

    @Override
    protected void initViews() {
        View llHeadContent = findView(R.id.ll_head_content);
        // Only on KitKat and later, and only when hosted by WelcomeAct, the head spacer is sized
        // to the status bar height so the header content starts below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (getActivity() instanceof WelcomeAct) {
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) llHeadContent.getLayoutParams();
                llp.height = getStatusBarHeight();
                llHeadContent.setLayoutParams(llp);
            }
        }

        mLLLine1 = findViewById(R.id.m_ll_line1);
        mLLLine2 = findViewById(R.id.m_ll_line2);
        mLLLine3 = findViewById(R.id.m_ll_line3);
        mFlFmt = (FrameLayout) findViewById(R.id.m_fl_fmt);
        mTvTodayNum = (TextView) findViewById(R.id.m_tv_today_num);
        mTvTodayMoney = (TextView) findViewById(R.id.m_tv_today_money);
        mRlScanCode = (RelativeLayout) findViewById(R.id.m_rl_scan_code);
        mRlEditorCode = (RelativeLayout) findViewById(R.id.m_rl_editor_code);
        mTvWeekNum = (TextView) findViewById(R.id.m_tv_week_num);
        mTvMonthNum = (TextView) findViewById(R.id.m_tv_month_num);
        mTvYearNum = (TextView) findViewById(R.id.m_tv_year_num);

        mLlServer = (LinearLayout) findViewById(R.id.m_ll_server);
        mRcyView = (RecyclerView) findViewById(R.id.m_rcy_view);

        //---------------经营状况-------------------
        mRlServerInfo = (RelativeLayout) findViewById(R.id.m_rl_server_info);
        // The completion block starts hidden and parseJson shows it only when it gets a rate from
        // 0 to 100.
        mLLPb = mRlServerInfo.findViewById(R.id.m_ll_pb);
        mLLPb.setVisibility(View.GONE);
        mPb = (ProgressBar) mRlServerInfo.findViewById(R.id.m_pb);
        mTvPb = (TextView) mRlServerInfo.findViewById(R.id.m_tv_pb);

        mRlServerService = (RelativeLayout) findViewById(R.id.m_rl_server_service);
        mRlServerPing = (RelativeLayout) findViewById(R.id.m_rl_server_ping);

        mRlServerIncome = (RelativeLayout) findViewById(R.id.m_rl_server_income);
        mRlServerTeam = (RelativeLayout) findViewById(R.id.m_rl_server_team);
        mRlServerManager = (RelativeLayout) findViewById(R.id.m_rl_server_manager);
        mRlServerStudy = (RelativeLayout) findViewById(R.id.m_rl_server_study);

        mRlServerIncome1 = (RelativeLayout) findViewById(R.id.m_rl_server_income1);
        mRlServerTeam1 = (RelativeLayout) findViewById(R.id.m_rl_server_team1);
        mRlServerManager1 = (RelativeLayout) findViewById(R.id.m_rl_server_manager1);
        mRlServerStudy1 = (RelativeLayout) findViewById(R.id.m_rl_server_study1);


        mRlTraffic = (RelativeLayout) findViewById(R.id.m_rl_traffic);
        mRlTraffic1 = (RelativeLayout) findViewById(R.id.m_rl_traffic1);

        mRlWeek = (RelativeLayout) findViewById(R.id.m_rl_week);
        mRlMonth = (RelativeLayout) findViewById(R.id.m_rl_month);
        mRlYear = (RelativeLayout) findViewById(R.id.m_rl_year);

        mRlScanCode.setOnClickListener(this);
        mRlEditorCode.setOnClickListener(this);
        mRlWeek.setOnClickListener(this);
        mRlMonth.setOnClickListener(this);
        mRlYear.setOnClickListener(this);

        mRlServerInfo.setOnClickListener(this);
        mRlServerService.setOnClickListener(this);
        mRlServerPing.setOnClickListener(this);

        mRlServerIncome.setOnClickListener(this);
        mRlServerManager.setOnClickListener(this);
        mRlServerStudy.setOnClickListener(this);
        mRlServerTeam.setOnClickListener(this);

        mRlServerIncome1.setOnClickListener(this);
        mRlServerManager1.setOnClickListener(this);
        mRlServerStudy1.setOnClickListener(this);
        mRlServerTeam1.setOnClickListener(this);

        mRlTraffic.setOnClickListener(this);
        mRlTraffic1.setOnClickListener(this);

        // The merchant-only traffic tile is set to a quarter of the screen width, e.g. 1080 px
        // wide gives 270 px.
        ViewGroup.LayoutParams layoutParams = mRlTraffic1.getLayoutParams();
        layoutParams.width = PhoneUtils.getMobileWidth(mContext) / 4;
        mRlTraffic1.setLayoutParams(layoutParams);

        //显示用户分级状态
        checkUserType();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored once the fragment is detached or when the login check fails.
        if (getActivity() == null) {
            return;
        }
        if (!StringUtils.checkLogin(mContext)) return;

        if (v == mRlScanCode) {
            scanCode();
        } else if (v == mRlEditorCode) {// 验证工具
            startActivity(new Intent(getActivity(), ValidateBespeakOrderAct.class));
        } else if (v == mRlWeek) {
            // 本周订单
            openServerByTime("30", "本周订单");
        } else if (v == mRlMonth) {
            // 本月订单
            openServerByTime("40", "本月订单");
        } else if (v == mRlYear) {
            // 本年订单
            openServerByTime("50", "年度订单");
        } else if (v == mRlServerInfo) {
            // dianpu returns true only for an approved merchant; in every other case it shows its
            // own dialog or opens registration, so this branch simply stops.
            boolean dianpu = dianpu();
            if (dianpu) {
                // 门店详情
                startActivity(new Intent(getActivity(), StoreDetailAct.class));
            }
        } else if (v == mRlServerService) {
            boolean dianpu = dianpu();
            if (dianpu) {
                // 服务明细
                startActivity(new Intent(getActivity(), ServerEditorAct.class));
            }
        } else if (v == mRlServerPing) {
            boolean dianpu = dianpu();
            if (dianpu) {
                // 门店评价
                startActivity(new Intent(getActivity(), ShopPraiseAct.class));
            }
        } else if (v == mRlServerIncome || v == mRlServerIncome1) {
            boolean dianpu = dianpu();
            if (dianpu) {
                // 财富
                mineBalance();
            }
        } else if (v == mRlServerTeam || v == mRlServerTeam1) {
            boolean dianpu = dianpu();
            if (dianpu) {
                // 会员(就是我的团队)
                huiyuan();
            }
        } else if (v == mRlServerManager || v == mRlServerManager1) {
            boolean dianpu = dianpu();
            if (dianpu) {
                // 管理
                pwdManager = PwdManager.getInstance(getActivity());
                pwdManager.setOnValListener(new PwdManager.OnValListener() {
                    @Override
                    public void onValidate(boolean isValidate, String msg) {
                        if (isValidate) {
                            startActivity(new Intent(getActivity(), ShopManagerH5.class));
                        } else {
                            TSUtil.show(msg);
                        }
                    }
                });
                pwdManager.show();
            }
        } else if (v == mRlServerStudy || v == mRlServerStudy1) {
            boolean dianpu = dianpu();
            if (dianpu) {
                // The study tiles open a web page at the auto insurance URL with the title 车险服务.
                OPUtil.openWeb(mContext, Keys.AUTO_INSURANCE_URL, "车险服务");
            }

        } else if (mRlTraffic == v || mRlTraffic1 == v) {
            boolean dianpu = dianpu();
            if (dianpu) {

                startActivity(new Intent(mContext, TrafficSearchActivity.class));
            }
        }
    }

    @Override
    protected void setViewDatas() {
    }

    @Override
    protected void initDatas() {
        // Registration lets the onEventMainThread methods below receive refresh events. It must be
        // matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void netRequestFialed() {
        // Failure hides the loading indicator first.
        isDismissOrIsShow(false);
        // The null check covers a failure that arrives before initViews has found the strip.
        if (ismLlServer && mLlServer != null) {
            mLlServer.setVisibility(View.GONE);
            ismLlServer = false;
        }
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        // BusinessBean carries statistics. ValidateBean answers two different requests, and the
        // json prefix tells which one it answers.
        if (obj instanceof BusinessBean) {
            parseJson((BusinessBean) obj);
        } else if (obj instanceof ValidateBean) {
            final ValidateBean bean = (ValidateBean) obj;
            // A validate reply with bcode "1" shows the success dialog for the order. Confirming
            // it shows loading and sends the complete request for that order's sorderId; any other
            // bcode shows the failure dialog with the server message.
            if (json.startsWith("sordervalidateonStore")) {
                if ("1".equals(bean.head.bcode)) {
                    final BespeakItem data = bean.data;
                    final ValidateSucceedDag dag = new ValidateSucceedDag(getActivity());
                    dag.setOnCommitLinstener(new ValidateSucceedDag.OnCommitLinstener() {

                        @Override
                        public void onCommit() {
                            isDismissOrIsShow(true);
                            ajson.sordercompleteonStore(data.sorderId);
                        }
                    });
                    dag.show();
                    dag.setData(data);
                } else {
                    ValidateFailedDag dag = new ValidateFailedDag(getActivity());
                    dag.show();
                    dag.setMsg(bean.head.bmessage);
                }
            } else if (json.startsWith("sordercompleteonStore")) {
                // A completion with bcode "1" clears the cached statistics and refreshes, so the
                // counts and badges update. Another bcode shows the server's result text, and any
                // exception while reading the bean shows 消券失败.
                try {
                    if ("1".equals(bean.head.bcode)) {
                        TSUtil.show("消券成功");
                        // 主页面更新
                        data = null;
                        initNetIsVisibleToUser();
                    } else {
                        TSUtil.show(bean.data.result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TSUtil.show("消券失败");
                }
            }
        }
        // Runs after every branch, so loading is hidden even for results that match no branch.
        isDismissOrIsShow(false);
    }
    @Override
    public void onDestroy() {
        // Unregistering before super keeps EventBus from calling a destroyed fragment. The
        // password manager is released and its reference cleared.
        EventBus.getDefault().unregister(this);
        if (pwdManager != null) {
            pwdManager.onDestroy();
            pwdManager = null;
        }
        super.onDestroy();
    }

    /**
     * Fills the header counts and the completion bar, then shows the service strip and binds it,
     * or hides the strip when the list is empty. A null bean or null data leaves the views
     * unchanged.
     */
    private void parseJson(BusinessBean bean) {
        if (bean != null) {
            data = bean.data;
            if (data != null) {
                setText(mTvTodayNum, "" + data.sorderCountForToday);
                // The revenue goes through Double.valueOf and is then formatted by
                // StringUtils.format before display.
                setText(mTvTodayMoney, StringUtils.format(Double.valueOf(data.sorderRevenueForToday)));// 今天金额
                setText(mTvWeekNum, "" + data.sorderCountForWeek);
                setText(mTvMonthNum, "" + data.sorderCountForMonth);
                setText(mTvYearNum, "" + data.sorderCountForYear);

                // 0-100,表示完成度
                int businessInfoCompletionRate = data.businessInfoCompletionRate;
                // A rate outside 0 to 100 leaves the bar as it was, which is hidden at first. A
                // rate of 75, for example, sets the bar to 75 and the label to "75%".
                if (businessInfoCompletionRate >= 0 && businessInfoCompletionRate <= 100) {
                    mLLPb.setVisibility(View.VISIBLE);
                    mPb.setProgress(businessInfoCompletionRate);
                    mTvPb.setText(businessInfoCompletionRate + "%");
                }

                List<SorderService> services = data.services;
                // A non-empty list makes the strip visible. The adapter is created and attached
                // only once; after that it is cleared and refilled.
                if (services != null && services.size() > 0) {
                    mLlServer.setVisibility(View.VISIBLE);
                    if (mAdapter != null) {
                        mAdapter.clear();
                        mAdapter.addAll(services);
                    } else {
                        mAdapter = new RcyAdapterHelper<SorderService>(R.layout.item_server_fmt, services) {

                            @Override
                            public void convert(RcyBaseHolder holder, final SorderService item, int position) {
                                // 换算比例
                                View view = holder.getView(R.id.m_rl_content);
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                                // Four items share the screen width minus 3 px. At 1080 px each is
                                // (1080-3)/4 = 269 px. The first item gets a 1 px right margin and
                                // each later item a 1 px left margin, which puts 1 px gaps between
                                // neighbours.
                                lp.width = (PhoneUtils.getMobileWidth(UIUtils.getContext()) - 3) / 4;
                                if (position == 0) {
                                    lp.leftMargin = 0;
                                    lp.rightMargin = 1;
                                } else {
                                    lp.leftMargin = 1;
                                    lp.rightMargin = 0;
                                }
                                view.setLayoutParams(lp);

                                holder.setImageUrl(R.id.m_iv_icon, item.serviceIcon, R.drawable.transparent);
                                holder.setText(R.id.m_tv_name, item.serviceName);
                                // Tapping an item opens OrdersCategoryActivity with that service
                                // as the "item" extra.
                                holder.getView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // ItemClick
                                        itemClick(item);
                                    }
                                });

                                View mIv = holder.getView(R.id.m_iv_icon);
                                // 添加数字
                                BadgeView bv = new BadgeView(UIUtils.getContext());
                                bv.setText(item.sorderCountWaitForServe + "");
                                if (item.sorderCountWaitForServe > 99) {
                                    bv.setText("99+");
                                }
                                bv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                                bv.setBadgeGravity(53);
                                bv.setTargetView(mIv);
                            }
                        };
                        // A horizontal LinearLayoutManager is set once, along with the new
                        // adapter.
                        mRcyView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager
                                .HORIZONTAL, false));
                        mRcyView.setAdapter(mAdapter);
                    }
                } else {
                    mLlServer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 显示用户分级状态
     */
    private void checkUserType() {
        try {
            UserInfo userInfo = SPUtils.getUserInfo();
            businessId = userInfo.businessId;
            userType = userInfo.userType;
            userId = userInfo.businessId;

            mLLLine1.setVisibility(View.VISIBLE);
            mLLLine2.setVisibility(View.VISIBLE);
            mLLLine3.setVisibility(View.VISIBLE);

            mRlTraffic1.setVisibility(View.VISIBLE);

            /**
             * 用户权限
             */
            if ("2".equals(userType)) {// 商家
                mLLLine1.setVisibility(View.GONE);
                mLLLine2.setVisibility(View.GONE);
            } else {
                mLLLine3.setVisibility(View.GONE);
                mRlTraffic1.setVisibility(View.GONE);
            }

            //未登录不显示
            if (!StringUtils.isLogin() && mLlServer != null) {
                mLlServer.setVisibility(View.GONE);
            }
            // 没有数据不显示
            if (data == null || data.services == null || data.services.size() <= 0) {
                if (mLlServer != null) {
                    mLlServer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the order category screen for one service.
     */
    private void itemClick(SorderService item) {
        Intent intent = new Intent(mContext, OrdersCategoryActivity.class);
        intent.putExtra("item", item);
        startActivity(intent);
    }

    public void showNotice() {
        // Shows the notice overlay at most once: the preference flag defaults to true and is set
        // to false on the first logged-in call. The overlay is added only while the cache entry is
        // still empty, and that entry is filled at the same time.
        boolean isShow = SPUtils.getBoolean(Keys.OMF_NOTICE, true);
        // 显示
        if (isShow && StringUtils.isLogin()) {
            // 第一次之后,不要再显示
            SPUtils.putBoolean(Keys.OMF_NOTICE, false);
            String cacheJson = CacheUtil.getCacheJson(Keys.OMF_NOTICE);
            if (StringUtils.isEmpty(cacheJson)) {
                CacheUtil.cacheJson(Keys.OMF_NOTICE, Keys.OMF_NOTICE);

                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.ic_home_center_notice);
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        v.setVisibility(View.GONE);
                    }
                });

                // Width and height of -1 are MATCH_PARENT, so the image covers the whole frame
                // until a tap hides it.
                mFlFmt.addView(imageView, -1, -1);
            }
        }
    }

    /**
     * 安全校验支付密码会员
     */
    public void huiyuan() {
        // Opens the team screen only after the payment password is validated; otherwise the
        // validation message is shown.
        pwdManager = PwdManager.getInstance(getActivity());
        pwdManager.setOnValListener(new PwdManager.OnValListener() {
            @Override
            public void onValidate(boolean isValidate, String msg) {
                if (isValidate) {
                    IntentUtil.openMineTeam(getActivity());
                } else {
                    TSUtil.show(msg);
                }
            }
        });
        pwdManager.show();
    }

    /**
     * 店铺审核
     */
    public boolean dianpu() {
        // Returns true only when infoStatus and isCheck are both "100". A review state of 0, 5 or
        // 95 shows a pending notice. A state of 10 or 20 shows a rejection dialog with the remark,
        // if any, and its confirm button opens registration. Other isCheck values show nothing. A
        // user who is not a merchant is sent straight to RegisterOneActivity.
        UserInfo userInfo = SPUtils.getUserInfo();

        if ("100".equals(userInfo.infoStatus)) {// 是商家
            // 审核相关的信息状态值(0-待审核,5-审核中,10-审核不通过,95-重新审核中,20-重新审核不通过,100-已审核)
            String isCheck = userInfo.isCheck;
            if ("100".equals(isCheck)) {// 已审批
                return true;
            } else if ("0".equals(isCheck) || "5".equals(isCheck) || "95".equals(isCheck)) {
                MsgNoticeDag01 dag = new MsgNoticeDag01(getActivity());
                dag.show();
            } else if ("10".equals(isCheck) || "20".equals(isCheck)) {
                MsgNtcDag02 dag = new MsgNtcDag02(getActivity());
                if (!StringUtils.isEmpty(userInfo.remark)) {
                    dag.setText(userInfo.remark);
                }
                dag.setOnCommitClickLinstener(new MsgNtcDag02.OnCommitClickLinstener() {
                    @Override
                    public void commitClick() {
                        Intent intent = new Intent(getActivity(), RegisterOneActivity.class);
                        startActivity(intent);
                    }
                });
                dag.show();
            }
        } else {// 不是商家
            Intent intent = new Intent(getActivity(), RegisterOneActivity.class);
            startActivity(intent);
        }
        return false;
    }

    private void scanCode() {
        // The fragment is passed along so the scan result comes back to onActivityResult below,
        // where request code 1 is handled.
        ScanUtil.scanCode(getActivity(), getFragment());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                // An empty result string shows 没有券码信息. Otherwise loading is shown and the code
                // goes to the validate request, whose reply netRequestSuccessed handles.
                if (resultCode == Activity.RESULT_OK && data != null) {

                    String result = data.getExtras().getString("result");
                    if (!StringUtils.isEmpty(result)) {
                        isDismissOrIsShow(true);
                        ajson.sordervalidateonStore(result);
                    } else {
                        TSUtil.show("没有券码信息");
                    }
                }
                break;
        }
    }

    /**
     * 安全校验支付密码财富账户
     */
    private void mineBalance() {
        // After validation, userType "1" and "2" both open MineBalanceActivity; any other type
        // gets no screen. A failed validation shows its message.
        pwdManager = PwdManager.getInstance(getActivity());
        pwdManager.setOnValListener(new PwdManager.OnValListener() {
            @Override
            public void onValidate(boolean isValidate, String msg) {
                LG.e("mineBalance==Users.userId===" + userType);
                if (isValidate) {
                    if ("2".equals(userType)) {// 商家
                        startActivity(new Intent(getActivity(), MineBalanceActivity.class));
                    } else if ("1".equals(userType)) {
                        startActivity(new Intent(getActivity(), MineBalanceActivity.class));
                    }
                } else {
                    TSUtil.show(msg);
                }
            }
        });
        pwdManager.show();
    }

    /**
     * 按周/月/年查看订单 code:[30/40/50]
     */
    private void openServerByTime(String filterType, String title) {
        // The filterType and title extras carry the values chosen in onClick.
        Intent intent = new Intent(getActivity(), ServerByTimeAct.class);
        intent.putExtra("filterType", filterType);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * 刷新页面
     */
    public void onEventMainThread(ValidateBean mCodeFmt) {
        // Each event type triggers the same refresh; a null event is ignored.
        if (mCodeFmt != null) {
            initNetIsVisibleToUser();
        }
    }

    /**
     * 刷新
     */
    public void onEventMainThread(ServerEditorFmt mCodeFmt) {
        // Reacts to a ServerEditorFmt instance posted on the bus by reloading statistics and
        // services.
        if (mCodeFmt != null) {
            initNetIsVisibleToUser();
        }
    }

    /**
     * 刷新
     */
    public void onEventMainThread(ServerEditorFmt02 mCodeFmt) {
        // Same refresh, triggered by a posted ServerEditorFmt02 instance.
        if (mCodeFmt != null) {
            initNetIsVisibleToUser();
        }
    }
}
