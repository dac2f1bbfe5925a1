/*
 * Renders the user's "me" page: a header with avatar, name, verification status and points, a
 * four-column grid of favorite and history counts, and a two-column list of wealth, order, tool
 * and recommendation sections. initView finds the views, wires the scroll and click listeners,
 * then draws once from CountResultData.getCommData(). resetData turns that object into the two
 * adapters' item lists and then calls changeData for the header and the unread badge.
 * Pull-to-refresh, initNet and event-bus event 4 all go through requestData, which only calls
 * MePresenter when logged in and otherwise redraws from the same shared data. An AppBarLayout
 * offset listener maps the scroll distance to an alpha between 0 and 1 that blends the title bar
 * from transparent to white.
 */
package cn.miritra.yctone.activity.main;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.ArgbUtil;
import cn.miritra.yctone.activity.index.integral.IntegralMallSignActivity;
import cn.miritra.yctone.activity.main.adapter.MeAdapter;
import cn.miritra.yctone.activity.main.adapter.MeTwoAdapter;
import cn.miritra.yctone.activity.main.presenter.MePresenter;
import cn.miritra.yctone.activity.me.AccountActivity;
import cn.miritra.yctone.activity.me.SetActivity;
import cn.miritra.yctone.activity.me.news.MyNewsActivity;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.CountResultData;
import cn.miritra.yctone.bean.ShopcarItemBean;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.http.AppPlatform;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.miritra.track.annotation.FragmentTrack;
import com.miritra.track.aspect.ClickAspect;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.utils.BaseSPUtils;
import com.utils.BaseUIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@FragmentTrack("我")
public class MeFragment extends AppFragment implements View.OnClickListener, OnRefreshListener {

    /**
     * Layout key of the header component; components carrying it are left out of the list that
     * resetData builds.
     */
    public static final String MINE_HEADER = "mine_header";
    private ImageView mIvSet;
    private ImageView mIvMsg;
    private LinearLayout mLLChange;
    private ImageView mIvSignIn;
    private ImageView mIvAvatar;
    private TextView mTvUserName;
    private TextView mTvState;
    private TextView mTvLoginOut;
    private TextView mTvMsgCount;
    private View mLlAboveBg;
    /**
     * 登录状态
     */
    private View mLLLoginIn;
    private RecyclerView mRecyclerView;
    private RecyclerView mTwoRecyclerView;
    private AppRefreshLayout mRefreshLayout;
    private MeAdapter mAdapter;
    private Toolbar titleView;
    private FrameLayout mFlTitle;
    private TextView mTvTitle;
    private MeTwoAdapter mTowAdapter;
    private View mBgHeadView;
    private View mBgView;
    private TextView mTvPoint;
    /**
     * Measured height of the header background, set once after layout; until it is positive the
     * offset listener does nothing.
     */
    private int mScrollHeight;
    private AppBarLayout mAppBarLayout;
    /**
     * Last absolute app bar offset that was handled, so a repeated offset skips the margin and
     * color updates.
     */
    private int mOrigin = 0;
    private MePresenter mMePresenter = new MePresenter();

    @Override
    public Object getContentLayout() {
        return R.layout.app_fragment_main_me;
    }

    @Override
    public void initView(View view) {
        findViews();
        initEvent();
        // Draws immediately from the shared data, so the page is filled before any network result;
        // resetData returns early if this is null.
        CountResultData data = CountResultData.getCommData();
        resetData(data);

    }

    private void findViews() {
        mLLChange = findViewById(R.id.ll_change);
        mRefreshLayout = findViewById(R.id.refresh_layout);

        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvMsgCount = findViewById(R.id.tv_message_count);

        mTvLoginOut = findViewById(R.id.tv_login_out);

        mIvSignIn = findViewById(R.id.iv_sign_in);

        mLLLoginIn = findViewById(R.id.tv_login);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvState = findViewById(R.id.tv_state);
        mTvPoint = findViewById(R.id.tv_point);


        mTvTitle = findViewById(R.id.tv_title);
        mIvSet = findViewById(R.id.iv_set);
        mIvMsg = findViewById(R.id.iv_message);
        titleView = findViewById(R.id.fl_child_title);
        TitleBarUtil.setTitleHeight(getAppActivity(), titleView);

        mFlTitle = findViewById(R.id.fl_title_content);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        mFlTitle.setBackgroundColor(Color.TRANSPARENT);

        mBgView = findViewById(R.id.bg_ctl);
        TitleBarUtil.setTitleHeight(getAppActivity(), mBgView, false);

        mBgHeadView = findViewById(R.id.ll_header);
        TitleBarUtil.setTitlePadding(getAppActivity(), mBgHeadView, true);

        mTwoRecyclerView = findViewById(R.id.recycler_view_two);
        // Four columns, so the four count entries built in resetData fill one row.
        mTwoRecyclerView.setLayoutManager(new GridLayoutManager(getAppActivity(), 4));
        mTowAdapter = new MeTwoAdapter(getAppActivity());
        mTwoRecyclerView.setAdapter(mTowAdapter);

        mRecyclerView = findViewById(R.id.recycler_view);
        // Two columns; resetData gives recommendation items itemPosition i % 2, alternating 0 and
        // 1 across this grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getAppActivity(), 2));
        mAdapter = new MeAdapter(getAppActivity());
        mRecyclerView.setAdapter(mAdapter);

        mLlAboveBg = findViewById(R.id.iv_above);
        mAppBarLayout = findViewById(R.id.app_bar_layout);

        // Only pull-to-refresh is used, and onRefresh reloads through requestData.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);

    }

