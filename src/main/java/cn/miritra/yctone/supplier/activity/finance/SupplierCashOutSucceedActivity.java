/*
 * Shows the result after a withdrawal request is submitted: it plays the success image's
 * animation, sets fixed texts and posts event 102, which SupplierFinanceManagerActivity handles by
 * reloading its amounts. One button calls finishAll with SupplierMainActivity, the other only
 * closes this screen.
 */
package cn.miritra.yctone.supplier.activity.finance;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.activity.SupplierMainActivity;

import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.utils.BaseActivityUtils;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;

/**
 * Desc 供应商提现申请成功
 */
public class SupplierCashOutSucceedActivity extends AppActivity implements View.OnClickListener {
    private ImageView ivSucceed;
    private TextView mTvMain;
    private TextView mTvSend;
    private TextView mTvName;

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("结果详情");
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_layout_send_succeed;
    }

    @Override
    public void initView(View contentView) {
        ivSucceed = (ImageView) findViewById(R.id.iv_succeed);
        // Started in a runnable queued on the view so it runs after the current layout pass; the
        // image's drawable must be an AnimationDrawable or the cast fails.
        ivSucceed.post(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable animationDrawable = (AnimationDrawable) ivSucceed.getDrawable();
                animationDrawable.start();
            }

        });
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvSend = (TextView) findViewById(R.id.tv_send);
        mTvMain = (TextView) findViewById(R.id.tv_main);

        mTvName.setText("提现申请已提交");
        mTvSend.setText("返回首页");
        mTvMain.setText("完成");

        mTvSend.setOnClickListener(this);
        mTvMain.setOnClickListener(this);

        // 通知刷新财务数据
        EventBean.width(102).post();
    }

    @Override
    public void onClick(View v) {
        // The two buttons differ only in how far back they go: finishAll through the activity
        // utility, or this screen alone.
        if (v == mTvSend) {
            toMain();
        } else if (v == mTvMain) {
            finish();
        }
    }

    private void toMain() {
        // 返回首页
        BaseActivityUtils.getInstance().finishAll(SupplierMainActivity.class);
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }
}
