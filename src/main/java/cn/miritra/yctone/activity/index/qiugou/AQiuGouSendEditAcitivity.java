/*
 * Lets a user edit an existing purchase request (求购) and resubmit it. initDatas reads the article
 * id, type and category from the launching Intent. initNet then asks AQiuGouSendPresenter for area
 * data and ajson for the stored article; the reply reaches netRequestSuccessed and fills the form
 * through setIntiData. Tapping the right title icon runs judgeTextIsNull and then setCommitIamge,
 * which uploads each image whose path does not start with "http". Each upload callback bumps iadd,
 * and once it equals the pending count markeID, setCommitText builds an SBParameter and saves it;
 * a BaseResultImage reply then shows its message, sets result 500 and closes the screen.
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
import cn.miritra.yctone.bean.BBsArticleArticleTypeSendEdBean;
import cn.miritra.yctone.bean.BaseResultImage;
import cn.miritra.yctone.bean.CommImgItem;
import cn.miritra.yctone.bean.SBParameter;
import cn.miritra.yctone.utils.GeneralUtils;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener serves the title icon, the checkbox, the image button, the help icon and all seven
 * selector labels; onClick tells them apart by view.
 */
public class AQiuGouSendEditAcitivity extends TitleActivity implements View.OnClickListener {

    public static final String A_qiuGouSendEditAcitivityarticleId = "A_qiuGouSendEditAcitivityarticleId";
    /**
     * Starts from the Intent extra (0 if absent), is overwritten with the server value in
     * setIntiData, and is sent back in setCommitText; artCatId and articleType follow the same
     * path.
     */
    private int articleId;

    public static final String A_qiuGouSendEditAcitivityartCatId = "A_qiuGouSendEditAcitivityartCatId";
    private int artCatId;

    public static final String A_qiuGouSendEditAcitivityarticleType = "A_qiuGouSendEditAcitivityarticleType";
    private int articleType;

    /**
     * Set from the loaded purchase extension in setIntiData and sent back unchanged as
     * bbsArticeExtPurchase.id in setCommitText.
     */
    private int bbsArticeExtPurchase_id;

    //发票要求
    public int invoiceId;
    /**
     * setIntiData shows the name whose id equals invoiceId and copies every name, in server order,
     * into selectItems_5 for the picker; the deal and quotation lists below work the same way with
     * selectItems_6 and selectItems_7.
     */
    public List<BBsArticleArticleTypeSendEdBean.DataBean.BbsInvoiceTypesBean> bbsInvoiceTypes;
    //交易方式
    public int dealId;
    public List<BBsArticleArticleTypeSendEdBean.DataBean.BbsDealTypesBean> bbsDealTypes;
    //报价要求
    public int quotationId;
    public List<BBsArticleArticleTypeSendEdBean.DataBean.BbsQuotationsBean> bbsQuotations;


    private EditText ed_qiugouname;
    private EditText ed_miaoshu;
    private ImageView img_qiugou_zhaop;
    private GirdPhotoAdapterRecyclerView mGirdPhotoAdapterRecyclerView;

    //收货地址名称(id)
    public int areaId3;
    //供货地址名称(id)
    public int areaId4;

    private TextView tv_qiugou_send_select_1;
    private TextView tv_qiugou_send_select_2;
    private TextView tv_qiugou_send_select_3;
    private TextView tv_qiugou_send_select_4;
    private TextView tv_qiugou_send_select_5;
    private TextView tv_qiugou_send_select_6;
    private TextView tv_qiugou_send_select_7;
    private EditText ed_qiugouaddr;
    private CheckBox cbk_kaig;
    private EditText ed_qiugou_tel;
    private EditText ed_qiugou_beizhu;
    /**
     * Value sent as phoneShowStatus: 1 when cbk_kaig is checked, 0 otherwise; kept in step by
     * setIntiData and the checkbox click.
     */
    private int rg_qiugou1_ID = 0;