    private void initEvent() {
        // 滚动时标题栏由透明渐变到不透明
        mBgView.post(new Runnable() {
            @Override
            public void run() {
                mScrollHeight = mBgView.getMeasuredHeight();
            }
        });


        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Without a measured height the alpha divisor is meaningless, so offsets that
                // arrive before layout are ignored.
                if (mScrollHeight <= 0) {
                    return;
                }
                // The offset is negative while collapsing, and the usable range is the header
                // height minus the toolbar height. For example, a header of 600, a toolbar of 150
                // and an offset of -225 give 225 / 450 = 0.5.
                float alpha = -verticalOffset * 1f / (mScrollHeight - titleView.getHeight());


                if (alpha <= 0) {
                    alpha = 0;
                } else if (alpha > 1) {
                    alpha = 1;
                }

                // Runs on every offset event, before the unchanged-offset check below, so the
                // status bar font flag follows alpha even when the remaining steps are skipped.
                if (alpha > 0.5) {
                    TitleBarUtil.setMStateBarFontColor(getAppActivity(), true);
                } else {
                    TitleBarUtil.setMStateBarFontColor(getAppActivity(), false);
                }

                int mChildOffset = Math.abs(verticalOffset);

                if (mOrigin == mChildOffset) { // 没有滚动时不处理
                    return;
                }
                mOrigin = mChildOffset;


                FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams) mLlAboveBg.getLayoutParams();
                // The overlay's bottom margin grows at half the scroll distance, e.g. 200 px
                // scrolled gives a 100 px margin, so it moves more slowly than the content.
                bottomParams.bottomMargin = (int) (mChildOffset * 0.5f);
                mLlAboveBg.setLayoutParams(bottomParams);


                int colorWhite = Color.parseColor("#ffffffff");
                int colorTransparent = Color.parseColor("#00ffffff");
                int colorBlack = Color.parseColor("#ff000000");


