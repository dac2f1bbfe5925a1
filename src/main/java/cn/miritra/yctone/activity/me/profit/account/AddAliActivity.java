/*
 * Collects an account holder name and an account identified by email or mobile number, checks
 * them, and submits them as a new payout account. initNet fetches a bank list and keeps its first
 * item, whose bankId is later sent with the form, so submitting relies on that request having
 * finished. The click handler checks the fields, calls AddBankCarPresenters.userBankAdd2 with a
 * BankCardData built from both fields and the stored ids, and on success returns
 * Keys.ADD_BANK_CARD_SUCCESS to the caller and closes.
 */
package cn.miritra.yctone.activity.me.profit.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.profit.account.presenter.AddBankCarPresenters;
import cn.miritra.yctone.bean.AliBankIdBean;
import cn.miritra.yctone.bean.AliBankIdItem;
import cn.miritra.yctone.bean.BankCardData;
import cn.miritra.yctone.bean.BankCardXData;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.TSUtil;

public class AddAliActivity extends AppActivity {

    private String mUserId;
    private String mUserType;
    private EditText etAccount;
    private EditText etName;
    /**
     * Holds the first item of the list loaded in initNet; its bankId goes into every submitted
     * BankCardData.
     */
    private AliBankIdItem idBean;

    @Override
    public Object getContentLayout() {
        return R.layout.act_add_ali;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("添加支付宝账号");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // both the user id and the user type are taken from the business id
        mUserType = mUserId = BaseSPUtils.getUserInfo().businessId;
    }

    @Override
    public void initView(View view) {
        etName = findViewById(R.id.et_name);

        etAccount = findViewById(R.id.et_account);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The try/finally makes the click-tracking hook run on every exit, including the
                // early returns after a failed check.
                try {
                    String name = etName.getText().toString().trim();
                    String account = etAccount.getText().toString().trim();
                    // Both fields are trimmed first, so input made only of spaces counts as empty
                    // and focus moves to the field to correct.
                    if (BaseStringUtils.isEmpty(name)) {
                        TSUtil.show("用户名不能为空");
                        etName.requestFocus();
                        return;
                    }
                    if (BaseStringUtils.isEmpty(account)) {
                        TSUtil.show("账号不能为空");
                        etAccount.requestFocus();
                        return;
                    }
                    // An account passes when it is either a valid email or a valid mobile number;
                    // it is rejected only if both checks fail.
                    if (!BaseStringUtils.checkEmail(account)) {
                        if (!BaseStringUtils.checkMobile(account)) {
                            TSUtil.show("账户不正确");
                            etAccount.requestFocus();
                            return;
                        }
                    }

                    // mUserId and mUserType both carry the business id set in initData, and the
                    // bank id comes from the item stored by initNet.
                    AddBankCarPresenters.userBankAdd2(getAppActivity(), new BankCardData("", idBean.bankId, "", mUserId, name, account, mUserType), new DialogCallback<BankCardXData>(getAppActivity()) {

                        @Override
                        public void onSucceed(BaseResponseHead responseHead, BankCardXData item) {
                            TSUtil.show("添加成功");
                            // 返回上一个页面
                            setResult(Keys.ADD_BANK_CARD_SUCCESS);
                            finish();
                        }
                    });
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public void initNet() {
        AddBankCarPresenters.bankListAliBank(getAppActivity(), new PagerCallback<AliBankIdBean>(mLoadingLayout) {

            @Override
            public void onSucceed(BaseResponseHead responseHead, AliBankIdBean item) {
                // Only the first returned item is kept; any further items are ignored.
                idBean = item.items.get(0);
            }
        });
    }
}
