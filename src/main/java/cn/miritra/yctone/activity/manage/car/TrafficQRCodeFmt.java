/*
 * Shows the QR code for a newly created traffic payment and polls the payment status until it
 * finishes. initData reads the TrafficCreateData argument and, inside a CommonActivity, recolours
 * the title bar and adds a finish button. initViews fills in the order fields and draws the QR
 * from the Base64-decoded qrCode. initNet schedules mTask on a main-looper Handler after 2
 * seconds. Each run asks findPayStatus once, then either announces completion and opens
 * TrafficPayResultActivity or calls initNet again. onDestroy clears the handler and the task.
 */
package cn.miritra.yctone.activity.manage.car;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.comm.CommonActivity;
import cn.miritra.yctone.activity.manage.car.bean.TrafficCreateData;
import cn.miritra.yctone.activity.manage.car.bean.TrafficFinish;
import cn.miritra.yctone.base.BaseFmt;
import cn.miritra.yctone.bean.CommBean;
import cn.miritra.yctone.presenter.TrafficPresenter;
import cn.miritra.yctone.utils.Base64;
import cn.miritra.yctone.utils.StatusBarUtil;
import cn.miritra.yctone.view.CreateBitMap;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;

import org.greenrobot.eventbus.EventBus;

public class TrafficQRCodeFmt extends BaseFmt {
    private TrafficCreateData data;
    private ImageView mIvQrCode;
    private TextView  mTvPayType;
    private int wh;
    private TextView tv04;
    private TextView tv03;
    private TextView tv02;
    private Handler mHandler;

    @Override
    public int getLayoutId() {
        return R.layout.fmt_traffic_qrcode;
    }

    @Override
    public void initData() {
        // Created here because initNet returns early without it.
        mHandler = new Handler(Looper.getMainLooper());
        StatusBarUtil.setStatusBarColor(mActivity, Color.parseColor("#dd2828"));
        // Read from the "data" argument; if it is null, initViews leaves every field and the QR
        // empty.
        data = (TrafficCreateData) getArguments().getSerializable("data");
        // The title bar is restyled only when the host is a CommonActivity; other hosts get no
        // finish button.
        if (getActivity() instanceof CommonActivity) {
            CommonActivity activity = ((CommonActivity) getActivity());
            activity.getTitleContent().setBackgroundColor(Color.parseColor("#dd2828"));
            activity.setLeftFilterColor(Color.WHITE);

            TextView titleText = activity.getTitleTextView();
            titleText.setText("二维码收款");
            titleText.setTextColor(Color.WHITE);

            TextView textView = activity.getRightTextView();
            textView.setVisibility(View.VISIBLE);
            textView.setTextColor(Color.WHITE);
            textView.setText("完成");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // TrafficFinish makes each open TrafficListRecord page refresh before the
                        // records list is opened.
                        EventBus.getDefault().post(new TrafficFinish());
                        openActivity(TrafficListRecordActivity.class);
                        finish();
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
        }
    }

    @Override
    public void initViews() {
        mIvQrCode = ((ImageView) findViewById(R.id.m_iv_qr_code));
        ImageView mIvPayType = (ImageView) findViewById(R.id.iv_pay_type);
        mTvPayType = (TextView) findViewById(R.id.m_tv_pay_type);
        // Two sections of the shared layout are hidden on this screen.
        findViewById(R.id.m_ll_visible).setVisibility(View.GONE);
        findViewById(R.id.m_v_visible).setVisibility(View.GONE);
        tv02 = (TextView) findViewById(R.id.tv_02);
        tv03 = (TextView) findViewById(R.id.tv_03);
        tv04 = (TextView) findViewById(R.id.tv_04);
        if (data != null) {
            // payTypeId "1" selects the Alipay text and icon; any other value selects WeChat.
            setText(mTvPayType, ("1".equals(data.payTypeId) ? "支付宝" : "微信") + "扫一扫，向我付款");
            mIvPayType.setImageResource("1".equals(data.payTypeId) ? R.drawable.ic_traffic_alipay : R.drawable.ic_traffic_wxpay);

            setText(tv02, data.orderType + "");
            setText(tv03, "¥" + BaseStringUtils.format(data.payFee));
            setText(tv04, data.carNo + "");

            // qrCode holds Base64 text. The decoded bytes become a String with the platform
            // default charset and are drawn as the QR content.
            String qrContent = new String(Base64.decode(data.qrCode));
            // 260 dp in pixels, used for both width and height.
            wh = BaseUIUtils.dip2px(260);
            Bitmap bitmap = CreateBitMap.createQRImage("" + qrContent, wh, wh);
            mIvQrCode.setImageBitmap(bitmap);
        }
    }

    @Override
    public void initNet() {
        // Returns once onDestroy has nulled the handler, so a late response cannot start a new
        // round of polling.
        if (mHandler == null) return;
        // Any pending run is removed first, so at most one poll is ever scheduled.
        mHandler.removeCallbacks(mTask);
        mHandler.postDelayed(mTask, 2000);
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback and message on this handler.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);

        mIvQrCode = null;
        mHandler = null;
        mTask = null;
        super.onDestroy();
    }

    /**
     * Each run makes one request; a status that is not final, or an error, calls initNet again, so
     * polls are spaced 2 seconds after each response.
     */
    private Runnable mTask = new Runnable() {
        @Override
        public void run() {
            TrafficPresenter.findPayStatus(getAppActivity(), data.paymentNumber + "", new BeanCallback<CommBean>() {
                @Override
                public void onSucceed(BaseResponseHead head, CommBean result) {
                    // payStatus "100" or "90" is treated as finished; every other value keeps
                    // polling.
                    if ("100".equals(result.payStatus) || "90".equals(result.payStatus)) {
                        EventBus.getDefault().post(new TrafficFinish());
                        openActivity(TrafficPayResultActivity.class);
                        finish();
                    } else {
                        initNet();
                    }
                }

                @Override
                public void onError(BaseResponseHead head, Throwable e) {
                    initNet();
                }
            });
        }
    };
}
