/*
 * Drives the add-bank-card form. AddCarBean rows are bound by type: type 1 rows are typed or
 * picked fields, the type 3 row is the submit button, and other types draw a divider. Typed text
 * is written back into the row beans, and picker rows hand off to AddBankCarAdapterCallBack. The
 * row whose icon is the red circle drawable sends the SMS code: it gathers the rows into an
 * RqBankAndSMS, stamps a time-based requestKey and calls validateBankAndSMS. Submitting gathers
 * the rows again, reuses that stored key with an MD5 token and calls userBankAdd, so submit
 * depends on the key left by the send-code step.
 */
package cn.miritra.yctone.activity.me.profit.account.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.utils.CountDownUtil;
import cn.miritra.yctone.activity.me.profit.account.bean.AddCarBean;
import cn.miritra.yctone.activity.me.profit.account.bean.RqBankAndSMS;
import cn.miritra.yctone.activity.me.profit.account.bean.RsAddBankAndSMS;
import cn.miritra.yctone.activity.me.profit.account.presenter.AddBankCarPresenters;
import cn.miritra.yctone.adapter.comm.TextWatcherAdapter;
import cn.miritra.yctone.presenter.SMSPresenter;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.utils.MD5;
import com.miritra.base.views.XClearEditText;
import com.miritra.base.web.WebUtils;
import com.utils.BaseStringUtils;
import com.utils.ColorUtils;
import com.utils.Keys;
import com.utils.TSUtil;

public class AddBankCarActivityFAdapter extends XQuickAdapter<AddCarBean> implements SMSPresenter.OnCodeListener {

    /**
     * Runs the resend countdown on the code button after a successful request; onGetCodeError
     * resets it.
     */
    private CountDownUtil mCountDownUtil = new CountDownUtil();
    private AddBankCarAdapterCallBack mAddBankCarAdapterCallBack;
    /**
     * Account type sent with both requests, fixed once in the constructor from userType.
     */
    private String userBankType;
    /**
     * Set when the code is requested and read back on submit, so both requests carry the same key.
     */
    private Long requestKey;

    public AddBankCarActivityFAdapter(Context context, int userType, AddBankCarAdapterCallBack addBankCarAdapterCallBack) {
        // The list starts with no data. The multi-type support maps each row's type to its view
        // type and layout.
        super((Activity) context, null, new XQuickMultiSupport<AddCarBean>() {

            @Override
            public boolean isSpan(AddCarBean addCarBean) {
                // Every row type except 100 is reported as spanning.
                return addCarBean.type != 100;
            }

            @Override
            public int getSpanSize(AddCarBean addCarBean, int position) {
                return 0;
            }

            @Override
            public int getViewTypeCount() {
                return 10;
            }

            @Override
            public int getItemViewType(AddCarBean addCarBean, int position) {
                return addCarBean.type;
            }

            @Override
            public int getLayoutId(AddCarBean addCarBean, int viewType) {
                // Types 1 and 3 each have their own layout, type 2 has one too, and any other type
                // falls back to the divider layout.
                if (addCarBean.type == 1) {
                    return R.layout.addbankcar_activity_item_1;
                } else if (addCarBean.type == 2) {
                    return R.layout.addbankcar_activity_item_2;
                } else if (addCarBean.type == 3) {
                    return R.layout.addbankcar_activity_item_3;
                } else {
                    return R.layout.line_cc_w15_w;
                }
            }
        });

        this.mAddBankCarAdapterCallBack = addBankCarAdapterCallBack;

        // 0 means a personal account and becomes "1"; any other userType is treated as a company
        // and becomes "3".
        if (userType == 0) { // 个人
            this.userBankType = "1";
        } else {//企业
            this.userBankType = "3";
        }

    }

