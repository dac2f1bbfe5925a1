/*
 * Lets a supplier request a withdrawal to a bank card. initNet loads the withdrawable balance, the
 * per-withdrawal bank limits, a notice, the mobile number and the current card, and fills the
 * screen. The card can then be swapped through the card-list dialog or a bus event, and every path
 * goes through setBankData. Submitting runs in this order: amount checks in showCashDialog, then
 * the password check, then the SMS dialog in doShow, then commit. The fields filled by initNet and
 * setBankData are shared state that these later steps read.
 */
package cn.miritra.yctone.supplier.activity.finance;

import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.profit.presenter.WithdrawPresenter;
import cn.miritra.yctone.bean.BaseResult;
import cn.miritra.yctone.supplier.alert.BankCarsDialog;
import cn.miritra.yctone.supplier.bean.SupplierBankBean;
import cn.miritra.yctone.supplier.bean.SupplierCashOutBean;
import cn.miritra.yctone.supplier.presenter.SupplierBankPresenter;
import cn.miritra.yctone.supplier.presenter.SupplierFinanceManagerPresenter;
import cn.miritra.yctone.supplier.utils.SupplierPasswordManager;
import cn.miritra.yctone.supplier.utils.SupplierPasswordUtil;
import cn.miritra.yctone.utils.InputFilterUtils;
import cn.miritra.yctone.view.CashSureDialog;
import cn.miritra.yctone.view.ClearEditText;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.TextViewChangeColorUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 申请提现
 */