    /**
     * Sent as-is in setCommitText; this class itself never assigns it.
     */
    public int isLimitSupplierAddr;
    /**
     * Count of finished image uploads; compared with markeID after each upload callback.
     */
    private int iadd = 0;
    /**
     * Number of images in mCurrImgs that are local paths (no "http" prefix), counted in
     * setCommitIamge; the save fires only when iadd reaches this count.
     */
    private int markeID = 0;

    /**
     * Image references that are actually submitted: remote URLs kept as they are, plus the key or
     * source path returned by each upload, in the order the uploads finish.
     */
    private ArrayList<String> mCurrImgsNet = new ArrayList<>();
    /**
     * Paths shown in the photo grid, a mix of loaded "http" URLs and newly picked local files.
     */
    private ArrayList<String> mCurrImgs = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.a_qiugou_send;
    }

    /**
     * Captured once in initDatas, so the "deadline after now" check in judgeTextIsNull compares
     * against the time the screen opened, not the time of submit.
     */
    private long currentTimeMillis;

    @Override
    protected void initDatas() {
        currentTimeMillis = StringUtils.getDateTime().getTime();
        articleId = getIntent().getIntExtra(A_qiuGouSendEditAcitivityarticleId, 0);
        articleType = getIntent().getIntExtra(A_qiuGouSendEditAcitivityarticleType, 0);
        artCatId = getIntent().getIntExtra(A_qiuGouSendEditAcitivityartCatId, 0);
        // The right title icon is the submit button; onClick compares the view against mIvRight1
        // before the id switch.
        mIvRight1.setImageResource(R.drawable.ct_0010_sel);
        mIvRight1.setOnClickListener(this);
    }

    @Override
    protected String getSimpleTitle() {
        return "编辑发布求购";
    }

    @Override
    protected void initViews() {
        ed_qiugouname = (EditText) findViewById(R.id.ed_qiugouname);
        ed_miaoshu = (EditText) findViewById(R.id.ed_miaoshu);
        img_qiugou_zhaop = (ImageView) findViewById(R.id.img_qiugou_zhaop);
        img_qiugou_zhaop.setOnClickListener(this);
        mGirdPhotoAdapterRecyclerView = (GirdPhotoAdapterRecyclerView) findViewById(R.id.recycler_view);
        ed_qiugouaddr = (EditText) findViewById(R.id.ed_qiugouaddr);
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

        setLoadingAndRetryManager(mBaseFlContent, 0, null, 0);
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    public void initNet() {
        // Two requests start here: area data through the presenter, and the stored article through
        // ajson, whose reply is handled in netRequestSuccessed.
        AQiuGouSendPresenter.getInstants.initNetAreaDataEdit(this);
        //原数据
        ajson.bbsArticleedit(articleId);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void netRequestFialed() {
        dismissDialog();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        try {
            super.netRequestSuccessed(json, obj);
            // Replies are told apart by the type of obj: the stored article fills the form, image
            // items count toward the upload total, BaseResultImage is the save result, and the
            // string "finish" just closes the screen.
            if (obj instanceof BBsArticleArticleTypeSendEdBean) {
                setIntiData((BBsArticleArticleTypeSendEdBean) obj);
            } else if (json.startsWith("ct_image1") && obj instanceof CommImgItem) {
                CommImgItem engineeringBean = (CommImgItem) obj;
                iadd++;
                mCurrImgsNet.add("" + engineeringBean.sourcePath);
                if (markeID == iadd) {
                    setCommitText();
                }
            } else if (obj instanceof BaseResultImage) {
                BaseResultImage engineeringBean = (BaseResultImage) obj;
                dismissDialog();
                TSUtil.show("" + engineeringBean.data.msg);
                // Result code 500 is reported to the caller before the screen closes after a save.
                setResult(500);
                finish();
            } else if (obj instanceof String && obj.equals("finish")) {
                finish();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessOSSImage(String json, PutObjectRequest request, PutObjectResult result) {
        // The full URL is built only for the log; the list stores the bare object key.
        String engineeringBean = Keys.AliyunOssImageNetIp + request.getObjectKey();
        LG.e("CT===OSS=======" + engineeringBean);
        iadd++;
        mCurrImgsNet.add("" + request.getObjectKey());
        if (markeID == iadd) {
            setCommitText();
        }

    }

    /**
     * 展示 已有数据
     *
     * @param engineeringBean
     */
    private void setIntiData(BBsArticleArticleTypeSendEdBean engineeringBean) {
        try {

            //显示发票要求 invoiceId
            invoiceId = engineeringBean.data.bbsArticle.bbsArticeExtPurchase.invoiceId;
            bbsInvoiceTypes = engineeringBean.data.bbsInvoiceTypes;
            // If no option id matches the stored id, the label keeps its previous text.
            if (bbsInvoiceTypes != null && bbsInvoiceTypes.size() > 0) {
                for (int i = 0; i < bbsInvoiceTypes.size(); i++) {

                    if (bbsInvoiceTypes.get(i).id == invoiceId) {
                        tv_qiugou_send_select_5.setText("" + bbsInvoiceTypes.get(i).name);
                    }
                    // Names are appended without clearing first, so each loaded reply adds its
                    // options to the picker list.
                    selectItems_5.add(bbsInvoiceTypes.get(i).name);
                }
            }


            //显示交易方式 dealId
            dealId = engineeringBean.data.bbsArticle.bbsArticeExtPurchase.dealId;
            bbsDealTypes = engineeringBean.data.bbsDealTypes;
            if (bbsDealTypes != null && bbsDealTypes.size() > 0) {
                for (int i = 0; i < bbsDealTypes.size(); i++) {
                    if (bbsDealTypes.get(i).id == dealId) {
                        tv_qiugou_send_select_6.setText("" + bbsDealTypes.get(i).name);
                    }
                    selectItems_6.add(bbsDealTypes.get(i).name);
                }
            }

            //显示报价要求 quotationId
            quotationId = engineeringBean.data.bbsArticle.bbsArticeExtPurchase.quotationId;
            bbsQuotations = engineeringBean.data.bbsQuotations;
            if (bbsQuotations != null && bbsQuotations.size() > 0) {
                for (int i = 0; i < bbsQuotations.size(); i++) {
                    if (bbsQuotations.get(i).id == quotationId) {
                        tv_qiugou_send_select_7.setText("" + bbsQuotations.get(i).name);
                    }
                    selectItems_7.add(bbsQuotations.get(i).name);
                }
            }

            articleId = engineeringBean.data.bbsArticle.articleId;
            artCatId = engineeringBean.data.bbsArticle.artCatId;
            articleType = engineeringBean.data.bbsArticle.articleType;
            ed_qiugouname.setText("" + engineeringBean.data.bbsArticle.title);
            ed_miaoshu.setText("" + engineeringBean.data.bbsArticle.content);

            List<BBsArticleArticleTypeSendEdBean.DataBean.BbsArticleBean.ImageListBean> imageList = engineeringBean.data.bbsArticle.imageList;
            // The grid is rebuilt from the server image list, so any local picks made before the
            // reply arrives are dropped.
            mCurrImgs.clear();
            if (imageList != null && imageList.size() > 0) {
                for (int i = 0; i < imageList.size(); i++) {
                    mCurrImgs.add(imageList.get(i).sourcepathTotle);
                }
            }
            // The adapter receives mCurrImgs itself, so later picks added to that list in
            // onActivityResult show up after a notify call.
            mGirdPhotoAdapterRecyclerView.initSelecPhotoAdaptertDel(this, mCurrImgs, MAX);
            bbsArticeExtPurchase_id = engineeringBean.data.bbsArticle.bbsArticeExtPurchase.id;
            tv_qiugou_send_select_1.setText("" + engineeringBean.data.bbsArticle.bbsArticeExtPurchase.terminateTimeString);
            tv_qiugou_send_select_2.setText("" + engineeringBean.data.bbsArticle.bbsArticeExtPurchase.expectDeliveryTimeString);

            //收货地址名称(id)
            areaId3 = engineeringBean.data.bbsArticle.bbsArticeExtPurchase.receiptAreaId;
            // The trailing space keeps this label non-empty even when the address is empty, so the
            // receipt-address check in judgeTextIsNull passes after a load.
            tv_qiugou_send_select_3.setText(engineeringBean.data.receiptAreaAddress + " ");
            ed_qiugouaddr.setText("" + engineeringBean.data.bbsArticle.bbsArticeExtPurchase.receiptAddress);
            //供货地址名称(id)
            areaId4 = engineeringBean.data.bbsArticle.bbsArticeExtPurchase.supplierAreaId;
            // An empty supplier address is shown as the "no supplier limit" text, which is not the
            // placeholder rejected in judgeTextIsNull.
            tv_qiugou_send_select_4.setText(TextUtils.isEmpty(engineeringBean.data.supplierAreaAddress) ? "不限供货地址 " : engineeringBean.data.supplierAreaAddress);

            ed_qiugou_beizhu.setText("" + engineeringBean.data.bbsArticle.bbsArticeExtPurchase.remark);
            ed_qiugou_tel.setText("" + engineeringBean.data.bbsArticle.bbsArticeExtPurchase.phoneNumber);
            // Only status 1 turns the phone switch on; any other value leaves it off with
            // rg_qiugou1_ID at 0.
            if (engineeringBean.data.bbsArticle.bbsArticeExtPurchase.phoneShowStatus == 1) {
                rg_qiugou1_ID = 1;
                cbk_kaig.setChecked(true);
            } else {
                rg_qiugou1_ID = 0;
                cbk_kaig.setChecked(false);
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void aotoPerformClick() {
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed before any click is handled, including the submit.
        KeyBoardUtils.closeKeybord(this);
        if (v == mIvRight1) {
            // Validation stops at the first failing field with a toast; images are uploaded and
            // the article saved only if every check passes.
            if (judgeTextIsNull()) {
                setCommitIamge();//有图片的时候会转成网络图片
            }

        } else {
            switch (v.getId()) {
                case R.id.cbk_kaig: {
                    // The value is read after the click, so isChecked already holds the new state.
                    if (cbk_kaig.isChecked()) {
                        rg_qiugou1_ID = 1;
                    } else {
                        rg_qiugou1_ID = 0;
                    }
                }
                break;
                case R.id.img_qiugou_zhaop: {
                    // Opens the picker with the current list and the cap MAX, so new picks are
                    // added to mCurrImgs through onActivityResult.
                    mGirdPhotoAdapterRecyclerView.openPop(this, mCurrImgs, MAX);

                }
                break;
                case R.id.tv_qiugou_send_select_1://选择报价截止时间
                    AQiuGouSendPresenter.getInstants.setOptionsPopupWindowTimeEdit(this,
                            "选择报价截止时间", tv_qiugou_send_select_1);
                    break;
                case R.id.tv_qiugou_send_select_2://期望交货时间
                    AQiuGouSendPresenter.getInstants.setOptionsPopupWindowTimeEdit(this,
                            "选择期望交货时间", tv_qiugou_send_select_2);
                    break;
                case R.id.tv_qiugou_send_select_3://收货地址
                    // Type code 1 selects the receipt area and 2 the supplier area; both popups
                    // write into the label passed in.
                    AQiuGouSendPresenter.getInstants.setOptionsPopupWindowNetDataAreaEdit(this,
                            "选择收货地址", 1,
                            tv_qiugou_send_select_3
                    );
                    break;
                case R.id.tv_qiugou_send_select_4://供货地址
                    AQiuGouSendPresenter.getInstants.setOptionsPopupWindowNetDataAreaEdit(this,
                            "选择供货地址", 2,
                            tv_qiugou_send_select_4
                    );
                    break;
                case R.id.tv_qiugou_send_select_5://发票要求
                    // Codes 5, 6 and 7 pick the invoice, deal and quotation options, each shown
                    // from the names collected in setIntiData.
                    AQiuGouSendPresenter.getInstants.setOptionsPopupWindowNetDataEdit(this,
                            "选择发票要求", 5, tv_qiugou_send_select_5, selectItems_5);
                    break;
                case R.id.tv_qiugou_send_select_6://交易方式
                    AQiuGouSendPresenter.getInstants.setOptionsPopupWindowNetDataEdit(this,
                            "选择交易方式", 6, tv_qiugou_send_select_6, selectItems_6);

                    break;
                case R.id.tv_qiugou_send_select_7://报价要求
                    AQiuGouSendPresenter.getInstants.setOptionsPopupWindowNetDataEdit(this,
                            "选择报价要求", 7, tv_qiugou_send_select_7, selectItems_7);
                    break;
                case R.id.tv_wenhao:
                    GeneralUtils.setOnlyDialog(this, "关闭按钮，您的联系方式将只对\n被采纳报价的供应商显示", null, "我知道了");
                    break;
            }
        }
    }

    /**
     * Largest number of images the grid and picker accept.
     */
    private int MAX = 6;

    private ArrayList<String> selectItems_5 = new ArrayList<>();
    private ArrayList<String> selectItems_6 = new ArrayList<>();
    private ArrayList<String> selectItems_7 = new ArrayList<>();

    /**
     * 先上传图片有返回 再调用接口
     */
    private void setCommitText() {
        SBParameter engineeringBean = null;
        try {

            engineeringBean = new SBParameter();
            engineeringBean.artCatId = artCatId;
            engineeringBean.articleType = articleType;
            engineeringBean.articleId = articleId;
            engineeringBean.title = "" + ed_qiugouname.getText();
            engineeringBean.content = "" + ed_miaoshu.getText();
            List<SBParameter.ImageList> imageList = new ArrayList<>();
            // With no pending uploads, every image is already a remote URL, so the display list is
            // sent as is.
            if (markeID == 0) {//没有转网络路径
                mCurrImgsNet.clear();
                mCurrImgsNet.addAll(mCurrImgs);
            }
            // The same reference fills the compressed, original and thumbnail paths.
            for (int i = 0; i < mCurrImgsNet.size(); i++) {
                String path = mCurrImgsNet.get(i);
                SBParameter.ImageList item = new SBParameter.ImageList();
                item.middlepath = path;//压缩图
                item.sourcepath = path;//原图
                item.thumbpath = path;//缩略图
                imageList.add(item);
            }
            engineeringBean.imageList = imageList;
            SBParameter.BbsArticeExtPurchase bbsArticeExtPurchase = new SBParameter.BbsArticeExtPurchase();

            bbsArticeExtPurchase.id = bbsArticeExtPurchase_id;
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
            engineeringBean.bbsArticeExtPurchase = bbsArticeExtPurchase;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The save is sent even if building the parameter threw, in which case it may be null or
        // partly filled.
        ajson.bbsArticleCreatSave(0, engineeringBean);
    }

    /**
     * 上传图片
     */
    private void setCommitIamge() {
        if (dialog != null) {
            dialog.show();
        }
        // With no images at all, the save goes out at once.
        if (mCurrImgs.size() > 0) {
            for (int i = 0; i < mCurrImgs.size(); i++) {
                // Anything not starting with "http" is treated as a local file that must be
                // uploaded first; for example, 2 URLs and 3 local files give markeID 3.
                if (!mCurrImgs.get(i).startsWith("http")) {
                    markeID++;
                }
            }
            if (markeID == 0) {
                setCommitText();
            } else {
                // Remote URLs go straight into mCurrImgsNet, while each local file starts an
                // upload whose callback appends its key and may trigger the save.
                for (int i = 0; i < mCurrImgs.size(); i++) {
                    if (mCurrImgs.get(i).startsWith("http")) {
                        mCurrImgsNet.add(mCurrImgs.get(i));
                    } else {
                        ajson.ossPostPolicyGetOssPolicy(1050, mCurrImgs.get(i));
                    }
                }
            }
        } else {
            setCommitText();
        }
    }


    /**
     * 判断文本是否为空
     *
     * @return true:能提交，false:文本没有填
     */
    private boolean judgeTextIsNull() {
        try {
            if (TextUtils.isEmpty(ed_qiugouname.getText())) {
                TSUtil.show("求购名称不能为空");
            } else if (TextUtils.isEmpty(ed_miaoshu.getText())) {
                TSUtil.show("请输入详细说明");
            } else {
                String tim1 = "" + tv_qiugou_send_select_1.getText();
                String tim2 = "" + tv_qiugou_send_select_2.getText();
                if (TextUtils.isEmpty(tim1)) {
                    TSUtil.show("请选择报价截止时间");
                } else if (StringUtils.StrToDateDate(tim1).getTime() < currentTimeMillis) {
                    TSUtil.show("报价截止时间选择有误(必须大于当前时间)");
                } else if (TextUtils.isEmpty(tim2)) {
                    TSUtil.show("请选择期望交货时间");
                } else if (tim2.equals(tim1) || StringUtils.StrToDateDate(tim1).getTime() > StringUtils.StrToDateDate(tim2).getTime()) {
                    TSUtil.show("期望交货时间选择有误(期望交货时间必须大于报价截止时间)");
                } else if (TextUtils.isEmpty(tv_qiugou_send_select_3.getText())) {
                    TSUtil.show("请选择收货地址");
                } else if (TextUtils.isEmpty(tv_qiugou_send_select_4.getText())) {
                    TSUtil.show("请选择供货地址");
                } else if (tv_qiugou_send_select_4.getText().equals("请选择供货地址")) {
                    TSUtil.show("请选择供货地址");
                } else if (TextUtils.isEmpty(tv_qiugou_send_select_5.getText())) {
                    TSUtil.show("请选择发票要求");
                } else if (TextUtils.isEmpty(tv_qiugou_send_select_6.getText())) {
                    TSUtil.show("请选择交易方式");
                } else if (TextUtils.isEmpty(ed_qiugouaddr.getText())) {
                    TSUtil.show("请填写详细地址");
                } else if (TextUtils.isEmpty(ed_qiugou_beizhu.getText())) {
                    TSUtil.show("请填写备注");
                } else if (mCurrImgs.size() <= 0) {
                    TSUtil.show("请选择图片");
                } else if (TextUtils.isEmpty(ed_qiugou_tel.getText())) {
                    TSUtil.show("请输入手机号码");
                } else if (!StringUtils.checkPhone("" + ed_qiugou_tel.getText())) {
                    TSUtil.show("输入手机号码有误");
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the camera, whose file path is read back from the adapter's capture
        // manager.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //拍照
            String mCameraImagePath = mGirdPhotoAdapterRecyclerView.getImageCaptureManagerCurrentPhotoPath();
            mCurrImgs.add(mCameraImagePath);
            mGirdPhotoAdapterRecyclerView.setPhotoAdapterNotifyDataSetChanged();
        } else if (resultCode == RESULT_OK && (requestCode == 233 ||
                requestCode == 666) && data != null) {
            // 666: preview result replaces the whole selection
            if (requestCode == 666) {
                mCurrImgs.clear();
            }
            // For request 233 the picked photos are appended to the current list.
            mCurrImgs.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            mGirdPhotoAdapterRecyclerView.setPhotoAdapterNotifyDataSetChanged();
        }
    }
}
