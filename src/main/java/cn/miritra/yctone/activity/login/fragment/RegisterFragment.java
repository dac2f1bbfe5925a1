/*
 * Builds the phone sign-up screen and sends the registration request. initView adds the phone,
 * referral-code, staff-number, SMS-code, submit and agreement rows to one container and wires
 * their clicks. The submit button calls onNext, which checks the inputs, builds RegisterParams and
 * calls LoginPresenter.register. A successful response is saved on an IO thread, and the login
 * follow-up then runs on the main thread. A scan started from the referral row comes back through
 * onActivityResult, which writes the last path segment of the scanned text into the referral
 * field.
 */
package cn.miritra.yctone.activity.login.fragment;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.scan.ScanUtil;
import cn.miritra.yctone.activity.login.view.comm.ItemAgreeView;
import cn.miritra.yctone.activity.login.view.comm.ItemBtnView;
import cn.miritra.yctone.activity.login.view.comm.ItemCodeView;
import cn.miritra.yctone.activity.login.view.comm.ItemEditView;
import cn.miritra.yctone.activity.login.view.comm.OnPhoneListener;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.RegisterParams;
import cn.miritra.yctone.presenter.LoginPresenter;
import cn.miritra.yctone.presenter.PushPresenter;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.RxObserver;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.titlebar.view.AppFragment;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RegisterFragment extends AppFragment {
    private TextView mTvCustomService;
    private ItemEditView mPhoneView;
    private ItemCodeView mCodeView;
    private ItemBtnView mNextView;
    private ItemAgreeView mAgreeView;
    private ItemEditView mInviteView;
    private ItemEditView mWorkerNoView;
    // 装容器
    private LinearLayout mLLContent;
    /**
     * Holds the most recently built hint dialog; showMsg overwrites it on each call, and the
     * dialog's button dismisses whatever this field holds when it is clicked.
     */
    private QuickDialog mDialog;

    @Override
    public Object getContentLayout() {
        return R.layout.layout_custom_service;
    }

    @Override
    public void initView(View view) {
        // Every row below is attached to this container, so it must be looked up before any row is
        // created.
        mLLContent = findViewById(R.id.ll_container);
        mPhoneView = ItemEditView.create(getAppActivity(), mLLContent, "请输入手机号", R.drawable.ic_comm_phone);
        mPhoneView.setInputType(InputType.TYPE_CLASS_PHONE);

        mInviteView = ItemEditView.create(getAppActivity(), mLLContent, "推荐码(选填)",
                R.drawable.ic_login_invo_code,
                R.drawable.ic_login_scan,
                R.drawable.ic_login_msg);

        mWorkerNoView = ItemEditView.create(getAppActivity(), mLLContent, "推荐工号(选填)",
                R.drawable.ic_denglu,
                R.drawable.ic_login_msg
        );

        // The explicit addView calls below append the code row, then the submit button, then the
        // agreement row, in that order.
        mCodeView = new ItemCodeView(getAppActivity(), mLLContent);
        mLLContent.addView(mCodeView.getContentView());

        // Hands the code row the phone EditText itself rather than a copied string, so it sees the
        // current number whenever it asks.
        mCodeView.setOnPhoneListener(new OnPhoneListener() {
            @Override
            public EditText getEditText() {
                return mPhoneView.getEtContent();
            }
        });

        mNextView = new ItemBtnView(getAppActivity(), mLLContent);
        mLLContent.addView(mNextView.getContentView());

        mAgreeView = new ItemAgreeView(getAppActivity(), mLLContent);
        mLLContent.addView(mAgreeView.getContentView());

        mTvCustomService = findViewById(R.id.tv_custom_service);
        mTvCustomService.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PhoneUtils.call(getAppActivity());
            }
        });

        // Starts a scan with this fragment as the host, so any result reaches this fragment's
        // onActivityResult.
        mInviteView.setRightOneClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 扫描
                ScanUtil.scanCode(getAppActivity(), RegisterFragment.this);
            }
        });

        mInviteView.setRightTwoClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMsg("请填写城市运营商的推荐码，如需获取推荐码，请联系城市运营商");
            }
        });

        mWorkerNoView.setRightOneClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMsg("请填写推荐人工号，如需获取工号，请联系地推人员");
            }
        });

        mNextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onNext();
            }
        });
    }

    /**
     * Builds a one-button dialog whose button only dismisses it; it is shown at once and carries
     * no other action.
     */
    private void showMsg(String msg) {
        mDialog = DialogUtil.one(getAppActivity(), msg, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        mDialog.show();
    }

    /**
     * Reads all four fields first, then validates in order phone presence, phone format and code
     * presence, stopping at the first failure without sending anything.
     */
    private void onNext() {
        String phone = getEtString(mPhoneView.getEtContent());
        String code = getEtString(mCodeView.getEtContent());
        String invocode = getEtString(mInviteView.getEtContent());
        String workerno = getEtString(mWorkerNoView.getEtContent());

        // If the phone row reports empty, nothing is sent and no message is shown from this
        // method.
        if (mPhoneView.isEmpty()) return;
        // A number that is present but fails checkMobile shows a toast and puts focus back on the
        // phone field.
        if (!BaseStringUtils.checkMobile(phone)) {
            TSUtil.show("手机号不正确");
            mPhoneView.getEtContent().requestFocus();
            return;
        }

        if (mCodeView.isEmpty()) return;

        // The third constructor argument is always null here; staffNumber is set separately below
        // only when a value was entered.
        final RegisterParams registerParams = new RegisterParams(code, invocode, null);

        // The channel follows the referral field only: for example, "ABC" gives the ReferralCode
        // channel and an empty field gives the Register channel.
        if (!TextUtils.isEmpty(invocode)) {
            registerParams.registerChannel = "B-Android-ReferralCode";
        } else {
            registerParams.registerChannel = "B-Android-Register";
        }
        if (!BaseStringUtils.isEmpty(workerno)) {
            registerParams.staffNumber = workerno;
        }
        AnalyticsManager.getInstance().sendClick("立即注册");

        LoginPresenter.register(getAppActivity(),
                registerParams,
                phone, new DialogCallback<UserInfo>(getAppActivity()) {
                    // Saving runs inside map on Schedulers.io, and the observer runs on the main
                    // thread afterwards, so user info and token are both stored before the login
                    // event is posted.
                    @Override
                    public void onSucceed(BaseResponseHead head, UserInfo userInfo) {
                        // 缓存相关信息
                        Observable.just(userInfo)
                                .map(new Function<UserInfo, UserInfo>() {
                                    @Override
                                    public UserInfo apply(UserInfo userInfo) throws Exception {
                                        LoginPresenter.saveUserInfo(userInfo);
                                        LoginPresenter.saveToken(userInfo.userToken);
                                        return userInfo;
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new RxObserver<UserInfo>() {
                                    // The steps run in this order: post the event with code 4,
                                    // start the join flow with getActivity(), then bind push.
                                    @Override
                                    public void onNext(UserInfo userInfo) {
                                        // 通知登录事件
                                        EventBean.post(new EventBean(4));
                                        // 是否已经加入车店了
                                        LoginPresenter.startJoin(getActivity(), true);
                                        // 绑定推送
                                        PushPresenter.bindMiriTra();
                                    }
                                });
                    }
                });
    }


    /**
     * Only request code 1 with non-null data is handled, and the scanned text is read from the
     * "result" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫码
        if (requestCode == 1 && data != null) {
            String codeUrl = data.getExtras().getString("result");
            // Text without a slash is ignored. For "x/y/AB8", lastIndexOf gives the last slash, so
            // "AB8" is taken.
            if (!BaseStringUtils.isEmpty(codeUrl) && codeUrl.contains("/")) {
                String invocode = codeUrl.substring(codeUrl.lastIndexOf("/") + 1, codeUrl.length());
                // A segment of length 0 or 1 is dropped. For "x/A" or "x/" the referral field
                // keeps its previous text.
                if (invocode.length() > 1) {
                    mInviteView.setText(invocode);
                }
            }
        }
    }

}
