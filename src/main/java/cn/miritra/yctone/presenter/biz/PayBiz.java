/*
 * Payment helpers: reporting a finished payment to the server, forwarding an order request, and
 * two dialogs for the payment screen. The senMsgCode forms build an OrderMsgData from the order
 * ids, pay type and result code, and sendMsgToBackground posts it. The dialog methods build a
 * QuickDialog through DialogUtil and wire its cancel and commit buttons. Each click handler runs
 * ClickAspect's afterOnClick in a finally block, so the click is recorded even when the action
 * throws.
 */
package cn.miritra.yctone.presenter.biz;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.integral.IntegralMallOrderActivity;
import cn.miritra.yctone.activity.me.order.GoodsOrderActivity;
import cn.miritra.yctone.bean.AppliyPayData;
import cn.miritra.yctone.bean.OrderMsgData;
import cn.miritra.yctone.bean.RqAppPayData;
import cn.miritra.yctone.presenter.base.BasePresenter;
import cn.miritra.yctone.presenter.base.OnNetListener;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.web.WebUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.LG;

import java.util.ArrayList;

public class PayBiz {
    /**
     * 通知后台支付完成
     *
     * @param url
     * @param map
     */
    public void sendMsgToBackground(String url, OrderMsgData map) {
        LG.e("支付完成");
        // The bean is converted to a map for the post. The callback overrides only onSucceed,
        // which logs the reply, so nothing here reacts to a failed notification.
        OkHttpPresenter.with().post(url, JsonMapUtils.getBaseMapData(map), new BeanCallback<String>() {
            @Override
            public void onSucceed(BaseResponseHead head, String response) {
                LG.e("支付完成=================sendMsgToBackground");
                LG.e(response);
            }
        });
    }

    /**
     * 通过支付信息给支付通知
     *
     * @param data
     * @param resultCode
     */
    public void senMsgCode(RqAppPayData data, String resultCode) {
        // A null bean, or a missing or empty id list, sends nothing to the server.
        if (data == null) {
            return;
        }
        if (data.orderIds == null || data.orderIds.size() == 0) {
            return;
        }
        // The ids are joined with commas: a list of "11", "12", "13" gives "11,12,13", and a
        // single id is sent with no comma.
        String ids = "";
        for (String id : data.orderIds) {
            if (BaseStringUtils.isEmpty(ids)) {
                ids = id;
            } else {
                ids = ids + "," + id;
            }
        }
        String url = Keys.getBaseUrl() + "/mapi/order/pay/app/paidSuccess.json";
        OrderMsgData msgData = new OrderMsgData();
        msgData.payType = data.type;
        msgData.resultCode = resultCode;
        msgData.orderIds = ids;
        sendMsgToBackground(url, msgData);
    }

    /**
     * Older pay form: the same notification from the older request bean (its order ids and type).
     */
    public void senMsgCode(AppliyPayData data, String resultCode) {
        // Only orderIds and type are copied, so both forms share one path. A missing or empty id
        // list is then rejected by the RqAppPayData form.
        if (data == null) {
            return;
        }
        RqAppPayData rq = new RqAppPayData();
        rq.orderIds = data.orderIds;
        rq.type = data.type;
        senMsgCode(rq, resultCode);
    }

    /**
     * Posts the pay request json to url; the reply's data goes to the listener (older request
     * path, as BasePresenter.post).
     */
    public <T> void createOrder(String url, String json, OnNetListener<T> listener) {
        new BasePresenter().post(url, json, listener);
    }

    /**
     * 1:商品订单列表  2积分订单列表
     *
     * @param activity
     * @param makeType
     */
    public static void showMsgPop(final Activity activity, final int makeType) {

        // A null activity shows nothing. Any exception while building the dialog is caught and
        // printed, so the caller gets neither a dialog nor an error.
        if (activity == null) {
            return;
        }
        try {
            final QuickDialog dialog = DialogUtil.build(activity)
                    .setContentView(R.layout.dialog_two)
                    .setText(R.id.dialog_desc, "")
                    .setText(R.id.dialog_title,
                            "确认要离开收银台？\n" + "下单后24小时内未支付成功，订单将被取消，请尽快完成支付").setText(R.id.dialog_cancel, "放弃付款").setText(R.id.dialog_commit, "继续支付").show();
            // The description view is emptied and hidden, so the title alone carries the warning.
            dialog.getView(R.id.dialog_desc).setVisibility(View.GONE);
            dialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // makeType 1 opens the goods order list and 2 opens the points order list;
                        // any other value opens nothing. The current activity then finishes in
                        // every case.
                        if (makeType == 1) {
                            //回到订单列表
                            GoodsOrderActivity.startActivity(activity, 0);
                        } else if (makeType == 2) {
                            //回到订单列表
                            IntegralMallOrderActivity.startActivity(activity, 0);
                        }
                        //返回到订单页
                        activity.finish();
                        dialog.dismiss();
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
            dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Continuing to pay only closes the dialog and leaves the user on the
                        // current screen.
                        dialog.dismiss();
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param activity
     */
    public static void isApplyLjlpayAccountPop(final Activity activity, final String paymentUrl) {

        // The content background is set to a colour with zero alpha, so only the layout's own
        // views show.
        final QuickDialog dialog = DialogUtil.build(activity).setContentView(R.layout.dialog_twohead)
                .setContentViewBgColor(Color.parseColor("#00000000"))
                .setText(R.id.dialog_title, "白条注册授信")
                .setText(R.id.dialog_desc, "为了控制白条整体的逾期率，注册申请授信的用户，需要在电商平台有近三个月连续的交易记录，是注册授信的基本要求，谢谢！")
                .show();

        dialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The paymentUrl is opened through WebUtils before the dialog closes; cancel
                    // only closes it.
                    WebUtils.getInstance().startActivity(activity, paymentUrl);
                    dialog.dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }
}
