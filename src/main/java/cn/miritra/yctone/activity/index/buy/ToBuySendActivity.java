/*
 * Builds and submits a purchase-request post, either new or as an edit of an existing article,
 * from text fields, pickers and a photo grid. Each static starter puts either an article type or
 * an article id into the intent. initData turns a nonzero id into edit mode, and initNet starts
 * the area and form loads. onSuccess then fills the picker lists or, in edit mode, the whole form
 * through setIntiData. Clicks open pickers that write labels and ids into shared fields. The
 * title-bar icon runs judgeTextIsNull, uploads the photos, swaps mCurrImages for the uploaded
 * paths and only then sends everything through setCommitText; a ResultMessageBean reply closes the
 * screen with result code 500.
 */
package cn.miritra.yctone.activity.index.buy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.buy.bean.ArticleTypeSendDataBean;
import cn.miritra.yctone.activity.index.buy.bean.ArticleTypeSendEdDataBean;
import cn.miritra.yctone.activity.index.buy.bean.BbsArticleBean;
import cn.miritra.yctone.activity.index.buy.bean.BbsDealTypesBean;
import cn.miritra.yctone.activity.index.buy.bean.BbsInvoiceTypesBean;
import cn.miritra.yctone.activity.index.buy.bean.BbsQuotationsBean;
import cn.miritra.yctone.activity.index.buy.bean.ResultMessageBean;
import cn.miritra.yctone.activity.index.buy.presenter.BuyPresenter;
import cn.miritra.yctone.activity.index.buy.uitls.GirdPhotoRecyclerView;
import cn.miritra.yctone.activity.index.buy.uitls.ToBuySendPresenter;
import cn.miritra.yctone.activity.login.join.popup.CityPopup;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.Cityinfo;
import cn.miritra.yctone.bean.SBParameter;
import cn.miritra.yctone.utils.GeneralUtils;

import com.miritra.base.app.bean.CommImage;
import com.miritra.base.app.request.HandlerUtils;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.KeyBoardUtils;
import com.miritra.track.aspect.ClickAspect;
import com.obvivia.utils.OssAsyncUploadImage;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：求购信息帖子发布
 */
public class ToBuySendActivity extends AppActivity implements View.OnClickListener, IObjectCallback {

    /**
     * Category id sent with the post: in create mode it is the first category of the loaded form
     * data, in edit mode the article's own.
     */
    private int artCatId;
    /**
     * Integer so it can be null: null for a new post, the article's id in edit mode, and passed as
     * is to setCommitText.
     */
    private Integer articleId;
    /**
     * Read from the intent in create mode (0 if absent) and replaced by the article's own type in
     * edit mode.
     */
    private int articleType;
    /**
     * Intent extra keys read in initData; each starter sets only one of the two.
     */
    public static final String TO_BUY_SEND_ACTIVITY_ARTICLE_TYPE = "qiu_gou_send_activity_article_type";
    public static final String QIU_GOU_SEND_EDIT_ACTIVITY_ARTICLE_ID = "qiu_gou_send_edit_activity_article_id";

    /**
     * Phone visibility flag sent as phoneShowStatus: 1 when tv_state_slt_off_no is selected
     * (number hidden), 0 otherwise.
     */
    private int rg_toBuy_ID = 0;
    /**
     * Id of the purchase extension record. It stays null for a new post and is copied from the
     * loaded article when editing, so the save refers to the same record.
     */
    private Integer bbsArticeExtPurchase_id = null;
    /**
     * Area id of the receipt address, set from the loaded article or from the deepest level chosen
     * in the receipt city picker.
     */
    public int areaId3;
    /**
     * Area id of the supplier address; it is 0 when the supplier picker's "不限" entry was chosen.
     */
    public int areaId4;
    private boolean isEdit = false;

