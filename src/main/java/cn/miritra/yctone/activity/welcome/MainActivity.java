/*
 * Runs the app's main screen: a bottom tab bar where each tab index maps to one fragment.
 * Switching tabs hides every fragment and then shows or adds the chosen one under its index tag.
 * Startup runs in stages: initData reads the start tab and wires push handling, and initView
 * builds the tabs and selects the first one. After that, delayed posts open a red-envelope dialog
 * after 2.5 s and start login-cache, scheme, location and phone-permission work after 3.5 s.
 * EventBus subscriptions switch tabs, refresh the shopping-cart badge and dispatch route paths to
 * other screens, while onResume refreshes data on a background pool at most once per 10 seconds.
 */
package cn.miritra.yctone.activity.welcome;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.miritra.permission.Permission;
import cn.miritra.permission.XPermission;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.bean.ChatBean;
import cn.miritra.yctone.activity.chat.presenter.ImpCallBack;
import cn.miritra.yctone.activity.chat.uitls.ChatCoreUtil;
import cn.miritra.yctone.activity.goods.store.GoodsStoreMicroActivity;
import cn.miritra.yctone.activity.index.activity.double11.uitils.DoubleElevenRedEnvelopeDialog;
import cn.miritra.yctone.activity.main.HomeFragment;
import cn.miritra.yctone.activity.main.presenter.MainPresenter;
import cn.miritra.yctone.activity.main.presenter.MePresenter;
import cn.miritra.yctone.bean.BottomIconsBean;
import cn.miritra.yctone.bean.CountResultData;
import cn.miritra.yctone.bean.IconBean;
import cn.miritra.yctone.bean.ReceiverBean;
import cn.miritra.yctone.bean.ShopcarItemBean;
import cn.miritra.yctone.presenter.ContactsPresenter;
import cn.miritra.yctone.presenter.LoginPresenter;
import cn.miritra.yctone.presenter.TrafficPresenter;
import cn.miritra.yctone.push.MessageHelper;
import cn.miritra.yctone.utils.BottomIconsUtils;
import cn.miritra.yctone.utils.FileUtil;
import cn.miritra.yctone.utils.LocationUtils;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.ThreadManager;
import cn.miritra.yctone.view.BadgeTextView;
import cn.miritra.yctone.view.limit.TabAdapter;
import cn.miritra.yctone.view.limit.TabLayoutView;

import com.airbnb.lottie.LottieAnimationView;
import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.utils.BaseActivityUtils;
import com.miritra.base.app.utils.BaseAppPlatform;
import com.miritra.base.ft_login.LoginProvider;
import com.miritra.base.route.AStart;
import com.miritra.base.route.bean.RouteData;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.utils.BaseFileUtil;
import com.miritra.base.web.WebData;
import com.miritra.base.web.WebUtils;
import com.miritra.track.annotation.IgnoreActivityTrack;
import com.lib.push.PushUtils;
import com.player.activity.play.LivePlayerActivity;
import com.utils.BaseSPUtils;
import com.utils.BaseUIUtils;
import com.utils.Keys;
import com.utils.LG;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * The tab bar reports clicks through OnItemClickListener. mCurrentItem is the one record of which
 * tab's fragment is showing, and every switch, badge and back-key decision reads it.
 */
@IgnoreActivityTrack
public class MainActivity extends AppActivity implements TabLayoutView.OnItemClickListener {

    /**
     * Index of the shopping-cart tab. Clicks on it (and on index 2) require login, and its tab
     * view carries the cart badge.
     */
    public static final int INDEX_SHOP_CAR = 3;
    /**
     * Badge cap: a cart count of 120 displays as "99+", while a count of 99 displays as "99".
     */
    public static final int MAX_NUM = 99;
    public static final String GOODS_ID = "goodsId";
    /**
     * Intent extra key for the tab to open first. When the extra is absent, mPosition keeps its
     * default of 0.
     */
    public static final String POSITION = "position";
    private LoginPresenter mLoginPresenter = new LoginPresenter();

