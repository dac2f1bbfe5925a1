/*
 * Lets the user send goods back as part of an after-sale request: the ZYAfterSaleData, order goods
 * id and return-method text arrive as fragment arguments, and the screen either shows contact name
 * and phone inputs (service type "3") or an address block filled from the MyAddress picker. On
 * submit, commit validates the branch that is showing, writes the contact or address fields into
 * request and sends it through Ajson. The button stays disabled and the dialog shows until one of
 * the two AjsonResult callbacks fires. A success that returns an ASApplyBean opens ASSucceessFmt
 * with its data.
 */
package cn.miritra.yctone.activity.me.aftersale.fmt;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.MyAddress;
import cn.miritra.yctone.bean.UserAddress;
import cn.miritra.yctone.bean.ZYAfterSaleData;
import cn.miritra.yctone.bean.aftersale.ASApplyBean;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

/**
 * Title: 商品退回Fmt
 */

public class ASBackFmt extends BaseCyFmt implements AjsonResult, View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvBack;

    /**
     * Address picked in MyAddress. It stays null until a pick comes back, and commit requires it
     * for every service type except "3".
     */
    private UserAddress mAddress;
    private LinearLayout mLLAddr;
    private TextView mTvChoose;
    TextView mTvName;
    TextView mTvPhone;
    TextView mTvAddress;
    private LinearLayout mLLUserInfo;
    private LinearLayout mLLUserAddr;
    private TextView mTvBackWay;
    private View mLLContent;
    private LoadingAndRetryManager mLoadingManager;
    Button btnCommit;
    EditText etName;
    EditText etPhone;
    /**
     * After-sale data from the arguments. commit writes userName/userPhone or userAddressId into
     * it just before sending.
     */
    ZYAfterSaleData request;
    private String orderGoodId;
    /**
     * Shown in mTvBackWay only; commit does not send it.
     */
    private String backWay;
    private Ajson ajson;

    /**
     * The keys "request", "orderGoodId" and "backWay" must match those read in onCreate. Passing
     * them as arguments lets a recreated fragment read them again.
     */
    public static ASBackFmt newInstance(ZYAfterSaleData request, String orderGoodId, String backWay) {
        Bundle args = new Bundle();
        args.putSerializable("request", request);
        args.putString("orderGoodId", orderGoodId);
        args.putString("backWay", backWay);
        ASBackFmt fragment = new ASBackFmt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built by newInstance; without arguments getArguments() returns
        // null and this line throws.
        request = (ZYAfterSaleData) getArguments().getSerializable("request");
        orderGoodId = getArguments().getString("orderGoodId");
        backWay = getArguments().getString("backWay");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_as_back;
    }

    @Override
    protected void findViews(View view) {
        mTvBack = (TextView) view.findViewById(R.id.tv_left);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);

        btnCommit = (Button) view.findViewById(R.id.btn_commit);
        // The commit button gets its listener here, and the address views get theirs in
        // handleEvents. All of them route to onClick below.
        btnCommit.setOnClickListener(this);
        mLLAddr = (LinearLayout) view.findViewById(R.id.ll_address);
        mTvChoose = (TextView) view.findViewById(R.id.tv_choose);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvPhone = (TextView) view.findViewById(R.id.tv_phone);
        mTvAddress = (TextView) view.findViewById(R.id.tv_addr);

        mLLUserInfo = (LinearLayout) view.findViewById(R.id.ll_user_info);
        mLLUserAddr = (LinearLayout) view.findViewById(R.id.ll_user_addr);

        mTvBackWay = (TextView) view.findViewById(R.id.tv_back_way);

        mLLContent = view.findViewById(R.id.ll_content);

        etName = (EditText) view.findViewById(R.id.et_user_name);
        etPhone = (EditText) view.findViewById(R.id.et_user_phone);
    }

    @Override
    protected void handleEvents() {
        mTvChoose.setOnClickListener(this);
        mLLAddr.setOnClickListener(this);
    }

    @Override
    protected void initTitle() {
        // Passing this as the callback sends commit results to netRequestFialed and
        // netRequestSuccessed in this class. It must exist before commit runs.
        ajson = new Ajson(this);
        mTvTitle.setText("商品退回");
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });

        // Wraps the content view. handleData calls showContent on it, so initTitle has to run
        // before handleData.
        mLoadingManager = LoadingAndRetryManager.generate(mLLContent, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        });
    }

    @Override
    protected void handleData() {
        mLoadingManager.showContent();

        // On first display no address has been picked yet, so the address block is hidden and the
        // choose prompt is shown.
        if (mAddress == null || StringUtils.isEmpty(mAddress.userName)) {
            mLLAddr.setVisibility(View.GONE);
            mTvChoose.setVisibility(View.VISIBLE);
        }

        // Type "3" shows the name/phone inputs and hides the address row, and any other type does
        // the opposite. commit validates the same split.
        mLLUserInfo.setVisibility("3".equals(request.serviceType) ? View.VISIBLE : View.GONE);
        mLLUserAddr.setVisibility("3".equals(request.serviceType) ? View.GONE : View.VISIBLE);

        mTvBackWay.setText(backWay);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_address:
            case R.id.tv_choose:
                // Request code 99 and the "chose" extra open MyAddress so the user can pick an
                // address.
                startActivityForResult(new Intent(mActivity, MyAddress.class).putExtra("chose", "chose"), 99);
                break;
            case R.id.btn_commit:
                commit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when an Intent comes back with result code 99. The picked address is read from
        // the addressDetail extra and then shown.
        if (data != null && resultCode == 99) {
            data.getStringExtra("addressId");
            mAddress = (UserAddress) data.getSerializableExtra("addressDetail");

            setOrderData();
        }
    }

    private void setOrderData() {
        // An address counts as shown only if userName is non-empty. For example, an address with
        // an empty userName still switches back to the choose prompt.
        if (mAddress != null && !StringUtils.isEmpty(mAddress.userName)) {
            mLLAddr.setVisibility(View.VISIBLE);
            mTvChoose.setVisibility(View.GONE);
            StringUtils.setText(mTvName, "联系人:" + mAddress.userName);
            StringUtils.setText(mTvPhone, mAddress.userPhone);
            StringUtils.setText(mTvAddress, mAddress.fullPath);
        } else {
            mTvChoose.setVisibility(View.VISIBLE);
            mLLAddr.setVisibility(View.GONE);
        }
    }

    private void commit() {
        // For type "3" both inputs are required and are checked in order. An empty name stops
        // before the phone is checked, and focus moves to whichever field is empty.
        if ("3".equals(request.serviceType)) {
            String userName = etName.getText().toString();
            String userPhone = etPhone.getText().toString();
            if (StringUtils.isEmpty(userName)) {
                TSUtil.show("请填写联系人姓名");
                etName.requestFocus();
                return;
            }

            if (StringUtils.isEmpty(userPhone)) {
                TSUtil.show("请填写联系人电话");
                etPhone.requestFocus();
                return;
            }

            request.userName = userName;
            request.userPhone = userPhone;

        } else {
            // Other types need a picked address, and only its addressId is sent.
            if (mAddress == null) {
                TSUtil.show("请选择收货地址");
                return;
            }
            request.userAddressId = mAddress.addressId;

        }

        // Disabling the button blocks a second submit until a callback re-enables it.
        btnCommit.setEnabled(false);
        ajson.commitASData(request, orderGoodId);
        dialog.show();
    }

    @Override
    public void netRequestFialed() {
        // On failure the button is re-enabled, a default message is shown and the dialog is
        // closed.
        btnCommit.setEnabled(true);
        TSUtil.show();
        dialog.dismiss();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        dialog.dismiss();
        btnCommit.setEnabled(true);
        // An ASApplyBean means success and moves on to the result screen, and a String is a server
        // message to show. Any other type only re-enables the button.
        if (obj instanceof ASApplyBean) {

            ASApplyBean response = (ASApplyBean) obj;
            addFragment(ASSucceessFmt.newInstance(response.data));

        } else if (obj instanceof String) {

            TSUtil.show((String) obj);
        }
    }
}
