/*
 * Hosts a two-tab supplier order screen, with pending orders on one tab and pending after-sales on
 * the other. A tab strip swaps child fragments inside one container rather than paging between
 * them. initData injects the routed tab and child positions and builds a FragmentHelper whose
 * getFragment delegates to createFragment, which caches one fragment per tab. initView shows the
 * routed tab through that helper, so it depends on initData having run first. A new Intent, or a
 * resume after event code 109 has arrived, reloads the fragment of the tab currently shown.
 */
package cn.miritra.yctone.supplier.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import cn.miritra.yctone.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.tab.OnTabSelectListener;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.miritra.track.aspect.ClickAspect;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.utils.ColorUtils;
import com.utils.FragmentHelper;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/order/s/orders")
public class SupplierOrdersActivity extends AppActivity {

    //Top切换标题     0 -- 待处理订单    1  -- 待处理售后
    @Autowired
    public int mPosition;
    // 传给子 Fragment 的位置
    @Autowired
    public int mChildPosition;

    private FragmentHelper mFragmentHelper;

    @Override
    public void initTitle(DefTitleBar titleBar) {

    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_orders;
    }

    @Override
    public void initData(Bundle bundle) {
        // Fills mPosition and mChildPosition from the Intent extras, so it must come before
        // anything reads them.
        ARouter.getInstance().inject(this);

        mFragmentHelper = new FragmentHelper(getSupportFragmentManager(), R.id.fl_child_content) {
            @Override
            public Fragment getFragment(int position) {
                return createFragment(position);
            }
        };
    }


    private String[] mTitles = new String[]{
            "待处理订单",
            "待处理售后"
    };
    /**
     * Keyed by tab index, so switching back to a tab reuses the same fragment instance. A capacity
     * of 2 matches the two titles.
     */
    private Map<Integer, Fragment> mFragments = new ArrayMap<>(2);

    /**
     * Returns the cached fragment for a tab, or builds it on first use. Both tab fragments receive
     * the same mChildPosition. An index other than 0 or 1 yields null, and that null is stored
     * under the index.
     */
    public Fragment createFragment(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = SupplierOrderListFragment.getInstance(mChildPosition);
                    break;
                case 1:
                    fragment = SupplierServiceFragment.getInstance(mChildPosition);
                    break;
                default:
                    break;
            }
            mFragments.put(position, fragment);
        }
        return fragment;
    }

    public SlidingTabLayout mSlidingTabLayout;


    @Override
    public void initView(View view) {
        TitleBarUtil.compatM(this, view);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.stb_title);
        mSlidingTabLayout.setIndicatorColor(ColorUtils.colorPrimaryRed());
        mSlidingTabLayout.setIndicatorHeight(3);
        mSlidingTabLayout.setIndicatorWidth(28f);
        mSlidingTabLayout.setIndicatorCornerRadius(3f);
        mSlidingTabLayout.setIndicatorWidthEqualTitle(false);
        mSlidingTabLayout.setIndicatorMargin(0, 0, 0, DensityUtil.dp2px(2));
        mSlidingTabLayout.setTabPadding(1);
        mSlidingTabLayout.setTabSpaceEqual(true);
        mSlidingTabLayout.setTextsize(14);
        mSlidingTabLayout.setTextSelectSize(17);
        mSlidingTabLayout.setTextBold(1);
        mSlidingTabLayout.setTextSelectColor(ColorUtils.getColor33());
        mSlidingTabLayout.setTextUnselectColor(ColorUtils.getColor33());
        // Titles are set without a ViewPager, so the select listener below is what switches the
        // content.
        mSlidingTabLayout.setTitlesNoViewPager(mTitles);
        // Shows the routed tab's fragment and then highlights the matching tab. mFragmentHelper is
        // created in initData, which must already have run.
        mFragmentHelper.setCurrent(mPosition);
        mSlidingTabLayout.setCurrentTab(mPosition);
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Keeps mPosition in step with the visible tab so that refresh reloads the right
                // fragment.
                mPosition = position;
                mFragmentHelper.setCurrent(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        findViewById(R.id.iv_back_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The try/finally makes the click-tracking call run even if finish throws. The
                // same pattern wraps every click handler in these screens.
                try {
                    finish();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the current tab when the activity is reopened with a new Intent. The new
        // Intent's extras are not re-read here.
        refresh();
    }

    /**
     * Chooses the fragment type by mPosition: 0 means the order list, and any other value is
     * treated as the after-sales fragment. The cast therefore relies on the tab index matching
     * createFragment's switch.
     */
    private void refresh() {
        if (mPosition == 0) {
            SupplierOrderListFragment fragment = (SupplierOrderListFragment) createFragment(mPosition);
            fragment.refresh();
        } else {
            SupplierServiceFragment fragment = (SupplierServiceFragment) createFragment(mPosition);
            fragment.refresh();
        }
    }

    private boolean isRefresh;

    @Subscribe
    public void onEventMainThread(EventBean event) {
        // Only sets a flag, so the reload waits for onResume. For example,
        // SupplierServiceCheckActivity posts 109 after a successful check, and this screen reloads
        // once it is visible again.
        if (event.mEvent == 109) {
            isRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            // The flag is cleared before refreshing, so several 109 events received while away
            // still cause a single refresh.
            isRefresh = false;
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