public class SupplierCashOutActivity extends AppActivity implements View.OnClickListener {
    private ClearEditText mEtMoney;
    private FrameLayout mFLAdd;
    private TextView mTvCarNo;
    private TextView mTvTotalMoney;
    private Button mBtnCommit;
    private TextView mTvExtra;
    private ConstraintLayout mCLBank;
    private ImageView mIvIcon;
    private TextView mTvBankName;
    /**
     * Null until a card is set by initNet, the picker dialog or a bus event; showCashDialog stops
     * with a prompt while it is null.
     */
    private SupplierBankBean mBankBean;
    /**
     * Kept as the server string so the balance label can show it unchanged; it is parsed to a
     * double only during validation.
     */
    private String maxWithdrawAmount;
    private double minBankWithdrawAmount;
    private double maxBankWithdrawAmount;
    /**
     * Captured by showCashDialog before the password and SMS steps, and commit sends this stored
     * value rather than re-reading the field.
     */
    private String withDrawValue;
    /**
     * Set by initNet and passed to both the SMS dialog and the withdrawal request.
     */
    private String mMobile;


    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        defTitleBar.setTitle("申请提现");
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_cash_out;
    }

    @Override
    public void initView(View view) {
        mFLAdd = findViewById(R.id.fl_add);
        mTvExtra = findViewById(R.id.tv_extra);
        mCLBank = findViewById(R.id.cl_bank);
        mIvIcon = findViewById(R.id.iv_head_icon);
        mTvBankName = findViewById(R.id.tv_bank_name);
        mTvCarNo = findViewById(R.id.tv_car_no);
        mEtMoney = findViewById(R.id.et_money);
        mTvTotalMoney = findViewById(R.id.tv_total_money);
        mBtnCommit = findViewById(R.id.btn_commit);

        mBtnCommit.setOnClickListener(this);
        mFLAdd.setOnClickListener(this);
        mCLBank.setOnClickListener(this);
        mEtMoney.setFilters(new InputFilter[]{InputFilterUtils.getInputFilter()});
    }

    @Override
    public void onClick(View v) {
        // The finally block makes sure the click-tracking aspect is notified after every branch,
        // even if a branch throws.
        try {
            if (v == mBtnCommit) {
                showCashDialog();
            } else if (v == mFLAdd) {
                SupplierBankCardListActivity.startActivity(getAppActivity(), true);
            } else if (mCLBank == v) {
                // The card list is fetched again on each tap of the card row, and the dialog opens
                // only from the success callback.
                SupplierBankPresenter.userBanks(getAppActivity(), new DialogCallback<List<SupplierBankBean>>(getAppActivity()) {
                    @Override
                    public void onSucceed(BaseResponseHead head, List<SupplierBankBean> list) {
                        showBankCarsDialog(list);
                    }
                });
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    private void showBankCarsDialog(List<SupplierBankBean> list) {
        BankCarsDialog carsDialog = new BankCarsDialog(getAppActivity());
        // The current card's real number is passed to the dialog only when a card is already set.
        if (mBankBean != null) {
            carsDialog.setCarNo(mBankBean.getRealCardNumber());
        }
        carsDialog.setData(list);
        carsDialog.setOnItemClickListener(new BankCarsDialog.OnItemClickListener() {
            @Override
            public void onItemClick(SupplierBankBean bankBean) {
                setBankData(bankBean);
            }
        });
        carsDialog.show();
    }

    private void showCashDialog() {
        if (mBankBean == null) {
            TSUtil.show("请添加银行卡");
            return;
        }
        // Checks run in order: card present, non-empty amount, balance, minimum, then maximum; the
        // first failing check shows its message and returns.
        withDrawValue = mEtMoney.getText().toString().trim();
        if (TextUtils.isEmpty(withDrawValue)) {
            TSUtil.show("请输入提现金额");
            return;
        }

        // 验证当前余额，不能大于可提现余额
        try {
            // Example with balance "500", min 10, max 50000 on a bank card: 5 fails the minimum,
            // 600 fails the balance, 100 passes. An amount equal to the maximum is also rejected
            // because the test is >=. Non-bank cards skip the maximum check.
            double realWithDrawValue = Double.parseDouble(withDrawValue);

            // 可提现
            double actualAmount = Double.parseDouble(maxWithdrawAmount);
            if (actualAmount < realWithDrawValue) {
                TSUtil.show("可提现金额不足");
                return;
            }
            if (realWithDrawValue < minBankWithdrawAmount) {
                TSUtil.show("单笔提现最小额度为" + BaseStringUtils.format(Double.valueOf(minBankWithdrawAmount)));
                return;
            }

            if (mBankBean.isBankCar() && realWithDrawValue >= maxBankWithdrawAmount) {
                TSUtil.show("单笔提现最大额度为" + BaseStringUtils.format(Double.valueOf(maxBankWithdrawAmount)));
                return;
            }
        } catch (Throwable e) {
        }

        // Reached when all checks pass, and also when a parse in the try block throws, because the
        // catch is empty. doShow runs only from the password listener's callback.
        SupplierPasswordManager.getInstance(getAppActivity()).show(new SupplierPasswordUtil.OnValidateListener() {
            @Override
            public void onValidate() {
                doShow();
            }
        });
    }

    /**
     * Opens the SMS confirmation dialog for the stored mobile number and hands the entered code to
     * commit.
     */
    private void doShow() {
        CashSureDialog cashDialog = new CashSureDialog(this);
        cashDialog.setMobile(mMobile);
        cashDialog.setOnCommitListener(new CashSureDialog.OnCommitListener() {
            @Override
            public void onCommitted(String smsCode) {
                commit(smsCode);
            }
        });
        cashDialog.showDia();
    }

    /**
     * 使用短信验证码提现
     */
    public void commit(String smsCode) {
        // 提现
        WithdrawPresenter.withdrawBySMS(getAppActivity(), mBankBean.getUserBankId(), withDrawValue + "", smsCode, mMobile, new DialogCallback<BaseResult.Data>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, BaseResult.Data data) {
                // The success screen opens and this activity finishes, so going back from the
                // success screen does not return to the filled form.
                startActivity(SupplierCashOutSucceedActivity.class);
                finish();
            }

        });
    }


    @Override
    public void initNet() {
        // Fills the balance, limits and mobile number that showCashDialog and commit read. Until
        // this succeeds, maxWithdrawAmount stays null.
        SupplierFinanceManagerPresenter.cashOutSearch(getAppActivity(), new PagerCallback<SupplierCashOutBean>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierCashOutBean it) {
                // The result is dropped if the activity is already finishing, so views being torn
                // down are not updated.
                if (isFinishing()) {
                    return;
                }

                mMobile = it.getMobile();
                maxWithdrawAmount = it.getMaxApplyWithdrawAmount();
                minBankWithdrawAmount = it.getMinBankWithdrawAmount();
                maxBankWithdrawAmount = it.getMaxBankWithdrawAmount();

                // Builds the label with the amount in colour dd2828.
                Spannable ss = TextViewChangeColorUtils.changeTextColor("可提现金额", maxWithdrawAmount, "dd2828");
                mTvTotalMoney.setText(ss);
                if (!TextUtils.isEmpty(it.getWithdrawNotice())) {
                    mTvExtra.setText("提示: " + it.getWithdrawNotice());
                }
                // With a card on file the card row is filled; otherwise the add-card frame is
                // shown and the card row hidden.
                if (it.isHasBankCar()) {
                    setBankData(it.getSupplierBankBean());
                } else {
                    mFLAdd.setVisibility(View.VISIBLE);
                    mCLBank.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Replaces any previously chosen card and switches from the add-card frame to the card row.
     * initNet, the picker dialog and the bus event all use this path.
     */
    private void setBankData(SupplierBankBean supplierBankBean) {
        this.mBankBean = supplierBankBean;
        mFLAdd.setVisibility(View.GONE);
        mCLBank.setVisibility(View.VISIBLE);
        BitmapManager.displayCircleImageView(mIvIcon, supplierBankBean.getBankLogo(), R.drawable.transparent);
        mTvBankName.setText(supplierBankBean.getBankName());
        mTvCarNo.setText(supplierBankBean.getCardNumber());
    }

    @Subscribe
    public void onBankSelected(EventBean eventBean) {
        // Only events with code 104 are handled, and their mData is cast to SupplierBankBean.
        if (eventBean.mEvent == 104) {
            setBankData((SupplierBankBean) eventBean.mData);
        }
    }
}
