/*
 * Collects the return-shipment details for an after-sale order: courier, tracking number, contact
 * phone and an optional remark. The courier is chosen on LogisticsCompanyActivity, whose choice
 * comes back as an EventBus event handled by onEventMainThread. commitInfo validates the fields
 * and posts them to the order's supplement endpoint; parseJson reads the reply and, on success,
 * broadcasts "refresh" and closes. The activity is registered on EventBus in initDatas and
 * unregistered in onDestroy.
 */
package cn.miritra.yctone.activity.me.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.ZYAfterSaleRequestBean;
import cn.miritra.yctone.bean.ZYExpressCompanyData;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 物流详情
 */
public class LogisticsDetailActivity extends TitleActivity implements View.OnClickListener {
    private EditText et_company;
    private EditText expressNum;
    private EditText et_phone;
    private EditText et_des;
    private ZYExpressCompanyData.ExpressCompany bean;
    private String orderId;
    private String addressId;

    @Override
    protected int getLayoutId() {
        return R.layout.act_logistics_detail;
    }

    @Override
    protected void onDestroy() {
        // Unregister before the activity goes away so no event is delivered to a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Override
    protected void initDatas() {
        // "id" becomes part of the submit URL; "addressId" may be absent.
        orderId = getIntent().getStringExtra("id");
        addressId = getIntent().getStringExtra("addressId");

        // Registration must happen before the picker is opened, or the chosen company event would
        // not reach this screen.
        EventBus.getDefault().register(this);
        mIvRight.setVisibility(View.GONE);

    }

    @Override
    protected String getSimpleTitle() {
        return "物流信息";
    }

    @Override
    protected void initViews() {
        et_company = (EditText) findViewById(R.id.et_company);
        et_company.setOnClickListener(this);

        expressNum = (EditText) findViewById(R.id.expressNum);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_des = (EditText) findViewById(R.id.et_des);
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {

    }

    @Override
    public void onClick(View v) {
        // Only the company field uses this listener, so every click opens the company picker.
        startActivity(new Intent(this, LogisticsCompanyActivity.class));
    }

    // 物流信息
    public void onEventMainThread(ZYExpressCompanyData.ExpressCompany bean) {
        // Kept for commitInfo, which needs its expressId and refuses to submit while it is null.
        this.bean = bean;
        et_company.setText(bean.expressName);
    }

    /**
     * Checks run in order (company, tracking number, phone); the first one that fails shows a
     * toast and focuses that field. The remark is optional.
     */
    public void commitInfo(View v) {
        String exId = expressNum.getText().toString();
        String phone = et_phone.getText().toString();
        String des = et_des.getText().toString();
        if (bean == null) {
            TSUtil.show("请选择物流公司");
        } else if (TextUtils.isEmpty(exId)) {
            TSUtil.show("请填写物流单号");
            expressNum.requestFocus();
        } else if (TextUtils.isEmpty(phone)) {
            TSUtil.show("请填写联系电话");
            et_phone.requestFocus();
        } else {
            // For orderId "12" the URL ends in "/mapi/order/afs/supplement/orderGoodsId_12.json".
            String url = Keys.BASE_URL + "/mapi/order/afs/supplement/orderGoodsId_" + orderId + ".json";

            ZYAfterSaleRequestBean data = new ZYAfterSaleRequestBean();
            data.expressId = bean.expressId;
            data.expressContactPhone = phone;
            data.remark = des;
            data.expressNo = exId;
            // A missing address is sent as "0".
            if (TextUtils.isEmpty(addressId)) {
                addressId = "0";
            }
            data.userAddressId = addressId;
            // Shown here and dismissed in onError and onAfter.
            dialog.show();
            LG.i("url=" + url);
            LG.i("data=" + JsonUtils.getAfterSaleRequest(data));
            OkUtils.post(url, JsonUtils.getAfterSaleRequest(data), new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onResponse(String s) {
                    LG.i(s);

                    parseJson(s);
                }

                @Override
                public void onError(Request request, Exception e) {
                    dialog.dismiss();
                    TSUtil.show();
                    e.printStackTrace();

                }

                @Override
                public void onAfter() {
                    dialog.dismiss();
                    super.onAfter();
                }
            });
        }
    }

    private void parseJson(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            // If "data" or "result" is missing or not a boolean, getBoolean throws and the catch
            // below ends parsing with no message.
            Boolean result = jo.getJSONObject("data").getBoolean("result");
            if (result == null) {
                TSUtil.show(jo.getJSONObject("head").getString("bmessage"));
            } else if (result) {
                // Other screens subscribed to String events receive "refresh".
                EventBus.getDefault().post("refresh");
                TSUtil.show("申请成功");
                finish();
            } else {
                TSUtil.show(jo.getJSONObject("head").getString("bmessage"));
            }
        } catch (Exception e) {

        }

    }
}
