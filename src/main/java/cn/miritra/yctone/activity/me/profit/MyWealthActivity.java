/*
 * Shows the user's wealth summary as recycler rows, with a title-bar icon that switches the
 * amounts between shown and hidden. ProfitPresenter is created with this activity as its callback;
 * initNet calls myWealth, onSuccess rebuilds every row from a MyWealth result, and onError shows
 * the error state. The visibility choice is read from BaseSPUtils, saved on each toggle and handed
 * to the adapter.
 */
package cn.miritra.yctone.activity.me.profit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.profit.bean.MyWealthAdapterBean;
import cn.miritra.yctone.activity.me.profit.presenter.ProfitPresenter;
import cn.miritra.yctone.activity.me.profit.uitls.MyWealthAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.MyWealth;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;

/**
 * 我的财富
 */
@Route(path = "/order/b/assets", extras = 1000)
public class MyWealthActivity extends AppRefreshRecyclerActivity implements IObjectCallback {
    private MyWealthAdapter mAdapter;
    private ProfitPresenter mp;
    /**
     * Indexed 0 to 3 by the four value rows that onSuccess builds, in the same order.
     */
    private String[] mStringTitle = new String[]{"已结算分利(元)", "待结算分利(元)", "红包(元)", "我的优惠券(张)"};

    /**
     * Loaded in initTitle with a default of true and saved on each toggle; initView hands it to
     * the adapter.
     */
    private boolean mIsVisible;

    public static void startActivity(Context mActivity) {
        AStart.myWealthActivity(mActivity);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mp = new ProfitPresenter(this, this);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        mIsVisible = BaseSPUtils.getBoolean(this, Keys.isVisible, true);
        titleBar.setTitle("我的财富");
        titleBar.setRightText("");
        final TextView mTextView = titleBar.getRightTextView();
        setTextDrawable(mTextView);
        mTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Flips the state, saves it, swaps the icon, and redraws the rows if the adapter
                // already exists.
                mIsVisible = !mIsVisible;
                BaseSPUtils.putBoolean(getApplication(), Keys.isVisible, mIsVisible);
                setTextDrawable(mTextView);
                if (mAdapter != null) {
                    mAdapter.setIsVisible(mIsVisible);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mAdapter = new MyWealthAdapter(this);
        mAdapter.setIsVisible(mIsVisible);

        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void initNet() {
        mp.myWealth();
    }

    @Override
    public void onError(Exception e) throws Exception {
        //关闭刷新动画
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String url, Object result, Class clazz) throws Exception {
        //不管在不在进行http请求;都要关闭刷新动画
        dismissDialog();
        // The loading dialog is dismissed first so it closes even when the screen is finishing and
        // the update is skipped.
        if (isFinishing()) {
            return;
        }
        showContent();
        if (result instanceof MyWealth) {
            MyWealth wealth = (MyWealth) result;
            //清空Adapter再填充数据
            mAdapter.clear();
            mAdapter.setDescWebTitleAndUrl(wealth.descWebTitle, wealth.descWebUrl);
            //总财富相关数据
            mAdapter.add(new MyWealthAdapterBean(1, BaseStringUtils.format(wealth.totalAmount)));
            //分隔线
            mAdapter.add(new MyWealthAdapterBean(9));
            //我的分利
            mAdapter.add(new MyWealthAdapterBean(2, "我的分利", R.drawable.mywealth_img_3));
            //已结算分利
            int iconColor = 100;
            mAdapter.add(new MyWealthAdapterBean(3, iconColor, mStringTitle[0], BaseStringUtils.format(wealth.settedRebateAmount), ""));
            //待结算分利
            iconColor = 10;
            mAdapter.add(new MyWealthAdapterBean(3, iconColor, mStringTitle[1], BaseStringUtils.format(wealth.unSettRebateAmount), ""));

            //分隔线
            mAdapter.add(new MyWealthAdapterBean(9));

            //我的钱包
            mAdapter.add(new MyWealthAdapterBean(2, "我的钱包", R.drawable.mywealth_img_3_1));
            //红包
            iconColor = 2;
            mAdapter.add(new MyWealthAdapterBean(3, iconColor, mStringTitle[2], BaseStringUtils.format(wealth.userRedPktAmount), "红包可用于支付订单"));
            //优惠券
            iconColor = 3;
            // The coupon count is passed as received, without BaseStringUtils.format, unlike the
            // amounts above it.
            mAdapter.add(new MyWealthAdapterBean(3, iconColor, mStringTitle[3], wealth.couponNum, ""));

            //分隔线
            mAdapter.add(new MyWealthAdapterBean(9));

            //查看记录
            mAdapter.add(new MyWealthAdapterBean(4));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 triggers a reload, and any exception from it is printed instead of
        // thrown.
        if (requestCode == 200) {
            try {
                initNet();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setTextDrawable(TextView tv) {
        // The icon follows mIsVisible, using one drawable while amounts are shown and another
        // while they are hidden.
        BaseStringUtils.setTextDrawable(this, mIsVisible ? R.drawable.mywealth_img_5 : R.drawable.mywealth_img_6, tv, 0);
    }
}
