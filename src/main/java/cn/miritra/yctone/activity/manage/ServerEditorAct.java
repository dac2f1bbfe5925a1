/*
 * Shows a store's services in two pager tabs, already opened and not yet opened, both filled from
 * one POST request. initDatas builds the request URL from businessId and a base body. initNet
 * sends it behind a loading and retry view, and parseJson builds both fragments, wires the pager,
 * the tab strip and the right title button. Later EventBus events repost the same request and push
 * the new data into one or both fragments, and a list event removes services from the opened tab.
 * Each hint overlay is shown only while its stored preference flag is still false.
 */
package cn.miritra.yctone.activity.manage;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.CloseServerActivity;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.ServerEditorData;
import cn.miritra.yctone.bean.ServicesList;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.ct.view.tab.SlidingTabLayout;
import com.squareup.okhttp.Request;
import com.utils.LG;

import de.greenrobot.event.EventBus;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 门店编辑
 */
public class ServerEditorAct extends TitleActivity {
    private LoadingAndRetryManager mLoadingAndRetryManager;
    private String url;
    private String mJson;
    private ServerEditorData sed;
    /**
     * 非空时默认显示未开通页
     */
    private String flag;

    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;
    private List<Fragment> mDatas = new ArrayList<>();
    private ServerEditorFmt enableFmt;
    private ServerEditorFmt02 unableFmt;
    private List<String> mTitles = new ArrayList<String>(Arrays.asList("已开通", "未开通"));
    private MainAdapter mAdapter;
    private View mFlSvMsg;
    private View mVClick;
    private ImageView mIvMsg;