    private IconBean mIconBean = IconBean.getIconBean();
    private TabLayoutView mTabLayout;
    private Runnable mAction;
    private MainTabAdapter mTabAdapter;
    private LocationUtils mLocationUtils;
    /**
     * Fragment per tab index. It is passed to MainPresenter.getFragment the first time a tab is
     * shown and read back for home refresh and reloads. It is cleared and set to null in
     * onDestroy.
     */
    private Map<Integer, Fragment> mFragments = new ArrayMap<>(4);
    /**
     * Copied into a new list at construction. The adapter takes each tab's name and default
     * animation from it, so the number of tabs equals its size.
     */
    private List<BottomIconsBean> mItems = new ArrayList<>(BottomIconsUtils.getInstance().getMainIcons());
    private int mPosition;
    private BadgeTextView mBadgeTextView;
    /**
     * Time of the last background resume refresh, for the 10-second throttle. Because it starts at
     * 0, the first resume always runs.
     */
    private long time;
    /**
     * View behind the tab bar that shows the background picture from the server when one is
     * supplied.
     */
    private View mBottomBg;

    @Override
    public Object getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }

    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public void initTitle(DefTitleBar appTitleBar) {
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        TitleBarUtil.setStatusTranslucent(getAppActivity());
        TitleBarUtil.setMStateBarFontColor(getAppActivity(), false);
        BaseAppPlatform.getInstance().setPlatform(BaseAppPlatform.Platform.CAR_HOUSE_B);
        // Must run before initView, because setAdapter and the first onItemClick use mPosition as
        // the start tab.
        mPosition = getIntent().getIntExtra(POSITION, mPosition);
        //注册
        PushUtils.getInstance().afterInit(getAppActivity());
        MessageHelper.onMessageClicked(getAppActivity());
    }

    @Override
    public void initView(View parentView) {
        initSubView();
        indexConfig();
    }

    private void indexConfig() {
        // When the launch intent carries WebData, a web page opens on top of the main screen right
        // after the views are built.
        WebData webData = (WebData) getIntent().getSerializableExtra("webData");
        if (webData != null) {
            WebUtils.getInstance().startActivity(getAppActivity(), webData);
        }
    }

    private void initSubView() {
        mBottomBg = findViewById(R.id.view_bottom_bg);
        mTabLayout = (TabLayoutView) findViewById(R.id.tab_layout);
        mTabAdapter = new MainTabAdapter();
        mTabLayout.setOnItemClickListener(this);
        // mCurrentItem is still -1 here, so the explicit onItemClick below always gets past the
        // equality check in setCurrent and shows the start fragment.
        mTabLayout.setAdapter(mTabAdapter, mPosition);
        //触发下第一次选择
        onItemClick(mPosition, mTabLayout.getTabItemView(mPosition));
        //首页拉开所有控件后就延迟加载
        try {
            // The dialog is stored in doubleDialog so that onDestroy can release it.
            mTabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //双十一加载双十一弹窗
                    doubleDialog = new DoubleElevenRedEnvelopeDialog(getAppActivity());
                    doubleDialog.build();
                }
            }, 2500L);

            // Kept in mAction so onDestroy can remove it if the activity is destroyed before 3.5 s
            // pass.
            mAction = new Runnable() {
                @Override
                public void run() {
                    //延迟加载一些不是界面相关的数据
                    dataDelayed();
                }
            };
            // 延迟3.5秒执行一些非界面上的操作
            mTabLayout.postDelayed(mAction, 3500);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //底部被点击
    @Override
    public void onItemClick(int position, View target) {
        // 2、3 检测下登录
        if ((position == INDEX_SHOP_CAR || position == 2) && !StringUtils.checkLogin(getAppActivity())) {
            // Without login, tabs 2 and 3 are refused: the bar's highlight goes back to the tab
            // still showing, and no fragment changes.
            mTabLayout.setItemSelected(mCurrentItem);
            return;
        }
        // A second tap on home while home is showing refreshes the home fragment, but only when
        // the tab icon reports selected. A bad cast or a missing view is caught, so the tap still
        // falls through to setCurrent.
        if (position == 0 && mCurrentItem == 0) {
            try {
                boolean selected = ((ImageView) target.findViewById(R.id.tab_icon)).isSelected();
                if (selected) {
                    final HomeFragment homeFragment = (HomeFragment) mFragments.get(0);
                    if (homeFragment != null) {
                        homeFragment.autoOnRefresh();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // setCurrent returns at once when position equals mCurrentItem, so a repeated tap on the
        // current tab does nothing beyond the refresh above.
        setCurrent(position);
    }

    private int mCurrentItem = -1;

    private void setCurrent(int position) {
        if (mCurrentItem == position) {
            return;
        }
        TitleBarUtil.setMStateBarFontColor(getAppActivity(), true);
        mCurrentItem = position;
        //Fragment切换
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = supportFragmentManager.getFragments();
        //隐藏全部
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Hides every fragment the manager holds, not only those in mFragments, so only the chosen
        // one is visible after the commit.
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }
        // The tag is the tab index as a string, such as "2", and it matches the tag used in add
        // below. Each tab's fragment is therefore added once and only shown after that.
        Fragment findFragmentByTag = supportFragmentManager.findFragmentByTag(position + "");
        //展示其中一个
        if (findFragmentByTag == null) {
            // 从Map中获取fragment
            Fragment fragment = MainPresenter.getFragment(mFragments, position);
            transaction.add(R.id.fl_content, fragment, position + "");
        } else {
            transaction.show(findFragmentByTag);
        }
        // Allows the switch even when it is triggered after the activity state is saved, for
        // example from an event or a delayed post. The change may be lost if the activity is later
        // restored.
        transaction.commitAllowingStateLoss();
    }

    private void dataDelayed() {
        // 如果Activity已经执行finish()就return
        if (isFinishing()) {
            return;
        }
        backgroundDelayed();
    }

    private void backgroundDelayed() {
        // All steps share one try block. A throw from any step skips the steps after it, and the
        // trace is only printed.
        try {
            //检查是是否登录过
            LoginPresenter.loginCache(getAppActivity());
            //处理跳转的业务
            MainPresenter.handleScheme(this);
            //-----------延迟初始化-----------
            mLocationUtils = new LocationUtils(getAppActivity());
            mLocationUtils.startLocation();
            // 申请电话权限并添加公司电话
            XPermission.with(getAppActivity()).permissions(Permission.PHONE).showToast(false).request();
            ContactsPresenter.addCompanyPhone(getAppActivity());

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setBadgeText() {
        if (mTabLayout == null) {
            return;
        }
        // The literal 3 is the same index as INDEX_SHOP_CAR.
        final View mTabView = mTabLayout.getTabItemView(3);
        // The count is read now and captured, so the posted runnable shows the value from the
        // moment of the call.
        final int count = CountResultData.getCommData().shoppingCartCount;
        if (mTabView != null) {
            // Runs on the tab view's message queue. One BadgeTextView is created lazily and
            // reused, so later counts update the same badge: a count of 5 shows "5" and 150 shows
            // "99+".
            mTabView.post(new Runnable() {
                @Override
                public void run() {
                    if (mBadgeTextView == null) {
                        mBadgeTextView = new BadgeTextView(getAppActivity());
                    }
                    if (count > MAX_NUM) {
                        setBadgeView(mBadgeTextView, mTabView, MAX_NUM + "+");
                    } else {
                        setBadgeView(mBadgeTextView, mTabView, count + "");
                    }
                }
            });
        }
    }

    /**
     * Returns null until the tab layout exists, and after that returns the cart tab's view.
     */
    public View getCarView() {
        if (mTabLayout == null) {
            return null;
        }
        return mTabLayout.getTabItemView(INDEX_SHOP_CAR);
    }

    private void setBadgeView(BadgeTextView badgeTextView, View tv, String badgeText) {
        if (badgeTextView == null || tv == null) {
            return;
        }
        badgeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        badgeTextView.setText(badgeText);
        badgeTextView.setTargetView(tv);
        badgeTextView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        // Only the right margin is converted with dip2px; the top margin of 12 is passed as is.
        badgeTextView.setBadgeMargin(0, 12, BaseUIUtils.dip2px(3), 0);
    }

    // 添加的购物车的数量
    @Subscribe
    public void onEventMainThread(ShopcarItemBean itemBean) {
        setBadgeText();
    }

    //根据事件切换底部标签或刷新购物车角标
    @Subscribe
    public void onEventMainThread(EventBean bean) {
        // Event codes: 3 selects tab 1 and 17 selects tab 0. Code 4 refreshes the cart badge, and
        // any other code is ignored.
        if (bean.mEvent == 3) {
            //登录完成跳转到-分类
            selectedPos(1);
        } else if (bean.mEvent == 17) {
            //跳转到-首页
            selectedPos(0);
        } else if (bean.mEvent == 4) {
            setBadgeText();
        }
    }

    // 路由事件
    @Subscribe
    public void onRouteEvent(RouteData routeData) {
        // Branches match with contains and are tested in order, so the first matching path wins.
        // Query parameters are read by parsing the whole route path as a Uri.
        String routePath = routeData.getRoutePath();
        if (routePath.contains("miritra://web.internal")) {
            // A web route opens the page only when the user is logged in; otherwise this branch
            // does nothing.
            if (StringUtils.checkLogin(this)) {
                Uri uri = Uri.parse(routePath);
                String htmlUrl = uri.getQueryParameter("url");
                AStart.openWebActivity(this, htmlUrl);
            }
            //违章订单
        } else if (routePath.contains("miritra://third-party.b/car-illegal/orders")) {
            Uri uri = Uri.parse(routePath);
            //订单ID
            String orderId = uri.getQueryParameter("orderId");
            //订单状态类型
            String statusType = uri.getQueryParameter("statusType");
            TrafficPresenter.jumpToDetail(getAppActivity(), orderId, statusType);
            //去打客服电话
        } else if (routePath.contains("miritra://help.b/telephone-customer-service")) {
            PhoneUtils.call(getAppActivity());
        } else if (routePath.contains("miritra://goods.b/supplier-custome-service")) {
            Uri uri = Uri.parse(routePath);
            // 联系供应商（供应商客服）
            String supplierId = uri.getQueryParameter("supplierId");
            ChatCoreUtil.accountSupplierLoginHX(getAppActivity(), supplierId, new ChatBean(2, true).setToChatTel(null));
        } else if (routePath.contains("miritra://goods.b/micro-pages")) {
            Uri uri = Uri.parse(routePath);
            String pageId = uri.getQueryParameter("pageId");
            String supplierId = uri.getQueryParameter("supplierId");
            GoodsStoreMicroActivity.startActivity(getAppActivity(), pageId, supplierId);
            // 去直播间
        } else if (routePath.contains("miritra://live.b/liveRoom")) {
            // The live room needs login through LoginProvider, then a successful chat login. Only
            // after both is showId parsed, and a missing or non-numeric showId throws inside
            // parseInt and is caught, so no screen opens.
            if (!LoginProvider.getInstance().checkLogin(getAppActivity())) return;
            ChatCoreUtil.loginHX(getAppActivity(), new ChatBean(2, false), new ImpCallBack() {
                @Override
                public void onSuccess() {
                    LG.e("ct-环信登录成功");
                    super.onSuccess();
                    try {
                        Uri uri = Uri.parse(routePath);
                        String showId = uri.getQueryParameter("showId");
                        LivePlayerActivity.startActivity(getAppActivity(), Integer.parseInt(showId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Lets other code switch tabs. Asking for the tab already showing does nothing.
     */
    public void selectedPos(int position) {
        if (mCurrentItem != position) {
            //触发回掉
            mTabLayout.setCurrentPosition(position);
        }
    }

    /**
     * Returns the tab currently showing, which is -1 before the first selection. This is not the
     * start position read from the intent.
     */
    public int getPosition() {
        return mCurrentItem;
    }

    //登出要刷新
    public void refresh() {
        // Sets all six flags: slot 0 plus one slot per tab.
        for (int i = 0; i < isLoginList.length; i++) {
            isLoginList[i] = true;
        }
        setLoginOutOrFirstRequestNet(mCurrentItem);
    }

    //主页6个fragment是否要重新界面初始化
    private boolean[] isLoginList = {false, false, false, false, false, false};

    //需要时重新请求当前Fragment的数据
    private void setLoginOutOrFirstRequestNet(int current) {
        if (mCurrentItem != current) {
            // Slot 0 acts as a general reload switch, and tab i uses slot i+1, so tab 0 reads slot
            // 1 and tab 4 reads slot 5. Both must be true for a reload.
            if (isLoginList[0] && isLoginList[current + 1]) {
                Fragment fragment = mFragments.get(current);
                if (fragment != null) {
                    // The slot is cleared before initNet, so each fragment reloads at most once
                    // per refresh.
                    isLoginList[current + 1] = false;
                    // The tab 0 fragment is cast to AppFragment directly, while other tabs are
                    // checked with instanceof first.
                    if (current == 0) {
                        ((AppFragment) fragment).initNet();
                        return;
                    }
                    if (fragment instanceof AppFragment) {
                        ((AppFragment) fragment).initNet();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新下数据
        //10秒内只加载一次
        long currentTime = System.currentTimeMillis();
        // With a last refresh at 100000 ms, a resume at 105000 gives 5000 < 10000 and returns. A
        // resume at 112000 runs and stores 112000.
        if (currentTime - time < 10000) {
            return;
        }
        time = currentTime;
        LG.e("Time-->", time + "");
        // The refresh runs off the main thread, and any Throwable it raises is only printed.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    doOnBackgroundResume();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void doOnBackgroundResume() {
        //刷新基础数据
        MePresenter.refreshBasicData(getAppActivity());
        // A pending ReceiverBean is cleared before it is handed on, so a later resume does not
        // process the same message again.
        ReceiverBean receiverBean = ReceiverBean.getReceiverBean();
        if (receiverBean != null) {
            ReceiverBean.clear();
            MessageHelper.addReceiverBean(receiverBean);
            MessageHelper.onMessageClicked(getAppActivity());
        }
    }

    @Override
    public void initNet() {
        // On success, the server icon data replaces mIconBean, the tabs are rebuilt from it, and
        // then it is saved.
        MainPresenter.appBottomIcon(getAppActivity(), new BeanCallback<IconBean>() {
            @Override
            public void onSucceed(BaseResponseHead baseResponseHead, IconBean iconBean) {
                mIconBean = iconBean;
                updateBottomUI();
                //保存操作
                mIconBean.saveIconBean();
            }
        });
    }

    private void updateBottomUI() {
        // 数据为空不更新
        if (mIconBean == null || mIconBean.isEmpty()) {
            return;
        }
        // Setting the adapter again rebuilds the tab views with mCurrentItem selected, so the tab
        // showing stays highlighted.
        mTabLayout.setAdapter(mTabAdapter, mCurrentItem);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending 3.5 s startup action if it has not run yet.
        if (mTabLayout != null && mAction != null) {
            mTabLayout.removeCallbacks(mAction);
            mAction = null;
        }
        mFragments.clear();
        mFragments = null;
        // 删除缓存文件
        try {
            // Errors while deleting cache files are ignored, so the rest of the teardown still
            // runs.
            FileUtil.deleteFile(BaseFileUtil.mDir);
            FileUtil.delAppDir();
        } catch (Throwable e) {
        }
        if (mLocationUtils != null) {
            mLocationUtils.stopLocation();
            mLocationUtils = null;
        }
        // Resets the stored open flag to false when the main screen is destroyed.
        BaseSPUtils.putBoolean(Keys.is_open, false);

        BitmapManager.clear(this);

        if (doubleDialog != null) {
            doubleDialog.onRelease();
            doubleDialog = null;
        }
        try {
            // isUser is true only after the double back-press exit. In that case changeIcon runs,
            // and any exception it throws is ignored.
            if (isUser) {
                IconChangeUtilsKt.changeIcon(MainActivity.this);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onBackPressed() {
        // 1.非index页回离首页
        if (mCurrentItem != 0) {
            // Moves the bar to home, then onItemClick shows the home fragment. If the bar's own
            // callback has already switched tabs, setCurrent returns early.
            mTabLayout.setCurrentPosition(0);
            onItemClick(0, mTabLayout.getTabItemView(0));
        } else {
            // 2.首页两秒内连按两次返回键退出
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            if (mHits[0] >= (SystemClock.uptimeMillis() - 2000)) {
                isUser = true;
                TSUtil.cancel();
                BaseActivityUtils.getInstance().finishAll();
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                isUser = false;
                TSUtil.show("再按一次退出星河商城");
            }
        }
    }

    private boolean isUser;
    private long[] mHits = new long[2];
    private DoubleElevenRedEnvelopeDialog doubleDialog;

    /**
     * Builds each tab from mItems, then restyles it from the server icon data whenever it is
     * selected or reset.
     */
    public class MainTabAdapter extends TabAdapter<View> {
        private MainTabAdapter() {
        }

        @Override
        public View getView(int position, ViewGroup parent) {
            View view = LayoutInflater.from(getAppActivity()).inflate(R.layout.item_tab_main, parent, false);
            LottieAnimationView icon = view.findViewById(R.id.tab_icon);
            // The default animation comes from the local tab entry, and updateTabData may replace
            // it with a server animation.
            icon.setAnimation(mItems.get(position).icon);
            ((TextView) view.findViewById(R.id.tv_name)).setText(mItems.get(position).name);
            // New tab views start unselected, with the animation paused at progress 0.
            updateTabData(position, icon, false);
            return view;
        }

        /**
         * The selected tab plays its animation; others are paused and rewound to progress 0 so
         * they show the first frame. When icon data exists, the entry at the same position
         * supplies the animation URL. Any exception, such as bottomIcons having fewer entries than
         * mItems, is swallowed and the tab keeps what it had.
         */
        private void updateTabData(int position, LottieAnimationView icon, boolean isSelected) {
            try {
                icon.setSelected(isSelected);

                if (isSelected) {
                    icon.playAnimation();
                } else {
                    icon.pauseAnimation();
                    icon.setProgress(0f);
                }

                // 接口异常情况走默认
                if (mIconBean == null || mIconBean.isEmpty()) {
                    return;
                }

                String iconJson = mIconBean.bottomIcons.get(position).getIconJson();
                if (!TextUtils.isEmpty(iconJson)) {
                    // The URL also serves as the cache key, and it is applied again on every
                    // select and reset.
                    icon.setAnimationFromUrl(iconJson, iconJson);
                }

                if (!TextUtils.isEmpty(mIconBean.bgpic)) {
                    // The bottom background is set on every tab update, with a transparent
                    // drawable as the fallback image.
                    BitmapManager.displayView(mBottomBg, mIconBean.bgpic, R.drawable.transparent);
                }

            } catch (Exception ex) {
            }
        }

        @Override
        public int getCount() {
            // The tab count comes from the local list, not from the server icon list.
            return mItems.size();
        }

        //选中
        @Override
        public void onTabSelected(View view, int position) {
            updateTabData(position, (LottieAnimationView) view.findViewById(R.id.tab_icon), true);
        }

        //重置
        @Override
        public void onTabReset(View view, int position) {
            updateTabData(position, (LottieAnimationView) view.findViewById(R.id.tab_icon), false);
        }
    }
}
