/*
 * Verification-code input row. Tapping "get code" or the voice option checks the phone number from
 * the field supplied by OnPhoneListener, and while isVerify is true it first asks
 * LoginPresenter.checkPhone whether the account exists. Only then does it request an SMS or voice
 * code through SMSPresenter and start the matching CountDownUtil countdown. Request failures come
 * back through onGetCodeError, which resets the countdown for that event. isVoice records the last
 * choice so getLoginType can report it. onDestroyed cancels the timers and unregisters the
 * presenter.
 */
package cn.miritra.yctone.activity.login.view.comm;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.utils.CountDownUtil;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.BeanHead;
import cn.miritra.yctone.presenter.LoginPresenter;
import cn.miritra.yctone.presenter.SMSPresenter;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.base.views.XClearEditText;
import com.miritra.track.aspect.ClickAspect;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.utils.BaseStringUtils;
import com.utils.ColorUtils;
import com.utils.TSUtil;

public class ItemCodeView extends ViewCreator implements View.OnClickListener, SMSPresenter.OnCodeListener {
    /**
     * Supplies the phone field; until one is set, every click only shows a toast.
     */
    private OnPhoneListener mOnPhoneListener;
    private XClearEditText mEtText;
    private TextView mTvCode;
    private TextView mTvVoice;
    private View mLine;
    private LinearLayout mLLRoot;
    private CountDownUtil mCountDownUtil;
    private SMSPresenter mSMSPresenter;
    /**
     * Set on each click: true for the voice request, false for SMS.
     */
    private boolean isVoice;
    /**
     * True means the flow expects a number that is not yet registered; false means one that
     * already exists.
     */
    private boolean isRegister = true;
    /**
     * When false, getCode skips the server-side registration check.
     */
    private boolean isVerify = true;

    public ItemCodeView(Activity activity, ViewGroup parentView) {
        super(activity, parentView);
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.layout_item_identifying_code;
    }

    /**
     * Cancels both countdowns and unregisters from SMSPresenter so that no timer or SMS callback
     * runs after teardown.
     */
    @Override
    public void onDestroyed() {
        if (mCountDownUtil != null) {
            mCountDownUtil.onDestroy();
            mCountDownUtil = null;
        }
        if (mSMSPresenter != null) {
            mSMSPresenter.unregisterEventHandler();
            mSMSPresenter = null;
        }
        mEtText = null;
    }

    @Override
    public void initView(View rootView) {
        mCountDownUtil = new CountDownUtil();
        mSMSPresenter = new SMSPresenter();

        mLLRoot = (LinearLayout) findViewById(R.id.ll_root);
        mEtText = (XClearEditText) findViewById(R.id.et_text);
        mTvCode = (TextView) findViewById(R.id.tv_code);
        mTvVoice = (TextView) findViewById(R.id.tv_voice);
        mLine = findViewById(R.id.v_item_bottom_line);
        // 语音获取默认隐藏
        mTvVoice.setVisibility(View.INVISIBLE);
        // The voice option stays hidden and disabled until CountDownUtil.startTimer reveals it
        // after the first SMS request.
        mTvVoice.setEnabled(false);

        mEtText.setFocusChangeListener(new XClearEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(boolean focus) {
                setLineColor(focus);
            }
        });

        // Sets 28dp on each side and 12dp on top; the bottom stays 0.
        setLRPadding(DensityUtil.dp2px(28), DensityUtil.dp2px(12));

        mTvCode.setOnClickListener(this);
        mTvVoice.setOnClickListener(this);

