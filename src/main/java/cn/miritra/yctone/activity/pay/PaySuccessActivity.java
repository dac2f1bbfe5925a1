/*
 * Shows the result screen after a payment, built from the RqAppPayData and make type that
 * startActivity puts in the intent. When the request carries order ids, initNet sends two separate
 * requests. One asks for lottery chances and, if there are any, shows a banner and a success
 * message. The other runs only for stage-2 payments that have a payment id: it re-queries the
 * bargain result until it is final, then sets the result icon and text. The loading view stays
 * until the bargain path or the no-order path calls showContent, and the buttons lead to the order
 * list, the main screen or a chat.
 */
package cn.miritra.yctone.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.activity.double11.bean.RsBargainPriceBean;
import cn.miritra.yctone.activity.index.activity.double11.presenter.DoubleElevenPresenter;
import cn.miritra.yctone.activity.index.integral.IntegralMallOrderActivity;
import cn.miritra.yctone.activity.me.order.GoodsOrderActivity;
import cn.miritra.yctone.activity.me.order.GoodsOrderDetailActivity;
import cn.miritra.yctone.activity.pay.bean.PatSuccessBean;
import cn.miritra.yctone.activity.welcome.MainActivity;
import cn.miritra.yctone.bean.RqAppPayData;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.web.WebUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;

import java.util.HashMap;
import java.util.Map;

public class PaySuccessActivity extends AppActivity implements View.OnClickListener {

    /**
     * Intent extra keys that startActivity writes and initTitle reads; both sides must use the
     * same strings.
     */
    private static String STR_MakeType = "makeType";
    private static String STR_PayData = "PayData";

    public static void startActivity(Activity activity, RqAppPayData rq, int makeType) {
        Intent intent = new Intent(activity, PaySuccessActivity.class);
        intent.putExtra(STR_PayData, rq);
        intent.putExtra(STR_MakeType, makeType);
        // Started for a result with request code 200, so the caller gets onActivityResult when
        // this screen finishes; this class never calls setResult.
        activity.startActivityForResult(intent, 200);
    }

    private TextView tvType;
    /**
     * Stays 0 when the extra is missing; only 2 and 3 send the order-list button to the integral
     * mall list.
     */
    private int mMakeType = 0;


    @Override
    public Object getContentLayout() {
        return R.layout.act_pay_success;
    }


    private RqAppPayData rq;
    private ImageView ivSucceed;

    @Override
    public void initTitle(DefTitleBar titleBar) {
        // initNet and onClick rely on these fields, so they must be read from the intent before
        // either runs.
        rq = (RqAppPayData) getIntent().getSerializableExtra(STR_PayData);
        mMakeType = getIntent().getIntExtra(STR_MakeType, 0);
        titleBar.setTitle("支付结果");
    }

    @Override
    public void initView(View view) {
        ivSucceed = findViewById(R.id.iv_succeed);
        tvType = findViewById(R.id.tv_type);
        findViewById(R.id.m_btn_order_list).setOnClickListener(this);
        findViewById(R.id.m_btn_to_main).setOnClickListener(this);
        findViewById(R.id.tv_line_chat).setOnClickListener(this);
        tv_bargain_price = findViewById(R.id.tv_bargain_price);
        // The bargain text and the lottery banner stay hidden until a server response fills them
        // in.
        tv_bargain_price.setVisibility(View.GONE);
        act_pay_success_ll = findViewById(R.id.act_pay_success_ll);
        act_pay_success_ll.setVisibility(View.GONE);
        act_pay_success_img_ac = findViewById(R.id.act_pay_success_img_ac);
    }


    @Override
    public void afterBindView() {
        // The loading view gives way when setBargain reaches showContent or showNetOrDataError, or
        // at once when there is no order to ask about.
        showLoading();

    }


    @Override
    public void initNet() {
        // A null request, null ids or an empty id list skips both requests and shows the plain
        // success icon.
        if (rq != null && rq.orderIds != null && rq.orderIds.size() > 0) {
            setPhp();
            setBargain();
        } else {
            // nothing to ask (a points exchange with no cash to pay): done at once
            BitmapManager.displayImageView(ivSucceed, R.drawable.green_icon_00009);
            showContent();
        }
    }


