/*
 * Shows the logistics of an order, placing one parcel as a detail fragment or several as a list
 * fragment in fl_fmt. initData reads the order id and the logistics type. initNet picks one of two
 * presenter requests by that type. onSuccess records the outcome in state and puts the first
 * fragment on the back stack, and addFmt pushes a detail fragment over the list. The title-bar
 * arrow and the hardware back key both use state and the back stack depth to choose between
 * popping a fragment and finishing.
 */
package cn.miritra.yctone.activity.me.sale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.integral.presenter.IntegralMallPresenter;
import cn.miritra.yctone.activity.me.order.bean.RsLogisticsDataBean;
import cn.miritra.yctone.activity.me.order.bean.RsLogisticsItemBean;

import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.track.aspect.ClickAspect;

import java.util.ArrayList;

public class LogisticsActivity extends AppActivity implements IObjectCallback {
    public static final String ORDER_ID = "orderId";
    public static final String LOGISTICS_TYPE = "logisticsType";
    private String orderId;
    private FragmentManager mFManager;
    //0:初始 1:已加载 2:无数据或出错
    private int state = 0;
    private IntegralMallPresenter mPresenter;
    /**
     * Defaults to 0 when the extra is missing.
     */
    private int logisticsType;
    public static void startActivity(Activity activity, String orderId, int logisticsType) {
        Intent intent = new Intent(activity, LogisticsActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(LOGISTICS_TYPE, logisticsType);
        // Started for a result with request code 200.
        activity.startActivityForResult(intent,200);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra(ORDER_ID);
        logisticsType = getIntent().getIntExtra(LOGISTICS_TYPE,0);
        mPresenter = new IntegralMallPresenter(this, this);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("查看物流");
        titleBar.findViewById(R.id.m_bar_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // After an error or an empty result no fragment was added, so the arrow just
                    // closes the screen.
                    if (state == 2) {
                        finish();
                        return;
                    }
                    // One entry means only the first fragment is showing, so going back leaves the
                    // screen. With a detail opened over the list there are two entries, and
                    // popping returns to the list.
                    if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                        finish();
                    } else {
                        getSupportFragmentManager().popBackStack();
                    }
                } finally {
                    // Placed in finally so the click tracking call still runs after the early
                    // return.
                    ClickAspect.aspectOf().afterOnClick(view);
                }

            }
        });
    }

    @Override
    public Object getContentLayout() {
        return R.layout.act_logis_list;
    }

    @Override
    public void initView(View view) {
        mFManager = getSupportFragmentManager();
    }

    @Override
    public void setEmptyEventClick(View emptyView) {
        // The catch means a layout without a TextView tv_content only skips setting the text.
        try {
            TextView tvContent = (TextView) emptyView.findViewById(R.id.tv_content);
            tvContent.setText("暂无物流信息");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initNet() {
        showLoading();
        // -1 goes to the points-shop lookup. Every other type goes to the order logistics request,
        // with the type passed along.
        if(logisticsType == -1) {
            mPresenter.getCpsorderShopPointsFindByOrder(orderId);
        } else {
            mPresenter.getOrderLogisListInfo(orderId,logisticsType);
        }
    }


    public void addFmt(RsLogisticsItemBean bean) {
        // replace plus addToBackStack puts the detail above the list, so one back press pops it
        // and restores the list.
        LogisticsActivityDetFragment fragment = LogisticsActivityDetFragment.newInstance(bean);
        mFManager.beginTransaction().replace(R.id.fl_fmt, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // For state 2 the activity finishes and the event still reaches super. Otherwise the
            // press is consumed. While loading with an empty back stack, popBackStack has nothing
            // to pop.
            if (state == 2) {
                finish();
            } else {
                if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                    finish();
                    return true;
                }
                getSupportFragmentManager().popBackStack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();
        // State 2 makes both back paths close the screen directly.
        state = 2;
    }

    @Override
    public void onSuccess(String tag, Object object, Class cs) throws Exception {
        dismissDialog();
        // The dialog is dismissed first, and a response that arrives while finishing changes no
        // view or fragment.
        if (isFinishing()) {
            return;
        }
        showContent();

        if (object instanceof RsLogisticsDataBean) {
            RsLogisticsDataBean logisticsBeans = (RsLogisticsDataBean) object;

            ArrayList<RsLogisticsItemBean> data = logisticsBeans.data;
            if (data == null || data.size() == 0) {
                showEmpty();
                state = 2;
            } else {
                state = 1;
                // The total parcel count is stored only on the first item. For example, three
                // parcels set data.get(0).totalNum to 3.
                logisticsBeans.data.get(0).totalNum=logisticsBeans.data.size();

                AppFragment fragment;
                // A single parcel skips the list and opens its detail directly.
                if (logisticsBeans.data.size() == 1) {
                    fragment = LogisticsActivityDetFragment.newInstance(logisticsBeans.data.get(0));
                } else {
                    fragment = LogisticsActivityListFragment.newInstance(logisticsBeans.data);
                }
                // add with addToBackStack leaves a back stack of one, which both back handlers
                // answer by finishing. commitAllowingStateLoss lets the commit go through even
                // after the state has been saved.
                mFManager.beginTransaction().add(R.id.fl_fmt, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commitAllowingStateLoss();
            }

        }
    }

}
