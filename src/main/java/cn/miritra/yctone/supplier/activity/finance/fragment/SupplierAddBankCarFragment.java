/*
 * Builds a bank-card binding form row by row in a scrolling container, validates it, requests an
 * SMS code, then submits the binding. Both the code request and the final submit build their
 * payload through getSupplierCaseOutData, so each one re-checks the whole form first. The SMS
 * request stores a timestamp key in a field, and commit sends that same key with the typed code.
 * The chosen bank arrives through setSupplierBankBean, and the area comes from a CityPopup. After
 * a successful bind, the fragment finishes and posts a refresh event from onStop.
 */
package cn.miritra.yctone.supplier.activity.finance.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.join.popup.CityPopup;
import cn.miritra.yctone.bean.Cityinfo;
import cn.miritra.yctone.supplier.activity.finance.SupplierChoseBankCarActivity;
import cn.miritra.yctone.supplier.bean.SupplierBankBean;
import cn.miritra.yctone.supplier.bean.SupplierCaseOutData;
import cn.miritra.yctone.supplier.presenter.SupplierBankPresenter;
import cn.miritra.yctone.supplier.view.BankCodeItem;
import cn.miritra.yctone.supplier.view.BankEditorItem;
import cn.miritra.yctone.supplier.view.BankMsgItem;
import cn.miritra.yctone.supplier.view.BankTextItem;
import cn.miritra.yctone.supplier.view.SupplierButtonItem;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.web.WebUtils;
import com.utils.Keys;
import com.utils.TSUtil;

public class SupplierAddBankCarFragment extends AppFragment {
    public static final String USER_BANK_TYPE = "userBankType";
    /**
     * Read from the arguments in initData and defaults to "1". It picks the labels for the name
     * and ID rows and is sent with every request.
     */
    private String userBankType;
    private LinearLayout mLLContainer;
    private BankTextItem mBankItem;
    private BankEditorItem mUserNameItem;
    private BankEditorItem mIdCardItem;
    private BankEditorItem mBankNoItem;
    private BankTextItem mAddressItem;
    private BankEditorItem mBankAddressItem;
    private BankEditorItem mBankAddressNoItem;
    private BankCodeItem mBankCodeItem;
    private BankEditorItem mCodeItem;
    private SupplierButtonItem buttonItem;
    /**
     * Set only through setSupplierBankBean. getSupplierCaseOutData reads its bank id once the bank
     * row passes the empty check.
     */
    private SupplierBankBean mBankBean;
    // 添加成功后在 onStop 中发送刷新事件
    private boolean isChange;