    @Override
    public void convert(QuickViewHolder holder, final AddCarBean data, int position) {
        // Each row keeps its own view, so the listeners attached below stay tied to this row's
        // position.
        holder.setIsRecyclable(false);
        if (data.type == 1) { // 输入框行
            setOne(holder, data, position);
        } else if (data.type == 3) { // 提交行
            holder.getView().setOnClickListener(new View.OnClickListener() { //提交
                @Override
                public void onClick(View v) {
                    RqBankAndSMS rqBankAndSMS = new RqBankAndSMS();
                    // Rows are read in list order and reading stops at the first row with no
                    // title, so nothing after that row is sent.
                    for (AddCarBean addCarBean : getData()) {
                        if (BaseStringUtils.isEmpty(addCarBean.title)) {
                            break;
                        }
                        // The first empty field stops the submit and shows that row's hint,
                        // including an empty code field.
                        if (BaseStringUtils.isEmpty(addCarBean.text)) {
                            TSUtil.show("" + addCarBean.textHint);
                            return;
                        }
                        rqBankAndSMS.setText(addCarBean);
                    }
                    // The "" + prefix turns a missing mobile into the text "null", which then
                    // fails the phone check.
                    if (!BaseStringUtils.checkPhone("" + rqBankAndSMS.mobile)) {
                        TSUtil.show("手机号格式不正确");
                        return;
                    }
                    //开始提交
                    rqBankAndSMS.userBankType = userBankType;
                    // Reuses the key stored by the send-code step rather than making a new one.
                    rqBankAndSMS.requestKey = requestKey;
                    // The token is the hex MD5 of the key wrapped in fixed text. For example, key
                    // 1700000000000 hashes "car-rac--1700000000000--esuoh-house".
                    String s = "car-rac--" + requestKey + "--esuoh-house";
                    rqBankAndSMS.requestToken = MD5.getHexMD5(s);
                    AddBankCarPresenters.userBankAdd(getAppActivity(), rqBankAndSMS,
                            new DialogCallback<RsAddBankAndSMS>(getAppActivity()) {
                                @Override
                                public void onSucceed(BaseResponseHead result, RsAddBankAndSMS data) {
                                    // Only a successful add closes the screen; on failure the form
                                    // stays filled.
                                    getAppActivity().finish();
                                }
                            });
                }
            });
        }

    }

