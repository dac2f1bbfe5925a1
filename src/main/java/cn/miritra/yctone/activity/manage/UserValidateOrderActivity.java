/*
 * Redeems a store appointment by its coupon code in two requests. The typed code is posted to the
 * validate endpoint; on success a dialog shows the returned BespeakItem. Confirming the dialog
 * posts that item's sorderId to the complete endpoint, which shows a toast, posts the returned
 * item on EventBus and closes the page. The button's enabled state and colours follow whether the
 * code field is empty.
 */
package cn.miritra.yctone.activity.manage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.TextWatcherAdapter;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.BespeakItem;
import cn.miritra.yctone.view.dialog.ValidateSucceedDag;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.TSUtil;

import org.greenrobot.eventbus.EventBus;

/**
      验证门店预约订单
 */
@Route(path = "/user/b/store-appointments", extras = 1000)
public class UserValidateOrderActivity extends AppActivity {

    private EditText mEtCode;
    private Button mBtnValidate;

    @Override
    public Object getContentLayout() {
        return R.layout.act_val_bespeak_order;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("门店预约订单");
    }

    @Override
    public void initView(View titleView) {
        mEtCode = findViewById(R.id.m_et_code);
        mBtnValidate = findViewById(R.id.m_btn_validate);
        mBtnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    validate();
                } finally {
                    // Runs in finally so click tracking happens even when validate returns early
                    // or throws.
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        mEtCode.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Restyles the button after every edit. Before the first edit the button keeps its
                // layout default state.
                updateBtn();
            }
        });
    }

    /**
     * An empty field disables the button and uses the pale red style; any text enables it with
     * white text on the darker red background.
     */
    private void updateBtn() {
        String s = mEtCode.getText().toString();
        if (BaseStringUtils.isEmpty(s)) {
            mBtnValidate.setEnabled(false);
            mBtnValidate.setTextColor(getResources().getColor(R.color.c_red_fc7c));
            mBtnValidate.setBackgroundResource(R.drawable.circle_red_ee58_bg);
        } else {
            mBtnValidate.setEnabled(true);
            mBtnValidate.setTextColor(getResources().getColor(R.color.white));
            mBtnValidate.setBackgroundResource(R.drawable.circle_red_dd28_bg);
        }
    }

    /**
     * Checks for an empty code again, because the button can be clicked before any edit has run
     * updateBtn.
     */
    public void validate() {
        final String s = mEtCode.getText().toString();
        if (BaseStringUtils.isEmpty(s)) {
            TSUtil.show("券码不能为空");
            return;
        }
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.couponCode = s;
        String url = Keys.getBaseUrl() +
                "/mapi/sorder/validate/onStore.json";
        OkHttpPresenter.with(getAppActivity()).post(url,
                JsonMapUtils.getBaseMapData(parameter),
                new DialogCallback<BespeakItem>(getAppActivity()) {
                    @Override
                    public void onError(BaseResponseHead head, Throwable error) {
                        super.onError(head, error);
                    }

                    @Override
                    public void onSucceed(BaseResponseHead head, final BespeakItem data) {
                        // The dialog is only built after a successful validation; nothing is
                        // completed until the user confirms it.
                        ValidateSucceedDag dag = new ValidateSucceedDag(getAppActivity());
                        dag.setOnCommitLinstener(new ValidateSucceedDag.OnCommitLinstener() {
                            @Override
                            public void onCommit() {
                                // Completes the item returned by validation, not whatever is now
                                // typed in the field, so the completed order is the one the dialog
                                // showed.
                                commit(data);
                            }
                        });
                        dag.show();
                        dag.setData(data);
                    }
                });
    }

    /**
     * Sends only the sorderId of the validated item; the coupon code is not sent again.
     */
    public void commit(final BespeakItem data) {
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.sorderId = data.sorderId;
        String url = Keys.getBaseUrl() +
                "/mapi/sorder/complete/onStore.json";
        OkHttpPresenter.with(getAppActivity()).post(url,
                JsonMapUtils.getBaseMapData(parameter),
                new DialogCallback<BespeakItem>(getAppActivity()) {
                    @Override
                    public void onError(BaseResponseHead head, Throwable error) {
                        super.onError(head, error);
                    }

                    @Override
                    public void onSucceed(BaseResponseHead head, BespeakItem item) {
                        TSUtil.show("消券成功");
                        // Subscribers receive the item returned by the complete request, which may
                        // differ from the validated one, and then the page closes.
                        EventBus.getDefault().post(item);
                        finish();
                    }
                });
    }
}