        // Registers this view so that failed code requests reach onGetCodeError.
        mSMSPresenter.setOnCodeListener(this);
    }

    private void setLineColor(boolean focus) {
        if (focus) {
            mLine.setBackgroundColor(ColorUtils.colorPrimaryRed());
        } else {
            mLine.setBackgroundColor(ColorUtils.colorB8());
        }
    }

    public EditText getEtContent() {
        return mEtText;
    }

    public boolean isEmpty() {
        // Input of only spaces counts as empty because of trim; an empty field also shows a toast
        // and takes focus.
        boolean empty = TextUtils.isEmpty(mEtText.getText().toString().trim());
        if (empty) {
            TSUtil.show("请输入验证码");
            mEtText.requestFocus();
        }
        return empty;
    }

    public void setLRPadding(int paddingLR, int top) {
        mLLRoot.setPadding(paddingLR, top, paddingLR, 0);
    }

    @Override
    public void onClick(View v) {
        try {
            // The checks run in order (listener, empty number, format), and each failure shows a
            // toast and returns before any request is made.
            EditText phone = mOnPhoneListener != null ? mOnPhoneListener.getEditText() : null;
            if (mOnPhoneListener == null || phone == null) {
                TSUtil.show("请设置手机号监听");
                return;
            }
            String strPhone = phone.getText().toString().trim();
            if (TextUtils.isEmpty(strPhone)) {
                TSUtil.show("请输入手机号");
                phone.requestFocus();
                return;
            }
            if (!BaseStringUtils.checkMobile(strPhone)) {
                TSUtil.show("手机号不正确");
                phone.requestFocus();
                return;
            }

            // Compares by identity to tell the SMS button from the voice text, since both share
            // this listener.
            if (v == mTvCode) {
                isVoice = false;
                getCode(strPhone);
                return;
            }

            if (v == mTvVoice) {
                isVoice = true;
                getCode(strPhone);
                return;
            }
        } finally {
            // Runs on every path, including the early returns above.
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    private void getCode(String strPhone) {
        // Logs the click before either branch, so it is logged even when the server check later
        // rejects the number.
        AnalyticsManager.getInstance().sendClick("手机验证");
        if(!isVerify){
            getVerificationCode(strPhone);
        }else{
            LoginPresenter.checkPhone(getAppActivity(), strPhone, new DialogCallback<BeanHead.Data>(getAppActivity()) {
                @Override
                public void onSucceed(BaseResponseHead head, BeanHead.Data data) {
                    if (data == null) return;
                    //   "true":表示账号已存在，"false":表示账号还未注册，
                    String string = isRegister ? "false" : "true";
                    if (string.equals(data.result)) {
                        getVerificationCode(strPhone);
                    } else {
                        // An expected value of "false" means the registration flow, so a mismatch
                        // means the number is already registered.
                        if ("false".equals(string)) {
                            TSUtil.show("手机号码已注册，请登录");
                        } else {
                            TSUtil.show("手机号码未注册，请先注册");
                        }
                    }
                }
            });
        }
    }

    private void getVerificationCode(String strPhone) {
        // Voice requests start only the voice countdown and show a notice. SMS requests start the
        // button countdown, and passing mTvVoice there locks the phone field and reveals the voice
        // option.
        if (isVoice) {
            mSMSPresenter.getVoiceVerifyCode(strPhone);// 语音验证码
            mCountDownUtil.startVoiceTimer(mTvVoice);
            TSUtil.show(mActivity.getString(R.string.str_code_msg));
        } else {
            mSMSPresenter.getVerificationCode(strPhone);// 点击获取验证码
            // getEditText() is non-null here because onClick already returned when it was null.
            mCountDownUtil.startTimer(mTvCode, mOnPhoneListener.getEditText(), mTvVoice);
        }
    }

    /**
     * Nothing to do on success, because the countdown started when the request was sent.
     */
    @Override
    public void onGetCodeSucceed() {

    }

    @Override
    public void onGetCodeError(int event, String error) {
        // The event code is passed through unchanged, so CountDownUtil decides which countdown to
        // reset; the null check covers errors that arrive after onDestroyed.
        if (mCountDownUtil != null) {
            mCountDownUtil.reset(event);
        }
    }

    public void setOnPhoneListener(OnPhoneListener onPhoneListener) {
        mOnPhoneListener = onPhoneListener;
    }

    public String getLoginType() {
        // Returns "2" if the last request was voice and "1" otherwise, including before any click.
        return isVoice ? "2" : "1";
    }

    public void setRegister(boolean isRegister) {
        this.isRegister = isRegister;
    }

    public void setVerify(boolean verify) {
        isVerify = verify;
    }
}
