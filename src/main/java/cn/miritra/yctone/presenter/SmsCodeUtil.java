/*
 * Drives a phone-number field and a get-code button. The button is enabled only while the field
 * holds exactly 11 characters. A click validates the number, asks SMSUtils for a code and starts a
 * 60-second countdown that locks both views. SMSUtils reports back through the IMobNet callbacks,
 * of which only the two failure callbacks act, by showing a toast. attach must come before use and
 * detach when the screen goes away; detach cancels the countdown, unregisters the SMS handler and
 * drops the view references.
 */
package cn.miritra.yctone.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.TextWatcherAdapter;
import cn.miritra.yctone.presenter.biz.SMSUtils;

import com.miritra.base.utils.KeyBoardUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

public class SmsCodeUtil implements IMobNet {

    /**
     * Length gate only; the full format check happens in startTimer through checkPhone.
     */
    public static final int PHONE_LENGTH = 11;

    private EditText mEtPhone;
    private Button mBtnCode;
    private CountDownTimer mTimer;
    /**
     * Created once with the object; detach sets it to null and nothing recreates it.
     */
    private SMSUtils smsUtils = new SMSUtils(this);

    // 获取SMS验证码
    private void startTimer() {
        final String phone = mEtPhone.getText().toString();
        // Example: 11 characters that fail checkPhone get a toast and focus back, and no code is
        // requested and no timer started.
        if (BaseStringUtils.checkPhone(phone)) {
            if (mEtPhone.getContext() instanceof Activity) {
                KeyBoardUtils.closeKeyBord((Activity) mEtPhone.getContext());
            }
        } else {
            TSUtil.show("请输入正确的手机号");
            mEtPhone.requestFocus();
            return;
        }
        smsUtils.getVerificationCode(phone);
        // Any earlier countdown is cancelled before a new one starts, so only one timer writes to
        // the button.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // 获取验证码不可点击
        mBtnCode.setEnabled(false);
        mBtnCode.setBackgroundResource(R.drawable.circle_d8_03bg);
        // Locking the phone field also keeps its text watcher from re-enabling the button during
        // the countdown.
        mEtPhone.setEnabled(false);
        // 60,000 ms in total, with a tick every 1,000 ms.
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long sec) {
                // sec is milliseconds remaining; integer division shows whole seconds, so 45,300
                // ms is shown as 45.
                mBtnCode.setText("重新获取(" + sec / 1000 + ")");
            }

            @Override
            public void onFinish() {
                // Both views come back enabled without re-checking the field's length.
                mEtPhone.setEnabled(true);
                mBtnCode.setEnabled(true);
                mBtnCode.setBackgroundResource(R.drawable.circle_red_dd28_03bg);
                mBtnCode.setText("重新获取");
            }
        };
        mTimer.start();
    }

    @Override
    public void onAfter() {

    }

    @Override
    public void onBefore() {

    }

    public void attach(EditText phone, final Button code) {
        mEtPhone = phone;
        mBtnCode = code;
        mBtnCode.setEnabled(false);
        mBtnCode.setBackgroundResource(R.drawable.circle_d8_03bg);
        // 手机号的输入控制
        mEtPhone.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.length() == PHONE_LENGTH) {
                    mBtnCode.setEnabled(true);
                    mBtnCode.setBackgroundResource(R.drawable.circle_red_dd28_03bg);
                } else {
                    mBtnCode.setEnabled(false);
                    mBtnCode.setBackgroundResource(R.drawable.circle_d8_03bg);
                }
            }
        });
        // 点击获取验证码
        mBtnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finally block makes the click-tracking aspect run even when startTimer
                // throws.
                try {
                    startTimer();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    public void detach() {
        if (mTimer != null) {
            this.mTimer.cancel();
            this.mTimer = null;
        }
        if (smsUtils != null) {
            smsUtils.unregisterEventHandler();
            smsUtils = null;
        }
        mEtPhone = null;
        mBtnCode = null;
    }

    @Override
    public void onSucceed() {
    }

    @Override
    public void onFailed(String msg) {
        // Failures only show a toast; a countdown already running keeps going, so the user waits
        // for it before retrying.
        TSUtil.show(msg);
    }

    @Override
    public void onSMSFailed(int status, String des) {
        TSUtil.show(des);
    }
}
