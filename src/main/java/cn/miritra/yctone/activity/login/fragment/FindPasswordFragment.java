/*
 * Builds a form for resetting a password from a phone number, a new password and a verification
 * code, and submits it to one of two back ends chosen by the setType argument. startFragment hands
 * the title and type to CommRegisterUtils. initData reads the type from the arguments before
 * initView stacks the input rows into the container and wires the button to onNext. onNext
 * validates the fields in order, then either calls LoginPresenter.findPassword when no type is
 * given or builds a SupplierSetPasswordData for update, whose callback either logs out or records
 * that a pay password now exists.
 */
package cn.miritra.yctone.activity.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.comm.CommRegisterUtils;
import cn.miritra.yctone.activity.login.view.comm.ItemBtnView;
import cn.miritra.yctone.activity.login.view.comm.ItemCodeView;
import cn.miritra.yctone.activity.login.view.comm.ItemEditView;
import cn.miritra.yctone.activity.login.view.comm.OnPhoneListener;
import cn.miritra.yctone.bean.FindPwdData;
import cn.miritra.yctone.http.AppPlatform;
import cn.miritra.yctone.presenter.LoginPresenter;
import cn.miritra.yctone.supplier.activity.login.SupplierPasswordLoginFragment;
import cn.miritra.yctone.supplier.bean.SupplierInfoBean;
import cn.miritra.yctone.supplier.bean.SupplierSetPasswordData;
import cn.miritra.yctone.supplier.presenter.SupplierLoginPresenter;
import cn.miritra.yctone.utils.PhoneUtils;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.titlebar.view.AppFragment;
import com.utils.BaseStringUtils;
import com.utils.LG;
import com.utils.TSUtil;

/**
 * 找回密码
 */
public class FindPasswordFragment extends AppFragment {
    /**
     * Argument key under which the password kind is passed; an empty or absent value selects the
     * personal reset path in onNext.
     */
    public static final String SET_TYPE = "setType";
    /**
     * Type value that routes a reset to the login password and, on success, logs the user out.
     */
    public static String SET_LOGIN_PASSWORD = "SET_LOGIN_PASSWORD";
    /**
     * Type value that routes a reset to the pay password and marks the stored supplier info as
     * having one.
     */
    public static String SET_PAY_PASSWORD = "SET_PAY_PASSWORD";
    private ItemEditView mPhoneView;
    private ItemEditView mPasswordView;
    private TextView mTvCustomService;
    private LinearLayout mLLContent;
    private ItemCodeView mCodeView;
    private ItemBtnView mNextView;

    /**
     * Delegates opening the screen to CommRegisterUtils, passing the title and the type that
     * initData later reads back under SET_TYPE.
     */
    public static void startFragment(Activity activity, String title, String setType) {
        CommRegisterUtils.supplierFindPassword(activity, title, setType);
    }

    /**
     * Shortcut for the pay-password flow: it passes SET_PAY_PASSWORD, so onNext takes the update
     * branch with the password in the pay slot.
     */
    public static void startPayPassFragment(Activity activity) {
        startFragment(activity, "设置支付密码", SET_PAY_PASSWORD);
    }

    private String setType;

    @Override
    public Object getContentLayout() {
        return R.layout.layout_custom_service;
    }

    @Override
    public void initData(Bundle bundle) {
        // Must run before initView, because initView reads setType to decide whether to call
        // setVerify(false) on the code row.
        setType = getArguments().getString(SET_TYPE);
    }

