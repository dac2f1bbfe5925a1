/*
 * Drives a screen for composing and publishing a purchase request: title, description, photos,
 * quote deadline, delivery time, receipt and supply areas, invoice, deal and quotation choices,
 * remarks and a contact phone. initNet asks for area data and for the form's option lists;
 * netRequestSuccessed turns the option response into the three picker name lists and the category
 * id. Tapping the top-right icon validates every field, then requests one OSS upload per local
 * photo. Each completed upload bumps a shared counter and stores a remote path, and when the
 * counter reaches the photo count setCommitText posts the whole form. A publish response closes
 * the screen with result 500.
 */
package cn.miritra.yctone.activity.index.qiugou;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.qiugou.uitls.AQiuGouSendPresenter;
import cn.miritra.yctone.activity.index.qiugou.uitls.GirdPhotoAdapterRecyclerView;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BBsArticleArticleTypeSendBean;
import cn.miritra.yctone.bean.BaseResultImage;
import cn.miritra.yctone.bean.CommImgItem;
import cn.miritra.yctone.bean.SBParameter;
import cn.miritra.yctone.utils.GeneralUtils;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

/**
 * mIvRight1, ajson, dialog and mBaseFlContent are not declared here and come from TitleActivity.
 * The picker lists, uploaded paths and upload counter are per-instance state that builds up during
 * one visit to the screen.
 */
public class AQiuGouSendAcitivity extends TitleActivity implements View.OnClickListener {
    private EditText ed_qiugouname;
    private EditText ed_miaoshu;
    private ImageView img_qiugou_zhaop;
    private EditText ed_qiugouaddr;
    private CheckBox ckb_qiugou_send_select_4;
    private CheckBox cbk_kaig;
    private EditText ed_qiugou_beizhu;
    private EditText ed_qiugou_tel;
    private TextView tv_qiugou_send_select_1;
    private TextView tv_qiugou_send_select_2;
    private TextView tv_qiugou_send_select_3;
    private TextView tv_qiugou_send_select_4;
    private TextView tv_qiugou_send_select_5;
    private TextView tv_qiugou_send_select_6;
    private TextView tv_qiugou_send_select_7;
    /**
     * Sent as phoneShowStatus on submit; only the cbk_kaig branch of onClick changes it.
     */
    private int rg_qiugou1_ID = 0;//0不展示，1展示手机号 默认0
    /**
     * Counts finished image uploads from both callback paths. It is compared with mCurrImgs.size()
     * to decide when to submit: with 3 photos, the third callback makes it 3 and triggers
     * setCommitText.
     */
    private int iadd = 0;
    /**
     * Display names for the invoice, deal and quotation pickers, appended in the same order as the
     * matching bean lists. They stay empty until the options response arrives.
     */
    private ArrayList<String> selectItems_5 = new ArrayList<>();
    private ArrayList<String> selectItems_6 = new ArrayList<>();
    private ArrayList<String> selectItems_7 = new ArrayList<>();
    private int artCatId;  //分类Id
    /**
     * Intent extra key read in getSimpleTitle; a missing extra gives articleType 0.
     */
    public static final String A_qiuGouSendAcitivityarticleType = "A_qiuGouSendAcitivityarticleType";
    private int articleType; //文章类型代码

    /**
     * 开票类型ID
     **/
    public int invoiceId;
    /**
     * 交易方式ID
     **/
    public int dealId;
    /**
     * 报价要求ID
     **/
    public int quotationId;
    /**
     * These ids are read only in setCommitText. Nothing in this class assigns them, so each is
     * sent as 0 unless outside code sets it first.
     */
    public int isLimitSupplierAddr; // 是否限制供应商地区
    public int areaId3; // 采购商选择地区
    public int areaId4; // 供货地区

    /**
     * Kept from the options response alongside the name lists built from them.
     */
    public List<BBsArticleArticleTypeSendBean.DataBean.BbsInvoiceTypesBean> bbsInvoiceTypes;
    public List<BBsArticleArticleTypeSendBean.DataBean.BbsDealTypesBean> bbsDealTypes;
    public List<BBsArticleArticleTypeSendBean.DataBean.BbsQuotationsBean> bbsQuotations;

    //请求上传图片队列的图片路径
    private ArrayList<String> mCurrImgsNet = new ArrayList<String>();
    //存放拍照或相册获取的图片
    private ArrayList<String> mCurrImgs = new ArrayList<String>();
    //最大选择图片数量
    private int MAX = 6;
    private GirdPhotoAdapterRecyclerView mGirdPhotoAdapterRecyclerView;

