/*
 * Runs two independent 60-second countdowns for a login screen: one locks a code button and the
 * phone field while it counts, the other locks a voice-code text view. Each start method stores
 * its views in fields so reset and onDestroy can later cancel the timer and restore the views.
 * reset with type 8 handles the voice timer, and any other type handles the code button.
 */
package cn.miritra.yctone.activity.login;

import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.view.ClearEditText;

public class CountDownUtil {
    private CountDownTimer mTimer;
    EditText mEtPhone;
    TextView mBtnMsgCode;
    private CountDownTimer mVoiceTimer;
    TextView mTvVoice;

    /**
     * 倒计时
     */
    public void startTimer(TextView btnMsgCode, final EditText etPhone) {
        mBtnMsgCode = btnMsgCode;
        mEtPhone = etPhone;

        btnMsgCode.setEnabled(false);
        btnMsgCode.setBackgroundResource(R.drawable.circle_d8_03bg);

        if (etPhone instanceof ClearEditText) {
            ClearEditText et = (ClearEditText) etPhone;
            et.setClearIconVisible(false);
        }
        etPhone.setEnabled(false);

        // 60000 ms in total with a tick every 1000 ms; the label shows whole seconds left by
        // integer division, so 59400 ms gives 59.
        mTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long l = millisUntilFinished / 1000;
                mBtnMsgCode.setText("重新获取" + "(" + l + ")");
            }

            @Override
            public void onFinish() {
                // Finishing restores the same enabled state, background and label that reset
                // restores for the code button.
                etPhone.setEnabled(true);
                mBtnMsgCode.setEnabled(true);
                mBtnMsgCode.setBackgroundResource(R.drawable.circle_red_dd28_03bg);
                mBtnMsgCode.setText("重新获取");
            }
        };
        mTimer.start();
    }


    public void reset(int type) {
        // 语音验证码60s控制
        if (type == 8) {
            if (mVoiceTimer != null) {
                mVoiceTimer.cancel();
            }
            if (mTvVoice != null) {
                mTvVoice.setEnabled(true);
                mTvVoice.setText(R.string.str_can_not_get_code);
            }
        } else {
            if (mTimer != null) {
                mTimer.cancel();
            }
            // These views exist only after startTimer has run; before that, reset leaves the UI
            // untouched.
            if (mEtPhone != null && mBtnMsgCode != null) {
                mEtPhone.setEnabled(true);
                mBtnMsgCode.setEnabled(true);
                mBtnMsgCode.setBackgroundResource(R.drawable.circle_red_dd28_03bg);
                mBtnMsgCode.setText("重新获取");
            }
        }
    }


    /**
     * 语音倒计时
     *
     * @param tvVoice
     */
    public void startVoiceTimer(TextView tvVoice) {
        mTvVoice = tvVoice;
        tvVoice.setEnabled(false);
        // 60s控制区
        mVoiceTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long l = millisUntilFinished / 1000;
                mTvVoice.setText("请注意接听电话（" + l + "s）");
            }

            @Override
            public void onFinish() {
                mTvVoice.setEnabled(true);
                mTvVoice.setText(R.string.str_can_not_get_code);
            }
        };
        mVoiceTimer.start();
    }


    /**
     * The fields are nulled after cancelling, so a later reset finds no timer to cancel.
     */
    public void onDestroy() {
        // 取消并释放计时器
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mVoiceTimer != null) {
            mVoiceTimer.cancel();
            mVoiceTimer = null;
        }
    }
}
