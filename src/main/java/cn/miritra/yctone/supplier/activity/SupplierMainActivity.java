/*
 * Hosts the supplier home screen. A bottom TabLayoutView, driven by SupplierMainTabAdapter,
 * switches among three fragments in fl_content and starts on position 2. initData marks the app
 * platform as supplier and binds push for it; initView wires the tab bar and shows the starting
 * tab through setCurrent. Tabs other than position 2 require login, and RouteData events delivered
 * through EventBus open internal web pages or the supplier customer-service chat. A second back
 * press within two seconds finishes the activity.
 */
package cn.miritra.yctone.supplier.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.bean.ChatBean;
import cn.miritra.yctone.activity.chat.uitls.ChatCoreUtil;
import cn.miritra.yctone.http.AppPlatform;
import cn.miritra.yctone.presenter.PushPresenter;
import cn.miritra.yctone.supplier.activity.main.SupplierManagerCenterFragment;
import cn.miritra.yctone.supplier.activity.main.SupplierMessageFragment;
import cn.miritra.yctone.supplier.activity.main.SupplierMineFragment;
import cn.miritra.yctone.view.limit.TabLayoutView;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.utils.BaseAppPlatform;
import com.miritra.base.route.AStart;
import com.miritra.base.route.bean.RouteData;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.annotation.IgnoreActivityTrack;
import com.utils.TSUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@IgnoreActivityTrack
public class SupplierMainActivity extends AppActivity implements TabLayoutView.OnItemClickListener {
    private TabLayoutView mTabLayout;
    private SupplierMainTabAdapter mTabAdapter;
    /**
     * Cache of created fragments keyed by tab position, so getCurrentFragment returns the same
     * instance on repeated visits.
     */
    private ArrayMap<Integer, Fragment> mFragments = new ArrayMap<>(3);
    /**
     * Current tab; starts at 2, the only tab onItemClick opens without a login check.
     */
    private int mPosition = 2;

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        BaseAppPlatform.getInstance().setPlatform(BaseAppPlatform.Platform.SUPPLIER);
        TitleBarUtil.setStatusTranslucent(getAppActivity());
        TitleBarUtil.setMStateBarFontColor(getAppActivity(), true);

        PushPresenter.bindSupplier();
    }

    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public void initView(View parentView) {
        mTabLayout = (TabLayoutView) findViewById(R.id.tab_layout);
        mTabAdapter = new SupplierMainTabAdapter();
        mTabLayout.setOnItemClickListener(this);
        mTabLayout.setAdapter(mTabAdapter, mPosition);
        setCurrent(mPosition);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }

    @Override
    public void onItemClick(int pos, View view) {
        // Any tab but 2 needs a login; on failure the tab bar highlight is set back to 2 and
        // setCurrent is skipped, so the shown fragment stays as it was.
        if (pos != 2) {
            boolean login = AppPlatform.getInstance().checkLogin(getAppActivity());
            if (!login) {
                mTabLayout.setCurrentPosition(2);
                return;
            }
        }
        setCurrent(pos);
    }

    @Subscribe
    public void onRouteEvent(RouteData event) {
        String routePath = event.getRoutePath();
        // Web routes carry the page in the url query parameter, e.g. a route whose query is url=X
        // opens X in the web activity, and only after checkLogin passes.
        if (routePath.startsWith("miritra://web.internal")) {
            boolean checkLogin = AppPlatform.getInstance().checkLogin(getAppActivity());
            if (checkLogin) {
                Uri uri = Uri.parse(routePath);
                String url = uri.getQueryParameter("url");
                AStart.openWebActivity(this, url);
            }
        } else if (routePath.startsWith("miritra://goods.b/supplier-custome-service")) {//客服
            Uri uri = Uri.parse(routePath);
            final String supplierId = uri.getQueryParameter("supplierId");
            // The supplierId query value goes straight to the chat login together with a ChatBean
            // built with (1, true) and no phone number.
            ChatCoreUtil.accountSupplierLoginHX(getAppActivity(), supplierId, new ChatBean(1, true).setToChatTel(null));
        }
    }

    /**
     * 防止fragment重叠
     */
    private void setCurrent(int position) {
        mPosition = position;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = supportFragmentManager.getFragments();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Every fragment the manager holds is hidden before one is shown, including any restored
        // by the system, so only the chosen tab stays visible.
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }

        // The tag is the position as text, e.g. "0", "1" or "2"; a fragment already in the manager
        // is shown, otherwise the cached or newly built instance is added under that tag.
        Fragment fragment = supportFragmentManager.findFragmentByTag(position + "");
        if (fragment == null) {
            Fragment currentFragment = getCurrentFragment(position);
            transaction.add(R.id.fl_content, currentFragment, position + "");
        } else {
            transaction.show(fragment);
        }

        transaction.commit();

        doOther(position);
    }

    /**
     * 处理一些ui
     */
    private void doOther(int position) {
        // Only the last tab (index getCount() - 1, which is 2 for three tabs) passes false for the
        // status-bar font color; every other tab passes true.
        if (position == mTabAdapter.getCount() - 1) {
            //沉浸式
            TitleBarUtil.setMStateBarFontColor(getAppActivity(), false);
        } else {
            TitleBarUtil.setMStateBarFontColor(getAppActivity(), true);
        }
    }

    /**
     * Positions 0, 1 and 2 map to the manager-center, message and mine fragments; the result is
     * stored in mFragments before it is returned.
     */
    private Fragment getCurrentFragment(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new SupplierManagerCenterFragment();
                    break;
                case 1:
                    fragment = SupplierMessageFragment.getInstance(1);
                    break;
                case 2:
                    fragment = new SupplierMineFragment();
                    break;
            }
            mFragments.put(position, fragment);
        }
        return fragment;
    }

    /**
     * Times of the last two back presses, oldest first; both start at 0.
     */
    private long[] mHits = new long[2];

    @Override
    public void onBackPressed() {
        // Shifts the previous press into slot 0 and records the current one. Presses at 10000 and
        // 11500 ms give mHits[0] = 10000, which is at least 11500 - 2000 = 9500, so the activity
        // finishes; a gap of more than 2000 ms only shows the toast.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - 2000)) {
            TSUtil.cancel();
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            TSUtil.show("再按一次退出爱车小屋");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the manager-center fragment when it is the current tab; if nothing is cached
        // at 0, the call on the null result throws inside the try and is ignored.
        if (mPosition == 0 && mFragments.size() > 0) {
            try {
                SupplierManagerCenterFragment centerFragment = (SupplierManagerCenterFragment) mFragments.get(mPosition);
                centerFragment.initNetFragmentVisible(true);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BitmapManager.clear(this);
    }
}
