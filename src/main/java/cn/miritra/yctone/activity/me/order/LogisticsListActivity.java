/*
 * Shows the tracking information for an order. initNet asks ajson for the order's delivery splits
 * by orderId and logisType; netRequestSuccessed shows a single detail fragment for one package or
 * LogisListFragment for several, and addFmt swaps in the detail of a tapped package. The field
 * state records whether loading succeeded, and both the back key and the title's left button use
 * it with the fragment back stack count to decide between popping a fragment and finishing.
 */
package cn.miritra.yctone.activity.me.order;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.good.LogisBean;
import cn.miritra.yctone.bean.good.LogisItem;

public class LogisticsListActivity extends TitleActivity {
    /**
     * Intent extra keys callers use to pass the order id and the logistics type (default 0).
     */
    public static final String ORDERID = "orderId";
    public static final String LOGISTYPE = "logisType";
    private int logisType;
    private String orderId;
    // 1 加载成功, 2 失败或无数据
    private int state = 0;
    private FrameLayout mFlContent;
    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.act_logis_list;
    }

    @Override
    protected void initDatas() {
        mIvRight.setVisibility(View.GONE);
        orderId = getIntent().getStringExtra(ORDERID);
        logisType = getIntent().getIntExtra(LOGISTYPE, 0);
    }

    @Override
    protected String getSimpleTitle() {
        return "查看物流";
    }

    @Override
    protected void initViews() {
        mFlContent = (FrameLayout) findViewById(R.id.fl_content);

        fragmentManager = getSupportFragmentManager();
        // Sets up the loading, retry and empty views inside fl_content; "暂无物流信息" is the empty
        // text.
        setLoadingAndRetryManager(mFlContent, 0, "暂无物流信息", 0);
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {
        // The result comes back through netRequestSuccessed or netRequestFialed.
        ajson.logisticsDeliverySplit(orderId, logisType);
    }

    @Override
    public void netRequestFialed() {
        state = 2;
        mLoadingAndRetryManager.showRetry();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        // Content is shown first; the empty view replaces it below when there is no data.
        mLoadingAndRetryManager.showContent();

        if (obj instanceof LogisBean) {
            state = 1;

            LogisBean bean = (LogisBean) obj;
            if (bean.data == null || bean.data.size() == 0) {
                mLoadingAndRetryManager.showEmpty();
                state = 2;
            } else {
                Fragment fragment = null;
                // Only the first item carries the package count, which LogisListFragment shows on
                // that row; 3 packages give item 0 a totalNum of 3.
                bean.data.get(0).totalNum = bean.data.size();
                if (bean.data.size() == 1) {
                    fragment = LogisDetailFragment.newInstance(bean.data.get(0));
                } else {
                    fragment = LogisListFragment.newInstance(bean.data);
                }
                // The first fragment is added to the back stack, so a count of 1 means the user is
                // on the initial screen.
                fragmentManager.beginTransaction()
                        .add(R.id.fl_content, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commitAllowingStateLoss();
            }
        } else if (obj instanceof Boolean) {
            // A Boolean result is handled as no data.
            mLoadingAndRetryManager.showEmpty();
            state = 2;
        }
    }

    /**
     * Replacing on the back stack lets back return from the detail to the list: list then detail
     * gives a count of 2, so the first back pops and the second finishes.
     */
    public void addFmt(LogisItem item) {
        LogisDetailFragment fragment = LogisDetailFragment.newInstance(item);
        fragmentManager.beginTransaction()
                .replace(R.id.fl_content, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // While loading has not failed, back is consumed here: finish at one entry, otherwise
            // pop. After a failure or empty result the activity finishes.
            if (state != 2) {
                if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                    finish();
                } else {
                    getSupportFragmentManager().popBackStack();
                }
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onLeftClick(View v) {
        // Follows the same rules as the back key.
        if (state == 2) {
            finish();
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

}
