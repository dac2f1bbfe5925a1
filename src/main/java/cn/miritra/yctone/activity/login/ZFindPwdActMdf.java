/*
 * Activity screen that resets a password using a phone number, a text or voice verification code
 * and a new password. Tapping a code control checks the phone format and asks RegisterBiz to check
 * the number. Its onCheckResult callback has SMSUtils send the code and starts the matching
 * CountDownUtil timer. Commit checks phone and password, then posts the code and password as JSON
 * to a URL that embeds the phone, and closes the screen when the reply's head.bcode is "1". The
 * helpers created in initDatas are used by every click and callback path, and onDestroy releases
 * the timer and the SMS event handler.
 */
package cn.miritra.yctone.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TextWatcherAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.FindPwdData;
import cn.miritra.yctone.bean.RegisResData;
import cn.miritra.yctone.presenter.IMobNet;
import cn.miritra.yctone.presenter.IRegisterView;
import cn.miritra.yctone.presenter.biz.RegisterBiz;
import cn.miritra.yctone.presenter.biz.SMSUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.ClearEditText;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;

import org.json.JSONObject;

public class ZFindPwdActMdf extends TitleActivity implements View.OnClickListener,IRegisterView,IMobNet{

    private ClearEditText mEtPhone;
    private TextView mBtnCommit,mBtnMsgCode,mTvVoice;

