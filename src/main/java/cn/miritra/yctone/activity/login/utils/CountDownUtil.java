/*
 * Runs two 60-second countdowns for a verification-code screen: one on the SMS code button, which
 * also locks the phone field, and one on the voice-code text. startTimer stores the views in
 * fields that the timer callbacks and reset later read, and startVoiceTimer replaces the stored
 * voice view. reset stops one of the countdowns depending on the type passed in. onDestroy cancels
 * both so that neither keeps ticking against views after the host is gone.
 */
package cn.miritra.yctone.activity.login.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.view.ClearEditText;

import com.miritra.base.views.XClearEditText;

public class CountDownUtil {
    public TextView mBtnMsgCode;
    public EditText mEtPhone;
    public TextView mTvVoice;
    private CountDownTimer mTimer;
    private CountDownTimer mVoiceTimer;

    // 开始计时
    public void startTimer(TextView btnMsgCode, EditText etPhone, TextView tvVoice) {
        mBtnMsgCode = btnMsgCode;
        mEtPhone = etPhone;
        mTvVoice = tvVoice;

        // The button stays disabled on the grey background until onFinish or reset re-enables it.
        mBtnMsgCode.setEnabled(false);
        mBtnMsgCode.setBackgroundResource(R.drawable.circle_d8_03bg);
        // The phone field is locked and the voice option revealed only when a voice view is given;
        // with null, the phone field stays editable during the countdown.
        if (tvVoice != null) {
            mEtPhone.setEnabled(false);
            tvVoice.setVisibility(View.VISIBLE);
            tvVoice.setEnabled(true);
        }
        // Hiding the clear icon stops the number from being wiped while a code is pending for it.
        if (etPhone instanceof ClearEditText) ((ClearEditText) etPhone).setClearIconVisible(false);
        if (etPhone instanceof XClearEditText)
            ((XClearEditText) etPhone).setClearIconVisible(false);

        // Runs for 60000 ms with a tick each 1000 ms; integer division means 45500 ms left shows
        // "重新获取(45)".
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnMsgCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                // Re-enables the phone field even when no voice view locked it at the start.
                mEtPhone.setEnabled(true);
                mBtnMsgCode.setEnabled(true);
                mBtnMsgCode.setBackgroundResource(R.drawable.circle_red_dd28_03bg);
                mBtnMsgCode.setText("重新获取");
            }
        };
        mTimer.start();
    }

    /**
     * A type of 8 resets only the voice countdown; any other value resets only the SMS countdown
     * and re-enables the phone field and button.
     */
    public void reset(int type) {
        if (type == 8) {
            if (mVoiceTimer != null) mVoiceTimer.cancel();
            if (mTvVoice != null) {
                mTvVoice.setEnabled(true);
                mTvVoice.setText(R.string.str_can_not_get_code);
            }
        } else {
            if (mTimer != null) mTimer.cancel();
            // These checks let reset run safely before startTimer has ever stored the views.
            if (mEtPhone != null && mBtnMsgCode != null) {
                mEtPhone.setEnabled(true);
                mBtnMsgCode.setEnabled(true);
                mBtnMsgCode.setBackgroundResource(R.drawable.circle_red_dd28_03bg);
                mBtnMsgCode.setText("重新获取");
            }
        }
    }

    /**
     * The voice text stays disabled for 60 seconds and shows the remaining seconds; with a null
     * view the timer still runs but changes nothing on screen.
     */
    public void startVoiceTimer(TextView textView) {
        mTvVoice = textView;
        if (mTvVoice != null) mTvVoice.setEnabled(false);
        mVoiceTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mTvVoice != null) {
                    long second = millisUntilFinished / 1000;
                    mTvVoice.setText("请注意接听电话（" + second + "s）");
                }
            }

            @Override
            public void onFinish() {
                if (mTvVoice != null) {
                    mTvVoice.setEnabled(true);
                    mTvVoice.setText(R.string.str_can_not_get_code);
                }
            }
        };
        mVoiceTimer.start();
    }

    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            // Nulling the fields makes a later reset skip the cancel.
            mTimer = null;
        }
        if (mVoiceTimer != null) {
            mVoiceTimer.cancel();
            mVoiceTimer = null;
        }
    }
}
