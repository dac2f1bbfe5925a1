/*
 * Runs one screen in three modes, chosen by the caller's "position" extra: 0 resets the login
 * password, 1 changes the bound phone, and 3 sets the six-digit security password. initTitle reads
 * the extras, initView shows or hides fields to suit the mode, and commit checks the input and
 * posts one request whose success branch depends on the mode again. The phone change takes two
 * passes through this activity. The first, with the FIRST extra, checks the old number. The
 * second, without it, binds the new number with a verification code and then logs the user out.
 */
package cn.miritra.yctone.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.study.bean.SearchData;
import cn.miritra.yctone.activity.login.LoginOrRegisterActivity;
import cn.miritra.yctone.activity.login.utils.CountDownUtil;
import cn.miritra.yctone.bean.CodeData;
import cn.miritra.yctone.bean.FindPwdData;
import cn.miritra.yctone.bean.MdfPwdData;
import cn.miritra.yctone.presenter.IMobNet;
import cn.miritra.yctone.presenter.INet;
import cn.miritra.yctone.presenter.biz.SMSUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.utils.BaseActivityUtils;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.KeyBoardUtils;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.TSUtil;

import java.util.Map;

/**
 * 设置密码和安全密码
 */
public class YSetPwdActivity extends AppActivity implements
        View.OnClickListener, INet, IMobNet {
    /**
     * Intent extra key. Any non-empty value marks the old-phone check step of mode 1, and its
     * absence means the new-phone binding step.
     */
    public static String FIRST = "first";
    private TextView mBtnCode;
    //语音
    private TextView mTvVoice;
    private TextView mBtnSave;
    private View mFlEt3;
    private View mFlEt4;
    private EditText mEtSp1;
    private EditText mEtSp2;
    private EditText mEtSp3;
    private EditText mEtSp4;
    private View mLine1;
    private View mLine2;
    private View mLine3;
    private View mLine4;
    private ImageView mIvSee;
    private ImageView mIvSee1;

    /**
     * Drives the countdown on the code and voice buttons. It is nulled in onDestroy, which is why
     * onSMSFailed checks for null.
     */
    private CountDownUtil mCountDownUtil;
    private String mFirst;
    /**
     * Mode from the caller: 0, 1 or 3. Missing extras give -1, so there is no title and commit
     * sends nothing.
     */
    private int position;
    //短信
    private SMSUtils smsUtils;

    @Override
    public Object getContentLayout() {
        return R.layout.act_set_pwd;
    }

    /**
     * Also used to build the success and failure toasts, as title plus "成功。" or "失败。".
     */
    private String title = "";

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        // initView and commit switch on these fields. Until this runs, position holds 0 and mFirst
        // holds null.
        position = getIntent().getIntExtra("position", -1);
        mFirst = getIntent().getStringExtra(FIRST);
        switch (position) {
            case 1:
                if (!TextUtils.isEmpty(mFirst)) {
                    title = "验证旧手机";
                } else {
                    title = "绑定新手机";
                }
                break;
            case 0:
                title = "重置登录密码";
                break;
            case 3:
                title = "设置(重置)安全密码";
                break;
            default:
                break;
        }
        setTitle(title + "");
        defTitleBar.setTitle(title);
        defTitleBar.setLineVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both helpers are created here and released in onDestroy. SMSUtils takes this activity,
        // which implements the IMobNet failure callback.
        mCountDownUtil = new CountDownUtil();
        smsUtils = new SMSUtils(this);
    }

    @Override
    public void initView(View parentView) {
        mEtSp1 = findViewById(R.id.id_et_sp1);
        mEtSp2 = findViewById(R.id.id_et_sp2);
        mEtSp3 = findViewById(R.id.id_et_sp3);
        mEtSp4 = findViewById(R.id.id_et_sp4);

        mFlEt3 = findViewById(R.id.fl_et3);
        mFlEt4 = findViewById(R.id.fl_et4);

        mLine1 = findViewById(R.id.v_line1);
        mLine2 = findViewById(R.id.v_line2);
        mLine3 = findViewById(R.id.v_line3);
        mLine4 = findViewById(R.id.v_line4);

        mIvSee = findViewById(R.id.m_iv_eye);
        mIvSee1 = findViewById(R.id.m_iv_eye1);

        View mLlCode = findViewById(R.id.id_ll_code);
        mBtnCode = findViewById(R.id.m_btn_msg_code);
        mBtnSave = findViewById(R.id.id_btn_save);
        mTvVoice = (TextView) findViewById(R.id.tv_voice);

        TextView mEtMsg = findViewById(R.id.id_et_msg);

        //提示客服电话
        mEtMsg.setText("联系客服400-0000-000");
        // Prefills the stored user's mobile number. Modes 0 and 3 keep it, and getCode sends the
        // code to whatever this field holds, while mode 1 clears it below.
        mEtSp1.setText("" + BaseSPUtils.getUserInfo().mobile);
        mEtMsg.setVisibility(View.GONE);

        // Only modes 0, 1 and 3 change the layout. Any other value leaves every field visible.
        switch (position) {
            case 0:
                //重置登录密码
                mLlCode.setVisibility(View.GONE);
                mTvVoice.setVisibility(View.GONE);
                mEtSp3.setHint("请输入旧6-20位密码");
                mEtSp4.setHint("请输入新6-20位密码");

                break;
            case 3:
                //设置(重置)安全密码
                mFlEt4.setVisibility(View.GONE);
                // Queues requestFocus on the view's message queue so it runs after this setup
                // returns rather than during it.
                mEtSp3.post(new Runnable() {
                    @Override
                    public void run() {
                        mEtSp3.requestFocus();
                    }
                });
                mEtMsg.setVisibility(View.VISIBLE);
                break;
            case 1:
                //修改绑定手机 1. 不是第一次 //
                mFlEt4.setVisibility(View.GONE);
                mFlEt3.setVisibility(View.GONE);
                mEtMsg.setVisibility(View.VISIBLE);
                mEtSp1.setText("");
                mEtSp1.setEnabled(true);
                if (TextUtils.isEmpty(mFirst)) {
                    //2.第一次
                    mEtSp1.setHint("请输入新手机号");
                } else {
                    mEtSp1.setHint("请输入旧手机号");
                    // The stored loginName serves as the old number. If it is present, the field
                    // is filled and locked. If it is empty, the user has to type the old number.
                    String mobile = BaseSPUtils.getUserInfo().loginName;
                    if (TextUtils.isEmpty(mobile)) {
                        mEtSp1.setEnabled(true);
                    } else {
                        mEtSp1.setText("" + mobile);
                        mEtSp1.setEnabled(false);
                    }
                }
                break;
        }
        mBtnCode.setOnClickListener(this);
        mTvVoice.setOnClickListener(this);
        mIvSee.setOnClickListener(this);
        mIvSee1.setOnClickListener(this);
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }

        });

        // All four fields share one listener, which moves the highlighted underline to whichever
        // field gains focus.
        mEtSp1.setOnFocusChangeListener(mOnFocusChangeListener);
        mEtSp2.setOnFocusChangeListener(mOnFocusChangeListener);
        mEtSp3.setOnFocusChangeListener(mOnFocusChangeListener);
        mEtSp4.setOnFocusChangeListener(mOnFocusChangeListener);

        // Runs after the mode switch, so in every mode the voice button ends up invisible (still
        // taking space) and disabled. This overrides the GONE set for mode 0.
        mTvVoice.setVisibility(View.INVISIBLE);
        mTvVoice.setEnabled(false);
    }

    /**
     * Underline of the field that last gained focus. It is null until the first focus change.
     */
    private View mCurrentLine;

    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus acts. The previous underline is reset to the neutral colour here,
            // because the losing field's own event returns early.
            if (!hasFocus) return;
            if (mCurrentLine != null) {
                mCurrentLine.setBackgroundColor(Color.parseColor("#B8B8B8"));
            }

            if (v == mEtSp1) {
                mCurrentLine = mLine1;
            } else if (v == mEtSp2) {
                mCurrentLine = mLine2;
            } else if (v == mEtSp3) {
                mCurrentLine = mLine3;
            } else if (v == mEtSp4) {
                mCurrentLine = mLine4;
            }
            if (mCurrentLine != null) {
                mCurrentLine.setBackgroundColor(Color.parseColor("#dd2828"));
            }
        }
    };

    /**
     * Reads all four fields, checks them by mode, and builds the URL and body. Each failed check
     * shows a toast, focuses the offending field and returns before any request is made.
     */
    private void commit() {
        UserInfo mUserInfo = BaseSPUtils.getUserInfo();

        KeyBoardUtils.closeKeyBord(mEtSp1, this);

        String sp2 = mEtSp2.getText().toString();
        String sp3 = mEtSp3.getText().toString();
        String sp4 = mEtSp4.getText().toString();

        String sp1 = mEtSp1.getText().toString();

        String url = null;

        Map<String, Object> map = null;

        switch (position) {
            case 0:
                if (BaseStringUtils.isEmpty(sp3)) {
                    TSUtil.show("旧密码不能为空");
                    mEtSp3.requestFocus();
                    return;
                }
                // The hints set in initView state the expected range: 6 to 20 characters.
                if (!BaseStringUtils.checkPwd(sp3)) {
                    TSUtil.show("旧密码格式不正确");
                    mEtSp3.requestFocus();

                    return;
                }

                if (BaseStringUtils.isEmpty(sp4)) {
                    TSUtil.show("新密码不能为空");
                    mEtSp4.requestFocus();
                    return;
                }
                if (!BaseStringUtils.checkPwd(sp4)) {
                    TSUtil.show("新密码格式不正确");
                    mEtSp4.requestFocus();
                    return;
                }

                // 更新登陆密码
                url = Keys.getBaseUrl()
                        + "/mapi/user/business/update/password/" + mUserInfo.businessId + ".json";
                MdfPwdData data = new MdfPwdData(sp3, sp4);
                map = JsonMapUtils.getBaseMapData(data);
                break;
            case 1:
                if (BaseStringUtils.isEmpty(sp1)) {
                    TSUtil.show("手机号不能为空");
                    mEtSp1.requestFocus();
                    return;
                }
                if (!BaseStringUtils.checkPhone(sp1)) {
                    TSUtil.show(getString(R.string.str_phone_error));
                    mEtSp1.requestFocus();
                    return;
                }

                // Inside this case position is 1, so the verification code is always required,
                // even for the old-phone check that does not send it.
                if (position != 0) {
                    // 验证码
                    if (BaseStringUtils.isEmpty(sp2)) {
                        TSUtil.show("验证码不能为空");
                        mEtSp2.requestFocus();
                        return;
                    }
                }

                // The old-phone step only asks whether the number is registered, using a plain
                // request map. The new-phone step sends the code and the number.
                if (!TextUtils.isEmpty(mFirst)) {
                    url = Keys.getBaseUrl() + "/mapi/user/business/checkMobileRegisted/" + sp1 + ".json";
                    map = JsonMapUtils.getRequestMap();
                } else {
                    // 第一次更新手机号
                    url = Keys.getBaseUrl()
                            + "/mapi/user/business/update/mobile/userId_"
                            + mUserInfo.businessId + ".json";
                    CodeData codeData = new CodeData();
                    codeData.validate_code = sp2;
                    codeData.mobilePhone = sp1;
                    map = JsonMapUtils.getBaseMapData(codeData);
                }
                break;
            case 3:
                // 设置或重置安全密码
                if (position != 0) {
                    // 验证码
                    if (BaseStringUtils.isEmpty(sp2)) {
                        TSUtil.show("验证码不能为空");
                        mEtSp2.requestFocus();
                        return;
                    }
                }

                // Only emptiness and length are checked here. For example, "12345" is rejected at
                // length 5, and "123456" passes.
                if (BaseStringUtils.isEmpty(sp3) || sp3.length() != 6) {
                    TSUtil.show("请输入6位数字密码");
                    mEtSp3.requestFocus();
                    return;
                }
                url = Keys.getBaseUrl()
                        + "/mapi/business/security/saveSixCodePass.json";
                FindPwdData findPwdData = new FindPwdData();
                findPwdData.sixCodePass = sp3;
                findPwdData.validate_code = sp2;
                map = JsonMapUtils.getBaseMapData(findPwdData);

                break;
            default:

                break;
        }
        // A mode outside 0, 1 and 3 leaves both values null, so nothing is sent.
        if (map == null || TextUtils.isEmpty(url)) return;

        // DialogCallback is bound to this activity. onSucceed branches on the same position that
        // chose the request.
        OkHttpPresenter
                .with(getAppActivity())
                .post(url, map, new DialogCallback<SearchData>(
                        getAppActivity()) {
                    @Override
                    public void onSucceed(BaseResponseHead responseHead, SearchData data) {
                        // Marks the stored user as having a security password by writing the
                        // updated object back, so later reads of hasSixCodePass see "1".
                        if (position == 3) {
                            TSUtil.show(title + "成功。");
                            UserInfo mUserInfo = BaseSPUtils.getUserInfo();
                            // 标记已设置安全密码
                            mUserInfo.hasSixCodePass = "1";
                            BaseSPUtils.putObject(Keys.userinfo, mUserInfo);
                            finish();
                        } else if (position == 1) {
                            // 第一次
                            if (TextUtils.isEmpty(mFirst)) {
                                TSUtil.show(title + "成功。");
                                // Binding a new number ends the session and sends the user to the
                                // login screen.
                                unLogin();
                            } else {
                                // In the old-phone step, data.result true means the number is
                                // registered. The new instance gets only position, so it opens as
                                // the new-phone binding step. finish drops this step from the back
                                // stack.
                                if (data == null) {
                                    TSUtil.show(title + "失败。");
                                } else if (data.result) {
                                    // 输入成功跳到绑定新手机
                                    Intent intent = new Intent(getAppActivity(),
                                            YSetPwdActivity.class);
                                    intent.putExtra("position", position);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    TSUtil.show("手机号未注册");
                                }

                            }
                        } else if (position == 0) {
                            TSUtil.show(title + "成功。");
                            // After the login password changes, the session is ended.
                            unLogin();
                        }
                    }
                });
    }

    // 退出登录
    private void unLogin() {
        // 改变登录标识
        BaseSPUtils.putBoolean(this, Keys.IS_LOGIN,
                false);
        BaseSPUtils.putObject(Keys.userinfo,
                null);
        // 关闭所有Acitivity
        for (Activity ac : BaseActivityUtils.getInstance()
                .getActivities()) {
            // This also finishes the current activity. startActivity below still runs, because
            // finish does not stop the current method.
            ac.finish();
        }
        // 退出跳到登录界面
        startActivity(new Intent(this,
                LoginOrRegisterActivity.class));
    }

    @Override
    public void onClick(View v) {
        // The code and voice buttons set isVoice before getCode reads it. The eye icons toggle
        // plain-text display of the old/new password fields, each with its own flag.
        if (v == mBtnCode) {
            isVoice = false;
            getCode();
        }else if (v==mTvVoice){
            isVoice = true;
            getCode();
        }  else if (v == mIvSee) {
            isSee = !isSee;
            UIUtils.setEditTextPassVisible(mEtSp3, isSee, mIvSee);
        } else if (v == mIvSee1) {
            isSee1 = !isSee1;
            UIUtils.setEditTextPassVisible(mEtSp4, isSee1, mIvSee1);
        }
    }

    /**
     * 获取验证码
     */
    public void getCode() {
        // The number always comes from the first field, even in mode 0, where the code row is
        // hidden.
        String phone = mEtSp1.getText().toString();

        if (!BaseStringUtils.checkPhone(phone)) {
            TSUtil.show(getString(R.string.str_phone_error));
            mEtSp1.requestFocus();
            return;
        }
        //语音验证码
        if (isVoice){
            // The voice path starts the voice countdown and returns, so no SMS is requested as
            // well.
            smsUtils.getVoiceVerifyCode(phone);
            mCountDownUtil.startVoiceTimer(mTvVoice);
            TSUtil.show(getString(R.string.str_code_msg));
            return;
        }
        smsUtils.getVerificationCode(phone);
        // The SMS countdown receives the code button, the phone field and the voice button.
        mCountDownUtil.startTimer(mBtnCode, mEtSp1, mTvVoice);
    }

    /**
     * The INet callbacks do nothing. Request results arrive through DialogCallback in commit
     * instead.
     */
    @Override
    public void onSucceed() {
    }

    @Override
    public void onFailed(String msg) {
    }

    @Override
    public void onBefore() {
    }

    @Override
    public void onAfter() {
    }

    /**
     * Shows the failure message and passes the status to the countdown so it can reset its
     * buttons.
     */
    @Override
    public void onSMSFailed(int statue, String msg) {
        TSUtil.show(msg);
        if (mCountDownUtil != null) {
            mCountDownUtil.reset(statue);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Releases the timer and unregisters the SMS handler before the base teardown. Nulling them
     * makes the null checks in onSMSFailed hold afterwards.
     */
    @Override
    public void onDestroy() {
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

    /**
     * Set by onClick just before getCode, which uses it to choose between a voice code and an SMS
     * code.
     */
    private boolean isVoice;
    private boolean isSee;
    private boolean isSee1;
}
