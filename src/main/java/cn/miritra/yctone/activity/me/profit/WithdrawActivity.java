/*
 * Runs the balance withdrawal screen. initNet loads a WithDrawBean holding the bound bank item,
 * the largest amount that can be withdrawn and a notice, and fills the header and labels. Choosing
 * a card goes through MineBankCarActivity with request and result code 99, which replaces
 * mData.userBank. Submitting checks the bank and the amount, asks the server for the fee, and
 * shows a CashToastDialog. That leads to a CashSureDialog for an SMS code, and finally
 * withdrawBySMS sends withDrawValue from the fee response. On success the result page opens and
 * this screen finishes. mData, userBankId and withDrawValue carry state between these steps.
 */
package cn.miritra.yctone.activity.me.profit;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.profit.presenter.WithdrawPresenter;
import cn.miritra.yctone.bean.BankBean;
import cn.miritra.yctone.bean.BankItem;
import cn.miritra.yctone.bean.BaseResult;
import cn.miritra.yctone.bean.money.WithDrawBean;
import cn.miritra.yctone.bean.money.WithdrawPoundBean;
import cn.miritra.yctone.utils.InputFilterUtils;
import cn.miritra.yctone.view.CashSureDialog;
import cn.miritra.yctone.view.CashToastDialog;
import cn.miritra.yctone.view.ClearEditText;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.TextViewChangeColorUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

public class WithdrawActivity extends AppActivity {

    @Override
    public Object getContentLayout() {
        return R.layout.act_withdrawv1;
    }

    private TextView tvChooseBank;
    private LinearLayout llChooseBank;
    private LinearLayout llContent;
    private ImageView ivBankIcon;
    private TextView tvBankName;
    private TextView tvBankNum;
    private TextView tvTotalMoney;
    private TextView tvExtra;
    private ClearEditText etCash;
    private Button mBtnCommit;
    private WithDrawBean mData;

