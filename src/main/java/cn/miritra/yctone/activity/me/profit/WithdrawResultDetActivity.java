/*
 * Shows the result after a withdrawal request is submitted, reusing the payment-success layout
 * with new title, message and button text. It starts the AnimationDrawable on iv_succeed. One
 * button leads to the withdrawal records and the other to the wealth page, and the screen closes
 * itself after either.
 */
package cn.miritra.yctone.activity.me.profit;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;

/**
 * 账户提现 --- 结果页面
 */
public class WithdrawResultDetActivity extends AppActivity implements View.OnClickListener {
    private ImageView ivSucceed;
    private AnimationDrawable animationDrawable;

    @Override
    public Object getContentLayout() {
        return R.layout.act_pay_success;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("结果详情");
    }

    @Override

    public void initView(View view) {
        TextView tvType = (TextView) findViewById(R.id.tv_type);
        Button mBtnOrderList = (Button) findViewById(R.id.m_btn_order_list);
        Button mBtn_to_main = (Button) findViewById(R.id.m_btn_to_main);
        mBtnOrderList.setOnClickListener(this);
        mBtn_to_main.setOnClickListener(this);
        mBtnOrderList.setText("查看详情");
        mBtn_to_main.setText("完成");
        tvType.setText("提现申请已提交");
        ivSucceed = (ImageView) findViewById(R.id.iv_succeed);
        // The cast requires iv_succeed's drawable in the layout to be an AnimationDrawable.
        animationDrawable = (AnimationDrawable) ivSucceed.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onClick(View v) {
        try {
            // After navigating, finish() runs for every click this listener receives, so the
            // result page never stays in the back stack.
            if (v.getId() == R.id.m_btn_order_list) {
                //3 提现
                ProfitActivity.startActivity(this, 3);
            } else if (v.getId() == R.id.m_btn_to_main) {//返回我的财富
                MyWealthActivity.startActivity(this);
            }
            finish();
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }
}