    //请求php接口设置再哪门后面的文字
    private void setPhp() {
        Map<String, Object> map;
        try {
            StringBuffer stringBuffer = new StringBuffer();
            map = new HashMap<String, Object>();
            // String concatenation turns a null token into the text "null" rather than throwing.
            map.put("userToken", BaseSPUtils.getToken().userToken + "");
            for (int i = 0; i < rq.orderIds.size(); i++) {
                // With one order the id object is sent as it is; the loop runs once and writes the
                // same entry.
                if (rq.orderIds.size() <= 1) {
                    map.put("orderIdList[]", rq.orderIds.get(0));
                } else {
                    // With several orders the ids are joined with "&orderIdList[]" between them,
                    // so ids 5, 7 and 9 build "5&orderIdList[]7&orderIdList[]9".
                    if (rq.orderIds.size() - 1 == i) {
                        stringBuffer.append(rq.orderIds.get(i));
                    } else {
                        stringBuffer.append(rq.orderIds.get(i));
                        stringBuffer.append("&" + "orderIdList[]");
                    }
                    // Each pass overwrites the same key, so after the last pass the map holds the
                    // fully joined string.
                    map.put("orderIdList[]", stringBuffer.toString());
                }
            }
            DoubleElevenPresenter.phpUserLotteryNum(getAppActivity(), map, new BeanCallback<PatSuccessBean>() {
                @Override
                public void onSucceed(BaseResponseHead head, final PatSuccessBean patSuccessBean) {
                    int LotteryNum = Integer.parseInt(patSuccessBean.LotteryNum);
                    // Only a positive count shows the banner and replaces the result text; zero
                    // leaves the screen as it is.
                    if (LotteryNum > 0) {
                        act_pay_success_ll.setVisibility(View.VISIBLE);
                        // Tapping the banner opens lottery_path in the web page; ClickAspect runs
                        // in finally so click tracking happens even if the start throws.
                        act_pay_success_ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    WebUtils.getInstance().startActivity(PaySuccessActivity.this, patSuccessBean.lottery_path);
                                } finally {
                                    ClickAspect.aspectOf().afterOnClick(v);
                                }
                            }
                        });
                        tvType.setText("支付成功，您额外获得" + patSuccessBean.LotteryNum + "次抽奖机会");
                        BitmapManager.displayImageView(act_pay_success_img_ac, patSuccessBean.entrance_picture_url);
                    }
                }

                // A failed lottery query is ignored; it never touched the loading state, so the
                // screen still depends only on setBargain.
                @Override
                public void onError(BaseResponseHead head, Throwable e) {

                }
            });
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    private TextView tv_bargain_price;
    private LinearLayout act_pay_success_ll;
    private ImageView act_pay_success_img_ac;

    //分阶段砍价 设置砍价状态
    private void setBargain() {
        // Only stage-2 payments with a non-empty payment id need the bargain result; every other
        // case shows success at once.
        if (BaseStringUtils.equals(rq.orderPayStage, 2) && !BaseStringUtils.isEmpty(rq.paymentId)) {
            DoubleElevenPresenter.getBargainPrice(getAppActivity(), rq.paymentId, new BeanCallback<RsBargainPriceBean>() {

                @Override
                public void onError(BaseResponseHead head, Throwable e) {
                    showNetOrDataError();
                }

                @Override
                public void onSucceed(BaseResponseHead head, RsBargainPriceBean bean) {
                    switch (bean.getPayResult()) {
                        // Values 1 and 10 mean the result is not final, so setBargain runs again
                        // at once with no delay and the loading view stays; values other than 1,
                        // 10, 50 and 100 change nothing.
                        case 1:
                        case 10:
                            // 查询轮询
                            setBargain();
                            break;
                        case 100:
                            showContent();
                            BitmapManager.displayImageView(ivSucceed, R.drawable.green_icon_00009);
                            tv_bargain_price.setVisibility(View.VISIBLE);
                            // With no bargain amount the server's description is shown instead of
                            // the highlighted sentence.
                            if (BaseStringUtils.isEmpty(bean.getBargainAmount())) {
                                tv_bargain_price.setText(bean.getPayResultDesc());
                            } else {
                                // The amount is wrapped in a red font tag, so an amount of 12.5
                                // renders as the sentence with 12.5 in red followed by 元.
                                String html = "＊本次支付有参与活动商品，成功砍价<font color=\"#DD2828\">" + bean.getBargainAmount() + "</font>元";
                                tv_bargain_price.setText(Html.fromHtml(html));
                            }
                            break;
                        // Result 50 shows the red icon and tells the user to open the order list
                        // to refresh the payment result.
                        case 50:
                            showContent();

                            BitmapManager.displayImageView(ivSucceed, R.drawable.red_icon);
                            tv_bargain_price.setVisibility(View.VISIBLE);
                            tv_bargain_price.setText("支付结果返回异常，前往查看订单刷新支付结果");
                            break;
                    }
                }
            });
        } else {
            // Non-stage payments need no further check, so the success icon is shown and loading
            // ends here.
            BitmapManager.displayImageView(ivSucceed, R.drawable.green_icon_00009);
            showContent();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // 跳转到订单列表
                case R.id.m_btn_order_list:
                    // Make types 2 and 3 open the integral mall order list; all others go to the
                    // goods order lists.
                    if (mMakeType == 2 || mMakeType == 3) {
                        IntegralMallOrderActivity.startActivity(this, 1);
                    } else {
                        if (rq.orderIds.size() >= 1) {
                            // 分阶段支付跳转到分阶段支付界面
                            if (BaseStringUtils.equals(rq.orderPayStage, 2)) {
                                GoodsOrderActivity.startActivity(this, 1);
                            } else {
                                GoodsOrderActivity.startActivity(this, 2);
                            }
                        } else {
                            GoodsOrderDetailActivity.startActivityOrForResult(this, rq.orderIds.get(0));
                        }
                    }
                    // Finishing after the new screen starts keeps this result page out of the back
                    // stack.
                    finish();
                    break;
                // 跳转到主界面
                case R.id.m_btn_to_main:
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    break;
                case R.id.tv_line_chat:
                    // The chat opens without finishing, so back returns to this result page.
                    AStart.chatConsultationActivity(getAppActivity());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the click is tracked even when a branch throws and the exception
            // is only printed.
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }
}