    /**
     * Display names for the invoice, deal and quotation pickers. They are appended in server
     * order, so index i matches entry i of bbsInvoiceTypes, bbsDealTypes and bbsQuotations.
     */
    private ArrayList<String> selectItems_5 = new ArrayList<>();
    private ArrayList<String> selectItems_6 = new ArrayList<>();
    private ArrayList<String> selectItems_7 = new ArrayList<>();
    /**
     * Ids sent with the post. They are public and, within this class, assigned only in
     * setIntiData; otherwise they keep 0 unless written from outside.
     */
    public int invoiceId;
    public int dealId;
    public int quotationId;
    private EditText ed_name;
    private EditText ed_ms;
    private TextView tv_send_time_1;
    private TextView tv_send_time_2;
    private TextView tv_send_add_1;
    private TextView tv_send_add_2;
    private TextView tv_select_fp;
    private TextView tv_select_jy;
    private TextView tv_select_price;
    private EditText ed_add_2;
    private TextView tv_state_slt_off_no;
    private EditText ed_bz;
    private EditText ed_tel;
    private ImageView iv_select;
    private GirdPhotoRecyclerView mGirdPhotoRecyclerView;
    /**
     * Paths of the chosen images. The photo grid is handed this same list, so each change made
     * here is followed by a call that refreshes the grid.
     */
    private ArrayList<String> mCurrImages = new ArrayList<>();
    /**
     * Image limit passed to the grid and to its picker popup.
     */
    private int MAX = 6;

    /**
     * Opens the form for a new post of the given article type with request code 500, after
     * recording a click event.
     */
    public static void startActivityForResult(Activity activity, int articleType) {
        AnalyticsManager.getInstance().sendClick("发布求购");
        Intent intent = new Intent(activity, ToBuySendActivity.class);
        intent.putExtra(TO_BUY_SEND_ACTIVITY_ARTICLE_TYPE, articleType);
        activity.startActivityForResult(intent, 500);
    }

    /**
     * Opens the form for editing. Only the article id goes into the intent, so articleType stays 0
     * until setIntiData reads it from the server reply.
     */
    public static void startActivityForResultEdit(Activity activity, int articleId) {
        AnalyticsManager.getInstance().sendClick("编辑发布求购");
        Intent intent = new Intent(activity, ToBuySendActivity.class);
        intent.putExtra(QIU_GOU_SEND_EDIT_ACTIVITY_ARTICLE_ID, articleId);
        activity.startActivityForResult(intent, 500);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.to_buy_activity_send;
    }

    private BuyPresenter mPresenter;