                // Each color is blended by alpha from the first to the second argument: the
                // background goes transparent to white, the title text transparent to black, and
                // the icons white to grey.
                int bgColor = ArgbUtil.getDefault().evaluate(alpha, colorTransparent, colorWhite);
                int textColor = ArgbUtil.getDefault().evaluate(alpha, colorTransparent, colorBlack);
                int iconColor = ArgbUtil.getDefault().evaluate(alpha, colorWhite, Color.parseColor("#ff5F646E"));

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    titleView.setBackgroundColor(bgColor);
                } else {
                    titleView.setBackgroundColor(textColor);
                }

                mFlTitle.setBackgroundColor(bgColor);
                mIvMsg.setColorFilter(iconColor);
                mIvSet.setColorFilter(iconColor);
                mTvTitle.setTextColor(textColor);

                // Above 0.8 the badge inverts, showing white text on circle_dd28_30bg instead of
                // #dd2828 text on circle_white_30bg.
                if (alpha > 0.8) {
                    mTvMsgCount.setTextColor(Color.WHITE);
                    mTvMsgCount.setBackgroundResource(R.drawable.circle_dd28_30bg);
                } else {
                    mTvMsgCount.setTextColor(Color.parseColor("#dd2828"));
                    mTvMsgCount.setBackgroundResource(R.drawable.circle_white_30bg);
                }

            }
        });


        mIvSet.setOnClickListener(this);
        mIvMsg.setOnClickListener(this);
        mIvSignIn.setOnClickListener(this);
        mBgHeadView.setOnClickListener(this);
        mLLChange.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        try {
            // The supplier switch is handled before the login check, so it works while logged out;
            // every other target needs StringUtils.checkLogin to pass.
            if (v == mLLChange) {
                AppPlatform.getInstance().changeSupplier(getAppActivity());
                return;
            }

            if (!StringUtils.checkLogin(getAppActivity())) {
                return;
            }

            if (mIvSet == v) { // 设置
                startMeActivity(SetActivity.class, "我的_设置");
            } else if (v == mIvMsg) {// 消息
                startActivityForResult(MyNewsActivity.class, 200);
                AnalyticsManager.getInstance().sendClick("我的_消息");
            } else if (v == mIvSignIn) {// 积分签到
                IntegralMallSignActivity.startActivity(getAppActivity());
                AnalyticsManager.getInstance().sendClick("我的_积分签到");
            } else if (v == mBgHeadView) { // 到我的账号
                startMeActivity(AccountActivity.class, "我的_我的帐号");

            }

        } finally {
            // Runs in finally, so the click tracker is notified even on the early returns above or
            // if starting a screen throws.
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * Opens the given screen, then records the analytics click under the given name.
     */
    private void startMeActivity(Class<?> cls, String event) {
        startActivity(cls);
        AnalyticsManager.getInstance().sendClick(event);
    }


    /**
     * Backing lists reused across resetData calls; both are cleared first and then handed to the
     * adapters' replaceAll.
     */
    private List<IndexItemBean> beans = new ArrayList<>();
    private List<IndexItemBean> twoData = new ArrayList<>();

    private void resetData(CountResultData data) {
        // With null data, the current lists, the header and the refresh indicator are all left as
        // they are.
        if (data == null) {
            return;
        }
        beans.clear();
        twoData.clear();

        // The trailing numbers run from 0 upward in insertion order within each group, here 0 to
        // 3.
        twoData.add(new IndexItemBean("收藏商品", data.favoriteGoodsCount, 0));
        twoData.add(new IndexItemBean("收藏店铺", data.favoriteBusinessCount, 1));
        twoData.add(new IndexItemBean("浏览记录", data.goodsBrowsingHistoryCount, 2));
        twoData.add(new IndexItemBean("常购清单", data.regularListCount, 3));


        // Three local sections are built on every call. When logged in, only their item lists are
        // grafted onto matching server components; otherwise the sections themselves are shown.
        IndexItemBean commonToolBean = new IndexItemBean();
        commonToolBean.layoutKey = "mine_common_tool";
        commonToolBean.items = new ArrayList<>();

        IndexItemBean wealthBean = new IndexItemBean();
        wealthBean.layoutKey = "mine_wealth";
        wealthBean.items = new ArrayList<>();
        wealthBean.items.add(new IndexItemBean("总资产(元)", data.totalAssets, 0));
        wealthBean.items.add(new IndexItemBean("优惠券", data.couponNum, 1));
        wealthBean.items.add(new IndexItemBean("日收入(元)", data.dailyIncome, 2));

        IndexItemBean orderBean = new IndexItemBean();
        orderBean.layoutKey = "mine_order";
        orderBean.items = new ArrayList<>();
        orderBean.items.add(new IndexItemBean("待付款", data.waitingPaymentCount, 0));
        orderBean.items.add(new IndexItemBean("待发货", data.waitingForSendCount, 1));
        orderBean.items.add(new IndexItemBean("待收货", data.waitingForDeliveryCount, 2));
        orderBean.items.add(new IndexItemBean("待评价", data.waitingEvaluationCount, 3));
        orderBean.items.add(new IndexItemBean("换修/退款", data.afsOrderCount, 4));


        // 常用工具占位项
        for (int i = 0; i < 10; i++) {
            commonToolBean.items.add(new IndexItemBean("", i, ""));
        }


        List<IndexItemBean> myData = data.components;

        // 登陆过
        if (StringUtils.isLogin() && myData != null && myData.size() >= 0) {

            // Server components set the section order. Wealth and order components receive the
            // locally built items, the header key is dropped, recommendation groups are flattened
            // into one bean per product, and all other components are added as they are.
            for (IndexItemBean bean : myData) {
                if ("mine_wealth".equals(bean.layoutKey)) {
                    bean.items = wealthBean.items;
                } else if ("mine_order".equals(bean.layoutKey)) {
                    bean.items = orderBean.items;
                } else if ("mine_order".equals(bean.layoutKey)) {
                    bean.items = commonToolBean.items;
                }
                if (MINE_HEADER.equals(bean.layoutKey)) {
                } else if ("you_may_also_like".equals(bean.layoutKey)) {
                    if (bean.items != null && bean.items.size() > 0) {
                        for (int i = 0; i < bean.items.size(); i++) {
                            IndexItemBean itemBean = bean.items.get(i);
                            // Each product becomes its own row tagged with the recommendation key,
                            // with itemPosition running 0, 1, 0, 1; its own resetData is called
                            // before it is added.
                            itemBean.itemPosition = i % 2;
                            itemBean.layoutKey = "you_may_also_like";

                            itemBean.resetData();
                            beans.add(itemBean);
                        }
                    }
                } else {
                    beans.add(bean);
                }
            }

        } else { // 没有登陆过
            // Logged out, the three local sections appear in a fixed order: wealth, orders, tools.
            beans.add(wealthBean);
            beans.add(orderBean);
            beans.add(commonToolBean);
        }

        // Adapters are refreshed before the header. Finishing the refresh and dismissing the
        // dialog here also ends any loading state when requestData draws directly.
        mTowAdapter.replaceAll(twoData);
        mAdapter.replaceAll(beans);
        // 更改用户状态
        changeData(data);
        mRefreshLayout.finishRefresh();
        dismissDialog();
    }

    /**
     * 更改用户状态
     */
    private void changeData(CountResultData data) {
        // Points default to 0 and are replaced with data.currentPoint only when logged in.
        mTvPoint.setText("积分:0");
        if (StringUtils.isLogin()) {

            // 登陆状态
            UserInfo userInfo = BaseSPUtils.getUserInfo();

            mTvLoginOut.setVisibility(View.GONE);
            mLLLoginIn.setVisibility(View.VISIBLE);

            BitmapManager.displayCircleImageView(mIvAvatar, userInfo.avatar, R.drawable.me_avatar);

            mTvUserName.setText(userInfo.nickName);
            // checkName is shown unless isCheck is "100", which overrides it with the verified
            // label, red text and the v2 icon.
            mTvState.setText(userInfo.checkName);
            if ("100".equals(userInfo.isCheck)) {
                mTvState.setText("已认证");
                BaseUIUtils.setDrawableLeft(mTvState, R.drawable.img_user_status_v2);
                mTvState.setTextColor(Color.parseColor("#dd2828"));

            } else {
                BaseUIUtils.setDrawableLeft(mTvState, R.drawable.img_user_status_v1);
                mTvState.setTextColor(Color.parseColor("#999999"));
            }
            mTvPoint.setText("积分:" + data.currentPoint);
        } else {
            // 未登陆状态
            mTvLoginOut.setVisibility(View.VISIBLE);
            mLLLoginIn.setVisibility(View.GONE);
            mIvAvatar.setImageResource(R.drawable.me_avatar);
            setLoginOutText(mTvUserName);
        }
        // The badge is updated in both states, because setMessageCount hides it itself when logged
        // out.
        setMessageCount(data);
    }


    private void setMessageCount(CountResultData data) {
        // If the badge view or the data is null, the badge is left unchanged.
        if (mTvMsgCount == null || data == null) {
            return;
        }
        int msgCount = data.unReadMessageCount;
        if (msgCount <= 0 || !StringUtils.isLogin()) {
            mTvMsgCount.setVisibility(View.GONE);
        } else {
            mTvMsgCount.setVisibility(View.VISIBLE);
            String showTxt = "";
            // Counts above 99 are capped in the text: 150 shows "99+", while 42 shows "42".
            if (msgCount > 99) {
                showTxt = "99+";
            } else {
                showTxt = msgCount + "";
            }
            mTvMsgCount.setText(showTxt);
        }
    }

    private void setLoginOutText(TextView textView) {
        if (textView != null) {
            textView.setText("- -");
        }
    }


    @Override
    public void initNet() {
        requestData();
    }

    /**
     * When logged in, shows a dialog and fetches through MePresenter; on success the response is
     * stored with putCountResultData, and onAfter closes the dialog and the refresh indicator.
     * When logged out, redraws synchronously from the shared data.
     */
    private void requestData() {
        // 更新用户信息
        if (StringUtils.isLogin()) {
            showDialog();
            MePresenter.getMineData(getAppActivity(), new BeanCallback<CountResultData>() {
                @Override
                public void onSucceed(BaseResponseHead head, CountResultData responseData) {
                    responseData.putCountResultData();
                }

                @Override
                public void onAfter() {
                    dismissDialog();
                    mRefreshLayout.finishRefresh();
                }
            });
        } else {
            resetData(CountResultData.getCommData());
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData();
    }

    @Subscribe
    public void onEventMainThread(EventBean eventBean) {
        // Event 4 triggers a full reload, while events 12 and 13 only redraw the header and badge
        // from the shared data, without rebuilding the lists.
        if (eventBean.mEvent == 4) {
            requestData();
        } else if (eventBean.mEvent == 12
                || eventBean.mEvent == 13) {
            CountResultData data = CountResultData.getCommData();
            changeData(data);
        }
    }

    @Subscribe
    public void onEventMainThread(ShopcarItemBean itemBean) {
        // Any cart item event rebuilds both lists and the header from the shared data, without a
        // network request.
        CountResultData data = CountResultData.getCommData();
        resetData(data);
    }


}
