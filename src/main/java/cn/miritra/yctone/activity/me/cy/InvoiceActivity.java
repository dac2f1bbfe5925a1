/*
 * Shows and edits a supplier's invoice choice (no invoice, normal invoice or VAT invoice) for an
 * order, then sends the result back through EventBus. The intent supplies the current SupplierItem
 * and the list of invoice types the supplier allows; initViews turns these into enabled radio
 * buttons, prefilled fields and section visibility, and the rg_type listener keeps that visibility
 * in step with later choices. The two certificate images are captured through AvatarPop, uploaded
 * to OSS in onActivityResult, and their object keys come back in onSuccessOSSImage. commi
 * validates the fields for the chosen type, saves them to SPUtils, posts a new SupplierItem and
 * finishes.
 */
package cn.miritra.yctone.activity.me.cy;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.SupplierItem;
import cn.miritra.yctone.bean.good.InvoiceItemBean;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.pop.AvatarPop;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.utils.LG;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class InvoiceActivity extends TitleActivity implements View.OnClickListener {
	private FrameLayout ll_wait;
	private FrameLayout ll_nothing;
	private TextView tv_des;
	private RadioGroup rg_type;

	private RadioButton rb_type1;
	private RadioButton rb_type2;
	private RadioButton rb_type3;

	private LinearLayout ll_detail; // 公司详情
	private View line;
	private LinearLayout ll_comp; // 公司名称
	private View line1;
	private LinearLayout ll_type; // 发票内容
	private View line2;
	private LinearLayout ll_imgs; // 营业执照和税务登记图片
	private View line3;
	private EditText et_taxpayerId;
	private EditText et_address;
	private EditText et_phone;
	private EditText et_bankName;
	private EditText et_bankAccount;

	private ImageView iv1;
	private ImageView iv2;

	private RadioGroup rg_content;
	private Drawable drawable;
	private EditText et_TaiTou;
	/**
	 * Original invoice data from the intent; commi copies supplierId, remarks, isNeedLogistic and
	 * position from it into the posted result.
	 */
	private SupplierItem mSupplierItem;
	/**
	 * Invoice types this supplier offers; only these get an enabled, visible radio button.
	 */
	private ArrayList<InvoiceItemBean> supplierInvoiceTypes;

	@Override
	protected int getLayoutId() {
		return R.layout.act_invoice;
	}

	protected String getSimpleTitle() {
		return "发票信息";
	}

	@Override
	protected void initDatas() {
		mIvRight.setVisibility(View.GONE);
		// initViews reads both extras, so this must have run before it; a missing extra leaves the
		// field null and initViews then fails on it.
		mSupplierItem = (SupplierItem) getIntent().getSerializableExtra("invoiceData");
		supplierInvoiceTypes = (ArrayList<InvoiceItemBean>) getIntent().getSerializableExtra("list");
	}

	@Override
	protected void initViews() {
		ll_wait = (FrameLayout) findViewById(R.id.id_fl02);
		ll_nothing = (FrameLayout) findViewById(R.id.id_fl03);
		tv_des = (TextView) findViewById(R.id.id_tv_msg);
		tv_des.setText("网络连接错误");

		rg_type = (RadioGroup) findViewById(R.id.rg_type);
		rg_content = (RadioGroup) findViewById(R.id.rg_content);


		ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
		line = findViewById(R.id.line);

		ll_comp = (LinearLayout) findViewById(R.id.ll_comp);
		line1 = findViewById(R.id.line1);
		ll_type = (LinearLayout) findViewById(R.id.ll_invoice_type);
		line2 = findViewById(R.id.line2);
		ll_imgs = (LinearLayout) findViewById(R.id.ll_imgs);
		line3 = findViewById(R.id.line3);
		rb_type1 = (RadioButton) findViewById(R.id.rb_type1);
		rb_type2 = (RadioButton) findViewById(R.id.rb_type2);
		rb_type3 = (RadioButton) findViewById(R.id.rb_type3);

		findViewById(R.id.btn_commit).setOnClickListener(this);

		iv1 = (ImageView) findViewById(R.id.iv_yingye);
		iv2 = (ImageView) findViewById(R.id.iv_shuiwu);

		et_TaiTou = (EditText) findViewById(R.id.et_invoiceClient);
		et_taxpayerId = (EditText) findViewById(R.id.et_taxpayerId);
		et_address = (EditText) findViewById(R.id.et_address);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_bankName = (EditText) findViewById(R.id.et_bankName);
		et_bankAccount = (EditText) findViewById(R.id.et_bankAccount);

		// Only non-null saved values overwrite the fields, so a null one leaves that field as the
		// layout set it.
		if (mSupplierItem.invoiceClient != null) {
			et_TaiTou.setText(mSupplierItem.invoiceClient);
		}
		if (mSupplierItem.taxpayerId != null) {
			et_taxpayerId.setText(mSupplierItem.taxpayerId);
		}
		if (mSupplierItem.address != null) {
			et_address.setText(mSupplierItem.address);
		}
		if (mSupplierItem.telphone != null) {
			et_phone.setText(mSupplierItem.telphone);
		}
		if (mSupplierItem.bankName != null) {
			et_bankName.setText(mSupplierItem.bankName);
		}
		if (mSupplierItem.bankAccount != null) {
			et_bankAccount.setText(mSupplierItem.bankAccount);
		}


		// Integer.valueOf throws NumberFormatException for a null or non-numeric value; 1 selects
		// rb_1 and any other number selects rb_2.
		int invoiceContent = Integer.valueOf(mSupplierItem.invoiceContent);
		rg_content.check(invoiceContent == 1 ? R.id.rb_1 : R.id.rb_2);


		// All three type buttons start disabled, greyed and gone, so a type that is missing from
		// supplierInvoiceTypes stays hidden.
		rb_type3.setEnabled(false);
		rb_type2.setEnabled(false);
		rb_type1.setEnabled(false);
		rb_type3.setBackgroundResource(R.drawable.invoice_type_unable_bg);
		rb_type2.setBackgroundResource(R.drawable.invoice_type_unable_bg);
		rb_type1.setBackgroundResource(R.drawable.invoice_type_unable_bg);
		rb_type3.setVisibility(View.GONE);
		rb_type2.setVisibility(View.GONE);
		rb_type1.setVisibility(View.GONE);
		// Type ids map to buttons crosswise: id 1 is rb_type3 (no invoice), 2 is rb_type1 (normal)
		// and 4 is rb_type2 (VAT); any other id is ignored.
		for (int i = 0; i < supplierInvoiceTypes.size(); i++) {
			InvoiceItemBean invoiceItemBean = supplierInvoiceTypes.get(i);
			if (invoiceItemBean.invoicesTypeId == 1) {
				rb_type3.setEnabled(true);
				rb_type3.setBackgroundResource(R.drawable.invoice_type_selector);
				rb_type3.setVisibility(View.VISIBLE);
			} else if (invoiceItemBean.invoicesTypeId == 2) {
				rb_type1.setEnabled(true);
				rb_type1.setBackgroundResource(R.drawable.invoice_type_selector);
				rb_type1.setVisibility(View.VISIBLE);
				// The tax rate for each invoice type is kept here so commi can attach the right
				// one; if the type is absent the field stays 0.0.
				taxNormal = invoiceItemBean.taxPoint;
			} else if (invoiceItemBean.invoicesTypeId == 4) {
				rb_type2.setEnabled(true);
				rb_type2.setBackgroundResource(R.drawable.invoice_type_selector);
				rb_type2.setVisibility(View.VISIBLE);
				taxPoint = invoiceItemBean.taxPoint;
			}
		}


		// The saved type uses the same ids as the loop above; the three cases repeat the
		// listener's visibility layouts so the screen opens in the right state before initEvents
		// attaches it.
		int invoiceType = Integer.valueOf(mSupplierItem.invoiceType);
		switch (invoiceType) {
			case 1:
				rg_type.check(R.id.rb_type3);
				ll_comp.setVisibility(View.GONE);
				ll_detail.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				line1.setVisibility(View.GONE);
				ll_type.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);
                // With no invoice the content choice is forced to rb_1, replacing what was chosen
                // from invoiceContent above.
                rg_content.check(R.id.rb_1);
				setDrawableLeftPic(R.id.rb_type3);
				ll_imgs.setVisibility(View.GONE);
				line3.setVisibility(View.GONE);
				break;
			case 2:
				rg_type.check(R.id.rb_type1);
				ll_comp.setVisibility(View.VISIBLE);
				ll_detail.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				line1.setVisibility(View.VISIBLE);
				ll_type.setVisibility(View.VISIBLE);
				line2.setVisibility(View.VISIBLE);
				setDrawableLeftPic(R.id.rb_type1);
				ll_imgs.setVisibility(View.GONE);
				line3.setVisibility(View.GONE);
				break;
			case 4:
				rg_type.check(R.id.rb_type2);
				line2.setVisibility(View.VISIBLE);
				ll_comp.setVisibility(View.VISIBLE);
				ll_detail.setVisibility(View.VISIBLE);
				line.setVisibility(View.VISIBLE);
				line1.setVisibility(View.VISIBLE);
				ll_type.setVisibility(View.VISIBLE);
				setDrawableLeftPic(R.id.rb_type2);
				ll_imgs.setVisibility(View.VISIBLE);
				line3.setVisibility(View.VISIBLE);
				break;

			default:
				break;
		}


	}

	@Override
	protected void initEvents() {
		// Each branch sets the visibility of every section and divider rather than only the
		// changed ones, so any switch order ends in the same layout: the no-invoice choice hides
		// everything, normal shows the name and content rows, and VAT adds the company details and
		// image rows.
		rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The switch reads the group's current checked id rather than the checkedId
				// argument, so it reflects the state after the change.
				switch (group.getCheckedRadioButtonId()) {
					case R.id.rb_type2:// 增值版
						line2.setVisibility(View.VISIBLE);
						ll_comp.setVisibility(View.VISIBLE);
						ll_detail.setVisibility(View.VISIBLE);
						line.setVisibility(View.VISIBLE);
						line1.setVisibility(View.VISIBLE);
						ll_type.setVisibility(View.VISIBLE);
						setDrawableLeftPic(R.id.rb_type2);
						ll_imgs.setVisibility(View.VISIBLE);
						line3.setVisibility(View.VISIBLE);
						break;
					case R.id.rb_type1:// 普通发票
						ll_comp.setVisibility(View.VISIBLE);
						ll_detail.setVisibility(View.GONE);
						line.setVisibility(View.GONE);
						line1.setVisibility(View.VISIBLE);
						ll_type.setVisibility(View.VISIBLE);
						line2.setVisibility(View.VISIBLE);
						setDrawableLeftPic(R.id.rb_type1);
						ll_imgs.setVisibility(View.GONE);
						line3.setVisibility(View.GONE);
						break;
					case R.id.rb_type3:// 不开票

						ll_imgs.setVisibility(View.GONE);
						line3.setVisibility(View.GONE);

						ll_comp.setVisibility(View.GONE);
						ll_detail.setVisibility(View.GONE);
						line.setVisibility(View.GONE);
						line1.setVisibility(View.GONE);
						ll_type.setVisibility(View.GONE);
						line2.setVisibility(View.GONE);

						setDrawableLeftPic(R.id.rb_type3);

						break;

					default:
						break;
				}
			}
		});
		iv1.setOnClickListener(this);
		iv2.setOnClickListener(this);
	}

	/**
	 * Marks the chosen type button with a check icon on its left and clears the icon from the
	 * other two; passing an id that matches none clears all three.
	 */
	protected void setDrawableLeftPic(int rbId) {
		drawable = getResources().getDrawable(R.drawable.iconfont_dagou_2x);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first or the icon would not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		rb_type1.setCompoundDrawables(R.id.rb_type1 == rbId ? drawable : null, null, null,
				null);
		rb_type2.setCompoundDrawables(R.id.rb_type2 == rbId ? drawable : null, null, null,
				null);
		rb_type3.setCompoundDrawables(R.id.rb_type3 == rbId ? drawable : null, null, null,
				null);
		rb_type1.setCompoundDrawablePadding(6);
		rb_type2.setCompoundDrawablePadding(6);
		rb_type3.setCompoundDrawablePadding(6);
	}

	@Override
	protected void initNet() {
		ll_wait.setVisibility(View.GONE);
	}

	@Override
	protected void setViewDatas() {
		// Saved tax details are read under keys suffixed with businessId, while the company name
		// and images use other keys; an empty string means nothing was saved.
		String taxpayerId = SPUtils.getString(this, Keys.taxpayerId + businessId, "");
		String taxAddr = SPUtils.getString(this, Keys.taxAddr + businessId, "");
		String taxPhone = SPUtils.getString(this, Keys.taxPhone + businessId, "");
		String bankName = SPUtils.getString(this, Keys.bankName + businessId, "");
		String bankAccount = SPUtils.getString(this, Keys.bankAccount + businessId, "");
		// These fields are what commi checks for a VAT invoice, so restoring them here lets
		// earlier uploads count without uploading again.
		businessLicence = SPUtils.getString(this, Keys.businessLicence, "");
		taxRegistration = SPUtils.getString(this, Keys.taxRegistration, "");
		setText(et_taxpayerId, taxpayerId);
		setText(et_address, taxAddr);
		setText(et_phone, taxPhone);
		setText(et_bankName, bankName);
		setText(et_bankAccount, bankAccount);
		// 营业执照
		BitmapManager.displayImageView(iv1, Keys.AliyunOssImageNetIp + businessLicence, R.drawable.yinyezhezhao_2x);
		// 税务登记证
		BitmapManager.displayImageView(iv2, Keys.AliyunOssImageNetIp + taxRegistration, R.drawable.suiwudengji_2x);

	}

	/**
	 * Created on the first click and then reused for both image views.
	 */
	private AvatarPop pop;

	@Override
	public void onClick(View v) {
		if (pop == null)
			pop = new AvatarPop(this);
		switch (v.getId()) {
			case R.id.btn_commit:
				commi();
				break;
			case R.id.iv_shuiwu:
				// AvatarPop.type is static and records which image is being replaced (1 tax
				// registration, 0 business licence); onSuccessOSSImage reads it later to route the
				// upload result.
				AvatarPop.type = 1;
				pop.show();
				break;
			case R.id.iv_yingye:
				AvatarPop.type = 0;
				pop.show();
				break;
		}
	}

	/**
	 * Tax rates captured in initViews: taxPoint for the VAT type (id 4) and taxNormal for the
	 * normal type (id 2).
	 */
	private double taxPoint;
	private double taxNormal;

	// 提交发票信息
	public void commi() {
		String invoiceClient = et_TaiTou.getText().toString();
		// Both invoice-issuing types need a name or title; the no-invoice type skips this, and
		// invoiceClient is then sent as typed.
		if (rg_type.getCheckedRadioButtonId() == R.id.rb_type2
				|| rg_type.getCheckedRadioButtonId() == R.id.rb_type1) {
			if (TextUtils.isEmpty(invoiceClient)) {
				et_TaiTou.requestFocus();
				TSUtil.show("请输入个人或者公司名称");
				return;
			}
			SPUtils.putString(getBaseContext(), Keys.invoiceClient + businessId, invoiceClient);
		}
		String taxpayerId = et_taxpayerId.getText().toString();// 纳税人识别号
		String address = et_address.getText().toString();
		String telphone = et_phone.getText().toString();
		String bankName = et_bankName.getText().toString();
		String bankAccount = et_bankAccount.getText().toString();
		// Only VAT needs the five company fields, checked in screen order; the first empty one
		// takes focus and stops the commit.
		if (rg_type.getCheckedRadioButtonId() == R.id.rb_type2) {
			if (TextUtils.isEmpty(taxpayerId)) {
				et_taxpayerId.requestFocus();
				TSUtil.show("请输入纳税人识别号");
				return;
			}
			if (TextUtils.isEmpty(address)) {
				et_address.requestFocus();
				TSUtil.show("请输入公司地址");
				return;
			}
			if (TextUtils.isEmpty(telphone)) {
				et_phone.requestFocus();
				TSUtil.show("请输入联系电话");
				return;
			}
			if (TextUtils.isEmpty(bankName)) {
				et_bankName.requestFocus();
				TSUtil.show("请输入开户银行");
				return;
			}
			if (TextUtils.isEmpty(bankAccount)) {
				et_bankAccount.requestFocus();
				TSUtil.show("请输入银行账号");
				return;
			}

			// These writes use userId as the key suffix, while setViewDatas reads with businessId.
			SPUtils.putString(getBaseContext(), Keys.taxpayerId + userId, taxpayerId);
			SPUtils.putString(getBaseContext(), Keys.taxAddr + userId, address);
			SPUtils.putString(getBaseContext(), Keys.taxPhone + userId, telphone);
			SPUtils.putString(getBaseContext(), Keys.bankName + userId, bankName);
			SPUtils.putString(getBaseContext(), Keys.bankAccount + userId, bankAccount);
		}
		// Defaults hold if no type is checked: type "3", content "3" and status "0". Example:
		// choosing rb_type1 gives type "2" and status "10".
		String invoices_type = "3";// 发票类型
		String invoiceContent = "3";// 发票内容
		String invoiceStatus = "0";// 发票状态 0 不申请  10 申请
		switch (rg_type.getCheckedRadioButtonId()) {
			case R.id.rb_type1:// 普通发票
				invoices_type = "2";
				invoiceStatus = "10";
				break;
			case R.id.rb_type2:// 增值版
				invoices_type = "4";
				invoiceStatus = "10";
				break;
			case R.id.rb_type3:// 不开票
				invoices_type = "1";
				invoiceStatus = "0";
				break;
		}
		// Content is taken from rg_content only when an invoice is issued; with no invoice it
		// stays "3".
		if (!"1".equals(invoices_type)) {
			switch (rg_content.getCheckedRadioButtonId()) {
				case R.id.rb_1:
					invoiceContent = "1";
					break;
				case R.id.rb_2:
					invoiceContent = "2";
					break;
			}
		}
		// A VAT commit is blocked until both image keys exist, either restored from SPUtils or set
		// by a finished upload.
		if ("4".equals(invoices_type)) {// 增值版需要上传照片
			if (StringUtils.isEmpty(businessLicence)) {
				TSUtil.show("请上传营业执照图片");
				return;
			}
			if (StringUtils.isEmpty(taxRegistration)) {
				TSUtil.show("请上传税务登记图片");
				return;
			}
			SPUtils.putString(getBaseContext(), Keys.businessLicence, businessLicence);
			SPUtils.putString(getBaseContext(), Keys.taxRegistration, taxRegistration);
		}

		// The result is a new object rather than a changed copy; listeners on the EventBus receive
		// it and match it to the supplier by supplierId and position.
		SupplierItem bean = new SupplierItem(false, invoiceStatus, "", mSupplierItem.supplierId, address, bankAccount, bankName,
				invoiceClient, invoiceContent, invoices_type, mSupplierItem.remarks, taxpayerId, telphone);
		bean.isNeedLogistic = mSupplierItem.isNeedLogistic;
		bean.businessLicence = businessLicence;
		bean.taxRegistration = taxRegistration;
		bean.position = mSupplierItem.position;
		// Example: a VAT choice attaches taxPoint from the id 4 entry, a normal choice attaches
		// taxNormal, and no invoice attaches 0.
		if ("4".equals(invoices_type)) {
			bean.taxPoint = taxPoint;
		} else if ("2".equals(invoices_type)) {
			bean.taxPoint = taxNormal;
		} else {
			bean.taxPoint = 0d;
		}

		LG.i("tax=" + taxPoint);
		EventBus.getDefault().post(bean);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// The camera result has no data intent to read; the photo path comes from the file
			// AvatarPop.mFile.
			case 110: {// 照相
				if (resultCode == RESULT_OK) {
					String path = AvatarPop.mFile.getAbsolutePath();
					showDialog();
					// A progress dialog is shown first and dismissed in netRequestFialed or
					// onSuccessOSSImage when the upload ends.
					ajson.ossPostPolicyGetOssPolicy(1150, path);
				}
				break;
			}
			case 111:// 相册
				if (resultCode == RESULT_OK) {
					// The gallery result gives a content URI, which StringUtils.getFilePath turns
					// into a file path for the upload.
					String path = StringUtils.getFilePath(data.getData());
					showDialog();
					ajson.ossPostPolicyGetOssPolicy(1150, path);
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * OSS object keys without the host prefix; Keys.AliyunOssImageNetIp is added only when an
	 * image is shown.
	 */
	private String businessLicence;
	private String taxRegistration;

	@Override
	public void netRequestFialed() {
		dismissDialog();
	}

	@Override
	public void netRequestSuccessed(String json, Object objs) {
		super.netRequestSuccessed(json, objs);
	}

	@Override
	public void onSuccessOSSImage(String json, final PutObjectRequest putObjectRequest,
								  PutObjectResult putObjectResult) {
		dismissDialog();
		// The full URL is used only for display, while the bare object key is what gets stored and
		// sent with the invoice.
		final String avatarUrl = Keys.AliyunOssImageNetIp + putObjectRequest.getObjectKey();
		final String avatarUrlxxx = putObjectRequest.getObjectKey();
		LG.e("CT===OSS=======" + avatarUrl);
		// Views and fields are updated inside runOnUiThread, so the work runs on the main thread
		// whatever thread calls this method.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The target image is chosen by the static AvatarPop.type set when the image was
				// tapped; any value other than 0 or 1 drops the upload result.
				if (AvatarPop.type == 0) {// 营业执照
					businessLicence = avatarUrlxxx;
					BitmapManager.displayImageView(iv1, avatarUrl);
					SPUtils.putString(Keys.businessLicence, avatarUrlxxx);
				} else if (AvatarPop.type == 1) {// 税务登记证明
					taxRegistration = avatarUrlxxx;
					BitmapManager.displayImageView(iv2, avatarUrl);
					SPUtils.putString(Keys.taxRegistration, avatarUrlxxx);
				}
			}
		});
	}

}