    @Override
    public void initTitle(DefTitleBar titleBar) {
        // The right-hand icon is the submit button. Nothing is sent unless judgeTextIsNull passes;
        // the images are then uploaded, and the post is saved from the upload callback, so
        // setCommitText sees the uploaded paths.
        titleBar.setTitle("发布求购");
        titleBar.addRightIcons(R.drawable.ct_0010_sel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (judgeTextIsNull()) {
                        OssAsyncUploadImage ossAsyncUploadImage = new OssAsyncUploadImage(getAppActivity(), 1050, mCurrImages);
                        ossAsyncUploadImage.setCallBack(getDialog(), new OssAsyncUploadImage.CallBack() {

                            @Override
                            public void onCallBack(ArrayList<String> imagePaths, List<CommImage> images) {

                                // The list is replaced rather than appended so the paths returned
                                // by the upload take the place of the local ones; the grid shares
                                // this list.
                                mCurrImages.clear();
                                mCurrImages.addAll(imagePaths);

                                setCommitText();
                            }

                        });
                    }
                } finally {
                    // Called in finally so the click reaches the tracking aspect even when
                    // validation or upload setup throws.
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }
        });
    }

    private CityPopup mCityPopup;
    private long currentTimeMillis;

    @Override
    public void initData(Bundle bundle) {
        mPresenter = new BuyPresenter(this, this);
        articleType = getIntent().getIntExtra(TO_BUY_SEND_ACTIVITY_ARTICLE_TYPE, 0);
        articleId = getIntent().getIntExtra(QIU_GOU_SEND_EDIT_ACTIVITY_ARTICLE_ID, 0);
        // A missing or zero id means create mode. The id is then nulled so the save request
        // carries null instead of 0.
        if (articleId != 0) {
            isEdit = true;
        } else {
            articleId = null;
        }
        // Captured once when the screen opens, so judgeTextIsNull compares the quote deadline with
        // this moment rather than with the time of submission.
        currentTimeMillis = BaseStringUtils.getDateTime().getTime();
    }

    @Override
    public void initView(View view) {
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_ms = (EditText) findViewById(R.id.ed_ms);
        iv_select = (ImageView) findViewById(R.id.iv_select);
        iv_select.setOnClickListener(this);
        mGirdPhotoRecyclerView = (GirdPhotoRecyclerView) findViewById(R.id.recycler_view);
        mGirdPhotoRecyclerView.setSelectPhotoAdapterDel(this, mCurrImages, MAX);
        ed_add_2 = (EditText) findViewById(R.id.ed_add_2);
        tv_state_slt_off_no = (TextView) findViewById(R.id.tv_state_slt_off_no);
        tv_state_slt_off_no.setOnClickListener(this);
        ed_bz = (EditText) findViewById(R.id.ed_bz);
        ed_tel = (EditText) findViewById(R.id.ed_tel);
        findViewById(R.id.tv_wh).setOnClickListener(this);
        tv_send_time_1 = (TextView) findViewById(R.id.tv_send_time_1);
        tv_send_time_2 = (TextView) findViewById(R.id.tv_send_time_2);
        tv_send_add_1 = (TextView) findViewById(R.id.tv_send_add_1);
        tv_send_add_2 = (TextView) findViewById(R.id.tv_send_add_2);
        tv_select_fp = (TextView) findViewById(R.id.tv_select_fp);
        tv_select_jy = (TextView) findViewById(R.id.tv_select_jy);
        tv_select_price = (TextView) findViewById(R.id.tv_select_price);

        tv_send_time_1.setOnClickListener(this);
        tv_send_time_2.setOnClickListener(this);
        tv_send_add_1.setOnClickListener(this);
        tv_send_add_2.setOnClickListener(this);
        tv_select_fp.setOnClickListener(this);
        tv_select_jy.setOnClickListener(this);
        tv_select_price.setOnClickListener(this);
    }

    @Override
    public void initNet() {

        // One city popup serves both address fields; each click installs its own listener before
        // showing it.
        mCityPopup = new CityPopup(this, "All");
        ToBuySendPresenter.getInstants.initNetAreaData(this);
        // Edit mode loads the stored article and create mode the form data for the article type.
        // Both replies come back through onSuccess, which tells them apart by class.
        if (isEdit) {
            mPresenter.bbsArticleedit(articleId);
        } else {
            mPresenter.bbsArticleCreatTo_article_post_purchase(articleType);
        }

    }

    /**
     * A failed request closes the progress dialog and switches the screen to its error state.
     */
    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();
    }

    @Override
    public void onSuccess(String s, Object o, Class aClass) throws Exception {
        // Replies that arrive after the screen started finishing are dropped, so no views of a
        // closing activity are touched.
        if (isFinishing()) {
            return;
        }
        showContent();

        // Form data for a new post: fill the three picker name lists and take the first category
        // as the post's category.
        if (o instanceof ArticleTypeSendDataBean) {
            ArticleTypeSendDataBean dataBean = (ArticleTypeSendDataBean) o;
            bbsInvoiceTypes = dataBean.bbsInvoiceTypes;
            if (bbsInvoiceTypes != null && bbsInvoiceTypes.size() > 0) {
                for (int i = 0; i < bbsInvoiceTypes.size(); i++) {
                    selectItems_5.add(bbsInvoiceTypes.get(i).name);
                }
            }
            bbsDealTypes = dataBean.bbsDealTypes;
            if (bbsDealTypes != null && bbsDealTypes.size() > 0) {
                for (int i = 0; i < bbsDealTypes.size(); i++) {
                    selectItems_6.add(bbsDealTypes.get(i).name);
                }
            }
            bbsQuotations = dataBean.bbsQuotations;
            if (bbsQuotations != null && bbsQuotations.size() > 0) {
                for (int i = 0; i < bbsQuotations.size(); i++) {
                    selectItems_7.add(bbsQuotations.get(i).name);
                }
            }

            artCatId = dataBean.bbsArticleCats.get(0).catId;

        } else if (o instanceof ArticleTypeSendEdDataBean) {
            ArticleTypeSendEdDataBean dataBean = (ArticleTypeSendEdDataBean) o;
            setIntiData(dataBean);

        } else if (o instanceof ResultMessageBean) {
            // The save succeeded: show the server message, hand result code 500 back to the caller
            // and close.
            AnalyticsManager.getInstance().sendClick("发布成功");
            ResultMessageBean dataBean = (ResultMessageBean) o;
            dismissDialog();
            TSUtil.show(dataBean.msg + "");
            setResult(500);
            finish();
        }
    }

    /**
     * Option lists from the server; their order defines the index mapping to selectItems_5,
     * selectItems_6 and selectItems_7.
     */
    public List<BbsInvoiceTypesBean> bbsInvoiceTypes;
    public List<BbsDealTypesBean> bbsDealTypes;
    public List<BbsQuotationsBean> bbsQuotations;
    /**
     * 1 when the supplier picker's unrestricted entry was chosen, else 0; it is sent with the
     * post.
     */
    public int isLimitSupplierAddr;

    /**
     * Fills the whole form from a stored article. For each option list, the label whose id matches
     * the stored id is shown, yet every name is still added to the picker list: a stored invoiceId
     * of 3 shows the name of the entry with id 3 while the picker offers all entries. Only
     * Resources.NotFoundException is caught; any other exception leaves this method.
     */
    private void setIntiData(ArticleTypeSendEdDataBean dataBean) {
        try {

            invoiceId = dataBean.bbsArticle.bbsArticeExtPurchase.invoiceId;
            bbsInvoiceTypes = dataBean.bbsInvoiceTypes;
            if (bbsInvoiceTypes != null && bbsInvoiceTypes.size() > 0) {
                for (int i = 0; i < bbsInvoiceTypes.size(); i++) {
                    if (bbsInvoiceTypes.get(i).id == invoiceId) {
                        tv_select_fp.setText(bbsInvoiceTypes.get(i).name + "");
                    }
                    selectItems_5.add(bbsInvoiceTypes.get(i).name);
                }
            }

            dealId = dataBean.bbsArticle.bbsArticeExtPurchase.dealId;
            bbsDealTypes = dataBean.bbsDealTypes;
            if (bbsDealTypes != null && bbsDealTypes.size() > 0) {
                for (int i = 0; i < bbsDealTypes.size(); i++) {
                    if (bbsDealTypes.get(i).id == dealId) {
                        tv_select_jy.setText(bbsDealTypes.get(i).name + "");
                    }
                    selectItems_6.add(bbsDealTypes.get(i).name);
                }
            }

            quotationId = dataBean.bbsArticle.bbsArticeExtPurchase.quotationId;
            bbsQuotations = dataBean.bbsQuotations;
            if (bbsQuotations != null && bbsQuotations.size() > 0) {
                for (int i = 0; i < bbsQuotations.size(); i++) {
                    if (bbsQuotations.get(i).id == quotationId) {
                        tv_select_price.setText(bbsQuotations.get(i).name + "");
                    }
                    selectItems_7.add(bbsQuotations.get(i).name);
                }
            }

            articleId = dataBean.bbsArticle.articleId;
            artCatId = dataBean.bbsArticle.artCatId;
            articleType = dataBean.bbsArticle.articleType;

            ed_name.setText(dataBean.bbsArticle.title + "");
            ed_ms.setText(dataBean.bbsArticle.content + "");
            // Stored images replace mCurrImages only when there are any. The grid is then bound
            // again to the same list so it shows them.
            List<BbsArticleBean.ImageListBean> imageList = dataBean.bbsArticle.imageList;
            if (imageList != null && imageList.size() > 0) {
                mCurrImages.clear();
                for (BbsArticleBean.ImageListBean imageList1 : imageList) {
                    String middlepath = imageList1.sourcepathTotle;
                    mCurrImages.add(middlepath);
                }
            }
            mGirdPhotoRecyclerView.setSelectPhotoAdapterDel(this, mCurrImages, MAX);


            // Keeping this id lets setCommitText send the edit against the existing extension
            // record.
            bbsArticeExtPurchase_id = dataBean.bbsArticle.bbsArticeExtPurchase.id;


            tv_send_time_1.setText(dataBean.bbsArticle.bbsArticeExtPurchase.terminateTimeString + "");
            tv_send_time_2.setText(dataBean.bbsArticle.bbsArticeExtPurchase.expectDeliveryTimeString + "");

            areaId3 = dataBean.bbsArticle.bbsArticeExtPurchase.receiptAreaId;


            tv_send_add_1.setText(dataBean.receiptAreaAddress + " ");
            ed_add_2.setText(dataBean.bbsArticle.bbsArticeExtPurchase.receiptAddress + "");

            // isLimitSupplierAddr is not read from the stored article, so it stays 0 here until
            // the user picks a supplier address again.
            areaId4 = dataBean.bbsArticle.bbsArticeExtPurchase.supplierAreaId;

            // An empty stored supplier address shows the fixed unrestricted label, which also
            // passes the empty check in judgeTextIsNull.
            tv_send_add_2.setText(TextUtils.isEmpty(dataBean.supplierAreaAddress) ? "不限供货地址 " : dataBean.supplierAreaAddress);
            ed_bz.setText(dataBean.bbsArticle.bbsArticeExtPurchase.remark + "");
            ed_tel.setText(dataBean.bbsArticle.bbsArticeExtPurchase.phoneNumber + "");

            // The stored flag is mirrored into both rg_toBuy_ID and the toggle's selected state so
            // the two agree.
            if (dataBean.bbsArticle.bbsArticeExtPurchase.phoneShowStatus == 1) { // 隐藏
                rg_toBuy_ID = 1;
                tv_state_slt_off_no.setSelected(true);

            } else {// 不隐藏
                rg_toBuy_ID = 0;
                tv_state_slt_off_no.setSelected(false);

            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {

        try {
            // Hides the soft keyboard before any picker or dialog opens.
            KeyBoardUtils.closeKeyBord(ed_ms, this);
            switch (view.getId()) {
                case R.id.iv_select:
                    mGirdPhotoRecyclerView.openPop(this, mCurrImages, MAX, -1);
                    break;
                case R.id.tv_select_fp:
                    // The number passed (5, 6 or 7) matches the suffix of the name list handed
                    // over, and the chosen name is written into the given TextView.
                    ToBuySendPresenter.getInstants.setOptionsPopupWindowNetData(this, "选择发票要求", 5, tv_select_fp, selectItems_5);
                    break;
                case R.id.tv_select_jy:
                    ToBuySendPresenter.getInstants.setOptionsPopupWindowNetData(this, "选择交易方式", 6, tv_select_jy, selectItems_6);
                    break;
                case R.id.tv_select_price:
                    ToBuySendPresenter.getInstants.setOptionsPopupWindowNetData(this, "选择报价要求", 7, tv_select_price, selectItems_7);
                    break;
                case R.id.tv_send_add_1:
                    mCityPopup.setTitle("选择收货地址");
                    // A missing lower level falls back to the level above, so the id comes from
                    // the deepest non-null level. Picking only a province and a city leaves
                    // cityInfo3 null, uses the city's areaId for areaId3 and shows "province city
                    // ".
                    mCityPopup.setOnCitySelectedListener(new CityPopup.OnCitySelectedListener() {
                        @Override
                        public void OnCitySelected(Cityinfo cityInfo1, Cityinfo cityInfo2, Cityinfo cityInfo3) {
                            String s = "";
                            if (cityInfo1 != null) {
                                s = s + cityInfo1.areaName + " ";
                            } else {
                                cityInfo1 = null;
                            }
                            if (cityInfo2 != null) {
                                s = s + cityInfo2.areaName + " ";
                            } else {
                                cityInfo2 = cityInfo1;
                            }
                            if (cityInfo3 != null) {
                                s = s + cityInfo3.areaName + " ";
                            } else {
                                cityInfo3 = cityInfo2;
                            }
                            areaId3 = Integer.parseInt(cityInfo3.areaId);
                            tv_send_add_1.setText(s);
                        }
                    });
                    mCityPopup.show(null, false);
                    break;
                case R.id.tv_send_add_2:
                    mCityPopup.setTitle("选择供货地址");
                    mCityPopup.setOnCitySelectedListener(new CityPopup.OnCitySelectedListener() {
                        @Override
                        public void OnCitySelected(Cityinfo cityInfo1, Cityinfo cityInfo2, Cityinfo cityInfo3) {
                            String s = "";
                            if (cityInfo1 != null) {
                                s = s + cityInfo1.areaName + " ";
                            } else {
                                cityInfo1 = null;
                            }
                            if (cityInfo2 != null) {
                                s = s + cityInfo2.areaName + " ";
                            } else {
                                cityInfo2 = cityInfo1;
                            }

                            if (cityInfo3 != null) {
                                s = s + cityInfo3.areaName + " ";
                            } else {
                                cityInfo3 = cityInfo2;
                            }

                            // A deepest level whose name contains "不限" marks the supplier address
                            // as unrestricted: isLimitSupplierAddr becomes 1 and areaId4 becomes
                            // 0. Any other choice stores its numeric areaId and clears the flag.
                            if (cityInfo3.areaName.contains("不限")) {
                                isLimitSupplierAddr = 1;
                                areaId4 = 0;
                            } else {
                                isLimitSupplierAddr = 0;
                                areaId4 = Integer.parseInt(cityInfo3.areaId);
                            }
                            // If any chosen level's name contains "不限", the label becomes the
                            // fixed unrestricted text instead of the joined names.
                            tv_send_add_2.setText(s.contains("不限") ? "不限供货地址" : s);
                        }
                    });
                    mCityPopup.show(null, true);
                    break;
                case R.id.tv_send_time_1:
                    ToBuySendPresenter.getInstants.setOptionsPopupWindowTime(this, "选择报价截止时间", tv_send_time_1);
                    break;
                case R.id.tv_send_time_2:
                    ToBuySendPresenter.getInstants.setOptionsPopupWindowTime(this, "选择期望交货时间", tv_send_time_2);
                    break;
                case R.id.tv_state_slt_off_no:
                    // The toggle flips its selected state first and rg_toBuy_ID is derived from
                    // it: an unselected toggle becomes selected and the flag becomes 1.
                    tv_state_slt_off_no.setSelected(!tv_state_slt_off_no.isSelected());
                    if (tv_state_slt_off_no.isSelected()) {
                        rg_toBuy_ID = 1;
                    } else {
                        rg_toBuy_ID = 0;
                    }
                    break;
                case R.id.tv_wh:
                    // Shows a dialog explaining what hiding the phone number does.
                    GeneralUtils.setOnlyDialog(this, "关闭按钮，您的联系方式将只对\n被采纳报价的供应商显示", null, "我知道了");
                    break;
                default:
                    break;
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(view);
        }
    }

    /**
     * Copies the form state into one SBParameter and hands it to the presenter, with isEdit
     * choosing between create and update. Each image path is written as middle, source and thumb
     * path alike. An exception while building is printed and swallowed before the request is made.
     */
    private void setCommitText() {

        try {
            SBParameter sbParameter = new SBParameter();
            sbParameter.artCatId = artCatId;
            sbParameter.articleId = articleId;
            sbParameter.articleType = articleType;
            sbParameter.title = ed_name.getText() + "";
            sbParameter.content = ed_ms.getText() + "";
            List<SBParameter.ImageList> imageLists = new ArrayList<>();
            for (String img : mCurrImages) {
                SBParameter.ImageList imageList = new SBParameter.ImageList();
                imageList.middlepath = img;
                imageList.sourcepath = img;
                imageList.thumbpath = img;
                imageLists.add(imageList);
            }
            sbParameter.imageList = imageLists;

            SBParameter.BbsArticeExtPurchase bbsArticeExtPurchase = new SBParameter.BbsArticeExtPurchase();
            bbsArticeExtPurchase.id = bbsArticeExtPurchase_id;
            bbsArticeExtPurchase.terminateTimeString = tv_send_time_1.getText() + "";
            bbsArticeExtPurchase.expectDeliveryTimeString = tv_send_time_2.getText() + "";
            bbsArticeExtPurchase.receiptAreaId = areaId3;
            bbsArticeExtPurchase.receiptAddress = ed_add_2.getText() + "";
            bbsArticeExtPurchase.isLimitSupplierAddr = isLimitSupplierAddr;
            bbsArticeExtPurchase.supplierAreaId = areaId4;


            bbsArticeExtPurchase.invoiceId = invoiceId;
            bbsArticeExtPurchase.dealId = dealId;
            bbsArticeExtPurchase.quotationId = quotationId;
            bbsArticeExtPurchase.remark = ed_bz.getText() + "";
            bbsArticeExtPurchase.phoneNumber = ed_tel.getText() + "";


            bbsArticeExtPurchase.phoneShowStatus = rg_toBuy_ID; // 是否隐藏手机 yes 1;no 0

            sbParameter.bbsArticeExtPurchase = bbsArticeExtPurchase;

            mPresenter.bbsArticleCreatSave(isEdit, sbParameter);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks the fields in a fixed order. For the first one that fails it shows a toast and
     * returns false; it returns true only when every check passes. Any exception, for instance
     * while parsing a time label, is printed and also yields false.
     */
    private boolean judgeTextIsNull() {

        try {
            // 求购名称
            if (TextUtils.isEmpty(ed_name.getText())) {
                TSUtil.show("求购名称不能为空");
                return false;
            }
            // 详细说明
            if (TextUtils.isEmpty(ed_ms.getText())) {
                TSUtil.show("请输入详细说明");
                return false;
            }
            String SSS1 = tv_send_time_1.getText() + "";
            String SSS2 = tv_send_time_2.getText() + "";
            // 选择报价截止时间

            if (TextUtils.isEmpty(SSS1)) {
                TSUtil.show("请选择报价截止时间");
                return false;
            }
            // 当前时间比较
            if (BaseStringUtils.StrToDateDate(SSS1).getTime() < currentTimeMillis) {
                TSUtil.show("报价截止时间选择有误(必须大于当前时间)");
                return false;
            }

            // 选择期望交货时间
            if (TextUtils.isEmpty(SSS2)) {
                TSUtil.show("请选择期望交货时间");
                return false;
            }

            // 比较两个时间的大小
            if (SSS2.equals(SSS1)
                    || BaseStringUtils.StrToDateDate(SSS1).getTime() > BaseStringUtils.StrToDateDate(SSS2).getTime()) {
                TSUtil.show("期望交货时间选择有误(期望交货时间必须大于报价截止时间)");
                return false;
            }
            // 选择收货地址1
            if (TextUtils.isEmpty(tv_send_add_1.getText())) {
                TSUtil.show("请选择收货地址");
                return false;
            }

            // 选择供货地
            if (TextUtils.isEmpty(tv_send_add_2.getText())) {
                TSUtil.show("请选择供货地址");
                return false;
            }
            // The supplier label may hold this prompt text instead of a choice, and it then counts
            // as empty.
            if (tv_send_add_2.getText().equals("请选择供货地址")) {
                TSUtil.show("请选择供货地址");
                return false;
            }

            // 选择发票要求
            if (TextUtils.isEmpty(tv_select_fp.getText())) {
                TSUtil.show("请选择发票要求");
                return false;
            }

            // 选择交易方式
            if (TextUtils.isEmpty(tv_select_jy.getText())) {
                TSUtil.show("请选择交易方式");
                return false;
            }

            // 详细地址
            if (TextUtils.isEmpty(ed_add_2.getText())) {
                TSUtil.show("请填写详细地址");
                return false;
            }

            // 备注
            if (TextUtils.isEmpty(ed_bz.getText())) {
                TSUtil.show("请填写备注");
                return false;
            }

            // 上传图片
            if (!(mCurrImages.size() > 0)) {
                TSUtil.show("请选择图片");
                return false;
            }

            // 手机号码
            if (TextUtils.isEmpty(ed_tel.getText())) {
                TSUtil.show("请输入手机号码");
                return false;
            }

            // 判断联系电话
            if (!BaseStringUtils.checkPhone(ed_tel.getText() + "")) {
                TSUtil.show("输入手机号码有误");
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }


    /**
     * After a 201 ms delay on the shared handler, opens the first picker whose label is still
     * empty. The order is deadline, delivery time, receipt address, supplier address, invoice,
     * deal, quotation; each call opens at most one picker.
     */
    public void autoPerformClick() {
        HandlerUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(tv_send_time_1.getText())) {
                    tv_send_time_1.performClick();
                    return;
                } else if (TextUtils.isEmpty(tv_send_time_2.getText())) {
                    tv_send_time_2.performClick();
                    return;
                } else if (TextUtils.isEmpty(tv_send_add_1.getText())) {
                    tv_send_add_1.performClick();
                    return;
                } else if (TextUtils.isEmpty(tv_send_add_2.getText())) {
                    tv_send_add_2.performClick();
                    return;
                } else if (TextUtils.isEmpty(tv_select_fp.getText())) {
                    tv_select_fp.performClick();
                    return;
                } else if (TextUtils.isEmpty(tv_select_jy.getText())) {
                    tv_select_jy.performClick();
                    return;
                } else if (TextUtils.isEmpty(tv_select_price.getText())) {
                    tv_select_price.performClick();
                    return;
                }
            }

        }, 201);
    }

    // 回掉结果：1 为拍照，233/666 为选图（666 替换已有图片）
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the grid's capture manager holds the path of the photo just taken, which
        // is appended.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String imagePath = mGirdPhotoRecyclerView.getImageCaptureManagerCurrentPhotoPath();
            mCurrImages.add(imagePath);
            mGirdPhotoRecyclerView.setPhotoAdapterNotifyDataSetChanged();
        } else if (resultCode == Activity.RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            List<String> paths = null;
            // A missing intent is ignored, which leaves mCurrImages unchanged even for 666.
            if (data != null) {
                // Replace mode clears the list before adding, so the new selection stands alone.
                if (requestCode == 666) {
                    mCurrImages.clear();
                }

                paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                mCurrImages.addAll(paths);
                mGirdPhotoRecyclerView.setPhotoAdapterNotifyDataSetChanged();
            }
        }
    }
}
