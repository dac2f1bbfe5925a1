/*
 * Collects the pay method, places a payment order for either a reward or a question post, and
 * hands the returned payment info to PayPresenter. initData reads payType, articleId, orderId and
 * money from the launching intent and registers the completion listener. initView shows the amount
 * and routes both method rows and the commit button to onClick. The commit button builds an
 * AskRequest, createBbsPay sends it, and the result's paymentInfo goes to wxPay or alipay
 * according to flag. On completion the screen posts "question_commit_finish", opens
 * CommitSucceedActivity with a matching type and closes.
 */
package cn.miritra.yctone.activity.index.ask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.ask.presenter.AskAnswerPresenter;
import cn.miritra.yctone.bean.RsPayData;
import cn.miritra.yctone.bean.ask.AskRequest;
import cn.miritra.yctone.presenter.PayPresenter;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.LG;

import org.greenrobot.eventbus.EventBus;

public class QuestPayActivity extends AppActivity implements View.OnClickListener {

    private PayPresenter mPayPresenter;
    public ImageView ivAli;
    public LinearLayout llAli;
    public ImageView ivWx;
    public LinearLayout llWx;
    public ImageView btnCommit;
    private TextView tvMoney;
    /**
     * Read as a double that defaults to 0. It is shown on tv_money and sent as the amount only on
     * the reward path.
     */
    private double money;
    private int articleId;
    private String payType;
    private int orderId;
    private int flag = 0; // 0,支付宝，1微信

    @Override
    public Object getContentLayout() {
        return R.layout.act_quest_pay;
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        defTitleBar.setTitle("支付订单");
    }

    @Override
    public void initData(Bundle bundle) {
        // The extra keyed "dashang_fabu" names the flow. Only "dashang_pay" selects the reward
        // path; any other value, including a missing extra, selects the publish path.
        payType = getIntent().getStringExtra("dashang_fabu");
        articleId = getIntent().getIntExtra("articleId", 0);
        orderId = getIntent().getIntExtra("orderId", 0);
        money = getIntent().getDoubleExtra("money", 0);

        mPayPresenter = new PayPresenter(this);
        // The launching intent goes to the presenter here; later intents reach it through
        // onNewIntent.
        mPayPresenter.handleIntent(getIntent());
        mPayPresenter.setOnPayListener(new PayPresenter.OnPayListener() {
            @Override
            public void onCompleted(String orderID, String payType) {
                LG.e("支付成功");
                EventBus.getDefault().post("question_commit_finish");
                Intent intent = new Intent(getAppActivity(), CommitSucceedActivity.class);
                // Qualified with QuestPayActivity.this because the callback's own payType
                // parameter shadows the field. A reward sends "dashang", which
                // CommitSucceedActivity handles like any value other than "fabu_succeed".
                if ("dashang_pay".equals(QuestPayActivity.this.payType)) {
                    intent.putExtra("type", "dashang");
                } else {
                    intent.putExtra("type", "fabu_succeed");
                }
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void initView(View view) {
        ivAli = (ImageView) findViewById(R.id.iv_ali);
        llAli = (LinearLayout) findViewById(R.id.ll_ali);
        ivWx = (ImageView) findViewById(R.id.iv_wx);
        llWx = (LinearLayout) findViewById(R.id.ll_wx);
        btnCommit = (ImageView) findViewById(R.id.btn_add_car);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvMoney.setText("¥" + BaseStringUtils.format(Double.valueOf(money)));
        // Sets both icons from the starting flag of 0 before any tap, so the ll_ali row starts
        // checked.
        choosePayWay();
        llAli.setOnClickListener(this);
        llWx.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent. payType, articleId, orderId
        // and money still hold the values read in initData.
        setIntent(intent);
        // The null check covers a new intent that arrives before initData has created the
        // presenter.
        if (mPayPresenter != null) {
            mPayPresenter.handleIntent(intent);
        }
    }

    private void choosePayWay() {
        // Exactly one icon gets icon_ck: flag 0 checks ll_ali's icon and flag 1 checks ll_wx's.
        ivAli.setImageResource(flag == 0 ? R.drawable.icon_ck : R.drawable.ic_red_normal);
        ivWx.setImageResource(flag == 1 ? R.drawable.icon_ck : R.drawable.ic_red_normal);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.ll_ali:
                    flag = 0;
                    choosePayWay();
                    break;
                case R.id.ll_wx:
                    flag = 1;
                    choosePayWay();
                    break;
                case R.id.btn_add_car:
                    // Disabled before the request so repeated taps cannot start a second order
                    // while one is pending; createBbsPay's onAfter enables it again.
                    btnCommit.setEnabled(false);
                    //打赏支付
                    if ("dashang_pay".equals(payType)) {
                        AskRequest request = new AskRequest();
                        request.replyId = articleId;
                        // The reward request is keyed by replyId, carries the amount and uses
                        // order type 7010. Flag 0 sends payType 1 and flag 1 sends 2.
                        request.rewardOrderType = 7010;
                        request.payType = flag + 1;// 1支付宝；2微信
                        request.amount = money;
                        createBbsPay(request);

                    } else {//问答发布支付
                        // The publish request is keyed by articleId and orderId and uses order
                        // type 7100. No amount is set on it.
                        AskRequest request = new AskRequest();
                        request.articleId = articleId;
                        request.orderId = orderId;
                        request.rewardOrderType = 7100;
                        request.payType = flag + 1;// 1支付宝；2微信
                        createBbsPay(request);
                    }
                    break;
                default:
                    break;
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * 创建支付信息
     */
    public void createBbsPay(AskRequest request) {
        AskAnswerPresenter.createBbsPay(getAppActivity(), request, new DialogCallback<RsPayData.Data>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, RsPayData.Data result) {
                // flag is read when the response arrives, so the row checked at that moment
                // decides the method: wxPay for 1, alipay for any other value.
                if (flag == 1) {
                    mPayPresenter.wxPay(result.paymentInfo);
                } else {
                    mPayPresenter.alipay(result.paymentInfo);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Posted to the UI thread because the button may only be changed there. The base
                // onAfter runs first.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnCommit.setEnabled(true);
                    }
                });
            }
        });
    }
}
