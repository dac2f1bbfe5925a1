/*
 * Shows the result screen after a withdrawal request has been submitted. It reuses the
 * act_pay_success layout, relabels its two buttons and its message text in initViews, and handles
 * both buttons itself in onClick. The other TitleActivity hooks are left empty.
 */
package cn.miritra.yctone.activity.me.money;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.fenli.CFenliActivity;
import cn.miritra.yctone.activity.me.fenli.MineBalanceActivity;
import cn.miritra.yctone.base.TitleActivity;

/**
 * 提现申请提交成功页面
 */
public class WithdrawSuccueedAct extends TitleActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.act_pay_success;
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected String getSimpleTitle() {
        return "结果详情";
    }

    @Override
    protected void initViews() {
        TextView mTvMsg = (TextView) findViewById(R.id.m_tv_msg);
        Button mBtnOrderList = (Button) findViewById(R.id.m_btn_order_list);
        Button mBtnToMain = (Button) findViewById(R.id.m_btn_to_main);

        // Both buttons share this activity as their listener, so onClick tells them apart only by
        // view id.
        mBtnOrderList.setOnClickListener(this);
        mBtnToMain.setOnClickListener(this);
        mBtnOrderList.setText("查看详情");
        mBtnToMain.setText("完成");

        mTvMsg.setText("提现申请已提交");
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
    public void onClick(View view) {
        // The details button passes the extra C_FenliActivitytype with the value 3 to
        // CFenliActivity. The finish button opens MineBalanceActivity instead.
        if (view.getId() == R.id.m_btn_order_list) {
            Intent intent = new Intent(this, CFenliActivity.class);
            intent.putExtra("C_FenliActivitytype", 3);
            startActivity(intent);
        } else if (view.getId() == R.id.m_btn_to_main) {
            Intent intent = new Intent(this, MineBalanceActivity.class);
            startActivity(intent);

        }
        // finish runs after every click, even for a view that matches neither id, so this screen
        // leaves the back stack once the next screen starts.
        finish();
    }
}