    /**
     * isSee records whether the password is shown in clear. isVoice records which code control was
     * tapped last, and getCode passes it to checkPhone.
     */
    private boolean isSee,isVoice;
    private ImageView mIvEye;
    private View vLine1,vLine2,vLine3;
    private ClearEditText mEtMsgCode;
    private ClearEditText mEtPwd;
    private CountDownUtil mCountDownUtil;
    private RegisterBiz mRegiserBiz;
    /**
     * SMSUtils and RegisterBiz are built with this activity, which implements the IMobNet and
     * IRegisterView callbacks below.
     */
    private SMSUtils smsUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.act_find_pwd_mdf;
    }

    @Override
    public void onDestroy() {
        // The timer and SMS handler are released before super.onDestroy. Setting the fields to
        // null makes the null check in onSMSFailed skip a destroyed timer.
        if (mCountDownUtil != null) {
            mCountDownUtil.onDestroy();
            mCountDownUtil = null;
        }
        if (smsUtils != null) {
            smsUtils.unregisterEventHandler();
            smsUtils = null;
        }
        super.onDestroy();
    }

    protected void initDatas() {
        smsUtils = new SMSUtils(this);
        mCountDownUtil = new CountDownUtil();
        mRegiserBiz = new RegisterBiz(this);
    }

    @Override
    protected String getSimpleTitle() {
        return "重置密码";
    }

    @Override
    protected void initViews() {

        mEtPhone = (ClearEditText)findViewById(R.id.id_et_phone);
        mEtMsgCode = (ClearEditText)findViewById(R.id.id_et_msg_code);
        mTvVoice = (TextView)findViewById(R.id.tv_voice);
        mBtnMsgCode = (TextView)findViewById(R.id.m_btn_msg_code);
        mEtPwd = (ClearEditText)findViewById(R.id.id_et_pwd);
        mIvEye = (ImageView)findViewById(R.id.m_iv_eye);
        mBtnCommit = (TextView)findViewById(R.id.m_btn_commit);
        vLine1 = findViewById(R.id.v_line1);
        vLine2 = findViewById(R.id.v_line2);
        vLine3 = findViewById(R.id.v_line3);

        // mLineView comes from TitleActivity, and this screen hides it.
        mLineView.setVisibility(View.GONE);

        //电话
        findViewById(R.id.tv_phone).setOnClickListener(this);
    }
    protected void setViewDatas() {

    }

    protected void initEvents() {
        mBtnMsgCode.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mIvEye.setOnClickListener(this);
        mTvVoice.setOnClickListener(this);

        // One FindPwdAdapter instance watches both the code field and the password field.
        FindPwdAdapter adapter = new FindPwdAdapter();
        mEtMsgCode.addTextChangedListener(adapter);
        mEtPwd.addTextChangedListener(adapter);
        mEtPhone.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }
        });
        // Each field's focus listener gets its own underline view: phone uses vLine1, password
        // uses vLine2 and code uses vLine3.
        mEtPhone.setOnEidtFocusChangeListener(new EditOnFocusChangeLisenter(vLine1));
        mEtPwd.setOnEidtFocusChangeListener(new EditOnFocusChangeLisenter(vLine2));
        mEtMsgCode.setOnEidtFocusChangeListener(new EditOnFocusChangeLisenter(vLine3));
    }

    @Override
    public void onClick(View v) {
        // Most views are matched by reference. The service phone link has no field, so it is
        // matched by id.
        if(v==mIvEye){
            isSee = !isSee;
            UIUtils.setEditTextPassVisible(mEtPwd,isSee,mIvEye);
        }else if(v == mBtnCommit){
            commit();
        }else if(v == mBtnMsgCode) {
            // The flag is set before getCode, so the requested channel travels through checkPhone
            // and comes back as the isVoice argument of onCheckResult.
            isVoice = false;
            getCode();
        }else if(v == mTvVoice){
            isVoice = true;
            getCode();
        }else if(v.getId() == R.id.tv_phone){
            PhoneUtils.call(mContext, Keys.SERVICE_PHONE);
        }
    }
    // /mapi/user/business/update/retrieve_loginpass/mobile_{mobile}
    // .json
    protected void commit() {
        // The code is read here but is not validated, so whatever was typed, including nothing,
        // goes into the request body.
        String mCode = mEtMsgCode.getText().toString();
        String mPhone = mEtPhone.getText().toString();
        String mPwd = mEtPwd.getText().toString();
        //校验电话号码和密码
        if (!StringUtils.checkPhone(mPhone)) {
            TSUtil.show(getString(R.string.str_phone_error));
            mEtPhone.requestFocus();
        } else if (!StringUtils.checkPwd(mPwd)) {
            TSUtil.show(getString(R.string.str_pass_error));
            mEtPwd.requestFocus();
        }else {//更新
            // The code and the new password go in the JSON body, and the phone number goes into
            // the URL path.
            FindPwdData data = new FindPwdData(mCode,mPwd,"");
            String jsons = JsonUtils.getFindPwd(data);
            // For phone 13800000000 this gives BASE_URL +
            // "/mapi/user/business/update/retrieve_loginpass/mobile_13800000000.json".
            String url =  Keys.BASE_URL + "/mapi/user/business/update/retrieve_loginpass/mobile_"+mPhone+".json";
            // The dialog from TitleActivity is shown before the post. onResponse and onAfter both
            // dismiss it.
            dialog.setText("正在找回...");
            dialog.show();
            OkUtils.post(url, jsons, new OkHttpClientManager.ResultCallback<String>() {

                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    TSUtil.show();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        // The reply must be an object with a "head" object holding "bcode" and
                        // "bmessage". A missing key throws, which the catch prints, and the dialog
                        // is still dismissed.
                        JSONObject jsonObj = new JSONObject(response);
                        JSONObject headObj = jsonObj.getJSONObject("head");
                        String code = headObj.getString("bcode");
                        String bmessage = headObj.getString("bmessage");
                        // "1" shows a success toast and closes the screen. Any other code shows
                        // the server's bmessage.
                        if("1".equals(code)) {
                            TSUtil.show("找回密码成功");
                            finish();
                        } else {
                            TSUtil.show(""+bmessage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }dialog.dismiss();
                }
                @Override
                public void onAfter() {
                    dialog.dismiss();
                }
            });
        }


    }

    @Override
    protected void initNet() {

    }


    /**
     * showDialog and dismissDialog come from the base class and bracket work reported through this
     * listener.
     */
    public void onBefore() {
        showDialog();
    }
    @Override
    public void onAfter() {
        dismissDialog();
    }

    @Override
    public void onSucceed() {

    }

    @Override
    public void onCheckResult(String phone, boolean isVoice) {

    }

    @Override
    public void onRegisterSucced(RegisResData data) {

    }

    private class FindPwdAdapter extends TextWatcherAdapter {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
        }
    }
    /**
     * The commit button is enabled only when phone, password and code are all non-empty.
     */
    private void updateBtn() {
        final String phone = mEtPhone.getText().toString();
        final String pwd = mEtPwd.getText().toString();
        final String msgCode = mEtMsgCode.getText().toString();
        if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(pwd) && !StringUtils.isEmpty(msgCode)) {
            mBtnCommit.setEnabled(true);
        } else {
            mBtnCommit.setEnabled(false);
        }
    }
    /**
     * The keyboard is closed first. An invalid phone only shows a toast and refocuses the field,
     * and no check request is made.
     */
    private void getCode() {
        KeyBoardUtils.closeKeybord(getActivity());
        String mPhone = mEtPhone.getText().toString();
        if (!StringUtils.checkPhone(mPhone)) {
            TSUtil.show(getString(R.string.str_phone_error));
            mEtPhone.requestFocus();
        } else {
            mRegiserBiz.checkPhone(mPhone, isVoice);
        }
    }
    @Override
    public void onCheckResult(String result, final String phone, final boolean isVoice)
    {
        // On this screen "true" means the number can be used for a reset. Any other result reports
        // the number as unregistered.
        if ("true".equals(result)) {
            if (isVoice) {
                smsUtils.getVoiceVerifyCode(phone);
                // The voice path runs a timer on the voice link only and shows a hint toast. The
                // text path runs a timer on the code button and also passes the phone field.
                mCountDownUtil.startVoiceTimer(mTvVoice);
                TSUtil.show(getString(R.string.str_code_msg));
            } else {
                smsUtils.getVerificationCode(phone);
                mCountDownUtil.startTimer(mBtnMsgCode,mEtPhone);
            }
        } else {
            TSUtil.show("手机号码未注册");
        }
    }
    @Override
    public void onSMSFailed(int event, String msg) {
        // The failure event is passed to reset, so the timer for that kind of request can be
        // restored and the user can ask again.
        TSUtil.show(msg);
        if (mCountDownUtil != null) {
            mCountDownUtil.reset(event);
        }
    }

    @Override
    public void onFailed(String msg) {

    }

}