    /**
     * Binds one field row: an editor or a picker TextView chosen by edtEnable, plus an optional
     * trailing send-code button or icon chosen by resoureceCTId.
     */
    private void setOne(final QuickViewHolder holder, final AddCarBean addCarBean, final int position) {
        holder.setText(R.id.id_tv_addbank_title, "" + addCarBean.title);
        final XClearEditText id_edt_addbank = (XClearEditText) holder.getView(R.id.id_edt_addbank);
        final TextView id_tv_addbank = (TextView) holder.getView(R.id.id_tv_addbank);

        // Exactly one of the editor and the TextView is visible, so the row is either typed or
        // picked.
        id_edt_addbank.setVisibility(addCarBean.edtEnable ? View.VISIBLE : View.GONE);
        id_tv_addbank.setVisibility(addCarBean.edtEnable ? View.GONE : View.VISIBLE);

        //id_edt_addbank
        id_edt_addbank.setText(BaseStringUtils.isEmpty(addCarBean.text) ? "" : "" + addCarBean.text);
        id_edt_addbank.setHint("" + addCarBean.textHint);
        // Copies every edit into the bean at this position, which is where the submit and
        // send-code loops read the values from.
        id_edt_addbank.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                getData().get(position).text = BaseStringUtils.isEmpty(text) ? "" : text;
            }
        });
        id_edt_addbank.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Colours the row's underline red while the editor has focus, grey otherwise.
                holder.setBackgroundColor(R.id.id_v_lien, hasFocus ? ColorUtils.colorPrimaryRed() : ColorUtils.colorB8());
            }
        });


        //id_tv_addbank
        id_tv_addbank.setText(BaseStringUtils.isEmpty(addCarBean.text) ? "" : "" + addCarBean.text);
        id_tv_addbank.setHint("" + addCarBean.textHint);
        id_tv_addbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only picker rows react. The host gets the title and position so it can fill the
                // row's text and ids.
                if (!addCarBean.edtEnable) {
                    if (mAddBankCarAdapterCallBack != null) {
                        mAddBankCarAdapterCallBack.selectCityOrBankCar(addCarBean.title, position);
                    }
                }
            }
        });

        //短信
        final TextView id_tv_addbank_stu_text = (TextView) holder.getView(R.id.id_tv_addbank_stu_text);
        ImageView id_tv_addbank_stu_img = (ImageView) holder.getView(R.id.id_tv_addbank_stu_img);

        // 0 means the row has no trailing control, so both views are hidden.
        if (addCarBean.resoureceCTId == 0) {
            id_tv_addbank_stu_text.setVisibility(View.GONE);
            id_tv_addbank_stu_img.setVisibility(View.GONE);
        } else if (addCarBean.resoureceCTId == R.drawable.circle_red_dd28_bg) {
            id_tv_addbank_stu_text.setVisibility(View.VISIBLE);
            id_tv_addbank_stu_img.setVisibility(View.GONE);
            id_tv_addbank_stu_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addCarBean.resoureceCTId == R.drawable.circle_red_dd28_bg) {
                        RqBankAndSMS rqBankAndSMS = new RqBankAndSMS();
                        // Same collection as submit, except that an empty code field is allowed
                        // here. Empty rows are skipped rather than copied, since the code has not
                        // arrived yet.
                        for (AddCarBean addCarBean : getData()) {
                            if (BaseStringUtils.isEmpty(addCarBean.title)) {
                                break;
                            }
                            if (BaseStringUtils.isEmpty(addCarBean.text)) {
                                if (!RqBankAndSMS.PoseText[8].equals(addCarBean.title)) {
                                    TSUtil.show("" + addCarBean.textHint);
                                    return;
                                }
                            } else {
                                rqBankAndSMS.setText(addCarBean);
                            }
                        }
                        if (!BaseStringUtils.checkPhone("" + rqBankAndSMS.mobile)) {
                            TSUtil.show("手机号格式不正确");
                            return;
                        }
                        rqBankAndSMS.userBankType = userBankType;
                        // Stored before the request is sent, so a later submit reuses this key
                        // even if this validation call fails.
                        requestKey = rqBankAndSMS.requestKey = System.currentTimeMillis();

                        AddBankCarPresenters.validateBankAndSMS(getAppActivity(), rqBankAndSMS,
                                new DialogCallback<Object>(getAppActivity()) {
                                    @Override
                                    public void onSucceed(BaseResponseHead result, Object data) {
                                        // The countdown starts only after the server accepts the
                                        // request, on both the button and the code editor.
                                        mCountDownUtil.startTimer(id_tv_addbank_stu_text, id_edt_addbank, null);
                                    }
                                });
                    }
                }
            });
        } else {
            // Any other drawable id is shown as an icon. Tapping it opens Keys.getBankMsgUrl() in
            // the web screen only when the id is addr_msg.
            id_tv_addbank_stu_text.setVisibility(View.GONE);
            id_tv_addbank_stu_img.setVisibility(View.VISIBLE);
            id_tv_addbank_stu_img.setImageResource(addCarBean.resoureceCTId);

            id_tv_addbank_stu_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (R.drawable.addr_msg == addCarBean.resoureceCTId) {
                        WebUtils.getInstance().startActivity(getAppActivity(), Keys.getBankMsgUrl());
                    }
                }
            });
        }
    }


    @Override
    public void onGetCodeError(int code, String msg) {
        if (mCountDownUtil != null) {
            mCountDownUtil.reset(code);
        }
    }

    @Override
    public void onGetCodeSucceed() {

    }
}
