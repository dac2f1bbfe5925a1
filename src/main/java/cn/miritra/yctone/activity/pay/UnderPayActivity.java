/*
 * Shows the bank-transfer details for an enterprise remittance, taken from a ZYUnderPayResponse
 * that startActivity puts in the intent. initView opens a dialog and wires the views, then initNet
 * fills them from the intent and closes the dialog. The title bar's left button, the full
 * trade-number text and the back key all run onClick. onClick closes any open PayActivity and
 * CommitOrdersActivity screens, then opens the goods order list.
 */
package cn.miritra.yctone.activity.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.commit.CommitOrdersActivity;
import cn.miritra.yctone.activity.me.order.GoodsOrderActivity;
import cn.miritra.yctone.bean.ZYUnderPayResponse;

import com.miritra.base.app.utils.BaseActivityUtils;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;

public class UnderPayActivity extends AppActivity implements View.OnClickListener {
    /**
     * Intent extra key shared by startActivity and initNet.
     */
    public static String UnderPayActivityResponseBean = "UnderPayActivityResponseBean";

    public static void startActivity(Activity act, ZYUnderPayResponse bean) {
        Intent intent = new Intent(act, UnderPayActivity.class);
        intent.putExtra(UnderPayActivityResponseBean, bean);
        act.startActivity(intent);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("企业汇款");
        titleBar.setLeftOnClickListener(this);

    }

    @Override
    public Object getContentLayout() {
        return R.layout.act_under_pay;
    }

    private TextView tv_name;
    private TextView tv_account;
    private TextView tv_bankName;
    private TextView tv_bankNum;
    private TextView tv_payCode;
    private TextView tv_payCodeAll;
    private TextView tv_notice;

    @Override
    public void initView(View view) {
        showDialog();
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_bankName = (TextView) findViewById(R.id.tv_bankName);
        tv_bankNum = (TextView) findViewById(R.id.tv_bankNum);
        tv_payCode = (TextView) findViewById(R.id.tv_payCode);

        tv_payCodeAll = (TextView) findViewById(R.id.tv_payCodeAll);
        tv_payCodeAll.setOnClickListener(this);

        tv_notice = (TextView) findViewById(R.id.tv_notice);

    }

    @Override
    public void initNet() {
        // Each field is prefixed with "" so a null value shows as the text "null" instead of
        // throwing in setText.
        ZYUnderPayResponse bean = (ZYUnderPayResponse) getIntent().getSerializableExtra(UnderPayActivityResponseBean);
        tv_account.setText("" + bean.data.paymentInfo.bankAccount);
        tv_bankName.setText("" + bean.data.paymentInfo.bankName);
        tv_bankNum.setText("" + bean.data.paymentInfo.bankNo);
        tv_name.setText("" + bean.data.paymentInfo.userName);
        tv_payCode.setText("" + bean.data.paymentInfo.tradeNo);
        tv_payCodeAll.setText("" + bean.data.paymentInfo.tradeNo);
        // The notice is rendered as HTML markup, not shown as plain text.
        tv_notice.setText(Html.fromHtml(bean.data.paymentInfo.notice));
        // Closes the dialog opened at the start of initView once every field is filled.
        dismissDialog();
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        try {
            // 关闭前面所有活动页面
            for (Activity activity : BaseActivityUtils.getInstance().getActivities()) {
                if (activity instanceof PayActivity) {
                    activity.finish();
                } else if (activity instanceof CommitOrdersActivity) {
                    activity.finish();
                }
            }
            // Opens goods order list 1 in their place, then finishes this screen as well.
            GoodsOrderActivity.startActivity(this, 1);
            finish();
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the same path as the buttons, with no view, instead of simply closing this
        // screen.
        onClick(null);
    }
}
