/*
 * Edits the invoice details for one supplier order, starting from the SupplierItem passed in the
 * "invoiceData" extra and sending the edited copy back over EventBus. initViews fills the text
 * fields, checks the type and content radio buttons, and shows or hides the company, detail and
 * image sections. The rg_type listener applies the same show/hide rules whenever the user picks
 * another type. Tapping either certificate image opens AvatarPop. The picked picture comes back in
 * onActivityResult, is shown, and is uploaded. The static AvatarPop.type carries which certificate
 * was tapped through the picture result and the upload response, where it decides the preferences
 * key for the server path.
 */
package cn.miritra.yctone.activity.me.cy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.SupplierItem;
import cn.miritra.yctone.utils.BitmapUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.pop.AvatarPop;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONObject;

/**
 * 描述 发票信息页面
 */
public class InvoiceExchangeActivity extends TitleActivity implements
        View.OnClickListener {
    /**
     * Holds three type buttons that map to server invoice type codes: rb_type1 is "3", rb_type2 is
     * "4" and rb_type3 is "1". The commit listener writes the code back from this mapping.
     */
    private RadioGroup rg_type;//外层RadioGroup
    private RadioGroup rg_content;
    private LinearLayout ll_detail;
    private View line;
    private LinearLayout ll_comp;//单位信息的父布局
    private View line1;
    private LinearLayout ll_type;//发票种类的父布局
    private View line2;
    private LinearLayout ll_imgs;
    private View line3;

    private RadioButton rb_type1;
    private RadioButton rb_type2;
    private RadioButton rb_type3;

    private Button btn_commit;

    private ImageView iv1;//营业执照的图片
    private ImageView iv2;//税务登记证的图片
    private EditText et_TaiTou;
    private EditText et_taxpayerId;
    private EditText et_address;
    private EditText et_phone;
    private EditText et_bankName;
    private EditText et_bankAccount;

    private String invoice_url;
    /**
     * Must be set before initViews runs, because initViews reads its fields and parses
     * invoiceContent and invoiceType without null checks.
     */
    SupplierItem mSupplierItem;
    /**
     * Holds the check-mark icon, which is loaded again on every setDrawableLeftPic call.
     */
    Drawable drawable;


    @Override
    protected int getLayoutId() {
        return R.layout.act_invoic_change;
    }

    @Override
    protected void initDatas() {
        mIvRight.setVisibility(View.GONE);//隐藏右上角编辑按钮
        invoice_url = Keys.BASE_URL + "/mapi/order/invoice/load.json";

        // If the extra is missing, this is null and initViews throws when it first reads the item.
        mSupplierItem = (SupplierItem) getIntent()
                .getSerializableExtra("invoiceData");

    }

    @Override
    protected String getSimpleTitle() {
        return "发票信息";
    }

    @Override
    protected void initViews() {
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
        btn_commit = (Button) findViewById(R.id.btn_commit);
        iv1 = (ImageView) findViewById(R.id.iv_yingye);
        iv2 = (ImageView) findViewById(R.id.iv_shuiwu);
        et_TaiTou = (EditText) findViewById(R.id.et_invoiceClient);
        et_taxpayerId = (EditText) findViewById(R.id.et_taxpayerId);
        et_address = (EditText) findViewById(R.id.et_address);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_bankName = (EditText) findViewById(R.id.et_bankName);
        et_bankAccount = (EditText) findViewById(R.id.et_bankAccount);

        //把已经存好的发票信息改为展示状态是否可以编辑状态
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


        // Integer.valueOf throws NumberFormatException for a non-numeric or null string. A value
        // of 1 selects rb_1, and any other number selects rb_2.
        int content = Integer.valueOf(mSupplierItem.invoiceContent);
        rg_content.check(content == 1 ? R.id.rb_1 : R.id.rb_2);


        // Maps the stored code to a button: 1 selects rb_type3, 3 selects rb_type1 and 4 selects
        // rb_type2. Any other code checks nothing and leaves every section as the layout defines
        // it.
        int type = Integer.valueOf(mSupplierItem.invoiceType);
        switch (type) {
            case 1:
                rg_type.check(R.id.rb_type3);
                //点击普通发票的时候
                ll_comp.setVisibility(View.GONE);
                ll_detail.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                ll_type.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                // Type 1 always resets the content choice to rb_1, overriding the value just read
                // from invoiceContent.
                rg_content.check(R.id.rb_1);//默认明细
                setDrawableLeftPic(R.id.rb_type3);

                ll_imgs.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                break;
            case 3:
                rg_type.check(R.id.rb_type1);
                //点击增值税普通发票的时候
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
                //点击增值税专用发票的时候

                line2.setVisibility(View.VISIBLE);
                ll_comp.setVisibility(View.VISIBLE);
                // The detail block and its divider appear only for type 4, so its extra fields are
                // shown exactly when the commit listener requires them.
                ll_detail.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
                ll_type.setVisibility(View.VISIBLE);
                setDrawableLeftPic(R.id.rb_type2);

                ll_imgs.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected void setViewDatas() {
    }

    @Override
    protected void initEvents() {
        // Repeats the visibility table from initViews for each button, so a change to one table
        // must also be made in the other. A checked id outside the three buttons changes nothing.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's current checked id, which for a single-choice group equals the
                // checkedId argument.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_type1:
                        //点击增值税普通发票的时候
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
                    case R.id.rb_type2:
                        //点击增值税专用发票的时候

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
                    case R.id.rb_type3:
                        //点击普通发票的时候
                        ll_comp.setVisibility(View.GONE);
                        ll_detail.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        line1.setVisibility(View.GONE);
                        ll_type.setVisibility(View.GONE);
                        line2.setVisibility(View.GONE);
                        setDrawableLeftPic(R.id.rb_type3);

                        ll_imgs.setVisibility(View.GONE);
                        line3.setVisibility(View.GONE);
                        break;
                }
            }
        });

        btn_commit.setOnClickListener(new MyLisenter());


        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
    }

    /**
     * Gives the tick icon to the button whose id matches checkedId and clears it from the other
     * two. An id that matches none removes every tick.
     */
    protected void setDrawableLeftPic(int checkedId) {
        drawable = getResources().getDrawable(
                R.drawable.iconfont_dagou_2x);
        // setCompoundDrawables draws only within the drawable's bounds, so the bounds are set to
        // its minimum size first. Without this the icon would have empty bounds and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        rb_type1.setCompoundDrawables(
                checkedId == R.id.rb_type1 ? drawable : null, null,
                null, null);
        rb_type2.setCompoundDrawables(
                checkedId == R.id.rb_type2 ? drawable : null, null,
                null, null);
        rb_type3.setCompoundDrawables(
                checkedId == R.id.rb_type3 ? drawable : null, null,
                null, null);

        // The padding is in pixels and sets the gap between the tick and the button text.
        rb_type1.setCompoundDrawablePadding(6);
        rb_type2.setCompoundDrawablePadding(6);
        rb_type3.setCompoundDrawablePadding(6);
    }

    @Override
    protected void initNet() {

    }


    AvatarPop pop;

    /**
     * 点击图片，弹出选择拍照
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // A new popup is built on every click. The static AvatarPop.type must be set before show()
        // because selectWhichShow and parseJson read it later, after the picture comes back and
        // the upload finishes.
        pop = new AvatarPop(InvoiceExchangeActivity.this);
        switch (v.getId()) {
            case R.id.iv_yingye://营业执照
                AvatarPop.type = 0;
                pop.show();
                break;
            case R.id.iv_shuiwu://税务登记证
                AvatarPop.type = 1;
                pop.show();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 110 takes the picture from the file AvatarPop.mFile points to, and code 111 takes
        // it from the Uri in the result intent. Other codes, and any result other than RESULT_OK,
        // only reach the super call.
        switch (requestCode) {
            case 110:
                if (resultCode == RESULT_OK) {
                    //获取本地保存图片的路径
                    String path = AvatarPop.mFile.getAbsolutePath();
                    //Compress Picture
                    Bitmap bitmap = BitmapUtils.getUsableBitmap(this, path);

                    selectWhichShow(bitmap);


                }
                break;
            case 111:
                if (resultCode == RESULT_OK) {
                    //获取图片的路径
                    Uri uri = data.getData();
                    //因为选中图库返回的路径不统一 ,所以要处理一下
                    String path = StringUtils.getFilePath(uri);
                    Bitmap bitmap = BitmapUtils.getUsableBitmap(this, path);

                    selectWhichShow(bitmap);
                }
                break;
        }
        // The super call runs after handling so the base class still receives every result.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 根据选择显示图片，并上传
     *
     * @param bitmap
     */
    private void selectWhichShow(Bitmap bitmap) {
        // Shows the bitmap in the slot chosen by AvatarPop.type, with 0 for the licence and any
        // other value for the tax image. It then writes the bitmap to a newly named file and posts
        // that file as the multipart part "orderInvoiceImage".
        String url = Keys.BASE_URL + "/mapi/order/invoice/image/upload.json";
        if (AvatarPop.type == 0) {//营业执照
            iv1.setImageBitmap(bitmap);
        } else {//税务
            iv2.setImageBitmap(bitmap);
        }

        String fileName = StringUtils.getFileName();
        // The bitmap is written to a new file because the upload needs a File.
        final String path = BitmapUtils.bitmap2File(bitmap, fileName);

        // The upload is asynchronous. A failure is only printed, so the image stays on screen and
        // no path is saved.
        OkUtils.postFile(url, new File(path), "orderInvoiceImage", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                LG.i(response);
                parseJson(response);

            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Success means head.bmessage contains "success" in any letter case; for example, "Upload
     * SUCCESS" passes. Then data.sourcePath is saved under "businessLicence" when AvatarPop.type
     * is 0 and under "taxRegistration" when it is 1. A missing key or malformed JSON throws, and
     * the outer catch only prints it.
     */
    private void parseJson(String response) {
        try {
            JSONObject json = new JSONObject(response);

            LG.i("解析=" + json.getJSONObject("head").getString("bmessage"));
            //判断是否上次成功
            if (json.getJSONObject("head").getString("bmessage").toLowerCase().contains("success".toLowerCase())) {

                //得到data里面的路径
                String path = json.getJSONObject("data").getString("sourcePath");
                LG.i(path);
                switch (AvatarPop.type) {
                    case 0://营业执照
                        SPUtils.putString(this, "businessLicence", path);
                        LG.i("业务");
                        break;
                    case 1://税务
                        SPUtils.putString(this, "taxRegistration", path);
                        LG.i("税务");
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks the form on commit, builds the edited SupplierItem and hands it back. Each failed
     * check focuses the field, shows a toast and stops without posting.
     */
    private class MyLisenter implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String invoiceClient = et_TaiTou.getText().toString();
            // A client name is required for every invoice type.
            if (TextUtils.isEmpty(invoiceClient)) {
                et_TaiTou.requestFocus();
                TSUtil.show("请输入个人或者公司名称");
                return;
            }

            String taxpayerId = et_taxpayerId.getText().toString();
            String address = et_address.getText().toString();
            String telphone = et_phone.getText().toString();
            String bankName = et_bankName.getText().toString();
            String bankAccount = et_bankAccount.getText().toString();

            int checkedId = rg_type.getCheckedRadioButtonId();
            // Taxpayer id, address, phone, bank name and bank account are required only for the
            // special VAT type (rb_type2). The ordinary VAT type still sends them, even if they
            // are empty.
            if (checkedId == R.id.rb_type2) {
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

            }

            // These defaults stay in effect when no type button is checked: type "1", content "3"
            // and status "0".
            String invoices_type = "1";
            String invoiceContent = "3";
            String invoiceStatus = "0";

            // Both VAT types get status "10", and the ordinary type gets status "0".
            switch (rg_type.getCheckedRadioButtonId()) {
                case R.id.rb_type1://增值税普通发票
                    invoices_type = "3";
                    invoiceStatus = "10";
                    break;
                case R.id.rb_type2: //增值税专用发票
                    invoices_type = "4";
                    invoiceStatus = "10";
                    break;
                case R.id.rb_type3://普通发票
                    invoices_type = "1";
                    invoiceStatus = "0";
                    break;
            }

            // Only the two VAT types read the content group. The ordinary type keeps content "3",
            // so, for example, choosing rb_type3 with rb_2 checked still sends "3".
            if (!"1".equals(invoices_type)) {
                //不是普通发票，获取发票明细内容
                switch (rg_content.getCheckedRadioButtonId()) {
                    case R.id.rb_1:
                        invoiceContent = "1";
                        break;
                    case R.id.rb_2:
                        invoiceContent = "2";
                        break;
                }
            }

            // A new item is built from the form values, while supplierId and remarks are carried
            // over from the incoming item.
            SupplierItem bean = new SupplierItem(false, invoiceStatus, "", mSupplierItem.supplierId, address,
                    bankAccount, bankName, invoiceClient, invoiceContent,
                    invoices_type, mSupplierItem.remarks, taxpayerId, telphone);

            //发送数据通知给预结算页面
            EventBus.getDefault().post(bean);
            finish();

        }
    }


}
