/*
 * Drives the registration form: phone, password, verification code, referral code and an optional
 * staff number. A code request goes from onClick through getCode, which validates the phone and
 * asks RegisterBiz to check it, to the onCheckResult callback, which then asks SMSUtils for a text
 * or voice code and starts the matching countdown. join validates phone and password, serialises
 * the form to JSON and passes it with the phone to RegisterBiz, and onRegisterSucced posts an
 * event and opens the next registration step. onBefore and onAfter show and hide the base class's
 * dialog, and scanned codes reach the referral field through setInvoCode.
 */
package cn.miritra.yctone.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.scan.ScanUtil;
import cn.miritra.yctone.activity.login.store.RegisterOneActivity;
import cn.miritra.yctone.activity.me.AServiceAgreementAcitivity;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.base.TextWatcherAdapter;
import cn.miritra.yctone.bean.EventBean;
import cn.miritra.yctone.bean.RegiData;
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
import cn.miritra.yctone.view.dialog.ServerDialog;

import com.ct.utils.TextViewChangeColorUtils;

public class ZRegisterFragment extends BaseFragment implements View.OnClickListener, IRegisterView, IMobNet {
    private ClearEditText mEtWorkNo;
    private ClearEditText mEtMsgCode;
    private ClearEditText mEtPwd;
    private ClearEditText mEtInvoCode;
    private ClearEditText mEtPhone;

    private TextView mBtnJoin;
    private TextView mBtnMsgCode;

    /**
     * Whether the password is shown in plain text; it flips on each tap of the eye icon and is
     * passed to UIUtils with the field and the icon.
     */
    private boolean isSee;
    private ImageView mIvEye;
    private ImageView mIvScan;
    private ImageView mIvMsg;
    private ImageView mIvMsg1;
    private TextView mTvAgree;
    private TextView mTvVoice;

    /**
     * Channel picked by the last code button: true requests a voice call and false an SMS. It is
     * set before getCode runs and is passed through biz.checkPhone, so onCheckResult receives it
     * back as a parameter.
     */
    private boolean isVoice;

    /**
     * Created in initDatas, then released and nulled in onDestroy, the same as smsUtils.
     */
    private CountDownUtil mCountDownUtil;
    private SMSUtils smsUtils;
    private RegisterBiz biz;

    /**
     * Divider lines under the fields. Each one is handed to one field's focus listener: phone gets
     * 1, password 2, code 3, referral 4 and staff number 5.
     */
    private View vLine1;
    private View vLine2;
    private View vLine3;
    private View vLine4;
    private View vLine5;


    @Override
    protected View initRootView() {
        return getLayoutInflater().inflate(R.layout.fmt_register, null, false);
    }

    @Override
    public void onDestroy() {
        // Stops the countdown and unregisters the SMS event handler before the base teardown. Both
        // fields are then nulled, and onSMSFailed checks mCountDownUtil for null for this reason.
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

    @Override
    protected void initDatas() {
        // Both helpers are given this fragment, and their results come back through the callback
        // methods implemented below.
        smsUtils = new SMSUtils(this);
        biz = new RegisterBiz(this);
        mCountDownUtil = new CountDownUtil();
    }

    @Override
    protected void initViews() {
        mEtWorkNo = (ClearEditText) findViewById(R.id.m_et_invo_workno);
        mEtMsgCode = (ClearEditText) findViewById(R.id.id_et_msg_code);
        mEtPwd = (ClearEditText) findViewById(R.id.id_et_pwd);
        mIvEye = (ImageView) findViewById(R.id.m_iv_eye);
        mEtInvoCode = (ClearEditText) findViewById(R.id.id_et_invo_code);
        mIvScan = (ImageView) findViewById(R.id.m_iv_scan);
        mIvMsg = (ImageView) findViewById(R.id.m_iv_msg);
        mIvMsg1 = (ImageView) findViewById(R.id.m_iv_msg1);

        mBtnJoin = (TextView) findViewById(R.id.m_btn_login);
        mTvAgree = (TextView) findViewById(R.id.m_tv_agree);
        mEtPhone = (ClearEditText) findViewById(R.id.id_et_phone);
        mBtnMsgCode = (TextView) findViewById(R.id.m_btn_msg_code);
        mTvVoice = (TextView) findViewById(R.id.tv_voice);


        //协议
        Spannable text = TextViewChangeColorUtils.changeColor("注册即同意", "《爱车小屋服务协议》", "", "5f80a7");
        // Builds the agreement line from a prefix, the agreement title and a hex colour; tapping
        // this text opens the agreement screen in onClick.
        mTvAgree.setText(text);


        // init  分割线
        vLine1 = findViewById(R.id.v_line1);
        vLine2 = findViewById(R.id.v_line2);
        vLine3 = findViewById(R.id.v_line3);
        vLine4 = findViewById(R.id.v_line4);
        vLine5 = findViewById(R.id.v_line5);


        // The customer-service phone text is not kept in a field, so onClick matches it by view id
        // instead of by reference.
        findViewById(R.id.tv_phone).setOnClickListener(this);

    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {
        //  文本监听
        RegiTextAdapter mTextListener = new RegiTextAdapter();
        mEtInvoCode.addTextChangedListener(mTextListener);
        mEtMsgCode.addTextChangedListener(mTextListener);
        mEtPwd.addTextChangedListener(mTextListener);
        mEtPhone.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }
        });

