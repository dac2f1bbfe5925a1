/*
 * Shows a phone and password sign-in form, with a forgot-password row, an agreement row and
 * other-login options stacked into the container in the order they are added. The button runs
 * onNext, which checks the phone and then the password, builds LoginData with login type "0" and
 * calls LoginPresenter.login. The result goes to LoginPresenter.onLogin unless the screen is
 * already finishing. Tapping the customer service text dials through PhoneUtils.
 */
package cn.miritra.yctone.activity.login.fragment;

import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.view.comm.ItemAgreeView;
import cn.miritra.yctone.activity.login.view.comm.ItemBtnView;
import cn.miritra.yctone.activity.login.view.comm.ItemEditView;
import cn.miritra.yctone.activity.login.view.comm.ItemOtherLogin;
import cn.miritra.yctone.activity.login.view.comm.ItemTextView;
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
 * 密码登录
 */
public class PasswordLoginFragment extends AppFragment {

    private ItemEditView mPhoneView;
    private ItemEditView mPasswordView;
    private ItemBtnView mNextView;
    private TextView mTvCustomService;
    private LinearLayout mLLContent;

    @Override
    public Object getContentLayout() {
        return R.layout.layout_custom_service;
    }

    @Override
    public void initView(View view) {
        // Rows are appended to this container in call order, so moving an addView call reorders
        // the form on screen.
        mLLContent = (LinearLayout) findViewById(R.id.ll_container);

        mPhoneView = ItemEditView.create(getAppActivity(), mLLContent, "请输入手机号", R.drawable.ic_comm_phone);
        mPhoneView.setInputType(InputType.TYPE_CLASS_PHONE);

        mPasswordView = ItemEditView.create(getAppActivity(), mLLContent, "请输入密码", R.drawable.ic_login_lock, R.drawable.ic_login_uneye);
        mPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Kept only as a local: it is added to the layout, and nothing here reads it again.
        ItemTextView mForgetVery = new ItemTextView(getAppActivity(), mLLContent);
        mLLContent.addView(mForgetVery.getContentView());

        mNextView = new ItemBtnView(getAppActivity(), mLLContent);
        mNextView.setText("登录");
        mLLContent.addView(mNextView.getContentView());

        // 协议
        mAgreeView = new ItemAgreeView(getAppActivity(), mLLContent);
        mLLContent.addView(mAgreeView.getContentView());

        // 其他方式登录
        mOtherView = new ItemOtherLogin(getAppActivity(), mLLContent);
        mLLContent.addView(mOtherView.getContentView());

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
     * 登录
     */
    private void onNext() {
        String phone = getEtString(mPhoneView.getEtContent());
        String password = getEtString(mPasswordView.getEtContent());
        // Phone checks run before password checks; the first failure returns without a request,
        // and a failed format check also moves focus to that field.
        if (mPhoneView.isEmpty()) return;
        if (!BaseStringUtils.checkMobile(phone)) {
            TSUtil.show("手机号不正确");
            mPhoneView.getEtContent().requestFocus();
            return;
        }
        if (mPasswordView.isEmpty()) return;
        // checkPwd applies the rule behind the 6-20 character hint shown on failure.
        if (!BaseStringUtils.checkPwd(password)) {
            TSUtil.show("请输入6-20位密码");
            mPasswordView.getEtContent().requestFocus();
            return;
        }
        // 密码登录
        LoginData data = new LoginData(phone, password);
        // Marks this request as a password login; PhoneLoginFragment builds its data through
        // LoginData factory methods instead.
        data.loginType = "0";
        LoginPresenter.login(getAppActivity(), data, new DialogCallback<UserDataBean>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, UserDataBean result) {
                // The request is asynchronous, so the screen may already be closing when the reply
                // arrives; in that case the result is dropped rather than passed to onLogin.
                if (PasswordLoginFragment.this.isFinishing()) {
                    return;
                }
                LoginPresenter.onLogin(getAppActivity(), result);
            }
        });
    }

    /**
     * Declared here but assigned in initView, where they hold the agreement and other-login rows.
     */
    private ItemOtherLogin mOtherView;
    private ItemAgreeView mAgreeView;
}