    @Override
    public void initView(View view) {
        mLLContent = (LinearLayout) findViewById(R.id.ll_container);

        mPhoneView = ItemEditView.create(getAppActivity(), mLLContent, "请输入手机号", R.drawable.ic_comm_phone);
        mPhoneView.setInputType(InputType.TYPE_CLASS_PHONE);

        mPasswordView = ItemEditView.create(getAppActivity(), mLLContent, "请输入6-20位新密码", R.drawable.ic_login_lock, R.drawable.ic_login_uneye);
        mPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // The code row asks the listener for the phone field, so it uses whatever number is typed
        // at the moment it needs one rather than a copy taken here.
        mCodeView = new ItemCodeView(getAppActivity(), mLLContent);
        mCodeView.setRegister(false);
        // Any non-empty type, that is both supplier flows, calls setVerify(false); the personal
        // flow keeps the code row's default.
        if (!TextUtils.isEmpty(setType)) {
            mCodeView.setVerify(false);
        }
        mLLContent.addView(mCodeView.getContentView());
        mCodeView.setOnPhoneListener(new OnPhoneListener() {
            @Override
            public EditText getEditText() {
                return mPhoneView.getEtContent();
            }
        });

        mNextView = new ItemBtnView(getAppActivity(), mLLContent);
        mNextView.setText("确定");
        mLLContent.addView(mNextView.getContentView());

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
    }

    /**
     * 校验输入并提交
     */
    private void onNext() {
        String phone = getEtString(mPhoneView.getEtContent());
        String password = getEtString(mPasswordView.getEtContent());
        // All three values are read up front; the checks below then run phone, password, code in
        // that order and return at the first failure, so no request is sent until all pass.
        String code = getEtString(mCodeView.getEtContent());
        if (mPhoneView.isEmpty()) return;
        if (!BaseStringUtils.checkMobile(phone)) {
            TSUtil.show("手机号不正确");
            mPhoneView.getEtContent().requestFocus();
            return;
        }
        if (mPasswordView.isEmpty()) return;
        // checkPwd applies the rule behind the 6-20 character hint; a rejected value shows the
        // hint and moves focus to the password field.
        if (!BaseStringUtils.checkPwd(password)) {
            TSUtil.show("请输入6-20位新密码");
            mPasswordView.getEtContent().requestFocus();
            return;
        }
        if (mCodeView.isEmpty()) return;
        // The third argument is an empty string; this object is used only on the personal path
        // below.
        FindPwdData data = new FindPwdData(code, password, "");
        // 个人找回密码
        if (TextUtils.isEmpty(setType)) {
            LoginPresenter.findPassword(getAppActivity(), data, phone, new DialogCallback<Object>(getAppActivity()) {
                @Override
                public void onSucceed(BaseResponseHead head, Object result) {
                    TSUtil.show("设置密码成功");
                    FindPasswordFragment.this.finish();
                }
            });
            return;
        }
        // 供应商 设置密码
        if (SET_LOGIN_PASSWORD.equals(setType)) { // 登录密码
            // Login password goes in the first slot and pay password in the second, with the other
            // left null; if setType matches neither constant, no request is sent.
            update(phone, new SupplierSetPasswordData(password, null, code));
        } else if (SET_PAY_PASSWORD.equals(setType)) { // 支付密码
            update(phone, new SupplierSetPasswordData(null, password, code));
        }
    }

    private void update(String phone, SupplierSetPasswordData data) {
        // The phone becomes the login name on the data object, since onNext builds
        // SupplierSetPasswordData without it.
        data.setLoginName(phone);
        SupplierLoginPresenter.passwordUpdate(getAppActivity(), data, new DialogCallback<String>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, String result) {
                LG.e("" + result);
                LG.e("" + head);
                // onSucceed still checks the head: a null head does nothing, a head that is not
                // successful shows its bmessage and keeps the screen open, and only success closes
                // it.
                if (head != null && head.isSuccess()) {
                    if (SET_LOGIN_PASSWORD.equals(setType)) {
                        TSUtil.show("修改成功");
                        // After a login password change the session is ended and the supplier
                        // password login screen is opened before this screen finishes.
                        AppPlatform.getInstance().loginOut();
                        SupplierPasswordLoginFragment.startFragment(getAppActivity());
                    } else {
                        TSUtil.show("设置成功");
                        // For a pay password, the cached supplier info is flagged and written back
                        // with put, so later reads of SupplierInfoBean see that a pay password
                        // exists.
                        SupplierInfoBean bean = SupplierInfoBean.get();
                        bean.setExistPayPass(true);
                        bean.put();
                    }
                    FindPasswordFragment.this.finish();
                } else if (head != null) {
                    TSUtil.show(head.bmessage);
                }
            }
        });
    }
}
