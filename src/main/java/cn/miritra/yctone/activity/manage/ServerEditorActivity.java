/*
 * Manages the store's services in two tabs: one fragment for enabled services and one for disabled
 * ones. Both are filled from a single editor-detail POST request built from the business id in the
 * saved user info. initNet loads the data, and parseJson builds the fragments, adapter and tabs.
 * updateData later requests the data again and pushes it into the existing fragments. Events from
 * either fragment trigger these refreshes, and a list event removes entries from the enabled tab.
 * The right-hand title text opens the close-service screen with the latest data and is visible
 * only on the first tab.
 */
package cn.miritra.yctone.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.CloseServerActivity;
import cn.miritra.yctone.bean.ServerEditorData;
import cn.miritra.yctone.bean.ServicesList;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 编辑服务
 */
public class ServerEditorActivity extends AppActivity {

    private List<Fragment> mData = new ArrayList<>();
    /**
     * The order must match mData: index 0 is the enabled fragment and index 1 the disabled one.
     */
    private List<String> mTitles = new ArrayList<>(Arrays.asList("已开通", "未开通"));

    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;

    private MainAdapter mAdapter;
    /**
     * Holds the latest response. It stays null until the first request succeeds, and until then
     * the close-service click does nothing.
     */
    private ServerEditorData sed;
    private String url;
    private ServerEditorFmt enableFmt;
    private ServerEditorFmt02 unableFmt;
    /**
     * Any non-empty "flag" extra makes the screen open on the second tab.
     */
    private String flag;

    @Override
    public Object getContentLayout() {
        return R.layout.act_server_eidtor;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        flag = getIntent().getStringExtra("flag");
        // Built once from the stored user's businessId, so the first load and later refreshes use
        // the same URL.
        url = Keys.getBaseUrl() + "/mapi/business/info/find/detail/editor/" + BaseSPUtils.getUserInfo().businessId + ".json";
    }

    // 更新数据
    private void updateData(final int state) {
        // 请求数据
        OkHttpPresenter.with(getAppActivity()).post(url, JsonMapUtils.getBaseRequestData(), new DialogCallback<ServerEditorData>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, ServerEditorData data) {
                sed = data;
                if (state == 1) {
                    // 加载数据
                    enableFmt.setData(sed);
                } else if (state == 2) {
                    unableFmt.setData(sed);
                    enableFmt.setData(sed);
                }
            }
        });
    }

    @Override
    public void initTitle(DefTitleBar mTitleBar) {
        mTitleBar.setTitle("门店服务");
        mTitleBar.setRightText("关闭服务");
        mTitleBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With no data loaded yet, the click reaches only the tracking call in
                    // finally.
                    if(sed!=null) {
                        Intent intent = new Intent(ServerEditorActivity.this, CloseServerActivity.class);
                        intent.putExtra("sed", sed);
                        startActivity(intent);
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        mTabLayout = findViewById(R.id.tab_indicator);
        mViewPager = findViewById(R.id.id_viewpager);
    }

    @Override
    public void initNet() {
        // 请求数据
        OkHttpPresenter.with(getAppActivity()).post(url, JsonMapUtils.getBaseRequestData(),
                new PagerCallback<ServerEditorData>(mLoadingLayout) {
                    @Override
                    public void onSucceed(BaseResponseHead head, ServerEditorData data) {
                        parseJson(data);
                    }
                });
    }

    /**
     * Runs on each successful initNet response. It replaces the fragment list and sets a new
     * adapter and page listener each time.
     */
    private void parseJson(ServerEditorData sed) {
        // 加载数据
        this.sed = sed;

        // 初始化fragment
        enableFmt = ServerEditorFmt.getServerEditorFmt(this.sed,true);
        unableFmt = ServerEditorFmt02.getServerEditorFmt(this.sed,false);

        // 加载数据
        mData.clear();
        // Adding in this order puts the enabled fragment at position 0 and the disabled one at
        // position 1, matching mTitles.
        mData.add(enableFmt);
        mData.add(unableFmt);

        mAdapter = new MainAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        mTabLayout.setViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The close-service text belongs to the enabled tab, so it is hidden on the
                // disabled tab.
                if (position == 0) {
                    mTitleBar.getRightTextView().setVisibility(View.VISIBLE);
                } else {
                    mTitleBar.getRightTextView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if(!BaseStringUtils.isEmpty(flag)){
            // Passing false for smooth scrolling jumps straight to the second tab without
            // animation.
            mViewPager.setCurrentItem(1, false);
        }
    }

    /**
     * Serves pages directly from mData, so mTitles must hold a title for every fragment in mData.
     */
    public class MainAdapter extends FragmentPagerAdapter {

        public MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mData.get(position);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

    /**
     * true shows a cancel label and false restores the close-service label. The click handler set
     * in initTitle stays the same.
     */
    public void setRightText(boolean isRight) {
        if (isRight) {
            // 右侧显示取消字样
            mTitleBar.setRightText("取消");
        } else {
            // 右侧显示关闭服务
            mTitleBar.setRightText("关闭服务");
        }
    }

    public void onEventMainThread(ServerEditorFmt fmt) {
        // 更新数据
        if (fmt != null) {
            updateData(2);
        }
    }

    @Subscribe
    public void onEventMainThread(ServerEditorFmt02 editorFmt02) {
        // 更新数据
        if (editorFmt02 != null) {
            // An event from the disabled-services fragment refreshes only the enabled tab, through
            // updateData(1).
            updateData(1);
        }
    }

    @Subscribe
    public void onEventMainThread(List<ServicesList> list) {
        // 更新数据
        if (enableFmt != null) {
            // Ignored until parseJson has created the enabled fragment.
            enableFmt.deleteList(list);
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
