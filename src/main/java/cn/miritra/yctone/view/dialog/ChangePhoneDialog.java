/*
 * Dialog that collects a new phone number and an SMS verification code. Tapping the get-code
 * button runs getCode, which checks the number, builds a ChangeCodeData from the stored user info
 * and posts it to the send-code endpoint. When the server reports both interface and business
 * success, parseCodeJson starts a 60-second countdown on that button. Tapping submit runs submit,
 * which checks the number, the code and that getCode has already built mData, then hands phone and
 * code to the registered listener and closes the dialog. mData is the state the two paths share.
 */
package cn.miritra.yctone.view.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.BeanHead;
import cn.miritra.yctone.bean.ChangeCodeData;
import com.miritra.base.app.bean.UserInfo;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.ClearEditText;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

public class ChangePhoneDialog extends BaseDialog {
    private ClearEditText mEtPhone;
    private Button mBtnSubmit;
    private OnChangePhoneLinstener mLinstener;
    private EditText mEtCode;
    private CountDownTimer mTimer;
    private Button mBtnGetAuthcode;
    /**
     * Set by getCode before its request is sent and never cleared, so submit treats any non-null
     * value as proof that a code was requested, even if that request failed.
     */
    private ChangeCodeData mData;

    public ChangePhoneDialog(Activity act) {
        super(act);
    }

    @Override
    protected void initEvents() {
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        mBtnGetAuthcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
    }

    protected void submit() {
        KeyBoardUtils.closeKeybord(mEtCode, mAct);
        KeyBoardUtils.closeKeybord(mEtCode, mAct);
        String mCode = mEtCode.getText().toString();
        String mPhone = mEtPhone.getText().toString();
        // Checks run in order and stop at the first failure, which shows a toast and focuses the
        // offending field while the dialog stays open; an empty phone reports emptiness rather
        // than a bad format.
        if (StringUtils.isEmpty(mPhone)) {
            TSUtil.show("手机号不能为空");
            mEtPhone.requestFocus();
        } else if (!StringUtils.checkPhone(mPhone)) {
            TSUtil.show("手机号格式不正确");
            mEtPhone.requestFocus();
        } else if (StringUtils.isEmpty(mCode)) {
            TSUtil.show("验证码不能为空");
            mEtCode.requestFocus();
        } else if (mData == null) {
            TSUtil.show("请先获取验证码");
            mEtCode.requestFocus();
        } else {
            // The listener is optional; after a valid submit the dialog closes whether or not one
            // is set.
            if (mLinstener != null) {
                mLinstener.submitedLinstener(mPhone, mCode);
            }
            dismiss();
        }
    }

    @Override
    protected View initView() {
        return View.inflate(mAct, R.layout.pop_change_phone, null);
    }

    @Override
    protected void initViews() {
        // The phone field is bound to the id id_et_old_pwd and the code field to id_et_new_pwd,
        // the same ids MdfPwdDialog uses for its password fields.
        mEtPhone = (ClearEditText) findView(R.id.id_et_old_pwd);
        mEtCode = (EditText) findView(R.id.id_et_new_pwd);
        mBtnSubmit = (Button) findView(R.id.id_btn_submit);
        mBtnGetAuthcode = (Button) findView(R.id.rgst_btn_get_authcode);
    }

    public void setOnSubmitLinstener(OnChangePhoneLinstener linstener) {
        mLinstener = linstener;
    }

    public interface OnChangePhoneLinstener {
        public void submitedLinstener(String phone, String code);
    }

    protected void getCode() {
        KeyBoardUtils.closeKeybord(mAct);
        String mPhone = mEtPhone.getText().toString();
        if (StringUtils.isEmpty(mPhone)) {
            TSUtil.show("手机号不能为空");
            mEtPhone.requestFocus();
        } else if (!StringUtils.checkPhone(mPhone)) {
            TSUtil.show("手机号格式不正确");
            mEtPhone.requestFocus();
        } else {
            // The phone number becomes a path segment of the URL, while the JSON body carries only
            // the user id and user type read from the stored user info.
            String url = Keys.BASE_URL + "/mapi/smsValidate/business/sendOnUpdateLoginName/" + mPhone + ".json";
            UserInfo userInfo = SPUtils.getUserInfo();
            mData = new ChangeCodeData();
            mData.userId = userInfo.businessId;
            mData.userType = userInfo.userType;
            String jsons = JsonUtils.getChangeCode(mData);
            LG.i("url=" + url);
            LG.i("data=" + jsons);
            OkUtils.post(url, jsons, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    TSUtil.show();
                }

                @Override
                public void onResponse(String response) {
                    LG.i("结果：" + response);
                    parseCodeJson(response);
                }
            });
        }
    }

    protected void parseCodeJson(String json) {
        BeanHead bean = GsonUtils.json2Bean(json, BeanHead.class);
        // Nothing is shown when the body cannot be parsed or the interface code is not 1; only a
        // business failure shows the server's bmessage.
        if (bean != null && bean.head != null && "1".equals(bean.head.code)) {
            // 1接口成功
            String code = bean.head.bcode;
            if (!"1".equals(code)) {
                // 1业务成功
                TSUtil.show(bean.head.bmessage);
            } else {
                startTimer();
            }
        }
    }

    private void startTimer() {
        // Counts down 60000 ms in 1000 ms steps: with 45000 ms left the button reads 重新获取(45) and
        // stays disabled, and onFinish re-enables it with the plain label.
        mTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mBtnGetAuthcode.setEnabled(false);
                mBtnGetAuthcode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                mBtnGetAuthcode.setEnabled(true);
                mBtnGetAuthcode.setText("重新获取");
            }
        };
        mTimer.start();
    }
}
