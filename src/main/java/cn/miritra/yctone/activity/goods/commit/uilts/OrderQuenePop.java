/*
 * Shows a non-cancelable loading dialog while polling the order queue after an order is created,
 * then moves to payment or a result page. The constructor builds the dialog, starts its loading
 * image and schedules the first poll after retryTime seconds. Polling starts whether or not show()
 * is ever called. Each poll sends reqBatchNo to GoodsListPresenter.commitOrderQuene, and the reply
 * mode decides the next step: 1 or 2 opens payment, 3 stores the reply and schedules another poll,
 * and 4 opens the result page. mRsOrderCreateBean.data is overwritten by each mode 3 reply, so
 * later polls use that reply's batch number and delay.
 */
package cn.miritra.yctone.activity.goods.commit.uilts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.commit.CommitOrderResActivity;
import cn.miritra.yctone.activity.goods.commit.bean.RsCommitOrder;
import cn.miritra.yctone.activity.goods.commit.bean.RsCommitOrderSucceed;
import cn.miritra.yctone.activity.goods.commit.bean.RsOrderCreateBean;
import cn.miritra.yctone.activity.goods.detail.uilts.GoodsListPresenter;
import cn.miritra.yctone.activity.pay.PayActivity;
import cn.miritra.yctone.bean.RqAppPayData;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.dialog.QuickDialog;
import com.utils.BaseStringUtils;
import com.utils.LG;
import com.utils.TSUtil;

public class OrderQuenePop {

    private Activity mActivity;
    private QuickDialog dialog;
    /**
     * mRsOrderCreateBean is public and changed in place by polling. The delay and batch number are
     * read from its data field at each step.
     */
    public RsOrderCreateBean mRsOrderCreateBean;
    private RsCommitOrder mRsCommitOrder;

    // 延时轮询订单状态
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Only message code 1 is handled. It is the poll that handleQuene schedules.
            switch (msg.what) {
                case 1:
                    // 订单轮询
                    GoodsListPresenter.commitOrderQuene(mActivity, mRsOrderCreateBean.data.reqBatchNo, new BeanCallback<RsCommitOrderSucceed>() {
                        @Override
                        public void onSucceed(BaseResponseHead head, RsCommitOrderSucceed data) {
                            try {

                                // bcode 1 means success. 21020 opens the result page with code 100
                                // but does not dismiss the dialog or finish. Any other code shows
                                // bmessage as a toast. Neither of these two branches schedules
                                // another poll.
                                if (BaseStringUtils.equals(1, head.bcode)) {
                                    int mode = data.mode;
                                    if (mode == 1 || mode == 2) {
                                        dialog.dismiss();

                                        // 跳到支付界面
                                        RqAppPayData payOrderInfo = new RqAppPayData();
                                        if (data != null) {
                                            // Payment data comes from the reply: amount from
                                            // totalCount, the order ids, and isCheckPayAmount "1".
                                            // The stage falls back to "1" when there is no
                                            // currentPayStage.
                                            payOrderInfo.amount = data.totalCount;
                                            payOrderInfo.orderIds = data.orderIds;
                                            payOrderInfo.isCheckPayAmount = "1";
                                            if (data.currentPayStage != null) {
                                                payOrderInfo.orderPayStage = data.currentPayStage.paymentStage;
                                            } else {
                                                payOrderInfo.orderPayStage = "1";
                                            }
                                        }

                                        // Payment opens with mode 1 and the original commit
                                        // request, and the host activity is then finished.
                                        PayActivity.startActivity(mActivity, payOrderInfo, 1, mRsCommitOrder);
                                        mActivity.finish();


                                    } else if (mode == 3) { // 继续轮询
                                        // Storing the reply means the next handleQuene uses its
                                        // retryTime and reqBatchNo.
                                        mRsOrderCreateBean.data = data;
                                        handleQuene();
                                    } else if (mRsOrderCreateBean.data.mode == 4 || mode == 4) { // 4 未能轮询到结果，跳转到结果页
                                        dialog.dismiss();
                                        CommitOrderResActivity.startActivity(mActivity, 1, 0);
                                        mActivity.finish();
                                    }
                                } else if (BaseStringUtils.equals(21020, head.bcode)) {// 重复提交
                                    CommitOrderResActivity.startActivity(mActivity, 1, 100);// 重复提交
                                } else {
                                    TSUtil.show(head.bmessage);
                                }
                            } catch (Exception e) {
                                // Any exception while handling a reply logs a fixed message, and
                                // no further poll is scheduled.
                                LG.e("订单轮询pop 错误！！！");
                            }
                        }
                    });
                    break;
            }
        }
    };

    /**
     * The dialog is built with setCancelable(false), so users cannot back out while the queue is
     * polled.
     */
    public OrderQuenePop(Activity context, RsOrderCreateBean rsOrderCreateBean, RsCommitOrder rsCommitOrder) {
        dialog = DialogUtil.build(context).setContentView(R.layout.item_order_quene)
                .setCancelable(false).create();
        mRsOrderCreateBean = rsOrderCreateBean;
        mActivity = context;
        mRsCommitOrder = rsCommitOrder;
        // 加载动画
        BitmapManager.displayImageView((ImageView) dialog.getView(R.id.iv_loading), R.drawable.img_order_loading);

        handleQuene();
    }

    private void handleQuene() {
        // 时间到重复请求状态
        Message msg = Message.obtain();
        msg.what = 1;
        // retryTime is in seconds and is cast to long before being multiplied. For example,
        // retryTime 2 gives a 2000 ms delay.
        mHandler.sendMessageDelayed(msg, (long) mRsOrderCreateBean.data.retryTime * 1000L);
    }

    public void show() {
        // The null checks guard show and dismiss, but the constructor always assigns the dialog
        // before either can be called.
        if (dialog != null) {
            dialog.show();
        }
    }


    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
