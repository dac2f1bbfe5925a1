/*
 * Dialog that asks for an SMS code before a withdrawal. showDia() shows it, focuses the input and
 * at once sends a code to the logged-in user's login name, then starts a 60 second countdown that
 * disables the resend button. On OK, a code of at least four characters goes to the host
 * WithdrawActivityV1's commit(), so the dialog's Context must be that activity; shorter or empty
 * input shows a toast and keeps the dialog open. dismiss() unregisters the SMS event handler and
 * closes the keyboard through the dismiss listener.
 */
package cn.miritra.yctone.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.money.WithdrawActivityV1;
import cn.miritra.yctone.presenter.biz.SMSUtils;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

public class CashSureDialogV1 extends Dialog implements View.OnClickListener {

    /**
     * Public so callers can read or prefill the code field.
     */
    public EditText result;
    private Context mContext;
    private Button btnCode, btnOk, btnCancel;
    private SMSUtils smsUtils;
    private TextView tvTitle;

    public CashSureDialogV1(Context context) {
        super(context, R.style.CancleDialogTheme);
        this.mContext = context;
        smsUtils = new SMSUtils();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_sure_dia);
        result = (EditText) findViewById(R.id.btn_et);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        btnCode = (Button) findViewById(R.id.btn_getCode);
        btnCode.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // Subclasses can override setContentTitle; the default empty string keeps the layout's own
        // title.
        if (!StringUtils.isEmpty(setContentTitle())) {
            tvTitle.setText(setContentTitle());
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyBoardUtils.closeKeybord((Activity) mContext);
            }
        });
    }

    /**
     * result is set in onCreate, which Dialog runs during the first show(), so show() must come
     * before requestFocus.
     */
    public void showDia() {
        this.show();
        result.requestFocus();
        this.getCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                sure();
                break;
            case R.id.btn_getCode:
                getCode();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }

    }

    private void sure() {
        String mCode = result.getText().toString();
        // Empty input means no code has been entered yet; non-empty input under four characters
        // gets a different message.
        if (StringUtils.isEmpty(mCode)) {
            TSUtil.show("请先获取验证码");
            result.requestFocus();
        } else if (mCode.length() < 4) {
            TSUtil.show("请填写正确的验证码");
            result.requestFocus();
        } else {
            ((WithdrawActivityV1) mContext).commit(mCode);
            dismiss();
        }
    }

    private void getCode() {
        KeyBoardUtils.closeKeybord((Activity) mContext);
        // The code goes to the stored login name, which is prefixed with "" to build a String.
        String mobile = SPUtils.getUserInfo().loginName;
        smsUtils.getVerificationCode("" + mobile);
        startTimer();
    }

    private CountDownTimer mTimer;

    private void startTimer() {
        // Counts down 60 seconds in 1 second ticks; with 45000 ms left, the button reads
        // "重新获取(45)" and stays disabled.
        mTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnCode.setEnabled(false);
                btnCode.setTextColor(mContext.getResources()
                        .getColor(R.color.c_99));
                btnCode.setBackgroundResource(R.drawable.circle_gray_d9_bg);
                btnCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                // When the count ends the button is enabled again with its normal colors and a
                // plain resend label.
                btnCode.setEnabled(true);
                btnCode.setTextColor(mContext.getResources().getColor(
                        R.color.white));
                btnCode.setBackgroundResource(R.drawable.circle_red_dd28_bg);
                btnCode.setText("重新获取");
            }
        };
        mTimer.start();
    }

    protected String setContentTitle() {
        return "";
    }

    @Override
    public void dismiss() {
        // The null check keeps a second dismiss() from unregistering twice.
        if (smsUtils != null) {
            smsUtils.unregisterEventHandler();
            smsUtils = null;
        }

        super.dismiss();
    }
}
