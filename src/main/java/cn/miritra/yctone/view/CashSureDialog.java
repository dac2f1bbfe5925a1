/*
 * Runs a withdrawal confirmation dialog that asks for an SMS verification code sent to a bound
 * mobile number. Callers set the number with setMobile and a listener with setOnCommitListener,
 * then call showDia, which shows the dialog and at once requests a code and starts a 60-second
 * resend countdown. The OK button checks the typed code and hands it to the listener. Cancel and a
 * successful commit both go through dismiss, which releases the SMS helper and stops the timer
 * before closing.
 */
package cn.miritra.yctone.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.presenter.biz.SMSUtils;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.utils.KeyBoardUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

public class CashSureDialog implements View.OnClickListener {
    private Activity mContext;

    public EditText result;
    private Button btnOk, btnCancel;
    private Button btnCode;
    private TextView tvTitle;
    private QuickDialog dialog;
    private String mMobile;
    private OnCommitListener onCommitListener;
    private SMSUtils smsUtils;
    private CountDownTimer mTimer;

    public CashSureDialog(Activity activity) {
        this.mContext = activity;
        smsUtils = new SMSUtils();
        // The layout is inflated here and findViews must run next, since every view field is read
        // from this dialog.
        dialog = DialogUtil.build(activity).setContentView(R.layout.cash_sure_dia).create();
        findViews();
    }

    /**
     * 初始化View
     */
    public void findViews() {
        result = (EditText) dialog.getView(R.id.btn_et);
        btnOk = (Button) dialog.getView(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        btnCancel = (Button) dialog.getView(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnCode = (Button) dialog.getView(R.id.btn_getCode);
        btnCode.setOnClickListener(this);

        tvTitle = (TextView) dialog.getView(R.id.tvTitle);
        // setContentTitle returns an empty string here, so the title keeps its layout text unless
        // a subclass overrides it; setMobile also writes this title.
        if (!BaseStringUtils.isEmpty(setContentTitle())) {
            tvTitle.setText(setContentTitle());
        }
        // Hides the keyboard on every route that closes the dialog, including ones that never pass
        // through dismiss.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyBoardUtils.closeKeyBord(mContext);
            }
        });
    }

    public void showDia() {
        if (dialog != null) {
            dialog.show();
        }
        // getCode sends nothing when no mobile number was set, so setMobile has to come before
        // this call.
        result.requestFocus();
        getCode();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_getCode://重新发送
                    getCode();
                    break;
                case R.id.btn_cancel://取消
                    KeyBoardUtils.closeKeyBord(result, mContext);
                    dismiss();
                    break;
                case R.id.btn_ok://确定
                    sure();
                    break;
            }
        } finally {
            // Runs in finally so the click tracking hook fires even if a branch throws.
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    private void sure() {
        String cd = result.getText().toString();
        // An empty input asks the user to get a code first, and codes shorter than four characters
        // are refused; e.g. "123" shows the invalid-code toast and keeps focus in the input, while
        // "1234" goes to the listener and closes the dialog.
        if (BaseStringUtils.isEmpty(cd)) {
            TSUtil.show("请先获取验证码");
            result.requestFocus();
        } else if (cd.length() < 4) {
            TSUtil.show("请填写正确的验证码");
            result.requestFocus();
        } else {
            if (onCommitListener != null) {
                onCommitListener.onCommitted(cd);
            }
            dismiss();
        }
    }

    private void getCode() {
        // No request is sent and no countdown starts when the number is empty or null.
        if (!TextUtils.isEmpty(mMobile)) {
            smsUtils.getVerificationCode(mMobile + "");
            startTimer();
        }
    }

    private void startTimer() {
        // Counts 60 seconds in 1-second ticks; each tick keeps the button disabled and grey and
        // shows the remaining seconds, e.g. 59s, and onFinish turns it red, enables it and
        // restores the plain resend text.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnCode.setEnabled(false);
                btnCode.setTextColor(mContext.getResources().getColor(R.color.white));
                btnCode.setBackgroundResource(R.drawable.circle_gray_d9_bg);
                btnCode.setText(millisUntilFinished / 1000 + "s" + "重新发送");
            }

            @Override
            public void onFinish() {
                btnCode.setEnabled(true);
                btnCode.setTextColor(mContext.getResources().getColor(R.color.white));
                btnCode.setBackgroundResource(R.drawable.circle_red_dd28_bg);
                btnCode.setText("重新发送");
            }
        }.start();
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
        if (!TextUtils.isEmpty(mobile)) {
            try {
                // Keeps the first three and last four characters, e.g. 13812345678 becomes
                // 138****5678; a number under four characters makes substring throw, and the
                // fallback error text is shown instead.
                tvTitle.setText(mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
            } catch (Throwable throwable) {
                tvTitle.setText("提现绑定号码有误");
            }
        }
    }

    public String setContentTitle() {
        return "";
    }

    public interface OnCommitListener {
        void onCommitted(String check);
    }

    public void closeKeyBord() {
        View view = mContext.getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager imm = ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 隐藏键盘
        }
    }

    public void setOnCommitListener(OnCommitListener l) {
        onCommitListener = l;
    }

    public void dismiss() {
        // Unregisters the SMS helper's event handler and drops the helper, then cancels the
        // current countdown, before closing the dialog itself.
        if (smsUtils != null) {
            smsUtils.unregisterEventHandler();
            smsUtils = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