    @Override
    protected int getLayoutId() {
        // Registers here so the onEventMainThread handlers below start receiving posts; onDestroy
        // unregisters, and the two calls must stay paired.
        EventBus.getDefault().register(this);
        return R.layout.act_server_eidtor;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A posted ServerEditorFmt triggers a refetch with state 2, which refreshes both tabs.
     */
    public void onEventMainThread(ServerEditorFmt fmt) {
        if (fmt != null) {
            updateData(2);
        }
    }

    /**
     * A posted ServerEditorFmt02 triggers a refetch with state 1, which refreshes only the opened
     * tab (enableFmt).
     */
    public void onEventMainThread(ServerEditorFmt02 fmt) {
        if (fmt != null) {
            updateData(1);
        }
    }

    /**
     * Forwards removed services to the opened tab; before parseJson has run enableFmt is null and
     * the event is ignored.
     */
    public void onEventMainThread(List<ServicesList> list) {
        if (enableFmt != null) {
            enableFmt.deleteList(list);
        }
    }

    /**
     * Reposts the same url and body as initNet but leaves the loading view alone, and errors are
     * only printed. state 1 updates enableFmt, state 2 updates both fragments, and any other value
     * only replaces sed; a parse failure is caught and printed, leaving the tabs unchanged.
     */
    private void updateData(final int state) {
        OkUtils.post(url, mJson, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String string) {
                try {
                    sed = GsonUtils.json2Bean(string, ServerEditorData.class);
                    // 1 未开通 2开通
                    if (state == 1) {
                        enableFmt.setData(sed);

                    } else if (state == 2) {
                        unableFmt.setData(sed);
                        enableFmt.setData(sed);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        flag = this.getIntent().getStringExtra("flag");
        // businessId is not declared here and is inherited from TitleActivity; it must be set
        // before initDatas runs.
        url = Keys.BASE_URL + "/mapi/business/info/find/detail/editor/" + businessId + ".json";
        // The same request body is reused by initNet and updateData.
        mJson = JsonUtils.getBaseNoUserIdRequest();
    }

    @Override
    protected String getSimpleTitle() {
        return "门店服务";
    }

    @Override
    protected void initViews() {
        mFlSvMsg = mRootView.findViewById(R.id.m_fl_sv_msg);
        mIvMsg = (ImageView) mRootView.findViewById(R.id.m_iv_sv_msg);
        // Tapping this view dismisses the hint overlay shown by ckUpdate, ckOpen or setRightText.
        mVClick = mRootView.findViewById(R.id.m_v_sv_click);
        mVClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFlSvMsg.setVisibility(View.GONE);
            }
        });

        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_indicator);
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);


    }

    @Override
    protected void setViewDatas() {
        // 请求网络数据的时候替换VIEW
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(mBaseFlContent, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryRefreashView(retryView);
            }
        });
    }

    /**
     * Hooks the retry view's button to initNet, which refetches and rebuilds both tabs through
     * parseJson.
     */
    private void retryRefreashView(View retryView) {
        View retryTextView = retryView.findViewById(R.id.id_btn_retry);
        retryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initNet();
            }
        });
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initNet() {
        // onBefore shows the loading view; the content view appears only if parseJson finishes
        // without throwing, and otherwise the retry view is shown.
        OkUtils.post(url, mJson, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                mLoadingAndRetryManager.showRetry();
            }

            @Override
            public void onResponse(String string) {
                try {
                    parseJson(string);
                    mLoadingAndRetryManager.showContent();
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoadingAndRetryManager.showRetry();
                }
            }

            @Override
            public void onBefore() {
                mLoadingAndRetryManager.showLoading();
            }
        });
    }

    /**
     * Runs on each successful initNet, so a retry rebuilds both fragments and sets a fresh adapter
     * on the pager.
     */
    private void parseJson(String json) {
        LG.e(json);
        sed = GsonUtils.json2Bean(json, ServerEditorData.class);
        enableFmt = ServerEditorFmt.getServerEditorFmt(sed, true);
        unableFmt = ServerEditorFmt02.getServerEditorFmt(sed, false);
        // Clearing first keeps exactly two pages, matching the two entries in mTitles that
        // getPageTitle indexes by position.
        mDatas.clear();
        mDatas.add(enableFmt);
        mDatas.add(unableFmt);

        // adapter
        mAdapter = new MainAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the opened tab, where the close-service button is shown with the
                // update hint; page 1 hides the button and shows the open hint.
                if (position == 0) {
                    mTvRight.setVisibility(View.VISIBLE);
                    ckUpdate();
                } else {
                    mTvRight.setVisibility(View.GONE);
                    ckOpen();
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTvRight.setTextColor(UIUtils.getColor(R.color.c_99));
        mTvRight.setText("关闭服务");
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ServerEditorAct.this, CloseServerActivity.class);
                // Passes the current sed, which updateData replaces whenever the data is
                // refetched.
                intent.putExtra("sed", sed);
                startActivity(intent);
            }
        });

        // Visible by default because the pager starts on page 0.
        mTvRight.setVisibility(View.VISIBLE);

        // With a flag the pager jumps to the not-yet-opened tab; calling ckOpen again after
        // onPageSelected has already run it does nothing, because the first call sets the stored
        // flag.
        if (!StringUtils.isEmpty(flag)) {
            // 跳转到未开通服务
            mViewPager.setCurrentItem(1, false);
            ckOpen();
        } else {
            ckUpdate();
        }
    }

    /**
     * The flag is saved as true before the hint is shown, so the update hint appears once until
     * that preference is cleared.
     */
    private void ckUpdate() {
        boolean have_update_sv = SPUtils.getBoolean(this, Keys.ic_sv_update, false);
        if (!have_update_sv) {
            SPUtils.putBoolean(this, Keys.ic_sv_update, true);
            mFlSvMsg.setVisibility(View.VISIBLE);
            mIvMsg.setImageResource(R.drawable.ic_sv_msg_update);
        }
    }

    /**
     * Same once-only pattern as ckUpdate, but for the open-service hint.
     */
    private void ckOpen() {
        boolean have_open_sv = SPUtils.getBoolean(this, Keys.ic_sv_open, false);
        if (!have_open_sv) {
            SPUtils.putBoolean(this, Keys.ic_sv_open, true);
            mFlSvMsg.setVisibility(View.VISIBLE);
            mIvMsg.setImageResource(R.drawable.ic_sv_msg_open);
        }
    }


    /**
     * true changes the right button's label to cancel and false restores close service; the click
     * listener set in parseJson is unchanged, so either label still opens CloseServerActivity. It
     * also shows the close hint once, like ckUpdate.
     */
    public void setRightText(boolean isEditor) {
        // 已编辑
        if (isEditor)
            mTvRight.setText("取消");
        else
            mTvRight.setText("关闭服务");

        boolean have_close_sv = SPUtils.getBoolean(this, Keys.ic_sv_close, false);
        LG.e("close======================" + have_close_sv);
        if (!have_close_sv) {
            SPUtils.putBoolean(this, Keys.ic_sv_close, true);
            mFlSvMsg.setVisibility(View.VISIBLE);
            mIvMsg.setImageResource(R.drawable.ic_sv_msg_close);
        }
    }

    /**
     * 适配器
     */
    private class MainAdapter extends FragmentPagerAdapter {
        public MainAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the fragments built in parseJson rather than creating new ones.
         */
        @Override
        public Fragment getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses a visible hint overlay; only when no overlay is showing does it
        // leave the screen.
        if (mFlSvMsg.getVisibility() == View.VISIBLE) {
            mFlSvMsg.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }
}
