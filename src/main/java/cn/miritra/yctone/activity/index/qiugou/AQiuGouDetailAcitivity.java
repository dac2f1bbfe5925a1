/*
 * Shows one purchase-request article and the paged list of quotation replies under it, with
 * owner-only action buttons on both. initViews builds a header view and a multi-type adapter.
 * initNet asks ajson for a page, and netRequestSuccessed fills the adapter, stores bizStatus and
 * isMy, and calls setHeadData to populate the header. The header is attached to the list only on
 * the first success. Both header binding and row binding read the shared bizStatus and isMy
 * fields, so these are written before the adapter is changed. The same callback also finishes the
 * screen on a BaseResultImage response and auto-refreshes on a String response.
 */
package cn.miritra.yctone.activity.index.qiugou;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.MultiItemTypeSupport;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BBsArticleArticleTypeDeBean;
import cn.miritra.yctone.bean.BaseResultImage;
import cn.miritra.yctone.modelJsonRequest.ServerManager;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.GeneralUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.GirdPhotoAdapter;

import com.ct.xlistview.XListViewNew;
import com.bramerel.photopicker.PhotoPreview;
import com.bramerel.photopicker.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The header and each reply row are inflated from the same a_qiugou_item layout. Each use hides
 * the sections it does not need, so a layout change affects both.
 */
public class AQiuGouDetailAcitivity extends TitleActivity {

    private XListViewNew mListView;
    private int articleId;
    /**
     * Page token sent to bbsArticlequery, kept as a string. The value "1" means first page: a
     * response while it is "1" clears the adapter, and onRefresh resets it to "1".
     */
    private String nextPage = "1";
    /**
     * Copied from each response and used to enable or disable pull-to-load-more.
     */
    private boolean hasNextPage = true;
    /**
     * Passed unchanged as the second argument of every bbsArticlequery call.
     */
    private int requestType = 2;
    /**
     * Holds ReplyListBean items whose type field picks the row layout: 1 for a real reply, 2 for
     * the single "暂无报价" placeholder.
     */
    private QuickAdapter<BBsArticleArticleTypeDeBean.DataBean.ReplyListBean> mAdapter;
    /**
     * Inflated in setAddHeaderView but only added to the list after data first arrives, so the
     * list never shows an empty header.
     */
    private View headView;
    /**
     * Guards addHeaderView so repeated refreshes reuse the one header instead of stacking copies.
     */
    private Boolean isFirst = true;
    /**
     * Header widget for the quotation count and the section that the checkbox shows or hides.
     */
    private TextView tv_qiugou_item_baojia;
    private LinearLayout ll_ll_qiugou_item;
    private CheckBox ckb_shouhui;
    //head
    private ImageView qiugou_img,
            img_qiugou_item_status,
            img_qiugou_item_name_status;

    private TextView tv_qiugou_item_name,
            tv_qiugou_item_name_time,
            tv_qiugou_item_0,
            tv_qiugou_item_1,
            tv_qiugou_item_oncli_a,
            tv_qiugou_item_oncli_b;

    private LinearLayout ll_qiugou_item_status_san
            ;
    private RecyclerView recycler_view;
    private LinearLayout ll_h_content;

    /**
     * Intent extra key for the article id. A caller that omits it gets article id 0.
     */
    public static final String A_qiuGouDetailAcitivityarticleId = "A_qiuGouDetailAcitivityarticleId";
    /**
     * Owner field titles. Each index matches a branch of the ternary chain in setHeadData, so
     * reordering this array without the chain mislabels values.
     */
    private String[] titleIsMY = new String[]{"报价时间", "报价截止", "期望交货", "收货地址", "供货地址", "发票类型", "交易方式", "发票要求", "联系方式"};
    /**
     * Non-owner titles: the owner list without "收货地址". Index 7, "联系方式", is shown only when
     * phoneShowStatus is 1.
     */
    private String[] titleIsNOMY = new String[]{"报价时间", "报价截止", "期望交货", "供货地址", "发票类型", "交易方式", "发票要求", "联系方式"};
    /**
     * Status from the last response. The code treats 0, 20 and 100 specially, and any other value
     * takes the generic branch.
     */
    private int bizStatus;
    /**
     * When 1, owner controls are shown: status stack, call and adopt buttons on rows, and owner
     * field titles in the header.
     */
    private int isMy;
    /**
     * Size of the reply page just received, or 0 for an empty page. It feeds the "(共N条报价)" text.
     */
    private int numBaojia;