    public static void startActivityForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, WithdrawActivity.class), 200);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("余额提现");
        titleBar.setLineVisibility(View.GONE);
        // "明细" opens ProfitActivity with 3, the same withdrawal code the result page uses.
        titleBar.setRightText("明细");
        titleBar.setRightTextColor("#5F646E");
        titleBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The try/finally makes ClickAspect record the click even if the body throws or
                // returns early. Every click handler in this file follows the same pattern.
                try {
                    ProfitActivity.startActivity(WithdrawActivity.this, 3);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        tvChooseBank = (TextView) findViewById(R.id.tv_choose_bank);
        llChooseBank = (LinearLayout) findViewById(R.id.ll_choose_bank);
        llContent = (LinearLayout) findViewById(R.id.ll_content);

        ivBankIcon = (ImageView) findViewById(R.id.id_iv_withdraw_icon);
        tvBankName = (TextView) findViewById(R.id.id_tv_bank_name);
        tvBankNum = (TextView) findViewById(R.id.id_tv_bank_no);
        tvTotalMoney = (TextView) findViewById(R.id.id_tv_total_money);
        tvExtra = (TextView) findViewById(R.id.tv_extra);
        etCash = (ClearEditText) findViewById(R.id.id_et_money);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);

        // Typed amounts pass through the shared filter from InputFilterUtils.
        etCash.setFilters(new InputFilter[]{InputFilterUtils.getInputFilter()});

        tvChooseBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both the empty "choose" label and the filled card row open the picker with
                    // the "chose" extra and request code 99. onActivityResult reads the picked
                    // card.
                    startActivityForResult(new Intent(WithdrawActivity.this, MineBankCarActivity.class)
                            .putExtra("chose", "chose"), 99);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        llChooseBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivityForResult(new Intent(
                            WithdrawActivity.this, MineBankCarActivity.class)
                            .putExtra("chose", "chose"), 99);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The checks run in order: bank bound, text entered, amount above 0, amount
                    // not above maxWithdrawAmount. Each failure shows a toast and stops. Any
                    // exception here is caught and printed after the click is recorded.
                    BankItem bankItem = mData.userBank;
                    if (bankItem == null || TextUtils.isEmpty(bankItem.userBankId)) {
                        TSUtil.show("请添加提现方式");
                        return;
                    }
                    String value = etCash.getText().toString();
                    if (TextUtils.isEmpty(value)) {
                        TSUtil.show("请输入提现金额");
                        return;
                    }
                    // With a maximum of 100, "150" shows "现余额不足" and "0" shows the non-positive
                    // message. Text that is not a number throws and is caught by the catch below.
                    double v1 = Double.parseDouble(value);
                    if (v1 <= 0) {
                        TSUtil.show("提现金额不能小于或者等于0");
                        return;
                    } else if (v1 > mData.maxWithdrawAmount) {
                        TSUtil.show("现余额不足");
                        return;
                    }
                    // The fee request sends the typed text. Its response sets withDrawValue, and
                    // commit sends that value, not the typed text.
                    WithdrawPresenter.withdrawPoundage(getAppActivity(), bankItem.userBankId, etCash.getText().toString(), new DialogCallback<WithdrawPoundBean>(getAppActivity()) {
                        @Override

                        public void onSucceed(BaseResponseHead head, WithdrawPoundBean user) {
                            withDrawValue = user.withDrawValue;
                            CashToastDialog cashToastDialog = new CashToastDialog(getAppActivity(), user);
                            cashToastDialog.setListener(new CashToastDialog.OnCommitListener() {
                                @Override

                                public void onCommitListener() {
                                    // Confirming the fee dialog moves on to the SMS code dialog.
                                    showCashDia();
                                }
                            });
                            cashToastDialog.show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override

    public Object getLoadingParentView() {
        return llContent;
    }


    /**
     * 输入金额不超过最大可提现余额时才可提交
     */
    private void setCommitBtn(String text) {
        // Returns without touching the button until data with a bank and a positive maximum
        // exists. Empty text or a lone "." disables the button. With a maximum of 50, "50" enables
        // it, while "50.01" or text that cannot be parsed disables it.
        if (mData == null || mData.userBank == null || mData.maxWithdrawAmount <= 0) {
            return;
        }
        if (text.length() <= 0 || ".".equals(text.toString())) {
            mBtnCommit.setEnabled(false);
            return;
        }
        try {
            if (Double.parseDouble(text.toString()) > mData.maxWithdrawAmount) {
                mBtnCommit.setEnabled(false);
            } else {
                mBtnCommit.setEnabled(true);
            }
        } catch (Exception e) {
            mBtnCommit.setEnabled(false);
            e.printStackTrace();
        }
    }

    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 99. The picked card then replaces mData.userBank; a null card
        // switches the header back to the "choose" label. If the balance data has not loaded yet,
        // the pick is dropped.
        if (requestCode == 99 && resultCode == 99) {
            BankItem bank = (BankItem) data.getSerializableExtra("BankItem");
            if (mData != null) {
                mData.userBank = bank;
                setHeaderData(mData.userBank);
            }
        }
    }

    @Override

    public void initNet() {
        // Loading runs inside mLoadingLayout. getLoadingParentView returns llContent, the area the
        // loading state covers.
        WithdrawPresenter.withdrawQueryTotalBalance(getAppActivity(), new PagerCallback<WithDrawBean>(mLoadingLayout) {
            @Override

            public void onSucceed(BaseResponseHead head, WithDrawBean user) {
                mData = user;
                BankItem bank = mData.userBank;
                setHeaderData(bank);
                // The formatted maximum amount follows the "最大可提现余额" label, coloured dd2828.
                Spannable changeTextColor = TextViewChangeColorUtils.changeTextColor(
                        "最大可提现余额", BaseStringUtils.format(Double.valueOf(mData.maxWithdrawAmount)), "dd2828");
                tvTotalMoney.setText(changeTextColor);
                tvExtra.setText("提示：" + mData.notice);
            }
        });
    }


    /**
     * Set in setHeaderData and sent by commit. The submit checks read mData.userBank instead.
     */
    private String userBankId;

    private void setHeaderData(BankItem bankItem) {
        if (bankItem != null) {
            tvChooseBank.setVisibility(View.GONE);
            llChooseBank.setVisibility(View.VISIBLE);
            userBankId = bankItem.userBankId;
            // The card line is "尾号" plus the card number, followed by "储蓄卡" for cardType "1" or
            // "支付宝" for "10". Any other type, or a missing bank, leaves only the number.
            String no = "尾号" + bankItem.getCardNumber();
            BankBean bank = bankItem.bank;
            if (bank != null) {
                BitmapManager.displayImageView(ivBankIcon, bank.bankLogo);
                tvBankName.setText(bankItem.bank.bankName);
                if ("1".equals(bankItem.bank.cardType)) {
                    no += "储蓄卡";
                } else if ("10".equals(bankItem.bank.cardType)) {
                    no += "支付宝";
                }
            }
            tvBankNum.setText(no);
        } else {
            tvChooseBank.setVisibility(View.VISIBLE);
            llChooseBank.setVisibility(View.GONE);
        }
    }

    private double withDrawValue;//此字段在提现手续费弹窗中赋值，后续使用

    private void showCashDia() {
        CashSureDialog dialog = new CashSureDialog(WithdrawActivity.this);
        // The login name from the stored user info is shown in the dialog and sent with the SMS
        // code.
        String mobile = BaseSPUtils.getUserInfo().loginName;
        dialog.setMobile(mobile);
        dialog.setOnCommitListener(new CashSureDialog.OnCommitListener() {
            @Override

            public void onCommitted(String num) {
                commit(num, mobile);
            }
        });
        dialog.showDia();
    }

    public void commit(String yzmCode, String mobile) {
        // The double becomes text by concatenation, so a value of 100 is sent as "100.0".
        WithdrawPresenter.withdrawBySMS(getAppActivity(), userBankId, withDrawValue + "", yzmCode, mobile, new DialogCallback<BaseResult.Data>(getAppActivity()) {
            @Override

            public void onSucceed(BaseResponseHead head, BaseResult.Data user) {
                // The result page opens and this screen finishes, so Back does not come back to
                // the filled form.
                startActivity(new Intent(getAppActivity(), WithdrawResultDetActivity.class));
                finish();
            }
        });
    }
}
