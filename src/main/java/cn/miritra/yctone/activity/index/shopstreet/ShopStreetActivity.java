/*
 * Hosts three tabbed screens in the R.id.fl_content container and forwards location and city
 * events to two of them. The tab adapter draws one tab per icon bean from BottomIconsUtils.
 * Selecting a tab posts an event, highlights that tab and asks getFragment for the fragment at
 * that index, which FragmentManagerHelper then shows. getFragment caches fragments by index and
 * records the index in mPosition. onEvent reads mPosition before passing bus data to the first two
 * fragments.
 */
package cn.miritra.yctone.activity.index.shopstreet;

import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.scan.ScanUtil;
import cn.miritra.yctone.activity.index.shopstreet.bean.CityBean;
import cn.miritra.yctone.activity.index.shopstreet.fragment.AutoPartsFragment;
import cn.miritra.yctone.activity.index.shopstreet.fragment.BrowsingHistoryFragment;
import cn.miritra.yctone.activity.index.shopstreet.fragment.ShopStreetFragment;
import cn.miritra.yctone.activity.index.shopstreet.uitils.ShopStreetFilterDialog;
import cn.miritra.yctone.bean.BottomIconsBean;
import cn.miritra.yctone.utils.BottomIconsUtils;
import cn.miritra.yctone.utils.FragmentManagerHelper;
import cn.miritra.yctone.view.limit.TabAdapter;
import cn.miritra.yctone.view.limit.TabLayoutView;

import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.LocationBean;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ShopStreetActivity extends AppActivity {
    /**
     * Fragments keyed by tab index and created on first request, so each tab keeps one instance
     * that switchFragment reuses.
     */
    private SparseArray<Fragment> mFragments;
    private List<BottomIconsBean> mItems;
    private TabLayoutView mTabLayout;
    private FragmentManagerHelper mFragmentHelper;
    /**
     * Index last passed to getFragment. onEvent forwards location and city data only while it is 0
     * or 1.
     */
    private int mPosition = 0;

    @Override
    public Object getContentLayout() {
        return R.layout.app_shop_street_activity;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {

    }

    @Override
    public boolean isNeedTitle() {
        // No title bar is used; the layout has its own tab bar, and initView makes the status bar
        // translucent.
        return false;
    }

    @Override
    public void initView(View view) {
        // 透明状态栏
        TitleBarUtil.setStatusTranslucent(this);
        // 初始化
        mItems = BottomIconsUtils.getInstance().getShopStreetIcons();
        mFragmentHelper = new FragmentManagerHelper(getSupportFragmentManager(), R.id.fl_content);
        mTabLayout = findViewById(R.id.tab_layout);
        // Selection and reset both go through updateTabData, which sets the selected state of the
        // tab's icon and text. Only a selection swaps the container content.
        mTabLayout.setAdapter(new TabAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public View getView(int position, ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_shop_street, parent, false);
                ImageView tabIcon = view.findViewById(R.id.tab_icon);
                TextView tabText = view.findViewById(R.id.tab_text);

                final BottomIconsBean mHomeBottomIcon = mItems.get(position);
                tabIcon.setImageResource(mHomeBottomIcon.icon);
                tabText.setText(mHomeBottomIcon.name);
                return view;
            }

            @Override
            public void onTabSelected(View view, int position) {
                // Every selection posts an event of type 21 before the fragment is switched.
                EventBean.width(21).post();
                updateTabData(view, position, true);
            }

            @Override
            public void onTabReset(View view, int position) {
                updateTabData(view, position, false);
            }

            private void updateTabData(View view, int position, boolean isSelect) {
                ImageView tabIcon = view.findViewById(R.id.tab_icon);
                TextView tabText = view.findViewById(R.id.tab_text);
                tabIcon.setSelected(isSelect);
                tabText.setSelected(isSelect);

                if (isSelect) {
                    Fragment fragment = getFragment(position);
                    mFragmentHelper.switchFragment(fragment);
                }
            }
        });
        // Starts on index 1, which getFragment maps to AutoPartsFragment.
        mTabLayout.setCurrentPosition(1);
    }

    /**
     * Returns the cached fragment for an index, creating it on first request. Every call
     * overwrites mPosition, including the two lookups in onEvent, so after an event is forwarded
     * mPosition is 1. An index outside 0 to 2 leaves fragment null, and that null is stored and
     * returned.
     */
    private Fragment getFragment(int position) {
        mPosition = position;
        if (mFragments == null)
            mFragments = new SparseArray<>(3);

        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new ShopStreetFragment();// 店铺
                    break;
                case 1:
                    fragment = new AutoPartsFragment(); //配件店
                    break;
                case 2:
                    fragment = new BrowsingHistoryFragment(); //浏览记录
                    break;
            }
        }
        mFragments.put(position, fragment);
        return fragment;
    }

    /**
     * Type 19 carries a LocationBean and type 20 a CityBean. Each is handed to both the index 0
     * and index 1 fragments, which are created if they don't exist yet. Any exception, such as a
     * failed cast of mData, is swallowed.
     */
    @Subscribe
    public void onEvent(EventBean event) {
        int type = event.mEvent;
        try {
            if (19 == type) {//定位信息
                LocationBean locationBean = (LocationBean) event.mData;
                if (mPosition == 0 || mPosition == 1) {
                    ((ShopStreetFragment) getFragment(0)).onEvent(locationBean);
                    ((AutoPartsFragment) getFragment(1)).onEvent(locationBean);
                }

            } else if (20 == type) {
                CityBean cityBean = (CityBean) event.mData;
                if (mPosition == 0 || mPosition == 1) {
                    ((ShopStreetFragment) getFragment(0)).onEvent(cityBean);
                    ((AutoPartsFragment) getFragment(1)).onEvent(cityBean);
                }
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShopStreetFilterDialog.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is treated as a scan result and passed to ScanUtil.parseScan.
        if (requestCode == 1) {
            ScanUtil.parseScan(getAppActivity(), data);
        }
    }
}
