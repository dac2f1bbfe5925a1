/*
 * Runs the main tabbed screen: a ViewPager of cached tab fragments tied to a bottom TabLayoutView,
 * with a count badge on the shopping-cart tab. initData starts the presenter uploads, asks Ajson
 * for the bottom-icon config and reads any previously saved IconBean, and it loads the tab titles
 * that both adapters count. When the saved config is enabled, the tab adapter built in initViews
 * uses it to replace the built-in icons and titles. netRequestSuccessed only stores the new
 * config, because iconData is read once in initData. The host activity and EventBus events switch
 * tabs, refresh the badge and open deep-link targets, and mCurrentItem records the last page that
 * was accepted.
 */
package cn.miritra.yctone.activity.welcome;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.collection.ArrayMap;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.main.CategoryFragment;
import cn.miritra.yctone.activity.main.IndexFmt;
import cn.miritra.yctone.activity.main.MeFragment;
import cn.miritra.yctone.activity.main.OrderManaFmt;
import cn.miritra.yctone.activity.main.SCarFragmenCT;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.BaseActivity;
import cn.miritra.yctone.base.BaseFmt;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.base.titlebar.view.AppFragment;
import cn.miritra.yctone.bean.EventBean;
import cn.miritra.yctone.bean.BottomIconsBean;
import cn.miritra.yctone.bean.IconBean;
import cn.miritra.yctone.bean.ReceiverBean;
import cn.miritra.yctone.bean.ShopcarItemBean;
import cn.miritra.yctone.bean.main.AdvList;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.modelJsonRequest.BusinessInfoHelper;
import cn.miritra.yctone.modelJsonRequest.CommHelper;
import cn.miritra.yctone.presenter.MainPresenter;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.FileUtil;
import cn.miritra.yctone.utils.OPUtil;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.BadgeView;
import cn.miritra.yctone.view.limit.TabAdapter;
import cn.miritra.yctone.view.limit.TabLayoutView;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class MainFmt extends BaseFmt implements AjsonResult {

    /**
     * Created on first use in setBadgeText and reused after that, so each refresh only changes the
     * text of the one badge on the cart tab.
     */
    private BadgeView mBadgeView;

    private MainPresenter mPresenter = new MainPresenter();
    /**
     * Only onPageSelected (for accepted pages) and refresh write this, so a page rejected for
     * login does not change it, and the pager can bounce back to it.
     */
    private int mCurrentItem;
    /**
     * refresh sets every slot to true and setLoginOutOrFirstRequestNet clears them again. Slot 0
     * acts as a shared gate, and slot position + 1 belongs to each page, so page 2 uses slot 3.
     */
    private boolean[] isLoginList = new boolean[]{false, false, false, false, false, false};
    private ViewPager mViewPager;
    private String[] mTabTitles;
    private TabLayoutView mTabLayout;
    /**
     * Cart counts above this are shown capped, with a plus sign.
     */
    public static final int MAX_NUM = 99;
    /**
     * Has the same value as INDEX_ORDER. getView enlarges the tab at position 2, using a literal 2
     * rather than this constant.
     */
    public static final int CENTER_POSITION = 2;
    public static final int INDEX_ORDER = 2;
    /**
     * Used both for the login check in onPageSelected and as the tab that carries the badge.
     */
    public static final int INDEX_SHOPCAR = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main1;
    }

    @Override
    protected void initData() {
        mPresenter.uploadError();
        mPresenter.uploadPUshId(mActivity);

        Ajson ajson = new Ajson(this);
        // The reply is handled in netRequestSuccessed, which stores it under Keys.icon.
        ajson.appBottomIcon();
        mTabTitles = getResources().getStringArray(R.array.tab_array);
        EventBus.getDefault().post(new BaseBean());
        // Config saved by an earlier request. Every use checks it for null before reading it.
        iconData = SPUtils.getObject(Keys.icon, IconBean.class);
    }

    private IconBean iconData;

    @Override
    protected void initViews() {
        mTabLayout = (TabLayoutView) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.main_viewpager);
        // With destroyItem overridden to do nothing, pages outside this limit also keep their
        // views.
        mViewPager.setOffscreenPageLimit(1);

        if (mActivity instanceof BaseActivity) {
            final BaseActivity act = (BaseActivity) mActivity;
            // getItem goes through getFragment, so the pager and onPageSelected share the same
            // cached instances in mFragments.
            mViewPager.setAdapter(new FragmentPagerAdapter(act.getSupportFragmentManager()) {

                @Override
                public Fragment getItem(int position) {
                    return getFragment(position);
                }

                // 不销毁已创建的页面
                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                }

                @Override
                public int getCount() {
                    // The count comes from the title array loaded in initData, the same count the
                    // tab bar uses, so tabs and pages stay in step.
                    return mTabTitles.length;
                }

            });

            // Passing mViewPager links the tab bar to the pager. getView builds each tab once, and
            // onTabSelected and onTabReset toggle its state.
            mTabLayout.setAdapter(new TabAdapter() {
                @Override
                public int getCount() {
                    return mTabTitles.length;
                }

                @Override
                public View getView(int position, ViewGroup parent) {
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.item_tab_item, parent, false);
                    ImageView imageView = (ImageView) view.findViewById(R.id.tab_icon);
                    // The centre tab gets a 40dp square icon aligned to the bottom, so it stands
                    // out from the others.
                    if (position == 2) {
                        int wh = UIUtils.dip2px(40);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh, wh);
                        params.gravity = Gravity.CENTER | Gravity.BOTTOM;
                        imageView.setLayoutParams(params);
                    }
                    // A selector drawable, so the setSelected calls in onTabSelected and
                    // onTabReset switch its look when no remote config applies.
                    imageView.setImageResource(mIcons[position]);

                    TextView textView = (TextView) view.findViewById(R.id.tab_text);
                    String s = mTabTitles[position];
                    textView.setText(s);

                    // The override applies only when isIconShow is "1" and the list is not empty.
                    // If the list is shorter than the tab count, get throws, the catch swallows
                    // it, and that tab keeps its built-in icon and title.
                    if (iconData != null) {
                        if ("1".equals(iconData.isIconShow)) {
                            if (iconData.bottomIcons != null && iconData.bottomIcons.size() > 0) {
                                try {
                                    BottomIconsBean iconsBean = iconData.bottomIcons.get(position);
                                    BitmapManager.displayImageView(imageView, iconsBean.iconDefault + "");
                                    textView.setText(iconsBean.name + "");
                                } catch (Exception e) {

                                }
                            }
                        }
                    }

                    return view;
                }

                @Override
                public void onTabSelected(View view, int position) {

                    ImageView newImageView = (ImageView) view.findViewById(R.id.tab_icon);
                    TextView textView = (TextView) view.findViewById(R.id.tab_text);

                    // Selecting both views flips the selector drawable and text colour state
                    // before any remote override is loaded.
                    newImageView.setSelected(true);
                    textView.setSelected(true);

                    if (iconData != null) {
                        if ("1".equals(iconData.isIconShow)) {
                            if (iconData.bottomIcons != null && iconData.bottomIcons.size() > 0) {
                                try {
                                    BottomIconsBean iconsBean = iconData.bottomIcons.get(position);
                                    // With remote config, the selected state shows the
                                    // iconSelected URL instead of the drawable's selected state.
                                    BitmapManager.displayImageView(newImageView, iconsBean.iconSelected + "");
                                    textView.setText(iconsBean.name + "");
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }


                @Override
                public void onTabReset(View view, int position) {
                    ImageView newImageView = (ImageView) view.findViewById(R.id.tab_icon);
                    TextView textView = (TextView) view.findViewById(R.id.tab_text);
                    // Clearing the selected flag reverses onTabSelected. With remote config,
                    // iconDefault is loaded again below.
                    newImageView.setSelected(false);
                    textView.setSelected(false);

                    if (iconData != null) {
                        if ("1".equals(iconData.isIconShow)) {
                            if (iconData.bottomIcons != null && iconData.bottomIcons.size() > 0) {
                                try {
                                    BottomIconsBean iconsBean = iconData.bottomIcons.get(position);
                                    BitmapManager.displayImageView(newImageView, iconsBean.iconDefault + "");
                                    textView.setText(iconsBean.name + "");
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }

            }, mViewPager);

            // Always starts on the first tab.
            mViewPager.setCurrentItem(0);
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    Log.e("TAG", "position-->" + position);
                    // Opening the cart requires a login. If the user is not logged in, the pager
                    // moves back to mCurrentItem after 200 ms, and mCurrentItem was left
                    // unchanged, so the user returns to the previous tab.
                    if (INDEX_SHOPCAR == position && !StringUtils.checkLogin(mActivity)) {
                        mViewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mViewPager.setCurrentItem(mCurrentItem, true);
                            }
                        }, 200);
                    } else {
                        // The order tab reloads and shows its notice each time it is selected.
                        // mFragments.get is null until getFragment has built that page, and a
                        // wrong cast is caught and logged.
                        if (position == INDEX_ORDER) {
                            try {
                                OrderManaFmt fragment = (OrderManaFmt) mFragments.get(position);
                                if (fragment != null) {
                                    fragment.initNet();
                                    fragment.showNotice();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (mCurrentItem != position) {
                            mCurrentItem = position;
                        }
                    }
                }
            });
            // Shows the initial cart count once the tab views exist.
            setBadgeText();
        }
    }

    /**
     * Keyed by pager position and never cleared, so getItem and the page listener always see the
     * same fragment per position.
     */
    private Map<Integer, Fragment> mFragments = new ArrayMap<>();
    /**
     * Indexed by tab position in getView, which uses these as the built-in icons before any remote
     * override.
     */
    private Integer mIcons[] = {R.drawable.endtab1_selector,
            R.drawable.endtab2_selector,
            R.drawable.endtab3_selector,
            R.drawable.endtab4_selector,
            R.drawable.entab5_selector
    };

    // 按需创建页面Fragment，创建后缓存复用
    private Fragment getFragment(int currentitem) {
        // Each case returns the cached fragment if there is one, otherwise it builds the fragment
        // and caches it. The cart page comes from a factory, while the others are constructed
        // directly.
        Fragment fragment = null;
        Fragment fragmentTemp = null;
        switch (currentitem) {
            case 0:
                fragmentTemp = mFragments.get(currentitem);
                if (fragmentTemp == null) {
                    fragment = new IndexFmt();
                    mFragments.put(currentitem, fragment);
                } else {
                    fragment = fragmentTemp;
                }
                break;
            case 1:
                fragmentTemp = mFragments.get(currentitem);
                if (fragmentTemp == null) {
                    fragment = new CategoryFragment();
                    mFragments.put(currentitem, fragment);
                } else {
                    fragment = fragmentTemp;
                }
                break;
            case INDEX_ORDER:
                fragmentTemp = mFragments.get(currentitem);
                if (fragmentTemp == null) {
                    fragment = new OrderManaFmt();
                    mFragments.put(currentitem, fragment);
                } else {
                    fragment = fragmentTemp;
                }
                break;
            case INDEX_SHOPCAR:
                fragmentTemp = mFragments.get(currentitem);
                if (fragmentTemp == null) {
                    fragment = SCarFragmenCT.getInstance(0);
                    mFragments.put(currentitem, fragment);
                } else {
                    fragment = fragmentTemp;
                }
                break;
            case 4:
                fragmentTemp = mFragments.get(currentitem);
                if (fragmentTemp == null) {
                    fragment = new MeFragment();
                    mFragments.put(currentitem, fragment);
                } else {
                    fragment = fragmentTemp;
                }
                break;
        }
        return fragment;
    }


    @Override
    public void onDestroy() {
        CommHelper.getCommHelper().onDestroy();
        // Deletes the FileUtil.mDir directory when the screen is destroyed, after CommHelper has
        // released its state.
        FileUtil.deleteFile(FileUtil.mDir);
        super.onDestroy();
    }

    public void openGoodIdH5() {
        // The goods id is stored by WelcomeAct from a deep link. It is cleared before opening, so
        // a pending id is used only once.
        String goodsId_h5 = SPUtils.getString(UIUtils.getContext(), Keys.goodsId_h5, "");
        if (!StringUtils.isEmpty(goodsId_h5)) {
            // 需要直接打开商品详情界面
            SPUtils.putString(UIUtils.getContext(), Keys.goodsId_h5, "");
            OPUtil.openGoods(goodsId_h5);
        }
    }

    // 评论
    public void comment() {
        // The listener is set before fromNet starts, so a completed request refreshes the badge
        // and posts a BaseBean.
        CommHelper.getCommHelper().setOnCommCompletedListener(new CommHelper.OnCommCompletedListener() {

            @Override
            public void onCommCompleted() {
                setBadgeText();
                EventBus.getDefault().post(new BaseBean());
            }
        });
        CommHelper.getCommHelper().fromNet();
        // 营业信息
        BusinessInfoHelper.businessInfo(mActivity);
    }

    private void setBadgeText() {
        try {
            // getTabItemView may return null before the tabs are built, and then nothing happens.
            // Any exception, such as mTabLayout not yet set, is only logged.
            View mTabView = mTabLayout.getTabItemView(INDEX_SHOPCAR);
            if (mTabView != null) {
                int shopCount = SPUtils.getInt(mActivity, Keys.shoppingCartCount, 0);
                if (mBadgeView == null) {
                    mBadgeView = new BadgeView(getContext());
                }
                // For example, a stored count of 150 is shown as "99+", while 7 is shown as "7".
                if (shopCount > MAX_NUM) {
                    shopCount = MAX_NUM;
                    setBadgeView(mBadgeView, mTabView, shopCount + "+");
                } else setBadgeView(mBadgeView, mTabView, shopCount + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBadgeView(BadgeView bv, View targetView, String count) {
        // The badge sits at the top centre of the tab view, shifted by the margin set below.
        bv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        bv.setText(count);
        bv.setTargetView(targetView);
        bv.setBadgeGravity(Gravity.TOP | Gravity.CENTER);
        // 偏移
        bv.setBadgeMargin(14, 8, 0, 0);
    }

    public void openActivity(AdvList item) {
        // Ad targets open only for logged-in users. Otherwise the click is ignored.
        if (StringUtils.isLogin()) {
            TargetUtil.targetClick(mActivity, item);
        }
    }

    /**
     * Under the greenrobot EventBus convention, methods named onEventMainThread receive posted
     * events of their parameter type on the main thread.
     */
    public void onEventMainThread(ReceiverBean receiverBean) {
        TargetUtil.targetClick(mActivity, receiverBean);
    }

    /**
     * Any cart item event re-reads the stored count and redraws the badge.
     */
    public void onEventMainThread(ShopcarItemBean bean) {
        setBadgeText();
    }

    // 切换到分类页
    public void onEventMainThread(EventBean bean) {
        if (bean.mEvent == 3) {
            selectedPos(1);
        }
    }

    public void selectedPos(int pos) {
        // Asking for the current position does nothing. Otherwise the jump is not animated, but it
        // still fires onPageSelected, so the cart login check and the order refresh still apply.
        if (mCurrentItem != pos) {
            mViewPager.setCurrentItem(pos, false);
        }
    }

    public int getPosition() {
        return mCurrentItem;
    }

    // 登录成功或者退出登录后回调
    public void refresh() {
        // 重置为true，让fragment重新请求网络
        for (int i = 0; i < isLoginList.length; i++) {
            isLoginList[i] = true;
        }
        // Syncs mCurrentItem with the pager before the request check.
        mCurrentItem = mViewPager.getCurrentItem();
        setLoginOutOrFirstRequestNet(mCurrentItem);
    }


    private void setLoginOutOrFirstRequestNet(int currentItem) {
        // Reloads a page only when the shared gate in slot 0 and the page's own slot are both set.
        // The page's slot is cleared first, so each refresh reloads that page once. The home page
        // uses initNet, AppFragment pages use lazyNet, and the rest use initNetIsVisibleToUser.
        if (mCurrentItem != currentItem && isLoginList[0] && isLoginList[currentItem + 1]) {
            Fragment fragment = mFragments.get(currentItem);
            if (fragment != null) {
                isLoginList[currentItem + 1] = false;
                if (currentItem == 0) {
                    ((BaseFragment) fragment).initNet();
                } else if (fragment instanceof AppFragment) {
                    ((AppFragment) fragment).lazyNet();
                } else {
                    ((BaseFragment) fragment).initNetIsVisibleToUser();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consumes a pending deep-link goods id the same way as openGoodIdH5, but opens it through
        // TargetUtil with a fixed type code.
        String goodsId_h5 = SPUtils.getString(Keys.goodsId_h5, "");
        if (!StringUtils.isEmpty(goodsId_h5)) {
            // 需要直接打开商品详情界面
            SPUtils.putString(Keys.goodsId_h5, "");
            TargetUtil.targetClick(mActivity, "533", goodsId_h5);
        }

        // Re-reads the cart count on every resume, so changes made on other screens show up.
        setBadgeText();
    }

    @Override
    public void netRequestFialed() throws Exception {

    }

    @Override
    public void netRequestSuccessed(String url, Object object) throws Exception {
        // Only bean.data is stored. The iconData field is not updated here, so the new config is
        // applied when initData next reads it.
        if (object instanceof IconBean) {
            IconBean bean = (IconBean) object;
            if (bean != null) {
                SPUtils.putObject(Keys.icon, bean.data);
            }
        }
    }
}
