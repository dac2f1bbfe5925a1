/*
 * Handles supplier login by password. startFragment opens it inside the shared register host
 * activity, and initView builds the form in code inside one scrolling container. The button calls
 * onNext, which checks the phone and the password in turn before sending a login request. A
 * response with login data goes to AppPlatform.loginIn; a response without data shows the server
 * message or a fallback.
 */
package cn.miritra.yctone.supplier.activity.login;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.comm.CommRegisterFragmentActivity;
import cn.miritra.yctone.activity.login.view.comm.ItemAgreeView;
import cn.miritra.yctone.activity.login.view.comm.ItemEditView;
import cn.miritra.yctone.http.AppPlatform;
import cn.miritra.yctone.supplier.bean.SupplierLoginData;
import cn.miritra.yctone.supplier.presenter.SupplierLoginPresenter;
import cn.miritra.yctone.supplier.view.SupplierButtonItem;
import cn.miritra.yctone.supplier.view.SupplierItemTextView;
import cn.miritra.yctone.supplier.view.SupplierLoginTextView;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.SupplierLoginInfo;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.titlebar.view.ViewCreator;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

public class SupplierPasswordLoginFragment extends AppFragment {

    private LinearLayout mLLContent;
    private ItemEditView mPhoneView;
    private ItemEditView mPasswordView;
    private SupplierButtonItem mNextView;
    private ItemAgreeView mAgreeView;

    /**
     * CommRegisterFragmentActivity hosts this fragment; it receives the fragment class and the
     * screen title.
     */
    public static void startFragment(Activity activity) {
        CommRegisterFragmentActivity.jumpToFragment(activity, SupplierPasswordLoginFragment.class, "供应商登录");
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_layout_scroll;
    }

    @Override
    public void initView(View view) {
        mLLContent = findViewById(R.id.ll_container);

        ViewCreator creator = new SupplierLoginTextView(getAppActivity(), mLLContent);
        mLLContent.addView(creator.getContentView());
        // The edit views are built by create with the container. Unlike the header, middle text
        // view, button and agreement view, they are not passed to addView here.
        mPhoneView = ItemEditView.create(getAppActivity(), mLLContent, "请输入手机号", R.drawable.ic_comm_phone);
        mPhoneView.setInputType(InputType.TYPE_CLASS_PHONE);
        mPasswordView = ItemEditView.create(getAppActivity(), mLLContent, "请输入密码", R.drawable.ic_login_lock, R.drawable.ic_login_uneye);
        // The text input class combined with the password variation masks the typed characters.
        mPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        creator = new SupplierItemTextView(getAppActivity(), mLLContent);
        mLLContent.addView(creator.getContentView());

        mNextView = new SupplierButtonItem(getAppActivity(), mLLContent);
        mNextView.setText("立即登录");
        mNextView.setMargin(13);
        mLLContent.addView(mNextView.getContentView());

        mAgreeView = new ItemAgreeView(getAppActivity(), mLLContent);
        mAgreeView.setText();
        mLLContent.addView(mAgreeView.getContentView());

        mNextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
    }

    private void onNext() {
        String phone = getEtString(mPhoneView.getEtContent());
        String password = getEtString(mPasswordView.getEtContent());

        // The checks stop at the first failure. An empty phone returns without any toast from this
        // method. A malformed phone shows an error and moves focus back to the phone field. Only
        // after that is the password checked in the same way.
        if (mPhoneView.isEmpty()) return;

        if (!BaseStringUtils.checkMobile(phone)) {
            TSUtil.show("手机号不正确");
            mPhoneView.getEtContent().requestFocus();
            return;
        }

        if (mPasswordView.isEmpty()) return;

        // checkPwd decides which passwords are accepted; on failure, focus returns to the password
        // field.
        if (!BaseStringUtils.checkPwd(password)) {
            TSUtil.show("请输入6-20位密码");
            mPasswordView.getEtContent().requestFocus();
            return;
        }

        // The password goes in through the constructor, and the phone number is used as the login
        // name.
        SupplierLoginData loginData = new SupplierLoginData(password);
        loginData.setLoginName(phone);
        SupplierLoginPresenter.login(getAppActivity(), loginData, new DialogCallback<SupplierLoginInfo>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierLoginInfo data) {
                // onSucceed can arrive with null data. In that case the head's bmessage is shown
                // when it is present, otherwise a fixed failure message, and loginIn is not
                // called.
                if (data == null) {
                    if (head != null && !TextUtils.isEmpty(head.bmessage)) {
                        TSUtil.show(head.bmessage);
                    } else {
                        TSUtil.show("登录失败");
                    }
                    return;
                }
                TSUtil.show("登录成功");
                // The response is handed to AppPlatform.loginIn; this fragment neither finishes
                // nor navigates afterwards.
                AppPlatform.getInstance().loginIn(data);
            }
        });
    }
}