    /**
     * Replaced only when the city popup yields a non-empty area id. It is passed back to the popup
     * so the popup opens on the current choice.
     */
    private String areaId;
    private CityPopup mCityPopup;

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public boolean isNeedLoading() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_layout_scroll;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() is dereferenced directly, so the fragment is expected to be created
        // through getInstance.
        userBankType = getArguments().getString(USER_BANK_TYPE, "1");
    }

    public static SupplierAddBankCarFragment getInstance(String userBankType) {
        SupplierAddBankCarFragment fragment = new SupplierAddBankCarFragment();
        Bundle bundle = new Bundle();
        bundle.putString(USER_BANK_TYPE, userBankType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        mLLContainer = findViewById(R.id.ll_container);
        // 银行名称
        mBankItem = BankTextItem.addItem(getAppActivity(), mLLContainer, "银行名称", "请选择银行");
        //持卡人
        if ("1".equals(userBankType)) {
            mUserNameItem = BankEditorItem.addItem(getAppActivity(), mLLContainer, "持 卡 人", "请输入持卡人真实姓名", 0);
            mIdCardItem = BankEditorItem.addItem(getAppActivity(), mLLContainer, "身份证", "请输入持卡人身份证号码", 0);
        } else if ("3".equals(userBankType)) {
            mUserNameItem = BankEditorItem.addItem(getAppActivity(), mLLContainer, "单位名称", "请输入单位名称", 0);
            mIdCardItem = BankEditorItem.addItem(getAppActivity(), mLLContainer, "机构号码", "请输入单位机构三证合一号码", 0);
        }
        mBankNoItem = BankEditorItem.addItem(getAppActivity(), mLLContainer, "银行卡号", "请输入银行卡号", 0);
        mBankNoItem.setInputType(InputType.TYPE_CLASS_NUMBER);
        // 银行地址
        mAddressItem = BankTextItem.addItem(getAppActivity(), mLLContainer, "银行地址", "请选择银行地址");
        // 开户行
        mBankAddressItem = BankEditorItem.addItem(getAppActivity(), mLLContainer, "开户行", "请填写银行卡开户行", R.drawable.ic_supplier_notice);
        mBankAddressNoItem = BankEditorItem.addItem(getAppActivity(), mLLContainer, "开户行号", "请填写银行卡开户行号", R.drawable.ic_supplier_notice);
        // 验证码
        mBankCodeItem = BankCodeItem.addItem(getAppActivity(), mLLContainer);
        // This row holds the phone number the SMS goes to, so it gets a phone keypad. Its text
        // becomes the request's mobile and must pass checkPhone.
        mBankCodeItem.setInputType(InputType.TYPE_CLASS_PHONE);

        mCodeItem = BankEditorItem.addItem(getAppActivity(), mLLContainer, "验证码", "请输入验证码", 0);
        mCodeItem.setInputType(InputType.TYPE_CLASS_NUMBER);
        // 说明
        BankMsgItem.addItem(getAppActivity(), mLLContainer);
        buttonItem = SupplierButtonItem.addItem(getAppActivity(), mLLContainer);
        buttonItem.setText("确认绑定");
        buttonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        // 银行名称
        mBankItem.setOnItemClickListener(new BankTextItem.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                startActivityForResult(SupplierChoseBankCarActivity.class, 200);
            }
        });// 选择省市区
        mCityPopup = new CityPopup(getAppActivity(), "Add-Bank-Card", "2");
        mCityPopup.setOnCitySelectedListener(new CityPopup.OnCitySelectedListener() {
            @Override
            public void OnCitySelected(Cityinfo provinceData, Cityinfo cityData, Cityinfo districtData) {
                // handCityInfo merges the three picks into one Cityinfo. A result with an empty
                // areaId is ignored, which leaves the previous id and label in place.
                Cityinfo cityInfo = mCityPopup.handCityInfo(provinceData, cityData, districtData);
                if (!TextUtils.isEmpty(cityInfo.areaId)) {
                    areaId = cityInfo.areaId;
                    mAddressItem.setText(cityInfo.areaName);
                }
            }
        });
        // 银行地址
        mAddressItem.setOnItemClickListener(new BankTextItem.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mCityPopup.show(areaId);
            }
        });
        // 银行信息
        mBankAddressItem.setOnRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBankMsg();
            }
        });
        // Both notice icons on the deposit-bank rows open the same web page, taken from
        // Keys.getBankMsgUrl().
        mBankAddressNoItem.setOnRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBankMsg();
            }
        });

        mBankCodeItem.setOnGetCodeListener(new BankCodeItem.OnGetCodeListener() {
            @Override
            public void onGetCode(String phone) {
                // The phone passed in is not used here, because doGetCode re-reads it along with
                // the rest of the form.
                doGetCode();
            }
        });

    }

    private String requestKey;

    /**
     * Sends the SMS request only when the whole form validates. On success it starts the code
     * row's countdown, and on failure it runs the default error handling and then resets the
     * timer.
     */
    private void doGetCode() {
        SupplierCaseOutData caseOutData = getSupplierCaseOutData();
        if (caseOutData == null) return;

        // The key is kept in a field so commit sends the same value, which pairs the typed code
        // with this SMS request. Asking for a code again overwrites it.
        requestKey = System.currentTimeMillis() + "";
        caseOutData.setRequestKey(requestKey);
        SupplierBankPresenter.validateSms(getAppActivity(), caseOutData, new DialogCallback<String>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, String bean) {
                mBankCodeItem.startTimer();
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                super.onError(head, e);
                mBankCodeItem.resetTimer();
            }
        });
    }

    private void openBankMsg() {
        WebUtils.getInstance().startActivity(getAppActivity(), Keys.getBankMsgUrl());
    }

    /**
     * Re-validates the form and requires a non-empty code. It then submits with the key left by
     * the latest doGetCode call.
     */
    private void commit() {
        SupplierCaseOutData caseOutData = getSupplierCaseOutData();
        if (caseOutData == null) return;

        if (mCodeItem.isEmpty()) {
            return;
        }
        caseOutData.setValidateCode(mCodeItem.getText());
        caseOutData.setRequestKey(requestKey);
        SupplierBankPresenter.userBank(getAppActivity(), caseOutData, new DialogCallback<String>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, String bean) {
                TSUtil.show("添加成功");
                // onStop reads this flag, so the refresh event is posted as the screen stops after
                // finish().
                isChange = true;
                finish();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Event 105 is posted only after a successful bind. Stopping the screen without one posts
        // nothing.
        if (isChange) {
            EventBean.width(105).post();
        }
    }

    /**
     * Checks the rows in a fixed order and returns null at the first empty row or a failed phone
     * check, so callers simply abort. When every check passes, it packs the bank id, the row
     * texts, areaId and userBankType into a new request object. Callers then add the request key
     * and, for commit, the code.
     */
    private SupplierCaseOutData getSupplierCaseOutData() {
        if (mBankItem.isEmpty()) {
            return null;
        }
        if (mUserNameItem.isEmpty()) {
            return null;
        }

        if (mIdCardItem.isEmpty()) {
            return null;
        }

        if (mBankNoItem.isEmpty()) {
            return null;
        }

        if (mAddressItem.isEmpty()) {
            return null;
        }

        if (mBankAddressItem.isEmpty()) {
            return null;
        }

        if (mBankAddressNoItem.isEmpty()) {
            return null;
        }
        if (!mBankCodeItem.checkPhone()) {
            return null;
        }

        SupplierCaseOutData mData = new SupplierCaseOutData();
        mData.setBankId(mBankBean.getBankId());
        mData.setUserName(mUserNameItem.getText());
        mData.setIdCard(mIdCardItem.getText());
        mData.setCardNumber(mBankNoItem.getText());
        mData.setAreaId(areaId);
        mData.setDepositBank(mBankAddressItem.getText());
        mData.setBankNumber(mBankAddressNoItem.getText());
        mData.setMobile(mBankCodeItem.getText());
        mData.setUserBankType(userBankType);
        return mData;
    }

    /**
     * Stores the chosen bank and shows its name in the bank row. A null bean is still stored, but
     * the row text is left unchanged.
     */
    public void setSupplierBankBean(SupplierBankBean mBankBean) {
        this.mBankBean = mBankBean;
        if (mBankBean != null) {
            mBankItem.setText(mBankBean.getBankName());
        }
    }
}
