/*
 * Shows three balance totals from one queryStoreBalance request above a swipeable pager of two
 * CaiwuFragment pages with sliding tabs. initViews binds the views and wraps mBaseFlContent in a
 * loading manager. setViewDatas attaches the pager. A failed request shows the retry view, and
 * retry calls initNet again.
 */
package cn.miritra.yctone.activity.me.fenli;

import android.graphics.Color;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.MainFragementStatePagerAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.QueryStoreBalanceData;
import cn.miritra.yctone.utils.StringUtils;

import com.ct.view.tab.SlidingTabLayout;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

public class CaiwuActivity extends TitleActivity {
    private LoadingAndRetryManager mManager;
    /**
     * Filled only by netRequestSuccessed, from the response's totalBalance, serviceBalance and
     * goodsBalance.
     */
    TextView tv_totalbalance, tv_servicebalance, tv_fenlibalance;

    @Override
    protected int getLayoutId() {
        return R.layout.c_caiwu;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected String getSimpleTitle() {
        return "财务概况";
    }

    @Override
    protected void initViews() {
        tv_totalbalance = (TextView) findViewById(R.id.tv_totalbalance);
        tv_servicebalance = (TextView) findViewById(R.id.tv_servicebalance);
        tv_fenlibalance = (TextView) findViewById(R.id.tv_fenlibalance);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.id_stickynavlayout_indicator);
        mSlidingTabLayout.setIndicatorColor(Color.parseColor("#d03837"));// 底下线的颜色
        mSlidingTabLayout.setIndicatorHeight(2);
        mSlidingTabLayout.setTabPadding(1);
        mSlidingTabLayout.setTabSpaceEqual(true);
        mSlidingTabLayout.setTextsize(14);
        mSlidingTabLayout.setTextSelectColor(Color.parseColor("#d03837"));
        mSlidingTabLayout.setTextUnselectColor(Color.parseColor("#666666"));
        mSlidingTabLayout.setUnderlineColor(Color.parseColor("#e5e5e5"));
        mSlidingTabLayout.setUnderlineHeight(1);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        // Wrapping mBaseFlContent lets a failed request replace the whole content area with the
        // retry view, and retry shows loading before it reissues the request.
        mManager = LoadingAndRetryManager.generate(mBaseFlContent, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mManager.showLoading();
                        initNet();
                    }
                });
            }
        });
    }

    protected SlidingTabLayout mSlidingTabLayout;
    protected ViewPager mViewPager;
    /**
     * Passed to the pager adapter as the tab labels; there are two entries.
     */
    protected String[] titles = {"服务收入", "分利收入"};

    @Override
    protected void setViewDatas() {
        MainFragementStatePagerAdapter adapter = new MainFragementStatePagerAdapter(getSupportFragmentManager(), titles) {
            @Override
            public Fragment setFragment(int position) {
                // Each page's fragment comes from CaiwuFragment.getInstance with the pager
                // position passed unchanged.
                return CaiwuFragment.getInstance(position);
            }
        };
        mViewPager.setAdapter(adapter);
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void initEvents() {


    }

    @Override
    protected void initNet() {
        ajson.queryStoreBalance();
    }

    @Override
    public void netRequestFialed() {
        mManager.showRetry();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        mManager.showContent();
        // Each balance is run through StringUtils.format before display, and goodsBalance fills
        // the third TextView.
        QueryStoreBalanceData queryStoreBalanceData = (QueryStoreBalanceData) obj;
        tv_totalbalance.setText(StringUtils.format(queryStoreBalanceData.data.totalBalance));
        tv_servicebalance.setText(StringUtils.format(queryStoreBalanceData.data.serviceBalance));
        tv_fenlibalance.setText(StringUtils.format(queryStoreBalanceData.data.goodsBalance));
    }
}
