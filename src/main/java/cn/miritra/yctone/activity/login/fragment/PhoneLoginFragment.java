/*
 * Signs in with a phone number and a verification code, or, when the isBind argument is true,
 * binds the phone using a code from the arguments and then logs in with that code. initData reads
 * CODE and IS_BIND before initView builds the rows, so both the layout and onNext depend on them.
 * Binding hides the other-login row, relabels the button and calls setVerify(false) on the code
 * row. onNext validates phone then code; in bind mode it chains registBind into xwLogin, otherwise
 * it sends one login request. Each successful login ends in LoginPresenter.onLogin.
 */
package cn.miritra.yctone.activity.login.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.view.comm.ItemAgreeView;
import cn.miritra.yctone.activity.login.view.comm.ItemBtnView;
import cn.miritra.yctone.activity.login.view.comm.ItemCodeView;
import cn.miritra.yctone.activity.login.view.comm.ItemEditView;
import cn.miritra.yctone.activity.login.view.comm.ItemOtherLogin;
import cn.miritra.yctone.activity.login.view.comm.OnPhoneListener;
import cn.miritra.yctone.bean.LoginData;
import cn.miritra.yctone.bean.UserDataBean;
import cn.miritra.yctone.presenter.LoginPresenter;
import cn.miritra.yctone.utils.PhoneUtils;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.titlebar.view.AppFragment;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

/**
 * 手机号验证码登录
 */
public class PhoneLoginFragment extends AppFragment {
    /**
     * Argument key for the code used in bind mode; it is sent with the bind request and again for
     * the follow-up login.
     */
    public static final String CODE = "code";
    /**
     * Argument key for the boolean that switches the screen between plain login and binding.
     */
    public static final String IS_BIND = "isBind";
    private ItemEditView mPhoneView;
    private TextView mTvCustomService;
    private LinearLayout mLLContent;
    private ItemCodeView mCodeView;
    private ItemBtnView mNextView;
    private String mCode;// 微信登录时传递
    private boolean isBind;// 是否绑定微信

    @Override
    public Object getContentLayout() {
        return R.layout.layout_custom_service;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments mCode stays null and isBind false, giving the plain login screen; with
        // arguments but no CODE entry, mCode becomes an empty string.
        if (bundle != null) {
            mCode = bundle.getString(CODE, "");
            isBind = bundle.getBoolean(IS_BIND);
        }
    }

    @Override
    public void initView(View view) {
        mLLContent = (LinearLayout) findViewById(R.id.ll_container);

        mPhoneView = ItemEditView.create(getAppActivity(), mLLContent, "请输入手机号", R.drawable.ic_comm_phone);
        mPhoneView.setInputType(InputType.TYPE_CLASS_PHONE);

        mCodeView = new ItemCodeView(getAppActivity(), mLLContent);
        mCodeView.setRegister(false);
        if (isBind) {
            mCodeView.setVerify(false);
        }
        mLLContent.addView(mCodeView.getContentView());
        // The code row pulls the phone from this field when it needs it, so the number is read
        // live rather than copied here.
        mCodeView.setOnPhoneListener(new OnPhoneListener() {
            @Override
            public EditText getEditText() {
                return mPhoneView.getEtContent();
            }
        });

        mNextView = new ItemBtnView(getAppActivity(), mLLContent);
        mNextView.setText("登录");
        mLLContent.addView(mNextView.getContentView());

        // 协议
        mAgreeView = new ItemAgreeView(getAppActivity(), mLLContent);
        mLLContent.addView(mAgreeView.getContentView());

        // 其他方式登录
        if (!isBind) {
            mOtherView = new ItemOtherLogin(getAppActivity(), mLLContent);
            mLLContent.addView(mOtherView.getContentView());
        }

        mTvCustomService = (TextView) findViewById(R.id.tv_custom_service);
        mTvCustomService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.call(getAppActivity());
            }
        });
        mNextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNext();
            }
        });
        // 绑定
        if (isBind) {
            mNextView.setText("立即绑定");
        }
    }

    /**
     * 登录
     */
    private void onNext() {
        String phone = getEtString(mPhoneView.getEtContent());
        String code = getEtString(mCodeView.getEtContent());
        if (mPhoneView.isEmpty()) return;
        if (!BaseStringUtils.checkMobile(phone)) {
            TSUtil.show("手机号不正确");
            mPhoneView.getEtContent().requestFocus();
            return;
        }
        // Only the code row's isEmpty check guards the code; no separate format test follows.
        if (mCodeView.isEmpty()) return;

        // 绑定
        if (isBind) {
            // Binding sends the phone, the typed code and mCode together; from its onSucceed,
            // xwLogin then logs in with mCode alone.
            LoginData data = LoginData.getBindData(phone, code, mCode);
            LoginPresenter.registBind(getAppActivity(), data, new DialogCallback<Object>(getAppActivity()) {
                @Override
                public void onSucceed(BaseResponseHead head, Object result) {
                    xwLogin();
                }
            });
            return;
        }
        // 注册
        LoginData data = LoginData.getRegisterData(phone, mCodeView.getLoginType(), code);
        LoginPresenter.login(getAppActivity(), data, new DialogCallback<UserDataBean>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, UserDataBean result) {
                LoginPresenter.onLogin(getAppActivity(), result);
            }
        });
    }

    // 绑定成功后用微信 code 登录
    private void xwLogin() {
        // Called only from the registBind success callback, so this login uses the code that has
        // just been bound to the phone.
        LoginData data = LoginData.getWXLoginData(mCode);
        LoginPresenter.login(getAppActivity(), data, new DialogCallback<UserDataBean>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, UserDataBean result) {
                LoginPresenter.onLogin(getAppActivity(), result);
            }
        });
    }

    private ItemOtherLogin mOtherView;
    private ItemAgreeView mAgreeView;
}
