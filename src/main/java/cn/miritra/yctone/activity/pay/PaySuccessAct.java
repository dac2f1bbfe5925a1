/*
 * Shows the payment success screen with two buttons: one opens the order list and the other opens
 * WelcomeAct, and this screen closes after either.
 */
package cn.miritra.yctone.activity.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.order.GoodsOrderActivity;
import cn.miritra.yctone.activity.welcome.WelcomeAct;
import cn.miritra.yctone.base.TitleActivity;

/**
 * 支付成功
 */
@SuppressWarnings("all")
public class PaySuccessAct extends TitleActivity implements View.OnClickListener {


    private Button mBtnOrderList;
    private Button mBtnToMain;


    @Override
    protected int getLayoutId() {
        return R.layout.act_pay_success;
    }

    @Override
    protected void initDatas() {
        // Sets the inherited title view to the same text that getSimpleTitle returns.
        mTvTitle.setText("支付成功");
    }

    @Override
    protected String getSimpleTitle() {
        return "支付成功";
    }

    @Override
    protected void initViews() {
        mBtnOrderList = (Button) findViewById(R.id.m_btn_order_list);
        mBtnToMain = (Button) findViewById(R.id.m_btn_to_main);

        mBtnOrderList.setOnClickListener(this);
        mBtnToMain.setOnClickListener(this);
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }


    @Override
    protected void initNet() {


    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by comparing the view with the stored button references rather than
        // by id.
        if (v == mBtnOrderList) {
            // 跳转订单列表
            GoodsOrderActivity.startActivity(this, 2);
            // Finishing after navigation removes this screen from the back stack.
            finish();
        } else if (v == mBtnToMain) {
            // 跳转主页
            startActivity(new Intent(this, WelcomeAct.class));
            finish();
        }
    }
}
