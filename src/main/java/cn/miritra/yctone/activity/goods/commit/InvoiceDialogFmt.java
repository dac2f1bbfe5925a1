/*
 * Shows a bottom-sheet form where the user picks the invoice type, header and content for one
 * supplier. The form starts from a SupplierItem and a list of the supplier's invoice types, both
 * passed in the fragment arguments. initView binds views and attaches the radio-group listeners;
 * initDatas then fills the fields, enables only the supported type buttons and checks defaults,
 * and those listeners set which sections are visible. onStart sizes the sheet to five sixths of
 * the screen height. On commit, onClick validates input for the chosen type, saves the value-added
 * invoice fields through BaseSPUtils, builds a new SupplierItem and posts it on the default
 * EventBus before dismissing.
 */
package cn.miritra.yctone.activity.goods.commit;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.detail.bean.InvoiceItemBean;
import cn.miritra.yctone.bean.SupplierItem;
import cn.miritra.yctone.utils.PhoneUtils;

import com.miritra.track.aspect.ClickAspect;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.TSUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener only for the commit button; the close button has its own anonymous
 * listener.
 */
public class InvoiceDialogFmt extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Sections shown or hidden by the type radio group's listener.
     */
    private LinearLayout mLLInvoiceHead, mLLInvoiceInfo, mLLInvoiceContent;
    private RadioGroup mRgType, mRgHead, mRgContent;
    private TextView mTvContentDesc;
    /**
     * Prefilled from the supplier in initDatas and read back, mostly untrimmed, in onClick.
     */
    private EditText mEtCompany, mEtTaxPayerNum, mEtPhone, mEtAddress, mEtBankName, mEtBankNum;

    /**
     * Assigned only inside the runnable posted from onStart, so it stays null until that runnable
     * has run.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    private int screenHeight;
    /**
     * Bundle keys shared by newInstance and initDatas; they are public static but not final, so
     * changing them between the two calls would break the lookup.
     */
    public static String InvoiceDialogFmtInvoiceData = "invoiceData";
    public static String InvoiceDialogFmtList = "list";
    private SupplierItem mSupplierItem;
    /**
     * Tax point from the supplier's entry with invoicesTypeId 2; stays 0 when no such entry
     * exists.
     */
    private double mTaxNoral;
    /**
     * Tax point from the entry with invoicesTypeId 4; stays 0 when absent.
     */
    private double mTaxPoint;
    private ArrayList<InvoiceItemBean> mSupplierInvoiceTypes;

    /**
     * initDatas dereferences both values without null checks, so neither may be null;
     * putSerializable requires SupplierItem to be Serializable.
     */
    public static InvoiceDialogFmt newInstance(SupplierItem data, ArrayList<InvoiceItemBean> list) {
        Bundle args = new Bundle();
        args.putSerializable(InvoiceDialogFmtInvoiceData, data);
        args.putSerializable(InvoiceDialogFmtList, list);
        InvoiceDialogFmt fragment = new InvoiceDialogFmt();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's size attributes are not applied against
        // a container; onStart sets the sheet height explicitly.
        View inflate = inflater.inflate(R.layout.dialog_invoice, null);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: initDatas checks radio buttons, and the listeners attached here
        // must already exist so the section visibility follows those initial checks.
        initView(view);
        initDatas();
    }

    private void initView(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finally block reports the click to ClickAspect even if dismiss throws.
                try {
                    dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        mRgType = view.findViewById(R.id.rg_type);
        mRgHead = view.findViewById(R.id.rg_head);
        mRgContent = view.findViewById(R.id.rg_content);
        mLLInvoiceHead = view.findViewById(R.id.ll_invoice_head);
        mLLInvoiceInfo = view.findViewById(R.id.ll_invoice_info);
        mLLInvoiceContent = view.findViewById(R.id.ll_invoice_content);
        mEtCompany = view.findViewById(R.id.et_invoiceClient);
        mEtTaxPayerNum = view.findViewById(R.id.et_taxpayerId);
        mEtPhone = view.findViewById(R.id.et_phone);
        mEtAddress = view.findViewById(R.id.et_address);
        mEtBankName = view.findViewById(R.id.et_bankName);
        mEtBankNum = view.findViewById(R.id.et_bankAccount);
        mTvContentDesc = view.findViewById(R.id.tv_content_desc);
        view.findViewById(R.id.btn_commit).setOnClickListener(this);

        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's current checked id instead of the checkedId argument. rb_type1
                // hides header, info and content; rb_type2 shows header and content only; rb_type3
                // shows all three sections.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_type1:
                        mLLInvoiceHead.setVisibility(View.GONE);
                        mLLInvoiceInfo.setVisibility(View.GONE);
                        mLLInvoiceContent.setVisibility(View.GONE);
                        break;
                    case R.id.rb_type2:
                        mLLInvoiceHead.setVisibility(View.VISIBLE);
                        mLLInvoiceInfo.setVisibility(View.GONE);
                        mLLInvoiceContent.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_type3:
                        mLLInvoiceHead.setVisibility(View.VISIBLE);
                        mLLInvoiceInfo.setVisibility(View.VISIBLE);
                        mLLInvoiceContent.setVisibility(View.VISIBLE);

                        break;
                }
            }
        });
        mRgHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_head1 hides the company field and rb_head2 shows it; onClick reads that
                // field's text regardless of whether it is visible.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_head1:
                        mEtCompany.setVisibility(View.GONE);
                        break;
                    case R.id.rb_head2:
                        mEtCompany.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        mRgContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only updates the description text; onClick reads the checked id itself to choose
                // the content code.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_content1:
                        mTvContentDesc.setText("发票内容将显示详细货品名称和价格信息");
                        break;
                    case R.id.rb_content2:
                        mTvContentDesc.setText("发票内容将以本单货品的销货清单为内容明细");
                        break;
                }
            }
        });
    }

    private void initDatas() {
        // getArguments is non-null only when the fragment was built through newInstance; a
        // different stored type raises a ClassCastException here.
        mSupplierItem = (SupplierItem) getArguments().getSerializable(InvoiceDialogFmtInvoiceData);
        mSupplierInvoiceTypes = (ArrayList<InvoiceItemBean>)
                getArguments().getSerializable(InvoiceDialogFmtList);
        // Each field is written only when the supplier value is non-empty, so empty values leave
        // the layout's own text in place.
        if (!BaseStringUtils.isEmpty(mSupplierItem.invoiceClient)) {
            mEtCompany.setText(mSupplierItem.invoiceClient);
        }

        if (!BaseStringUtils.isEmpty(mSupplierItem.taxpayerId)) {
            mEtTaxPayerNum.setText(mSupplierItem.taxpayerId);
        }
        if (!BaseStringUtils.isEmpty(mSupplierItem.address)) {
            mEtAddress.setText(mSupplierItem.address);
        }
        if (!BaseStringUtils.isEmpty(mSupplierItem.telphone)) {
            mEtPhone.setText(mSupplierItem.telphone);
        }
        if (!BaseStringUtils.isEmpty(mSupplierItem.bankName)) {
            mEtBankName.setText(mSupplierItem.bankName);
        }
        if (!BaseStringUtils.isEmpty(mSupplierItem.bankAccount)) {
            mEtBankNum.setText(mSupplierItem.bankAccount);
        }
        // Missing or non-numeric content falls back to the second option
        try {
            // Integer.valueOf throws for null or non-numeric text, and the catch below handles
            // that. Example: "1" checks rb_content1, while "2" or "3" check rb_content2.
            mRgContent.check(Integer.valueOf(mSupplierItem.invoiceContent).intValue() == 1 ? R.id.rb_content1 : R.id.rb_content2);
        } catch (Exception e) {
            mRgContent.check(R.id.rb_content2);
        }
        //禁用
        for (int i = 0; i < mRgType.getChildCount(); i++) {
            // First every type button is disabled and greyed; the loop below re-enables only the
            // supported ones. The cast assumes every child of the group is a RadioButton.
            mRgType.getChildAt(i).setEnabled(false);
            mRgType.getChildAt(i).setBackgroundResource(R.drawable.invoice_type_unable_bg);
            ((RadioButton) mRgType.getChildAt(i)).setTextColor(getResources().getColor(R.color.c_e6));
        }
//给供应商info里支持的发票类型设置可点击
        for (int i = 0; i < mSupplierInvoiceTypes.size(); i++) {
            // Type ids map to button indexes: 1 to index 0, 2 to index 1, 4 to index 2. Any other
            // id, such as 3, is ignored. If a type appears twice, the later entry's taxPoint wins.
            InvoiceItemBean bean = mSupplierInvoiceTypes.get(i);
            int invoicesTypeId = bean.invoicesTypeId;
            if (invoicesTypeId == 1) {
                //支持 普通发票
                mRgType.getChildAt(0).setEnabled(true);
                mRgType.getChildAt(0).setBackgroundResource(R.drawable.invoice_type_selector);
                ((RadioButton) mRgType.getChildAt(0)).setTextColor(getResources().getColorStateList(R.color.invoice_type_selector));
            } else if (invoicesTypeId == 2) {
                //支持 增值税普通发票
                mTaxNoral = bean.taxPoint;
                mRgType.getChildAt(1).setEnabled(true);
                mRgType.getChildAt(1).setBackgroundResource(R.drawable.invoice_type_selector);
                ((RadioButton) mRgType.getChildAt(1)).setTextColor(getResources().getColorStateList(R.color.invoice_type_selector));
            } else if (invoicesTypeId == 4) {
                //支持 增值税专用发票
                mTaxPoint = bean.taxPoint;
                mRgType.getChildAt(2).setEnabled(true);
                mRgType.getChildAt(2).setBackgroundResource(R.drawable.invoice_type_selector);
                ((RadioButton) mRgType.getChildAt(2)).setTextColor(getResources().getColorStateList(R.color.invoice_type_selector));
            }
        }
        //mSupplierItem.invoiceType，默认发票类型
        switch (Integer.valueOf(mSupplierItem.invoiceType)) {
            // Any other value leaves no type checked, so the sections keep their layout
            // visibility. A default button can be checked even when the loop above left it
            // disabled, because setEnabled only blocks user taps. This Integer.valueOf is not
            // wrapped in a try, so a null or non-numeric invoiceType throws out of onViewCreated.
            case 1:
                ((RadioButton) mRgType.getChildAt(0)).setChecked(true);
                break;
            case 2:
                ((RadioButton) mRgType.getChildAt(1)).setChecked(true);
                break;
            case 4:
                ((RadioButton) mRgType.getChildAt(2)).setChecked(true);
                break;
        }
        // An empty saved client checks the first header option, which hides the company field;
        // otherwise the second option shows it with the prefilled name.
        if (BaseStringUtils.isEmpty(mSupplierItem.invoiceClient)) {
            ((RadioButton) mRgHead.getChildAt(0)).setChecked(true);
        } else {
            ((RadioButton) mRgHead.getChildAt(1)).setChecked(true);
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: a screen height of 2400 px gives a sheet height of 2400 * 5 / 6 = 2000 px.
        screenHeight = PhoneUtils.getMobileHeight(getContext());
        Dialog dialog = getDialog();
        if (dialog != null) {
            // design_bottom_sheet is the Material library's container for the sheet content inside
            // the dialog.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = screenHeight * 5 / 6;
        }

        final View view = getView();
        // Posted so the content view is already attached to its CoordinatorLayout child, whose
        // behavior is cast to BottomSheetBehavior. The peek height here comes from the default
        // display, a different source from screenHeight above; a 1920 px display gives 1600 px.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;
                int peekHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 5 / 6;//设置弹窗高度为屏幕高度的5/6
                mBottomSheetBehavior.setPeekHeight(peekHeight);

                // Clearing the parent's background lets the layout's own background shape show
                // through.
                parent.setBackgroundColor(Color.TRANSPARENT);//背景透明
            }
        });
    }

    /**
     * Each validation failure focuses the first bad field, shows a toast and returns, so nothing
     * is posted and the dialog stays open.
     */
    @Override
    public void onClick(View v) {
        try {
            //发票内容
            String companyName = mEtCompany.getText().toString().trim();
            // The company name is required only for the second header option with any type other
            // than rb_type1. Example: rb_head2 with rb_type2 and an empty field stops here.
            if (mRgHead.getCheckedRadioButtonId() == R.id.rb_head2
                    && mRgType.getCheckedRadioButtonId() != R.id.rb_type1) {
                //增值税普票和专票需要输入单位名称
                if (TextUtils.isEmpty(companyName)) {
                    mEtCompany.requestFocus();
                    TSUtil.show("请输入单位名称");
                    return;
                }
            }

            // These values are not trimmed, so a field holding only spaces passes the isEmpty
            // checks below.
            String taxpayerNum = mEtTaxPayerNum.getText().toString();
            String address = mEtAddress.getText().toString();
            String phone = mEtPhone.getText().toString();
            String bankName = mEtBankName.getText().toString();
            String bankNum = mEtBankNum.getText().toString();
            // Only rb_type3 requires the taxpayer id, phone, address, bank name and account, and
            // in that order; the phone must also pass checkMobileAndPhone.
            if (mRgType.getCheckedRadioButtonId() == R.id.rb_type3) {//增值票时需要判断纳税人识别码
                if (TextUtils.isEmpty(taxpayerNum)) {
                    mEtTaxPayerNum.requestFocus();
                    TSUtil.show("请输入纳税人识别码");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {//增值票时需要判断联系人电话
                    mEtPhone.requestFocus();
                    TSUtil.show("请输入联系电话");
                    return;
                }
                if (!BaseStringUtils.checkMobileAndPhone(phone)) {//增值票时需要判断联系人电话
                    mEtPhone.requestFocus();
                    TSUtil.show("请输入正确的联系电话");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    mEtAddress.requestFocus();
                    TSUtil.show("请输入地址");
                    return;
                }
                if (TextUtils.isEmpty(bankName)) {
                    mEtBankName.requestFocus();
                    TSUtil.show("请输入开户银行");
                    return;
                }
                if (TextUtils.isEmpty(bankNum)) {
                    mEtBankNum.requestFocus();
                    TSUtil.show("请输入银行账号");
                    return;
                }
                //持久
                String userId = BaseSPUtils.getUserInfo().businessId;
                BaseSPUtils.putString(Keys.taxpayerId + userId, taxpayerNum);
                BaseSPUtils.putString(Keys.taxAddr + userId, address);
                BaseSPUtils.putString(Keys.taxPhone + userId, phone);
                BaseSPUtils.putString(Keys.bankName + userId, bankName);
                BaseSPUtils.putString(Keys.bankAccount + userId, bankNum);
            }
            // Button to code: rb_type1 is "1", rb_type2 is "2", rb_type3 is "4", and "3" only when
            // no type is checked. The string "10" goes into the constructor, while the numeric
            // taxPoint field is set separately below.
            String type;//1:普通发票；2：增值税普通发票；3：电子发票；4增值税专用发票
            String taxpoint = "0";
            switch (mRgType.getCheckedRadioButtonId()) {
                case R.id.rb_type1:
                    type = "1";
                    break;
                case R.id.rb_type2:
                    type = "2";
                    taxpoint = "10";
                    break;
                case R.id.rb_type3:
                    type = "4";
                    taxpoint = "10";
                    break;
                default:
                    type = "3";
                    break;
            }
            // This changes the argument object itself; with no header checked, invoiceClient stays
            // as it was.
            switch (mRgHead.getCheckedRadioButtonId()) {
                case R.id.rb_head1:
                    mSupplierItem.invoiceClient = null;
                    break;
                case R.id.rb_head2:
                    mSupplierItem.invoiceClient = companyName;
                    break;
            }
            //发票内容:3代表不需要
            String content = "1";
            // Type "1" always gets content "3", meaning none; other types take 1 or 2 from the
            // content group, or 3 if nothing is checked.
            if (!"1".equals(type)) {
                switch (mRgContent.getCheckedRadioButtonId()) {
                    case R.id.rb_content1:
                        content = "1";
                        break;
                    case R.id.rb_content2:
                        content = "2";
                        break;
                    default:
                        content = "3";
                        break;
                }
            } else {
                content = "3";
            }

            // A new object is posted rather than the argument; supplierId, remarks, isNeedLogistic
            // and position are copied so subscribers get the same identifiers as the input.
            SupplierItem supplierResult = new SupplierItem(true,
                    taxpoint + "", "",
                    mSupplierItem.supplierId,
                    address, bankNum, bankName,
                    companyName, content, type,
                    mSupplierItem.remarks, taxpayerNum, phone);
            supplierResult.isNeedLogistic = mSupplierItem.isNeedLogistic;
            supplierResult.position = mSupplierItem.position;

            // Uses the rate gathered in initDatas; it is 0 if the supplier list had no entry for
            // that type.
            if ("4".equals(type)) {
                //4增值税专用发票
                supplierResult.taxPoint = mTaxPoint;
            } else {
                if ("2".equals(type)) {
                    //2增值税普通发票
                    supplierResult.taxPoint = mTaxNoral;
                } else {
                    //普通
                    supplierResult.taxPoint = 0;
                }
            }

            supplierResult.isPass = true;
            // Delivered to EventBus subscribers of SupplierItem before the dialog closes.
            EventBus.getDefault().post(supplierResult);
            dismiss();
        } finally {
            // Runs on every path, including the early returns from validation.
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }


}