    @Override
    protected int getLayoutId() {
        return R.layout.main_toptab1_listview;
    }

    @Override
    protected void initDatas() {
        // Read once at creation. Every later query and every dialog launched from the header uses
        // this id.
        articleId = getIntent().getIntExtra(A_qiuGouDetailAcitivityarticleId, 0);
    }

    @Override
    protected String getSimpleTitle() {
        return "求购详情";
    }

    @Override
    protected void initViews() {
        // The shared layout has a tab strip this screen does not use.
        findViewById(R.id.toptab_slidingtab_weight).setVisibility(View.GONE);
        mListView = (XListViewNew) findViewById(R.id.x_list_view);
        mListView.setDividerHeight(0);
        mListView.setBackgroundResource(R.color.white);
        // Must run before the adapter and setHeadData, because both touch the header fields
        // assigned here.
        setAddHeaderView();

        MultiItemTypeSupport<BBsArticleArticleTypeDeBean.DataBean.ReplyListBean> replyListBeanMultiItemTypeSupport = new MultiItemTypeSupport<BBsArticleArticleTypeDeBean.DataBean.ReplyListBean>() {
            @Override
            public int getLayoutId(int position, BBsArticleArticleTypeDeBean.DataBean.ReplyListBean replyListBean) {
                // Any type other than 1 falls back to the one-text empty layout.
                return replyListBean.type == 1 ? R.layout.a_qiugou_item : R.layout.tv_empty;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int postion, BBsArticleArticleTypeDeBean.DataBean.ReplyListBean replyListBean) {
                // Returns the bean's type as set in netRequestSuccessed: 1 for replies, 2 for the
                // placeholder.
                return replyListBean.type;
            }

        };
        // Starts with null data. Rows arrive only through add() in netRequestSuccessed.
        mAdapter = new QuickAdapter<BBsArticleArticleTypeDeBean.DataBean.ReplyListBean>(this, null, replyListBeanMultiItemTypeSupport) {

            @Override
            protected void convert(BaseAdapterHelper helper, final BBsArticleArticleTypeDeBean.DataBean.ReplyListBean item) {
                if (item.type == 1) {
                    // Real reply rows get full binding. Placeholders only get their text set.
                    setONe(helper, item);
                } else {
                    helper.setText(R.id.tv_empty, "暂无报价");
                }
            }

            // Binds one reply into the reused layout: avatar, name and content are shown, and
            // header-only parts are hidden. In owner mode it also wires the call and adopt
            // controls.
            private void setONe(BaseAdapterHelper helper, final BBsArticleArticleTypeDeBean.DataBean.ReplyListBean item) {
                // Any exception while binding is printed and swallowed, so a row may be left
                // half-bound instead of crashing the list.
                try {
                    helper.setVisible(R.id.c_view_qiugou_item_xuxain, false);
                    helper.setVisible(R.id.c_qiugou_view_line, true);
                    helper.setVisible(R.id.c_qiugou_img, true);
                    ImageView imageView = helper.getView(R.id.c_qiugou_img);
                    // The badge shows only for a quotation with isAdopt == 1. A reply without a
                    // quotation, or not adopted, hides it.
                    if (item.bbsQuotationPrice != null && item.bbsQuotationPrice.isAdopt == 1) {
                        imageView.setVisibility(View.VISIBLE);
                        BitmapManager.displayImageView(imageView, R.drawable.ct_0005_sel);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }

                    if (item.userBo != null) {
                        // Appending "" turns a null avatar or user name into the text "null"
                        // instead of passing null.
                        helper.setCircleImageView(R.id.qiugou_img, item.userBo.avatar + "", R.drawable.account_avatar);
                        helper.setText(R.id.tv_qiugou_item_name, item.userBo.userName + "");
                    }
                    helper.setVisible(R.id.tv_qiugou_item_name_time, false);
                    helper.setVisible(R.id.img_qiugou_item_status, false);

                    // Owner-only controls. Because the row views are recycled, the owner check is
                    // re-evaluated on every bind.
                    if (isMy == 1) {
                        helper.setVisible(R.id.ll_qiugou_item_status_san, true);
                        helper.setVisible(R.id.img_qiugou_item_tel, true);
                        helper.getView(R.id.img_qiugou_item_tel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item.bbsQuotationPrice != null) {
                                    // The call button dials the quotation's phone number. It does
                                    // nothing when the reply has no quotation object.
                                    ServerManager.callPhone(AQiuGouDetailAcitivity.this, item.bbsQuotationPrice.phoneNumber);
                                }
                            }
                        });

                        helper.setVisible(R.id.tv_qiugou_item_oncli_a, false);
                        // The adopt button appears only while the article status is 0 or 20. For
                        // any other status, such as 100, it is hidden.
                        if (bizStatus == 0 || bizStatus == 20) {
                            helper.setVisible(R.id.tv_qiugou_item_oncli_b, true);
                            TextView tv_qiugou_item_oncli_b = helper.getView(R.id.tv_qiugou_item_oncli_b);

                            // Builds an orange-outlined rounded background in code, so this button
                            // needs no drawable resource.
                            GradientDrawable gdss = new GradientDrawable();
                            gdss.setColor(Color.parseColor("#FFFFFF"));
                            gdss.setCornerRadius(26);
                            gdss.setStroke(1, Color.parseColor("#FF7D20"));
                            tv_qiugou_item_oncli_b.setBackgroundDrawable(gdss);
                            tv_qiugou_item_oncli_b.setTextColor(Color.parseColor("#FF7D20"));
                            tv_qiugou_item_oncli_b.setText("采纳");
                            tv_qiugou_item_oncli_b.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the shared dialog with type 4 and this reply's
                                    // replyId, unlike the header dialogs, which pass articleId.
                                    GeneralUtils.setDialog(AQiuGouDetailAcitivity.this, 4, item.replyId, ajson);
                                }
                            });
                        } else {
                            helper.setVisible(R.id.tv_qiugou_item_oncli_b, false);
                        }
                    }

                    // Hides the header-only blocks (quotation count, separator, title line) that
                    // this shared layout also contains.
                    helper.setVisible(R.id.c_ll_qiugou_item, false);
                    helper.setVisible(R.id.ll_qiugou_item, true);
                    helper.setVisible(R.id.c_ll_qiugou_item_baojia, false);
                    helper.setVisible(R.id.c_view_qiugou_item_line, false);
                    helper.setVisible(R.id.tv_qiugou_item_0, false);
                    helper.setText(R.id.tv_qiugou_item_1, item.content + "");
                    // Replies use thumbpathTotle for their image URLs, while the header uses
                    // thumbpath.
                    final List<BBsArticleArticleTypeDeBean.DataBean.ReplyListBean.ImagesListBean> imagesList = item.imagesList;
                    final ArrayList<String> mCurrImgs = new ArrayList<>();
                    // Rows without images leave the recycler untouched, so a recycled row keeps
                    // whatever that view last held.
                    if (imagesList != null && item.imagesList.size() > 0) {
                        for (int i = 0; i < item.imagesList.size(); i++) {
                            mCurrImgs.add(item.imagesList.get(i).thumbpathTotle + "");
                        }

                        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
                        GirdPhotoAdapter photoAdapter = new GirdPhotoAdapter(AQiuGouDetailAcitivity.this, mCurrImgs, false);
                        recyclerView.setLayoutManager(new LinearLayoutManager(AQiuGouDetailAcitivity.this, LinearLayoutManager.HORIZONTAL, false));
                        recyclerView.setAdapter(photoAdapter);
                        // The same mCurrImgs list feeds both the grid and the preview. A tap at
                        // position N opens image N of that list.
                        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(AQiuGouDetailAcitivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                PhotoPreview.builder()
                                        .setShowDeleteButton(false)
                                        .setPhotos(mCurrImgs)
                                        .setCurrentItem(position)
                                        .start(AQiuGouDetailAcitivity.this);
                            }
                        }));
                    }
                    helper.setVisible(R.id.ll_h_content, false);
                    helper.setVisible(R.id.h_view_line, false);
                    helper.setVisible(R.id.ckb_shouhui, false);

                    // The last-line divider shows only when the adapter's data size equals this
                    // helper's reported position.
                    if (mAdapter.getData().size() == helper.getPosition()) {
                        helper.setVisible(R.id.view_qiugou_item_lastline, true);
                    } else {
                        helper.setVisible(R.id.view_qiugou_item_lastline, false);
                    }

                    // Tapping a row opens the reply detail screen with the replyId extra.
                    // startActivity is used, so no result code comes back.
                    helper.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AQiuGouDetailAcitivity.this, AQiuGouDetailDetailAcitivity.class);
                            intent.putExtra("A_qiuGouDetailDetailAcitivityreplyId", item.replyId);
                            startActivity(intent);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Reset to the first page before querying, so the response clears old rows instead
                // of appending.
                nextPage = "1";
                initNet();
            }

            @Override
            public void onLoadMore() {
                // Load-more reuses the nextPage token saved from the previous response.
                initNet();
            }
        });
        // Load-more stays off until a response reports hasNextPage.
        mListView.setPullLoadEnable(false);
        mListView.setAdapter(mAdapter);

        // Registers the list with the base class's loading and retry views. The callbacks below
        // switch them through mLoadingAndRetryManager.
        setLoadingAndRetryManager(mListView, R.drawable.null_data_pic2x, "暂无数据", 0);

    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    public void initNet() {
        // Asynchronous. Results arrive in netRequestSuccessed or netRequestFialed.
        ajson.bbsArticlequery(articleId, requestType, nextPage);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void netRequestFialed() {
        // On failure both pull indicators are stopped, so neither spinner keeps running while the
        // retry view shows.
        mLoadingAndRetryManager.showRetry();
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        mLoadingAndRetryManager.showContent();
        if (obj instanceof BBsArticleArticleTypeDeBean) {

            final BBsArticleArticleTypeDeBean bbsArticlebean = (BBsArticleArticleTypeDeBean) obj;
            final BBsArticleArticleTypeDeBean.DataBean.BbsArticleBean bbsArticle = bbsArticlebean.data.bbsArticle;

            // Stored before any row is added, because row binding reads these fields to decide
            // whether owner controls appear.
            bizStatus = bbsArticle.bizStatus;
            isMy = bbsArticle.isMy;
            // Only a first-page response clears the adapter; later pages append. The token is
            // checked before being overwritten below.
            if ("1".equals(nextPage)) {
                mAdapter.clear();
            }
            nextPage = bbsArticlebean.data.nextPage + "";
            hasNextPage = bbsArticlebean.data.hasNextPage;

            List<BBsArticleArticleTypeDeBean.DataBean.ReplyListBean> items = bbsArticlebean.data.replyList;
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    BBsArticleArticleTypeDeBean.DataBean.ReplyListBean replyListBean = items.get(i);
                    // Marks server replies as type 1 so they get the full reply layout.
                    replyListBean.type = 1;
                    mAdapter.add(replyListBean);
                }
                // For example, a page of 3 replies sets this to 3. The header text then reads
                // "(共3条报价)" even if earlier pages added more rows.
                numBaojia = items.size();
            } else {
                // An empty page still adds one type-2 placeholder row, so the list shows "暂无报价"
                // instead of nothing.
                BBsArticleArticleTypeDeBean.DataBean.ReplyListBean replyListBean = new BBsArticleArticleTypeDeBean.DataBean.ReplyListBean();
                replyListBean.type = 2;
                mAdapter.add(replyListBean);
                numBaojia = 0;
                // Forces the reply section collapsed when there are no replies. setHeadData copies
                // this flag into the checkbox.
                bbsArticle.islastSize = false;
            }

            setHeadData(bbsArticle);

            mListView.stopRefresh();
            mListView.stopLoadMore();
            // Stopping both indicators and then applying hasNextPage lets the footer reflect
            // whether more pages remain.
            mListView.setPullLoadEnable(hasNextPage);

        } else if (obj instanceof BaseResultImage) {
            // Returns result 500 to the caller and closes. onActivityResult below listens for the
            // same code.
            setResult(500);
            finish();
        } else if (obj instanceof String) {
            // Triggers an automatic pull-refresh, scrolled down 50 dp, which reloads from page
            // "1".
            mListView.autoRefresh(UIUtils.dip2px(50));
        }
    }

    /**
     * Fills the header from one article: status, texts, image strip and field rows, then the count
     * text and collapse checkbox. Any failure switches to the retry view. The header is attached
     * to the list once, after the first fill.
     */
    private void setHeadData(final BBsArticleArticleTypeDeBean.DataBean.BbsArticleBean bbsArticle) {
        if (bbsArticle != null) {
            try {
                // Runs first because it also reads the shared bizStatus and isMy fields set just
                // before this call.
                setHeadStatus(bbsArticle);
                tv_qiugou_item_0.setText(bbsArticle.title);
                tv_qiugou_item_1.setText(bbsArticle.content);
                // Articles with no images leave the previous strip in place.
                if (bbsArticle.imageList != null && bbsArticle.imageList.size() > 0) {
                    final ArrayList<String> mCurrImgs = new ArrayList<>();
                    mCurrImgs.clear();
                    // The grid adapter and touch listener are set up inside the loop. After the
                    // loop, the adapter holds the full path list.
                    for (int i = 0; i < bbsArticle.imageList.size(); i++) {
                        mCurrImgs.add(bbsArticle.imageList.get(i).thumbpath + "");
                        GirdPhotoAdapter photoAdapter = new GirdPhotoAdapter(AQiuGouDetailAcitivity.this, mCurrImgs, false);
                        recycler_view.setLayoutManager(new LinearLayoutManager(AQiuGouDetailAcitivity.this, LinearLayoutManager.HORIZONTAL, false));
                        recycler_view.setAdapter(photoAdapter);
                        recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(AQiuGouDetailAcitivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                PhotoPreview.builder()
                                        .setShowDeleteButton(false)
                                        .setPhotos(mCurrImgs)
                                        .setCurrentItem(position)
                                        .start(AQiuGouDetailAcitivity.this);
                            }
                        }));
                    }
                }

                // h_biaoti
                ll_h_content.removeAllViews();
                // Owner rows: 9 titles. Index 3 is the receipt address, and index 4 shows "不限"
                // when the supplier address is empty.
                if (bbsArticle.isMy == 1) {
                    // Rows are rebuilt from scratch on every response after removeAllViews, so
                    // refreshes do not duplicate them.
                    for (int i = 0; i < titleIsMY.length; i++) {
                        View view = View.inflate(AQiuGouDetailAcitivity.this, R.layout.a_h_biaoti, null);
                        TextView a_h_tv_1 = (TextView) view.findViewById(R.id.a_h_tv_1);
                        a_h_tv_1.setText(titleIsMY[i]);
                        TextView a_h_tv_2 = (TextView) view.findViewById(R.id.a_h_tv_2);
                        // Index picks the value. For example, i = 1 shows terminateTimeString and
                        // i = 8 falls through to phoneNumber. A null bbsArticeExtPurchase throws
                        // here and lands in the outer catch.
                        a_h_tv_2.setText(i == 0 ? StringUtils.getTime(bbsArticle.createTime) :
                                i == 1 ? bbsArticle.bbsArticeExtPurchase.terminateTimeString :
                                        i == 2 ? bbsArticle.bbsArticeExtPurchase.expectDeliveryTimeString :
                                                i == 3 ? bbsArticle.bbsArticeExtPurchase.receiptAddress :
                                                        i == 4 ? TextUtils.isEmpty(bbsArticle.bbsArticeExtPurchase.supplierAddress) ? "不限" : bbsArticle.bbsArticeExtPurchase.supplierAddress :
                                                                i == 5 ? bbsArticle.bbsArticeExtPurchase.invoiceName :
                                                                        i == 6 ? bbsArticle.bbsArticeExtPurchase.dealName :
                                                                                i == 7 ? bbsArticle.bbsArticeExtPurchase.quotationName :
                                                                                        bbsArticle.bbsArticeExtPurchase.phoneNumber);
                        TextView view1 = (TextView) view.findViewById(R.id.a_h_tv_3);
                        ll_h_content.addView(view);
                    }
                } else {

                    for (int i = 0; i < titleIsNOMY.length; i++) {
                        // Indexes 0 to 6 are always added. Index 7, the phone, is added only when
                        // phoneShowStatus is 1, giving 7 or 8 rows.
                        if (bbsArticle.bbsArticeExtPurchase.phoneShowStatus == 1 || i <= 6) {
                            View view = View.inflate(AQiuGouDetailAcitivity.this, R.layout.a_h_biaoti, null);
                            TextView a_h_tv_1 = (TextView) view.findViewById(R.id.a_h_tv_1);
                            a_h_tv_1.setText(titleIsNOMY[i]);
                            TextView a_h_tv_2 = (TextView) view.findViewById(R.id.a_h_tv_2);
                            // Same chain as the owner branch, shifted by one because there is no
                            // receipt-address title. Here index 3 is the supplier address, with
                            // "不限" when empty.
                            a_h_tv_2.setText(i == 0 ? StringUtils.getTime(bbsArticle.createTime) :
                                    i == 1 ? bbsArticle.bbsArticeExtPurchase.terminateTimeString :
                                            i == 2 ? bbsArticle.bbsArticeExtPurchase.expectDeliveryTimeString :
                                                    i == 3 ? TextUtils.isEmpty(bbsArticle.bbsArticeExtPurchase.supplierAddress) ? "不限" : bbsArticle.bbsArticeExtPurchase.supplierAddress :

                                                            i == 4 ? bbsArticle.bbsArticeExtPurchase.invoiceName :
                                                                    i == 5 ? bbsArticle.bbsArticeExtPurchase.dealName :
                                                                            i == 6 ? bbsArticle.bbsArticeExtPurchase.quotationName :
                                                                                    bbsArticle.bbsArticeExtPurchase.phoneNumber);
                            TextView view1 = (TextView) view.findViewById(R.id.a_h_tv_3);
                            ll_h_content.addView(view);
                        }
                    }
                }
                // If StringUtils.textFormat throws, the count falls back to the plain text "暂无报价".
                try {
                    SpannableString spannableString = StringUtils.textFormat("(共" + numBaojia + "条报价)");
                    tv_qiugou_item_baojia.setText(spannableString);
                } catch (Exception e) {
                    e.printStackTrace();
                    tv_qiugou_item_baojia.setText("暂无报价");
                }
                tv_qiugou_item_baojia.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
                ll_ll_qiugou_item.setVisibility(View.GONE);
                // The article bean carries the expanded state in islastSize, so a refresh that
                // passes the same bean keeps the section open or closed.
                ckb_shouhui.setChecked(bbsArticle.islastSize);
                ll_ll_qiugou_item.setVisibility(ckb_shouhui.isChecked() ? View.VISIBLE : View.GONE);
                ckb_shouhui.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the reply section, saves the state back into the bean, and
                        // scrolls to list position 1, 1 px from the top, over 300 ms.
                        ll_ll_qiugou_item.setVisibility(ckb_shouhui.isChecked() ? View.VISIBLE : View.GONE);
                        bbsArticle.islastSize = ckb_shouhui.isChecked();
                        mListView.smoothScrollToPositionFromTop(1, 1, 300);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while filling the header replaces the content with the retry view
                // and stops both pull indicators.
                mLoadingAndRetryManager.showRetry();
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }

            // Runs outside the try, so the header is attached even when filling it failed.
            if (isFirst) {
                mListView.addHeaderView(headView);
                isFirst = false;
            }
        }
    }

    /**
     * Sets the avatar, name, time text and status images. In owner mode it also styles and wires
     * the two header buttons by bizStatus.
     */
    private void setHeadStatus(final BBsArticleArticleTypeDeBean.DataBean.BbsArticleBean bbsArticle) {
        BitmapManager.displayCircleImageView(qiugou_img, bbsArticle.userBo.avatar, R.drawable.account_avatar);

        tv_qiugou_item_name.setText(bbsArticle.userBo.userName + "");
        String str = "";
        // No remaining-time suffix is added for status 100. Otherwise remainDays "0" adds nothing,
        // "3" adds "  剩余3", and a non-numeric value is appended as-is.
        if (bizStatus != 100) {
            try {
                if (Integer.parseInt(bbsArticle.bbsArticeExtPurchase.remainDays) == 0) {
                    str = "";
                } else {
                    str = "  剩余" + bbsArticle.bbsArticeExtPurchase.remainDays;
                }
            } catch (NumberFormatException e1) {
                str = "  剩余" + bbsArticle.bbsArticeExtPurchase.remainDays;
            }
        }
        tv_qiugou_item_name_time.setText(bbsArticle.createTimeString + str);

        // Owner view: the right-side image is hidden and the status stack with name badge and
        // buttons is shown.
        if (isMy == 1) {
            img_qiugou_item_status.setVisibility(View.GONE);
            ll_qiugou_item_status_san.setVisibility(View.VISIBLE);
            img_qiugou_item_name_status.setVisibility(View.VISIBLE);
            if (bizStatus == 100) {//已完成
                img_qiugou_item_name_status.setImageResource(R.drawable.aaa_complete);
            } else if (bizStatus == 20) {//截止
                img_qiugou_item_name_status.setImageResource(R.drawable.aaa_jiezhi);
            } else {
                img_qiugou_item_name_status.setImageResource(R.drawable.aaa_loading);
            }
            // Shared white rounded base for button a. Each branch below picks its outline and text
            // color.
            GradientDrawable gds = new GradientDrawable();
            gds.setColor(Color.parseColor("#FFFFFF"));
            gds.setCornerRadius(26);

            // Status 0 shows both buttons: b in red opens dialog type 2, and a in grey opens type
            // 3, both with articleId.
            if (bizStatus == 0) {//正常状态

                GradientDrawable gdss = new GradientDrawable();
                gdss.setColor(Color.parseColor("#FFFFFF"));
                gdss.setCornerRadius(26);
                gdss.setStroke(1, Color.parseColor("#DD2828"));
                tv_qiugou_item_oncli_b.setBackgroundDrawable(gdss);
                tv_qiugou_item_oncli_b.setTextColor(Color.parseColor("#DD2828"));
                tv_qiugou_item_oncli_b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GeneralUtils.setDialog(AQiuGouDetailAcitivity.this, 2, articleId, ajson);
                    }
                });

                gds.setStroke(1, Color.parseColor("#CCCCCC"));
                tv_qiugou_item_oncli_a.setBackgroundDrawable(gds);
                tv_qiugou_item_oncli_a.setTextColor(Color.parseColor("#CCCCCC"));
                tv_qiugou_item_oncli_a.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GeneralUtils.setDialog(AQiuGouDetailAcitivity.this, 3, articleId, ajson);
                    }
                });

            } else {//已截止 已完成
                // Any non-zero status hides button b and turns a into a red "删除" button that opens
                // dialog type 1.
                tv_qiugou_item_oncli_b.setVisibility(View.GONE);
                gds.setStroke(1, Color.parseColor("#DD2828"));
                tv_qiugou_item_oncli_a.setBackgroundDrawable(gds);
                tv_qiugou_item_oncli_a.setTextColor(Color.parseColor("#DD2828"));
                tv_qiugou_item_oncli_a.setText("删除");
                tv_qiugou_item_oncli_a.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GeneralUtils.setDialog(AQiuGouDetailAcitivity.this, 1, articleId, ajson);
                    }
                });
            }
        } else {
            // Non-owners only see a status image, chosen by the same 100, 20 or other rule as the
            // owner badge.
            img_qiugou_item_status.setVisibility(View.VISIBLE);
            if (bizStatus == 100) {//已完成
                img_qiugou_item_status.setImageResource(R.drawable.aaa_complete);
            } else if (bizStatus == 20) {//截止
                img_qiugou_item_status.setImageResource(R.drawable.aaa_jiezhi);
            } else {
                img_qiugou_item_status.setImageResource(R.drawable.aaa_loading);
            }
        }
    }

    /**
     * Inflates the header and caches its widgets in fields. It must run before any setHeadData or
     * setHeadStatus call, which dereference them.
     */
    private void setAddHeaderView() {
        headView = View.inflate(AQiuGouDetailAcitivity.this, R.layout.a_qiugou_item, null);
        // Gives the header its own background drawable, unlike the reply rows.
        headView.findViewById(R.id.a_qiugou_item_ll).setBackgroundResource(R.drawable.fff);
        //head
        qiugou_img = (ImageView) headView.findViewById(R.id.qiugou_img);
        tv_qiugou_item_name = (TextView) headView.findViewById(R.id.tv_qiugou_item_name);
        tv_qiugou_item_name_time = (TextView) headView.findViewById(R.id.tv_qiugou_item_name_time);
        img_qiugou_item_status = (ImageView) headView.findViewById(R.id.img_qiugou_item_status);
        ll_qiugou_item_status_san = (LinearLayout) headView.findViewById(R.id.ll_qiugou_item_status_san);
        tv_qiugou_item_oncli_a = (TextView) headView.findViewById(R.id.tv_qiugou_item_oncli_a);
        tv_qiugou_item_oncli_b = (TextView) headView.findViewById(R.id.tv_qiugou_item_oncli_b);
        img_qiugou_item_name_status = (ImageView) headView.findViewById(R.id.img_qiugou_item_name_status);

        // The header shows the quotation-count block, which reply rows hide.
        headView.findViewById(R.id.c_ll_qiugou_item).setVisibility(View.GONE);
        headView.findViewById(R.id.ll_qiugou_item).setVisibility(View.VISIBLE);
        headView.findViewById(R.id.c_ll_qiugou_item_baojia).setVisibility(View.VISIBLE);

        tv_qiugou_item_0 = (TextView) headView.findViewById(R.id.tv_qiugou_item_0);
        tv_qiugou_item_1 = (TextView) headView.findViewById(R.id.tv_qiugou_item_1);
        recycler_view = (RecyclerView) headView.findViewById(R.id.recycler_view);
        ll_h_content = (LinearLayout) headView.findViewById(R.id.ll_h_content);
        tv_qiugou_item_baojia = (TextView) headView.findViewById(R.id.tv_qiugou_item_baojia);
        ll_ll_qiugou_item = (LinearLayout) headView.findViewById(R.id.ll_ll_qiugou_item);
        ckb_shouhui = (CheckBox) headView.findViewById(R.id.ckb_shouhui);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when both the request code and the result code are 500. This is the code
        // this screen itself returns before finishing.
        if (requestCode == 500 && resultCode == 500) {
            mListView.autoRefresh(UIUtils.dip2px(50));
        }
    }
}