        mIvEye.setOnClickListener(this);
        mIvScan.setOnClickListener(this);
        mIvMsg.setOnClickListener(this);
        mIvMsg1.setOnClickListener(this);
        mBtnJoin.setOnClickListener(this);
        mTvAgree.setOnClickListener(this);

        mBtnMsgCode.setOnClickListener(this);
        mTvVoice.setOnClickListener(this);

        mEtPhone.setOnEidtFocusChangeListener(new EditOnFocusChangeLisenter(vLine1));
        mEtPwd.setOnEidtFocusChangeListener(new EditOnFocusChangeLisenter(vLine2));
        mEtMsgCode.setOnEidtFocusChangeListener(new EditOnFocusChangeLisenter(vLine3));
        mEtInvoCode.setOnEidtFocusChangeListener(new EditOnFocusChangeLisenter(vLine4));
        mEtWorkNo.setOnEidtFocusChangeListener(new EditOnFocusChangeLisenter(vLine5));

    }

    @Override
    public void onClick(View v) {
        // Both code buttons run getCode; the only difference is the value of the channel flag.
        if (v == mBtnMsgCode) {
            isVoice = false;

            getCode();
        } else if (v == mTvVoice) {
            isVoice = true;

            getCode();
        } else if (v == mIvEye) {
            isSee = !isSee;
            UIUtils.setEditTextPassVisible(mEtPwd, isSee, mIvEye);
        } else if (v == mIvScan) {
            // Scanning is started from the host activity, whose onActivityResult forwards the
            // extracted referral code to setInvoCode.
            ScanUtil.scanCode(getActivity());

        } else if (v == mIvMsg) {
            showMsg("请填写城市运营商的推荐码，如需获取推荐码，请联系城市运营商");
        } else if (v == mIvMsg1) {
            showMsg("请填写推荐人工号，如需获取工号，请联系地推人员");
        } else if (v == mBtnJoin) {
            join();
        } else if (v == mTvAgree) {
            startActivity(new Intent(getActivity(), AServiceAgreementAcitivity.class));
        } else if (v.getId() == R.id.tv_phone) {
            // 客服电话
            PhoneUtils.call(mContext, Keys.SERVICE_PHONE);
        }
    }


    /**
     * Only the phone and password are checked here. The first failing check shows its message and
     * focuses that field, and the verification and referral codes are sent as typed.
     */
    private void join() {
        String mCode = mEtMsgCode.getText().toString();
        String mPhone = mEtPhone.getText().toString();
        String mPwd = mEtPwd.getText().toString();
        String mTCode = mEtInvoCode.getText().toString();
        String mWorkNo = mEtWorkNo.getText().toString();


        if (!StringUtils.checkPhone(mPhone)) {
            TSUtil.show(getString(R.string.str_phone_error));
            mEtPhone.requestFocus();
        } else if (!StringUtils.checkPwd(mPwd)) {
            TSUtil.show(getString(R.string.str_pass_error));
            mEtPwd.requestFocus();
        } else {

            RegiData rd = new RegiData(mCode, mTCode, mPwd);
            // The staff number is optional and is set on the request only when something was
            // entered; otherwise RegiData keeps whatever value its constructor leaves.
            if (!StringUtils.isEmpty(mWorkNo)) {
                rd.staffNumber = mWorkNo;
            }
            String json = JsonUtils.getRegister(rd);

            // biz was constructed with this fragment, so the outcome is reported back through this
            // fragment's callbacks, such as onRegisterSucced.
            biz.register(json, mPhone);
        }
    }


    private void getCode() {
        //关闭键盘
        KeyBoardUtils.closeKeybord(getActivity());

        String mPhone = mEtPhone.getText().toString();

        // The phone is validated before any server call, so an invalid number never starts a
        // countdown or a code request.
        if (!StringUtils.checkPhone(mPhone)) {
            TSUtil.show(getString(R.string.str_phone_error));
            mEtPhone.requestFocus();

        } else {
            // No code is requested yet; SMSUtils is called only after the check answers through
            // onCheckResult.
            biz.checkPhone(mPhone, isVoice);
        }

    }


    @Override
    public void onCheckResult(String phone, boolean isVoice) {
        // A voice request starts the voice-link timer and shows a toast. An SMS request starts the
        // button timer and also passes the phone field to it.
        if (isVoice) {
            smsUtils.getVoiceVerifyCode(phone);
            mCountDownUtil.startVoiceTimer(mTvVoice);
            TSUtil.show(getString(R.string.str_code_msg));
        } else {
            smsUtils.getVerificationCode(phone);
            mCountDownUtil.startTimer(mBtnMsgCode, mEtPhone);
        }
    }

    @Override
    public void onSMSFailed(int event, String msg) {
        TSUtil.show(msg);

        // The countdown may already be nulled by onDestroy; reset is given the event code of the
        // failed request.
        if (mCountDownUtil != null) {
            mCountDownUtil.reset(event);
        }
    }

    @Override
    public void onFailed(String msg) {
        TSUtil.show(msg);
    }

    /**
     * Fills the referral field. It is called for scan results from this fragment and from the host
     * activity, so initViews must already have run.
     */
    public void setInvoCode(String invoCode) {
        mEtInvoCode.setText(invoCode);
    }


    @Override
    public void initNet() {

    }

    protected void showMsg(String msg) {
        ServerDialog dag = new ServerDialog(getActivity());
        dag.setText(msg);
        dag.onlyBtn();
        dag.show();
    }

    @Override
    public void onBefore() {
        // dialog is inherited from BaseFragment; onAfter dismisses the same instance.
        dialog.show();
    }

    @Override
    public void onAfter() {
        dialog.dismiss();
    }

    @Override
    public void onCheckResult(String result, String phone, boolean isVoice) {

    }

    @Override
    public void onSucceed() {

    }

    @Override
    public void onRegisterSucced(RegisResData data) {
        // Event code 4 is posted before the next registration step is opened.
        EventBean bean = new EventBean(4);
        EventBean.post(bean);

        startActivity(new Intent(getContext(), RegisterOneActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // Uses the same parsing as the host activity: keep what follows the last
                        // slash when it is longer than one character. For example, "a/b/K9" gives
                        // "K9", while "a/b/K" is ignored.
                        String result = data.getExtras().getString("result");
                        if (StringUtils.isEmpty(result)) {
                            return;
                        }
                        if (!StringUtils.isEmpty(result) && result.contains("/")) {
                            String invoCode = result.substring(result.lastIndexOf("/") + 1, result.length());
                            if (invoCode.length() > 1) {
                                setInvoCode(invoCode);
                            }
                        }

                    }
                }
                break;
            }
            case 2:
                break;
        }
    }

    /**
     * Enables the join button only when the phone, password and verification code are all
     * non-empty; the referral code and staff number do not affect it.
     */
    private void updateBtn() {
        String phone = mEtPhone.getText().toString();
        String pwd = mEtPwd.getText().toString();
        String msgCode = mEtMsgCode.getText().toString();


        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(pwd)
                || StringUtils.isEmpty(msgCode)) {
            mBtnJoin.setEnabled(false);
        } else {
            mBtnJoin.setEnabled(true);
        }
    }

    private class RegiTextAdapter extends TextWatcherAdapter {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
        }
    }
}
