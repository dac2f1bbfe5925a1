/*
 * Collects a bank card entry (card type, holder name, deposit bank, card number and mobile) and
 * posts it to the userBank add endpoint. Tapping the type row starts ChoseBankCarActivity for a
 * result, whose bank_id and bank extras fill mBankId and the row text. The next button first
 * validates, which also copies the fields into members. It then shows the progress dialog and
 * calls addBankCard, which builds BankCardData from those members. A reply with both code and
 * bcode "1" sets ADD_BANK_CARD_SUCCESS as the result and finishes.
 */
package cn.miritra.yctone.activity.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.ChoseBankCarActivity;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BankCardData;
import cn.miritra.yctone.bean.BankCardXData;
import cn.miritra.yctone.bean.RHead;
import com.miritra.base.app.bean.UserInfo;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

public class AddBankCarActivity extends TitleActivity {

    /**
     * Supplies mUserId and mUserType only while IS_LOGIN is true. Otherwise both stay null in the
     * request.
     */
    private UserInfo userInfo;
    private String url;
    private EditText mEtBankNumber;
    private EditText mEtUserName;
    /**
     * Filled by bankCardInfoIsValid and read by addBankCard, so validation must run before each
     * submit.
     */
    private String mBankNumber;
    private String mUserName;
    private String mUserId;
    private String mUserType;
    private EditText mEtDepositBank;
    private MyLintener mLintener;
    private EditText mEtMobile;
    private String mMobile;
    private View mDagView;
    /**
     * Null until a bank type comes back from the picker.
     */
    private String mBankId;
    private String mDepositBank;
    private TextView mTvChoseCar;
    /**
     * Request code for the bank type picker, matched in onActivityResult.
     */
    private final int PICK_BANK_TYPE = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_bank_car);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_bank_car;
    }

    @Override
    protected void initDatas() {
        userInfo = SPUtils.getUserInfo();
        url = Keys.BASE_URL + "/mapi/userBank/add.json";
        mLintener = new MyLintener();
        if (SPUtils.getBoolean(this, Keys.IS_LOGIN, false)) {
            mUserId = userInfo.businessId;
            mUserType = userInfo.userType;
        }
    }

    @Override
    protected String getSimpleTitle() {
        mIvRight.setVisibility(View.GONE);
        return "添加银行卡";
    }

    @Override
    protected void initViews() {
        mTvChoseCar = (TextView) findViewById(R.id.id_tv_chose_bank_car);
        mEtUserName = (EditText) findViewById(R.id.id_et_user_name);
        mEtDepositBank = (EditText) findViewById(R.id.id_et_deposit_bank);
        mEtBankNumber = (EditText) findViewById(R.id.id_et_bank_number);
        mEtMobile = (EditText) findViewById(R.id.id_et_mobile);
    }

    @Override
    protected void setViewDatas() {
        if (SPUtils.getBoolean(this, Keys.IS_LOGIN, false)) {
            // Pre-fills the mobile from stored user info when logged in; the user can still edit
            // it.
            mEtMobile.setText(userInfo.mobile);
        }

    }

    private void addBankCard() {
        // Uses the values captured by the last successful bankCardInfoIsValid.
        BankCardData bankCard = new BankCardData(mMobile, mBankId, mDepositBank, mUserId, mUserName, mBankNumber, mUserType);
        String jsons = JsonUtils.getBankCard(bankCard);
        OkUtils.post(url, jsons, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onAfter() {
                // Closes the progress dialog that the click handler opened before calling this
                // method.
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                LG.i("result", response);
                parseAddBankCardResult(response);

            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                TSUtil.show();
            }
        });
    }

    private void parseAddBankCardResult(String json) {
        BankCardXData bankCard = GsonUtils.json2Bean(json, BankCardXData.class);
        // A null parse result or an invalid head counts as failure. Failure shows a generic toast,
        // not the server's message.
        if (bankCard != null && responseIsAvalid(bankCard.head)) {
            TSUtil.show("添加成功");
            setResult(Keys.ADD_BANK_CARD_SUCCESS);
            finish();
        } else {
            TSUtil.show("添加失败");
        }
    }

    private boolean responseIsAvalid(RHead head) {
        // Both fields must be "1". For example, code "1" with bcode "0" counts as failure.
        return head != null && "1".equals(head.code) && "1".equals(head.bcode);
    }

    private boolean bankCardInfoIsValid() {
        boolean next = false;
        // The type is checked first, so the text fields are not read at all until a bank has been
        // chosen.
        if (mBankId == null) {
            TSUtil.show("请选择银行卡类型");
        } else {
            mUserName = mEtUserName.getText().toString();
            mDepositBank = mEtDepositBank.getText().toString();
            mBankNumber = mEtBankNumber.getText().toString();
            mMobile = mEtMobile.getText().toString();
            // Name, bank and card number are only checked for emptiness, so input made only of
            // whitespace counts as filled.
            if (mUserName.isEmpty()) {
                TSUtil.show("名字不能为空");
            } else if (mDepositBank.isEmpty()) {
                TSUtil.show("开户行不能为空");
            } else if (mBankNumber.isEmpty()) {
                TSUtil.show("银行卡号不能为空");
            } else if (mMobile.isEmpty()) {
                TSUtil.show("手机号码不能为空");
            } else if (!StringUtils.checkPhone(mMobile)) {
                TSUtil.show("手机号格式不正确");
            } else {
                next = true;
            }
        }
        return next;
    }

    private class MyLintener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.id_iv_phone_msg:
                    showMsg();
                    break;
                case R.id.id_tv_chose_bank_car:
                    choseCar();
                    break;
                case R.id.id_btn_next:
                    // The progress dialog is shown only after validation passes. addBankCard's
                    // onAfter dismisses it.
                    if (bankCardInfoIsValid()) {
                        dialog.setText("请稍后...");
                        dialog.show();
                        addBankCard();
                    }

                    break;

            }
        }
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.id_iv_phone_msg).setOnClickListener(mLintener);
        findViewById(R.id.id_btn_next).setOnClickListener(mLintener);
        mTvChoseCar.setOnClickListener(mLintener);
    }

    /**
     * 选择开户行银行名称
     */
    public void choseCar() {
        startActivityForResult(new Intent(this, ChoseBankCarActivity.class), PICK_BANK_TYPE);
    }

    /**
     * 弹出手机号说明对话框
     */
    public void showMsg() {
        AlertDialog.Builder bd = new AlertDialog.Builder(this);
        mDagView = View.inflate(this, R.layout.dag_phone_msg, null);
        bd.setView(mDagView);
        bd.setCancelable(true);
        // A local AlertDialog, separate from the progress dialog field. Each call inflates a fresh
        // view into mDagView, and the roger button dismisses only this instance.
        final AlertDialog dialog = bd.create();
        mDagView.findViewById(R.id.id_tv_roger).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void initNet() {

    }

    @Override
    protected void onActivityResult(int req, int res, Intent data) {
        // Only results from the bank type picker that carry OBTAIN_DATA_SUCCESS are used, and data
        // must then be non-null. A missing bank_id extra leaves mBankId null, so validation asks
        // for a type again.
        if (req == PICK_BANK_TYPE && res == Keys.OBTAIN_DATA_SUCCESS) {
            mBankId = data.getStringExtra("bank_id");
            mTvChoseCar.setText(data.getStringExtra("bank"));
        }
    }
}
