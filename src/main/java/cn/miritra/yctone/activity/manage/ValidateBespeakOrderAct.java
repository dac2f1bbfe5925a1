/*
 * Store-side screen that checks a booking coupon code with the server and then confirms the
 * booking as used. Typing in the code field enables or greys out the validate button; a click
 * posts the code to the validate endpoint, and parseValidateJson opens a success dialog holding
 * the returned BespeakItem or a failure dialog with the server message. Confirming the success
 * dialog calls commit, which posts that item's sorderId to the complete endpoint, broadcasts the
 * result on EventBus and closes the screen. Both requests share the inherited progress dialog,
 * shown in onBefore and dismissed in onAfter.
 */
package cn.miritra.yctone.activity.manage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TextWatcherAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.BespeakItem;
import cn.miritra.yctone.bean.ValidateBean;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.dialog.ValidateFailedDag;
import cn.miritra.yctone.view.dialog.ValidateSucceedDag;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

import de.greenrobot.event.EventBus;

/**
 * 门店验证预约订单
 */
public class ValidateBespeakOrderAct extends TitleActivity {

    private Button mBtnValidate;
    private EditText mEtCode;

    @Override
    protected int getLayoutId() {
        return R.layout.act_val_bespeak_order;
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected String getSimpleTitle() {
        return "门店预约订单";
    }

    @Override
    protected void initViews() {
        mEtCode = (EditText) findViewById(R.id.m_et_code);
        mBtnValidate = (Button) findViewById(R.id.m_btn_validate);
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {
        // 点击验证
        mBtnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
        // The button state is refreshed only from this watcher, so until the first edit it keeps
        // whatever state the layout gives it.
        mEtCode.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateBtn();
            }
        });
    }

    /**
     * Ties the button to the field: an empty string disables it with the pale colour and
     * background, and any non-empty text, even a single space, enables it with white text on the
     * stronger red background.
     */
    private void updateBtn() {
        String code = mEtCode.getText().toString();
        if (StringUtils.isEmpty(code)) {
            mBtnValidate.setEnabled(false);
            mBtnValidate.setTextColor(UIUtils.getColor(R.color.c_red_fc7c));
            mBtnValidate.setBackgroundResource(R.drawable.circle_red_ee58_bg);
        } else {
            mBtnValidate.setEnabled(true);
            mBtnValidate.setTextColor(UIUtils.getColor(R.color.white));
            mBtnValidate.setBackgroundResource(R.drawable.circle_red_dd28_bg);
        }
    }

    /**
     * The empty check repeats the button rule, so a click on an empty field shows the toast and
     * sends nothing.
     */
    protected void validate() {
        String couponCode = mEtCode.getText().toString();
        if (StringUtils.isEmpty(couponCode)) {
            TSUtil.show("券码不能为空");
        } else {
            BaseDataParameter data = new BaseDataParameter();
            data.couponCode = couponCode;
            // The coupon code travels inside the common request envelope that
            // JsonUtils.getBaseData builds from the parameter object.
            String json = JsonUtils.getBaseData(data);
            String url = Keys.BASE_URL + "/mapi/sorder/validate/onStore.json";
            OkUtils.post(url, json, new OkHttpClientManager.ResultCallback<String>() {

                @Override
                public void onBefore() {
                    dialog.setText("正在验证...");
                    dialog.show();
                }

                @Override
                public void onAfter() {
                    dialog.dismiss();
                }

                @Override
                public void onResponse(String json) {
                    // Any exception while parsing, such as a null bean or missing head, ends in
                    // the generic failure toast instead of crashing.
                    try {
                        parseValidateJson(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                        TSUtil.show("验证失败");
                    }
                }

                @Override
                public void onError(Request request, Exception e) {
                    e.printStackTrace();
                    // Network failures only print the trace and show the utility's default toast;
                    // no dialog opens.
                    TSUtil.show();
                }
            });
        }
    }

    /**
     * Success is decided only by head.bcode equal to the string "1"; a null or any other code
     * takes the failure branch and shows head.bmessage.
     */
    protected void parseValidateJson(String json) {
        LG.e(json);
        final ValidateBean bean = GsonUtils.json2Bean(json, ValidateBean.class);
        if ("1".equals(bean.head.bcode)) {
            final BespeakItem data = bean.data;
            // 验证成功
            final ValidateSucceedDag dag = new ValidateSucceedDag(ValidateBespeakOrderAct.this);
            // The listener captures this response's BespeakItem, so the completion request uses
            // the sorderId of the order just validated.
            dag.setOnCommitLinstener(new ValidateSucceedDag.OnCommitLinstener() {
                @Override
                public void onCommit() {
                    commit(data);
                }
            });
            dag.show();
            dag.setData(data);
        } else {
            // 验证失败
            final ValidateFailedDag dag = new ValidateFailedDag(ValidateBespeakOrderAct.this);
            dag.show();
            dag.setMsg(bean.head.bmessage);
        }
    }

    /**
     * Must run only after a successful validate, since it relies on data.sorderId from that
     * response; a null item would throw before any request is sent.
     */
    protected void commit(BespeakItem data) {

        BaseDataParameter bd = new BaseDataParameter();
        bd.sorderId = data.sorderId;
        String json = JsonUtils.getBaseData(bd);
        String url = Keys.BASE_URL + "/mapi/sorder/complete/onStore.json";

        OkUtils.post(url, json, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onBefore() {
                dialog.setText("正在确认...");
                dialog.show();
            }

            @Override
            public void onAfter() {
                dialog.dismiss();
            }

            @Override
            public void onResponse(String json) {
                try {
                    ValidateBean bean = GsonUtils.json2Bean(json, ValidateBean.class);
                    if ("1".equals(bean.head.bcode)) {
                        TSUtil.show("消券成功");
                        // The response bean is posted so EventBus subscribers elsewhere can react
                        // to the used coupon before this screen finishes.
                        EventBus.getDefault().post(bean);
                        finish();
                    } else {
                        // Unlike the validate failure, the message here comes from data.result; if
                        // data is null the exception is caught and the generic failure toast
                        // appears instead.
                        TSUtil.show(bean.data.result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TSUtil.show("消券失败");
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                TSUtil.show();
            }
        });
    }


    @Override
    protected void initNet() {

    }
}