    @Override
    protected int getLayoutId() {
        // Captured once when the layout is requested and used as "now" by the deadline check. A
        // form left open for a long time is therefore checked against the opening time, not the
        // submit time.
        currentTimeMillis = StringUtils.getDateTime().getTime();
        return R.layout.a_qiugou_send;
    }

    @Override
    protected String getSimpleTitle() {
        // articleType is used by the options request in initNet and again in the submitted
        // parameter.
        articleType = getIntent().getIntExtra(A_qiuGouSendAcitivityarticleType, 0);

        // The right icon acts as the submit button; onClick matches it by reference before the id
        // switch.
        mIvRight1.setImageResource(R.drawable.ct_0010_sel);
        mIvRight1.setOnClickListener(this);
        return "发布求购";
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        ed_qiugouname = (EditText) findViewById(R.id.ed_qiugouname);
        ed_miaoshu = (EditText) findViewById(R.id.ed_miaoshu);
        img_qiugou_zhaop = (ImageView) findViewById(R.id.img_qiugou_zhaop);
        img_qiugou_zhaop.setOnClickListener(this);

        mGirdPhotoAdapterRecyclerView = (GirdPhotoAdapterRecyclerView) findViewById(R.id.recycler_view);
        // The adapter receives the same mCurrImgs list that onActivityResult later edits. After
        // each edit it is told to refresh.
        mGirdPhotoAdapterRecyclerView.initSelecPhotoAdaptertDel(this, mCurrImgs, MAX);

        ed_qiugouaddr = (EditText) findViewById(R.id.ed_qiugouaddr);
        ckb_qiugou_send_select_4 = (CheckBox) findViewById(R.id.ckb_qiugou_send_select_4);
        ckb_qiugou_send_select_4.setOnClickListener(this);

        cbk_kaig = (CheckBox) findViewById(R.id.cbk_kaig);
        cbk_kaig.setOnClickListener(this);

        ed_qiugou_beizhu = (EditText) findViewById(R.id.ed_qiugou_beizhu);
        ed_qiugou_tel = (EditText) findViewById(R.id.ed_qiugou_tel);

        findViewById(R.id.tv_wenhao).setOnClickListener(this);

        tv_qiugou_send_select_1 = (TextView) findViewById(R.id.tv_qiugou_send_select_1);
        tv_qiugou_send_select_2 = (TextView) findViewById(R.id.tv_qiugou_send_select_2);
        tv_qiugou_send_select_3 = (TextView) findViewById(R.id.tv_qiugou_send_select_3);
        tv_qiugou_send_select_4 = (TextView) findViewById(R.id.tv_qiugou_send_select_4);
        tv_qiugou_send_select_5 = (TextView) findViewById(R.id.tv_qiugou_send_select_5);
        tv_qiugou_send_select_6 = (TextView) findViewById(R.id.tv_qiugou_send_select_6);
        tv_qiugou_send_select_7 = (TextView) findViewById(R.id.tv_qiugou_send_select_7);

        tv_qiugou_send_select_1.setOnClickListener(this);
        tv_qiugou_send_select_2.setOnClickListener(this);
        tv_qiugou_send_select_3.setOnClickListener(this);
        tv_qiugou_send_select_4.setOnClickListener(this);
        tv_qiugou_send_select_5.setOnClickListener(this);
        tv_qiugou_send_select_6.setOnClickListener(this);
        tv_qiugou_send_select_7.setOnClickListener(this);

        //初始化LoadingManager  显示内容的view
        setLoadingAndRetryManager(mBaseFlContent, 0, null, 0);
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    public void initNet() {
        // 获取地区数据
        AQiuGouSendPresenter.getInstants.initNetAreaData(this);
        //post model create
        ajson.bbsArticleCreatTo_article_post_purchase(articleType);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void netRequestFialed() {
        // Only hides the progress dialog that setCommitIamge shows.
        dismissDialog();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        try {
            // The base handling runs first; the result is then dispatched by the runtime type of
            // obj.
            super.netRequestSuccessed(json, obj);
            if (obj instanceof BBsArticleArticleTypeSendBean) {
                BBsArticleArticleTypeSendBean bean = (BBsArticleArticleTypeSendBean) obj;

                bbsInvoiceTypes = bean.data.bbsInvoiceTypes;
                if (bbsInvoiceTypes != null && bbsInvoiceTypes.size() > 0) {
                    for (int i = 0; i < bbsInvoiceTypes.size(); i++) {
                        selectItems_5.add(bbsInvoiceTypes.get(i).name);
                    }
                }
                bbsDealTypes = bean.data.bbsDealTypes;
                if (bbsDealTypes != null && bbsDealTypes.size() > 0) {
                    for (int i = 0; i < bbsDealTypes.size(); i++) {
                        selectItems_6.add(bbsDealTypes.get(i).name);
                    }
                }
                bbsQuotations = bean.data.bbsQuotations;
                if (bbsQuotations != null && bbsQuotations.size() > 0) {
                    for (int i = 0; i < bbsQuotations.size(); i++) {
                        selectItems_7.add(bbsQuotations.get(i).name);
                    }
                }

                // The first category's catId becomes the artCatId sent on submit.
                artCatId = bean.data.bbsArticleCats.get(0).catId;

            } else if (json.startsWith("ct_image1") && obj instanceof CommImgItem) {
                CommImgItem bean = (CommImgItem) obj;
                iadd = iadd + 1;
                mCurrImgsNet.add("" + bean.sourcePath);
                // 如果相等，执行提交单据
                if (mCurrImgs.size() == iadd) {
                    setCommitText();
                }
            } else if (obj instanceof BaseResultImage) {
                // 求购单发布成功
                BaseResultImage bean = (BaseResultImage) obj;
                dismissDialog();
                TSUtil.show("" + bean.data.msg);
                // Result code 500 tells the caller that a request was published.
                setResult(500);
                finish();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    // OSS 图片上传成功
    @Override
    public void onSuccessOSSImage(String json, final PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {

        // The full URL is only logged. The list stores the bare object key.
        String avatarUrl = Keys.AliyunOssImageNetIp + putObjectRequest.getObjectKey();
        LG.e("CT===OSS=======" + avatarUrl);
        // With 2 photos selected, the first success makes iadd 1 (no submit) and the second makes
        // it 2, which equals the size and submits.
        iadd = iadd + 1;
        mCurrImgsNet.add("" + putObjectRequest.getObjectKey());

        // 如果相等，执行提交单据
        if (mCurrImgs.size() == iadd) {
            setCommitText();
        }

    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed on every click, including picker taps.
        KeyBoardUtils.closeKeybord(this);
        if (v == mIvRight1) {
            // 保存到服务端
            if (judgeTextIsNull()) {
                setCommitIamge();
            }
            return;
        }
        switch (v.getId()) {
            case R.id.img_qiugou_zhaop:
                // The chosen photos come back through onActivityResult.
                mGirdPhotoAdapterRecyclerView.openPop(this, mCurrImgs, MAX);
                break;
            case R.id.ckb_qiugou_send_select_4:
                // Only the label changes here; isLimitSupplierAddr is not touched.
                if (ckb_qiugou_send_select_4.isChecked()) {
                    tv_qiugou_send_select_4.setText(" 不限供货地址  ");
                } else {
                    tv_qiugou_send_select_4.setText(" 请选择供货地址  ");
                }
                break;
            case R.id.cbk_kaig:
                if (cbk_kaig.isChecked()) {
                    rg_qiugou1_ID = 1;
                } else {
                    rg_qiugou1_ID = 0;
                }
                break;
            case R.id.tv_qiugou_send_select_1: // 1
                // Each picker gets its title and the TextView the choice belongs to; validation
                // later reads the chosen value back from that TextView's text.
                AQiuGouSendPresenter.getInstants.setOptionsPopupWindowTime(this, "选择报价截止时间", tv_qiugou_send_select_1);
                break;
            case R.id.tv_qiugou_send_select_2: // 2
                AQiuGouSendPresenter.getInstants.setOptionsPopupWindowTime(this, "选择期望交货时间", tv_qiugou_send_select_2);
                break;
            case R.id.tv_qiugou_send_select_3: // 3
                // Code 1 marks the receipt-area picker and code 2 the supply-area picker, both fed
                // by the area data from initNet.
                AQiuGouSendPresenter.getInstants.setOptionsPopupWindowNetDataArea(this, "选择收货地址", 1, tv_qiugou_send_select_3);
                break;
            case R.id.tv_qiugou_send_select_4: // 4  2  供货地址
                // Choosing a specific supply area clears the "no limit" box first.
                ckb_qiugou_send_select_4.setChecked(false);
                AQiuGouSendPresenter.getInstants.setOptionsPopupWindowNetDataArea(this, "选择供货地址", 2, tv_qiugou_send_select_4);
                break;
            case R.id.tv_qiugou_send_select_5: // 5
                // Codes 5, 6 and 7 select invoice, deal and quotation. Each picker gets the name
                // list built from the options response.
                AQiuGouSendPresenter.getInstants.setOptionsPopupWindowNetData(this, "选择发票要求", 5, tv_qiugou_send_select_5, selectItems_5);
                break;
            case R.id.tv_qiugou_send_select_6: // 6
                AQiuGouSendPresenter.getInstants.setOptionsPopupWindowNetData(this, "选择交易方式", 6, tv_qiugou_send_select_6, selectItems_6);
                break;
            case R.id.tv_qiugou_send_select_7: // 7
                AQiuGouSendPresenter.getInstants.setOptionsPopupWindowNetData(this, "选择报价要求", 7, tv_qiugou_send_select_7, selectItems_7);
                break;
            case R.id.tv_wenhao:
                // Explains what turning off the phone switch does.
                GeneralUtils.setOnlyDialog(AQiuGouSendAcitivity.this, "关闭按钮，您的联系方式将只对\n被采纳报价的供应商显示", null, "我知道了");
                break;
            default:
                break;
        }
    }

    //最终提交
    private void setCommitText() {

        SBParameter sbParameter = null;

        try {
            sbParameter = new SBParameter();
            sbParameter.artCatId = artCatId;
            sbParameter.articleType = articleType;
            // Concatenating with "" turns the Editable into a String; an empty field gives "".
            sbParameter.title = "" + ed_qiugouname.getText();
            sbParameter.content = "" + ed_miaoshu.getText();

            List<SBParameter.ImageList> imageList = new ArrayList<SBParameter.ImageList>();
            for (int i = 0; i < mCurrImgsNet.size(); i++) {
                String img = mCurrImgsNet.get(i);
                SBParameter.ImageList imageL = new SBParameter.ImageList();
                // One uploaded path fills all three image sizes.
                imageL.middlepath = img;
                imageL.sourcepath = img;
                imageL.thumbpath = img;
                imageList.add(imageL);
            }

            sbParameter.imageList = imageList;

            SBParameter.BbsArticeExtPurchase bbsArticeExtPurchase = new SBParameter.BbsArticeExtPurchase();

            // Times are sent as the displayed text, in the same format StrToDateDate parses during
            // validation.
            bbsArticeExtPurchase.terminateTimeString = "" + tv_qiugou_send_select_1.getText();
            bbsArticeExtPurchase.expectDeliveryTimeString = "" + tv_qiugou_send_select_2.getText();
            bbsArticeExtPurchase.receiptAreaId = areaId3;
            bbsArticeExtPurchase.receiptAddress = "" + ed_qiugouaddr.getText();
            bbsArticeExtPurchase.isLimitSupplierAddr = isLimitSupplierAddr;
            bbsArticeExtPurchase.supplierAreaId = areaId4;
            bbsArticeExtPurchase.invoiceId = invoiceId;
            bbsArticeExtPurchase.dealId = dealId;
            bbsArticeExtPurchase.quotationId = quotationId;
            bbsArticeExtPurchase.remark = "" + ed_qiugou_beizhu.getText();
            bbsArticeExtPurchase.phoneNumber = "" + ed_qiugou_tel.getText();
            bbsArticeExtPurchase.phoneShowStatus = rg_qiugou1_ID;

            sbParameter.bbsArticeExtPurchase = bbsArticeExtPurchase;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Request code 1 is passed with the built parameter.
        ajson.bbsArticleCreatSave(1, sbParameter);
    }

    // 提交图片
    private void setCommitIamge() {
        // The dialog stays up during uploads until a failure or the publish reply dismisses it.
        if (dialog != null) {
            dialog.show();
        }
        if (mCurrImgs.size() > 0) {
            for (int i = 0; i < mCurrImgs.size(); i++) {
                // Sends one policy request per local photo with code 1050. Each completion then
                // arrives in onSuccessOSSImage or as a CommImgItem.
                ajson.ossPostPolicyGetOssPolicy(1050, mCurrImgs.get(i));
            }
        } else {
            // With no photos, the form is submitted at once without uploads.
            setCommitText();
        }
    }

    private long currentTimeMillis;

    // 判断是否输入为空
    private boolean judgeTextIsNull() {
        // Checks run in a fixed order, and the first failure shows its toast and leaves the result
        // false. Only a pass through every check sets it true; an exception also leaves it false.
        boolean istrue = false;
        try {
            // 求购名称
            if (TextUtils.isEmpty(ed_qiugouname.getText())) {
                TSUtil.show("求购名称不能为空");
            }
            // 详细说明
            else if (TextUtils.isEmpty(ed_miaoshu.getText())) {
                TSUtil.show("请输入详细说明");
            }
            // 截止报价
            else {
                String tim1 = "" + tv_qiugou_send_select_1.getText();
                String tim2 = "" + tv_qiugou_send_select_2.getText();
                if (TextUtils.isEmpty(tim1)) {
                    TSUtil.show("请选择报价截止时间");
                } else if (StringUtils.StrToDateDate(tim1).getTime() < currentTimeMillis) {
                    TSUtil.show("报价截止时间选择有误(必须大于当前时间)");
                }
                // 交货时间
                else if (TextUtils.isEmpty(tim2)) {
                    TSUtil.show("请选择期望交货时间");
                } else if (tim2.equals(tim1) || StringUtils.StrToDateDate(tim1).getTime() > StringUtils.StrToDateDate(tim2).getTime()) {
                    TSUtil.show("期望交货时间选择有误(期望交货时间必须大于报价截止时间)");
                }
                // 收货地址
                else if (TextUtils.isEmpty(tv_qiugou_send_select_3.getText())) {
                    TSUtil.show("请选择收货地址");
                }
                // 供货地址
                else if (TextUtils.isEmpty(tv_qiugou_send_select_4.getText())) {
                    TSUtil.show("请选择供货地址");
                } else if (tv_qiugou_send_select_4.getText().equals("请选择供货地址")) {
                    TSUtil.show("请选择供货地址");
                }
                // 发票要求
                else if (TextUtils.isEmpty(tv_qiugou_send_select_5.getText())) {
                    TSUtil.show("请选择发票要求");
                }
                // 交易方式
                else if (TextUtils.isEmpty(tv_qiugou_send_select_6.getText())) {
                    TSUtil.show("请选择交易方式");
                }
                // 详细地址
                else if (TextUtils.isEmpty(ed_qiugouaddr.getText())) {
                    TSUtil.show("请填写详细地址");
                }
                // 备注
                else if (TextUtils.isEmpty(ed_qiugou_beizhu.getText())) {
                    TSUtil.show("请填写备注");
                }
                // 请选择照片
                else if (mCurrImgs.size() <= 0) {
                    TSUtil.show("请选择图片");
                }// 手机号码
                else if (TextUtils.isEmpty(ed_qiugou_tel.getText())) {
                    TSUtil.show("请输入手机号码");
                } else if (!StringUtils.checkPhone("" + ed_qiugou_tel.getText())) {
                    TSUtil.show("输入手机号码有误");
                } else {
                    istrue = true;
                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }

        return istrue;
    }


    /**
     * 自动点击下面条目进行选择
     */
    public void aotoPerformClick() {
        // After a 201 ms delay, opens the first picker whose text is still empty, checking 1
        // through 7 in order. Only one picker opens per call.
        UIUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The order here matches the form order, so repeated calls walk through the
                // unfilled fields one at a time.
                if (TextUtils.isEmpty(tv_qiugou_send_select_1.getText())) {
                    tv_qiugou_send_select_1.performClick();
                } else if (TextUtils.isEmpty(tv_qiugou_send_select_2.getText())) {
                    tv_qiugou_send_select_2.performClick();
                } else if (TextUtils.isEmpty(tv_qiugou_send_select_3.getText())) {
                    tv_qiugou_send_select_3.performClick();
                } else if (TextUtils.isEmpty(tv_qiugou_send_select_4.getText())) {
                    tv_qiugou_send_select_4.performClick();
                } else if (TextUtils.isEmpty(tv_qiugou_send_select_5.getText())) {
                    tv_qiugou_send_select_5.performClick();
                } else if (TextUtils.isEmpty(tv_qiugou_send_select_6.getText())) {
                    tv_qiugou_send_select_6.performClick();
                } else if (TextUtils.isEmpty(tv_qiugou_send_select_7.getText())) {
                    tv_qiugou_send_select_7.performClick();
                }
            }
        }, 201);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is a camera capture; the adapter's capture manager supplies the file
        // path.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String path = mGirdPhotoAdapterRecyclerView.getImageCaptureManagerCurrentPhotoPath();
            mCurrImgs.add(path);
            mGirdPhotoAdapterRecyclerView.setPhotoAdapterNotifyDataSetChanged();
        } else if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            if (data != null) {
                // 666 表示替换已选图片
                if (requestCode == 666) {
                    mCurrImgs.clear();
                }
                // The picker returns its paths under the "SELECTED_PHOTOS" extra.
                mCurrImgs.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                mGirdPhotoAdapterRecyclerView.setPhotoAdapterNotifyDataSetChanged();
            }
        }
    }
}
