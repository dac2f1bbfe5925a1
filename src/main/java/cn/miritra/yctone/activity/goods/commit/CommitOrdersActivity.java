/*
 * Shows the order-confirmation screen that sits between the cart and payment. The request and a
 * first preview response arrive through the intent, and each supplier order is drawn as one card
 * in a RecyclerView. Changing shipping, invoice, coupon, red packet, address or added goods
 * rebuilds the request from the adapter's rows and calls the presenter's orderConfirmV2 again; the
 * result returns through onSuccess or onError. isUpdate and mPositionChanged decide whether a
 * reply patches one row or replaces the whole list, and isButtonClick blocks repeat submits.
 * Submitting calls orderCreate, and the reply's mode sends the user to payment, a queue popup or a
 * result screen.
 */
package cn.miritra.yctone.activity.goods.commit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.commit.bean.CarResultBean;
import cn.miritra.yctone.activity.goods.commit.bean.CurrentPayStage;
import cn.miritra.yctone.activity.goods.commit.bean.GoodsItemBean;
import cn.miritra.yctone.activity.goods.commit.bean.GoodsListItemBean;
import cn.miritra.yctone.activity.goods.commit.bean.OrdersSupplierBean;
import cn.miritra.yctone.activity.goods.commit.bean.RqOrderConfirm;
import cn.miritra.yctone.activity.goods.commit.bean.RsCommitOrder;
import cn.miritra.yctone.activity.goods.commit.bean.RsCommitOrderSucceed;
import cn.miritra.yctone.activity.goods.commit.bean.RsOrderCreateBean;
import cn.miritra.yctone.activity.goods.commit.uilts.CommitOrdersAdapter;
import cn.miritra.yctone.activity.goods.commit.uilts.GoodDataUtil;
import cn.miritra.yctone.activity.goods.commit.uilts.OrderQuenePop;
import cn.miritra.yctone.activity.goods.detail.bean.GoodListEvent;
import cn.miritra.yctone.activity.goods.detail.bean.GoodsMailBean;
import cn.miritra.yctone.activity.goods.detail.bean.RqGoodItem;
import cn.miritra.yctone.activity.main.shop.presenter.CarPresenter;
import cn.miritra.yctone.activity.main.shop.uitils.CarShopBtmView;
import cn.miritra.yctone.activity.me.MyAddress;
import cn.miritra.yctone.activity.me.cy.SimpleTextWatcher;
import cn.miritra.yctone.activity.me.coupon.bean.CouponBean;
import cn.miritra.yctone.activity.me.coupon.bean.CouponItemBean;
import cn.miritra.yctone.activity.pay.PayActivity;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.analytics.step.GAOrderListManager;
import cn.miritra.yctone.bean.RqAppPayData;
import cn.miritra.yctone.bean.SupplierItem;
import cn.miritra.yctone.bean.UserAddress;
import cn.miritra.yctone.utils.DialogHelper;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.CTHorizontalTextView;
import com.miritra.base.web.WebUtils;
import com.miritra.track.aspect.ClickAspect;
import com.google.android.material.appbar.AppBarLayout;
import com.bramerel.photopicker.utils.RecyclerItemClickListener;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.Keys;
import com.utils.LG;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CommitOrdersActivity extends AppActivity implements View.OnClickListener, CarShopBtmView.CallBack, IObjectCallback, AppBarLayout.OnOffsetChangedListener {
    private AppBarLayout mAppbarBarLayout;
    private LinearLayout tip_fl;
    private CTHorizontalTextView tip_tv_content;
    private TextView tv_name;
    private TextView tv_address;
    private TextView tv_choose_add;
    private LinearLayout ll_choose_add_1;
    private RecyclerView mRecyclerView;
    /**
     * Intent extra keys shared by startActivityForResult and initData; both sides must use the
     * same strings.
     */
    private static final String REQUEST_DATA = "request_data";
    private static final String RESULT_DATA = "result_data";
    private CarPresenter mPresenter;
    private CarShopBtmView mCarShopBtmView;
    private RcyQuickAdapter<OrdersSupplierBean> mAdapter;
    /**
     * Supplier order rows shown by mAdapter and read by position from click handlers, events and
     * error handling. A full preview replaces it, and an update of a single row edits it in place.
     */
    List<OrdersSupplierBean> mSupplierOrdersBeans;
    private ImageView mTitleBg;
    // 下单请求数据
    private RqOrderConfirm mRqOrderConfirm;
    // 模拟下单返回数据
    private RsCommitOrder mRsCommitOrder;
    /**
     * Shipping-method dialog for the card last tapped; kept in a field so that onError and
     * setDataCommitOrderResp can close it after an update.
     */
    QuickDialog methodsDialog;
    // 收货地址
    private UserAddress address;

    /**
     * Platform-level coupons from the last preview that reported at least one usable coupon;
     * submit and supplier-coupon events read the selected entry from it.
     */
    private ArrayList<CouponBean> mPlatformCouponList;

    /**
     * Red packet amount from the last preview with a positive amount; it is passed into every
     * rebuilt request.
     */
    private Double redPktAmount;

    UserInfo mUserInfo;
    String userType;
    String userId;
    private int isUserRedPkt = 0;  //是否使用红包 1:是,0:否

    /**
     * Goods picked on the add-on screen (request 110); onError removes them from the request when
     * that preview fails.
     */
    private ArrayList<RqGoodItem> mAllSelectedAttrsGoods;
    /**
     * Set to 1 while a preview that includes add-on goods is in flight; a success or a failure
     * resets it to 0.
     */
    private int coudanFlag = 0;
    private int childActPosition = -1;

    private boolean isUpdate = false;   //判断当前选择是方式还是 更新整个订单信息

    /**
     * Opens this screen with request code 200, passing the request and the preview response as
     * serializable extras.
     */
    public static void startActivityForResult(Activity activity, RqOrderConfirm mRqOrderConfirm, RsCommitOrder mRsCommOrder) {
        Intent intent = new Intent(activity, CommitOrdersActivity.class);
        intent.putExtra(REQUEST_DATA, mRqOrderConfirm);
        intent.putExtra(RESULT_DATA, mRsCommOrder);
        activity.startActivityForResult(intent, 200);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.commit_orders_activity;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("确认订单");
    }

    @Override
    public void initData(Bundle bundle) {
        // The presenter reports back to this activity, which implements IObjectCallback, so
        // onSuccess and onError receive every network reply.
        mPresenter = new CarPresenter(getAppActivity(), this);
        mRqOrderConfirm = (RqOrderConfirm) getIntent().getSerializableExtra(REQUEST_DATA);
        // The channel id is kept in showId and cleared on the request object, so requests re-sent
        // from this object leave it out; the submit branch puts it back together with channel
        // "30".
        showId = mRqOrderConfirm.orderCreateChannelId;
        mRqOrderConfirm.orderCreateChannelId = null;
        mRsCommitOrder = (RsCommitOrder) getIntent().getSerializableExtra(RESULT_DATA);
    }


    @Override
    public void initView(View contentView) {
        tip_fl = findViewById(R.id.tip_fl);
        tip_tv_content = findViewById(R.id.tip_tv_content);
        tv_name = findViewById(R.id.tv_name);
        tv_address = findViewById(R.id.tv_address);
        tv_choose_add = findViewById(R.id.tv_choose_add);
        ll_choose_add_1 = findViewById(R.id.ll_choose_add_1);
        mRecyclerView = findViewById(R.id.x_list_view);
        mAppbarBarLayout = findViewById(R.id.appbar_layout);
        mTitleBg = findViewById(R.id.iv_mTitleBg);

        findViewById(R.id.fl_choose_add).setOnClickListener(this);

        mAppbarBarLayout.addOnOffsetChangedListener(this);

        // Binds one supplier order card: remarks, header totals, goods strip, shipping choice,
        // invoice, supplier coupons and presale information. Each handler writes its change into
        // the row data and then either redraws or re-previews.
        mAdapter = new RcyQuickAdapter<OrdersSupplierBean>(null, R.layout.item_commit_v1, this) {
            @Override
            public void convert(RcyBaseHolder helper, final OrdersSupplierBean bean, final int i) {
                // Any exception during binding is printed and swallowed, so a bad row is left
                // partly bound instead of crashing the list.
                try {
                    //--------------------------------------设置备注信息----------------------------------------------------
                    final EditText view = (EditText) helper.getView(R.id.id_et_msg);
                    // Remarks are read from and written back to mSupplierOrdersBeans by position,
                    // so typed text survives rebinding of the card.
                    view.setText(mSupplierOrdersBeans.get(i).orderRemarks);
                    view.setSelection(view.getText().length());
                    view.addTextChangedListener(new SimpleTextWatcher() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            mSupplierOrdersBeans.get(i).orderRemarks = s.toString();
                        }
                    });
                    //--------------------------------设置表头供应商信息--------------------------------------------------------
                    if (bean.supplier != null) {
                        helper.setText(R.id.tv_name_parent, bean.supplier.supplierName);//供应商名字
                        helper.setVisible(R.id.tv_staus_parent, false);
                        String totalString = bean.supplier.totalString;
                        // Keeps the text up to and including the last colon and then appends the
                        // formatted price. For "a:b:c" this gives "a:b:"; with no colon,
                        // lastIndexOf returns -1, so the prefix is empty.
                        String str = totalString.substring(0, totalString.lastIndexOf(":") + 1);//共5件
                        TextView tvTital = ((TextView) helper.getView(R.id.id_tv_total_num));
                        tvTital.setText(str);
                        tvTital.append(BaseStringUtils.priceFormat("¥" + BaseStringUtils.addPriceComma(bean.supplier.totalPrice), 12, 18));//共计 ￥
                    }
                    //--------------------------------商品信息--------------------------------------------------------
                    final ImageView view_img = (ImageView) helper.getView(R.id.img_img);
                    view_img.setVisibility(View.VISIBLE);
                    RecyclerView rcv = (RecyclerView) helper.getView(R.id.rcv);
                    // Builds the horizontal strip from the order's goods, then appends every gift
                    // product of every item with type 3 so that gifts appear in the same strip.
                    final List<GoodsListItemBean> goodsListItemBeans = GoodDataUtil.getCommitOrderGoodList(bean.items);
                    rcv.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                    for (GoodsItemBean item : bean.items) {
                        if (item.activity != null && item.activity.giftGoods != null && item.activity.giftGoods.goodsList != null && item.activity.giftGoods.goodsList.size() > 0) {
                            for (GoodsListItemBean item1 : item.activity.giftGoods.goodsList) {
                                item1.type = 3;
                                goodsListItemBeans.add(item1);
                            }
                        }
                    }
                    // A strip with exactly one entry hides the "more" image and marks that entry
                    // type 2. Gifts count here, so one product with one gift gives two entries and
                    // keeps the image.
                    if (goodsListItemBeans.size() == 1) {
                        view_img.setVisibility(View.GONE);
                        goodsListItemBeans.get(0).type = 2;
                    }
                    view_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // The detail dialog gets a new ArrayList built from bean.items
                                // instead of the row's own list object.
                                CommitOrdersDialogFragment.newInstance(new ArrayList<>(bean.items)).show(getSupportFragmentManager(), "commitInfo");
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(view);
                            }
                        }
                    });
                    CommitOrdersAdapter adapter = new CommitOrdersAdapter(bean.items, goodsListItemBeans, null, getAppActivity());//商品列表
                    rcv.setAdapter(adapter);
                    // Tapping any entry in the strip reuses the image's click, so it also opens
                    // the detail dialog.
                    rcv.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view1, int position) {

                            view_img.performClick();
                        }
                    }, true));
                    //-----------------------------------------发货方式-----------------------------------------------------
                    if (BaseStringUtils.isEmpty(bean.carryWay)) {
                        if (bean.fareCalculateSupplierResultBO != null && bean.fareCalculateSupplierResultBO.fareCalculateCarryWayResultBOArray != null
                                && bean.fareCalculateSupplierResultBO.fareCalculateCarryWayResultBOArray.size() >= 1) {
                            GoodsMailBean goodsMailBean = bean.fareCalculateSupplierResultBO.fareCalculateCarryWayResultBOArray.get(0);
                            bean.carryWay = goodsMailBean.carryWay;
                            bean.deliverFee = goodsMailBean.fareCarryWay;  // 初始默认值
                            bean.carryWayName = goodsMailBean.carryWayName;
                            bean.isNeedLogistic = 1;
                        }
                    }
                    final TextView id_rb02 = (TextView) helper.getView(R.id.id_rb02);
                    // The two shipping labels use img_commit_02 and img_commit_03 in opposite
                    // ways, so one of them always shows as selected according to isNeedLogistic.
                    BaseStringUtils.setTextDrawable(CommitOrdersActivity.this, bean.isNeedLogistic == 1 ? R.drawable.img_commit_02 : R.drawable.img_commit_03, id_rb02, 0);
                    id_rb02.setOnClickListener(new View.OnClickListener() {//自提方式
                        @Override
                        public void onClick(View v) {
                            try {
                                // Only acts when express delivery is currently chosen; choosing
                                // self-pickup again does nothing.
                                if (mSupplierOrdersBeans.get(i).isNeedLogistic != 0) {
                                    DialogUtil.two(getAppActivity(), "确认已收到货?", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                // User info is loaded lazily from BaseSPUtils on the
                                                // first confirmation and then cached in mUserInfo.
                                                if (mUserInfo == null) {
                                                    mUserInfo = BaseSPUtils.getUserInfo();
                                                }
                                                if (mUserInfo != null) {
                                                    userType = mUserInfo.userType;
                                                    userId = mUserInfo.businessId;
                                                }
                                                // User type "2" is refused with a toast, and the row
                                                // stays on express delivery.
                                                if ("2".equals(userType)) {
                                                    TSUtil.show("代理商无法选择现货");
                                                    return;
                                                }
                                                // Switches the row to self-pickup with carry way
                                                // "0", then re-previews in update mode.
                                                mSupplierOrdersBeans.get(i).isNeedLogistic = 0;
                                                bean.carryWay = "0";
                                                updateListData();
                                            } finally {
                                                ClickAspect.aspectOf().afterOnClick(view);
                                            }
                                        }
                                    }, true).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });
                    //-----------------------------------快递方式-----------------------------------------
                    final TextView tv_carry_way_name = (TextView) helper.getView(R.id.tv_carry_way_name);
                    // xx快递  ￥xx
                    tv_carry_way_name.setText((BaseStringUtils.isEmpty(bean.carryWayName) ? "快递" : bean.carryWayName) + " ¥" + BaseStringUtils.format(bean.deliverFee));
                    //快递默认选中
                    int drawableId = bean.isNeedLogistic == 1 ? R.drawable.img_commit_03 : R.drawable.img_commit_02;
                    BaseStringUtils.setTextDrawable(CommitOrdersActivity.this, drawableId, tv_carry_way_name, 0);
                    tv_carry_way_name.setOnClickListener(new View.OnClickListener() {// 选择快递方式
                        @Override
                        public void onClick(View v) {
                            try {
                                // Creates a new dialog on each tap; the field points to the latest
                                // one, so both the close button and the option rows dismiss that
                                // instance.
                                methodsDialog = DialogHelper.shippingMethodsDialog(getAppActivity());
                                methodsDialog.setOnClickListener(R.id.dialog_close, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            methodsDialog.dismiss();
                                        } finally {
                                            ClickAspect.aspectOf().afterOnClick(view);
                                        }
                                    }
                                });
                                ListView lvExpress = (ListView) methodsDialog.getView(R.id.ll_list_view);
                                // The dialog is filled and shown only when the fare calculation
                                // has at least one carry way; otherwise the tap does nothing.
                                if (bean.fareCalculateSupplierResultBO != null && bean.fareCalculateSupplierResultBO.fareCalculateCarryWayResultBOArray != null
                                        && bean.fareCalculateSupplierResultBO.fareCalculateCarryWayResultBOArray.size() > 0) {
                                    lvExpress.setAdapter(new QuickAdapter<GoodsMailBean>(CommitOrdersActivity.this, R.layout.item_dialog_express,
                                            bean.fareCalculateSupplierResultBO.fareCalculateCarryWayResultBOArray) {
                                        @Override
                                        public void convert(BaseAdapterHelper holder, final GoodsMailBean wayItem) {
                                            holder.setText(R.id.tv_express_name, wayItem.carryWayName);
                                            holder.setText(R.id.tv_express_money, "¥" + BaseStringUtils.format(wayItem.fareCarryWay));
                                            // The option that matches the row's current carryWay
                                            // gets the checked icon, and all others get the
                                            // default icon.
                                            if (wayItem.carryWay.equals(bean.carryWay)) {
                                                holder.setImageResource(R.id.tv_express_select, R.drawable.icon_ck);
                                            } else {
                                                holder.setImageResource(R.id.tv_express_select, R.drawable.icon_ck_def);
                                            }
                                            holder.getView().setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    try {
                                                        if (methodsDialog != null) {
                                                            methodsDialog.dismiss();
                                                        }
                                                        // Choosing the option that is already selected just
                                                        // closes the dialog. A different option copies its
                                                        // code, fee and name into the row, records the row
                                                        // in mPositionChanged and re-previews in update
                                                        // mode, so the reply patches only this row.
                                                        if (!wayItem.carryWay.equals(bean.carryWay)) {
                                                            bean.carryWay = wayItem.carryWay;
                                                            bean.deliverFee = wayItem.fareCarryWay;
                                                            bean.carryWayName = wayItem.carryWayName;
                                                            mPositionChanged = i;
                                                            showDialog();
                                                            mSupplierOrdersBeans.get(i).isNeedLogistic = 1;
                                                            updateListData();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    } finally {
                                                        ClickAspect.aspectOf().afterOnClick(view);
                                                    }
                                                }
                                            });
                                        }
                                    });
                                    methodsDialog.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });

                    //-----------------------发票金额-----------------------------------------------/
                    helper.setText(R.id.tv_tax, "¥" + BaseStringUtils.format(bean.taxFee));
                    final TextView tv_invoice = (TextView) helper.getView(R.id.tv_invoice);
                    BaseStringUtils.setTextDrawable(CommitOrdersActivity.this, R.drawable.img_arrow_right, tv_invoice, 2);
                    // When the supplier does not allow invoices, the row's invoice is replaced on
                    // every bind with type "1", status "0" and isPass true, so the submit check
                    // can pass.
                    if (bean.supplier.isInvoiceAllowed == 0) {
                        helper.setText(R.id.tv_invoice, "不开发票");
                        bean.orderInvoice = new SupplierItem();
                        bean.orderInvoice.invoiceStatus = "0";
                        bean.orderInvoice.invoiceType = "1";
                        bean.orderInvoice.isPass = true;
                    } else {
                        // First bind for an invoice-capable supplier: builds the invoice from the
                        // row's tax point and status, and defaults to type "1" with isPass true. A
                        // server invoice type other than 1 sets isPass false and asks the user to
                        // choose.
                        if (bean.orderInvoice == null) {
                            bean.orderInvoice = new SupplierItem();
                            bean.orderInvoice.taxPoint = bean.taxPoint;
                            bean.orderInvoice.invoiceStatus = bean.invoiceStatus;
                            bean.orderInvoice.invoiceType = "1";
                            bean.orderInvoice.isPass = true;
                            helper.setText(R.id.tv_invoice, "不开发票");
                            if (bean.invoiceType != null) {
                                bean.orderInvoice.invoiceType = "" + bean.invoiceType.invoicesTypeId;
                                if (bean.invoiceType.invoicesTypeId == 1) {
                                    helper.setText(R.id.tv_invoice, "不开发票");
                                    bean.orderInvoice.isPass = true;
                                } else {
                                    helper.setText(R.id.tv_invoice, "请选择发票");
                                    bean.orderInvoice.isPass = false;
                                }
                            }
                        } else {
                            // Later binds keep the stored invoice and only choose its label: "1"
                            // means none, "2" means a plain invoice, and any other value means a
                            // VAT invoice.
                            if ("1".equals(bean.orderInvoice.invoiceType)) {
                                helper.setText(R.id.tv_invoice, "不开发票");
                            } else if ("2".equals(bean.orderInvoice.invoiceType)) {
                                helper.setText(R.id.tv_invoice, "普通发票");
                            } else {
                                helper.setText(R.id.tv_invoice, "增值税发票");
                            }
                        }
                    }
                    helper.setOnClickListener(R.id.tv_invoice, new View.OnClickListener() { // 发票
                        @Override
                        public void onClick(View v) {
                            try {
                                // Stores the row index as a string; onEventMainThread parses
                                // item.position to find which row a returned SupplierItem belongs
                                // to.
                                bean.orderInvoice.position = "" + i;
                                // An empty invoice content defaults to "1" before the dialog
                                // opens.
                                if (BaseStringUtils.isEmpty(bean.orderInvoice.invoiceContent)) {
                                    bean.orderInvoice.invoiceContent = "1";
                                }
                                // The invoice dialog opens only when the supplier lists its
                                // invoice types.
                                if (bean.orderInvoice != null && bean.supplier.supplierInvoiceTypes != null) {
                                    InvoiceDialogFmt.newInstance(bean.orderInvoice, bean.supplier.supplierInvoiceTypes).show(getSupportFragmentManager(), "fapiao_dialog");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });
                    //-----------------------------优惠券-----------------------------------------
                    if (bean.usableCouponNumber.intValue() > 0) {
                        helper.setVisible(R.id.tv_coupon_tv_fl, true);
                        helper.setVisible(R.id.tv_coupon_fl, true);
                        helper.setText(R.id.tv_coupon_price, "-¥" + BaseStringUtils.format(bean.supplierCouponFee));
                        CouponItemBean couponItemBean = GoodDataUtil.getSelectCouponIDFromListCoupon(bean.coupons);
                        helper.setText(R.id.tv_coupon_num, couponItemBean != null ? ("" + couponItemBean.subjectName) : "可用优惠券(" + bean.usableCouponNumber + ")张");
                        helper.setOnClickListener(R.id.tv_coupon_num, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Opens the coupon dialog with list type 2 for row i. The
                                    // chosen coupon returns as a CouponBean event, where
                                    // buttonTypeCT 2 updates supplierItems at orderPositionCT.
                                    setCommitDialogSelectCoupon(GoodDataUtil.getListCouponBean(i, bean.coupons, 2));
                                } finally {
                                    ClickAspect.aspectOf().afterOnClick(v);
                                }
                            }
                        });
                    } else {
                        helper.setVisible(R.id.tv_coupon_tv_fl, false);
                        helper.setVisible(R.id.tv_coupon_fl, false);
                    }
                    //---------------------------------赋值活动-------------------------------------------------------
                    final FrameLayout fl_agree = setAgree(helper, bean, i);
                    // Presale display is driven only by the first item of the supplier order.
                    GoodsItemBean goodsItemBean = bean.items.get(0);
                    LinearLayout ll_pre_sale = (LinearLayout) helper.getView(R.id.ll_pre_sale);
                    final TextView tv_pre_pay_price1 = (TextView) helper.getView(R.id.tv_pre_pay_price1);
                    final TextView tv_pre_pay_price2 = (TextView) helper.getView(R.id.tv_pre_pay_price2);
                    final TextView tv_pre_sale_time1 = (TextView) helper.getView(R.id.tv_pre_sale_time1);
                    final TextView tv_pre_sale_time2 = (TextView) helper.getView(R.id.tv_pre_sale_time2);
                    final TextView tv_send_phone = (TextView) helper.getView(R.id.tv_send_phone);
                    final TextView tv_send_time = (TextView) helper.getView(R.id.tv_send_time);
                    final TextView tv_pre_sale_good_time = (TextView) helper.getView(R.id.tv_pre_sale_good_time);
                    // Hides every presale view first, so a recycled card from a presale row shows
                    // nothing here for a normal row.
                    ll_pre_sale.setVisibility(View.GONE);
                    tv_pre_sale_good_time.setVisibility(View.GONE);
                    tv_send_time.setVisibility(View.GONE);
                    //-------------------------------------------------------------------------------------------
                    if (goodsItemBean.presaleActivity != null) { //预售定金,尾款
                        // Presale type "2" means deposit plus final payment: it shows the
                        // agreement frame, the two payment windows with their subtotals, the SMS
                        // phone line and the delivery delay in days when deliverLastTimeType is
                        // "1", or in hours otherwise.
                        if ("2".equals(goodsItemBean.presaleActivity.presaleType)) {
                            fl_agree.setVisibility(View.VISIBLE);
                            tv_send_time.setVisibility(View.VISIBLE);
                            if ("1".equals(goodsItemBean.presaleActivity.deliverLastTimeType)) {
                                tv_send_time.setText("支付尾款后" + goodsItemBean.presaleActivity.deliverLastTimeValue + "天内发货");
                            } else {
                                tv_send_time.setText("支付尾款后" + goodsItemBean.presaleActivity.deliverLastTimeValue + "小时内发货");
                            }
                            // An empty agreement value defaults to agreed ("1"), so the user must
                            // untick it to refuse.
                            if (BaseStringUtils.isEmpty(bean.agreePresaleNoRefund)) {
                                mSupplierOrdersBeans.get(i).agreePresaleNoRefund = "1";
                            }
                            ll_pre_sale.setVisibility(View.VISIBLE);
                            tv_pre_pay_price1.setText("小计:¥" + BaseStringUtils.getStringPrice(goodsItemBean.presaleActivity.depositPriceDesc));
                            tv_pre_pay_price2.setText("小计:¥" + BaseStringUtils.getStringPrice(goodsItemBean.presaleActivity.finalPriceDesc));
                            tv_send_phone.setText("短信提醒收货人手机号:" + goodsItemBean.presaleActivity.mobile);
                            tv_pre_sale_time1.setText(goodsItemBean.presaleActivity.depositStartTime + "-" + goodsItemBean.presaleActivity.depositEndTime);
                            tv_pre_sale_time2.setText(goodsItemBean.presaleActivity.finalStartTime + "-" + goodsItemBean.presaleActivity.finalEndTime);
                        } else {
                            // 预售
                            tv_pre_sale_good_time.setVisibility(View.VISIBLE);
                            tv_pre_sale_good_time.setText("预售发货时间: " + goodsItemBean.presaleActivity.deliverLastTime + "前");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @NonNull
            private FrameLayout setAgree(RcyBaseHolder helper, final OrdersSupplierBean bean, final int i) {
                final FrameLayout fl_agree = (FrameLayout) helper.getView(R.id.fl_agree);
                // Only "0" shows the unticked icon; "1", an empty value or any other value shows
                // the ticked one.
                if ("0".equals(bean.agreePresaleNoRefund)) {
                    helper.setImageResource(R.id.iv_is_agree, R.drawable.ct_0011_no);
                } else {
                    helper.setImageResource(R.id.iv_is_agree, R.drawable.ct_0011_sel);
                }
                fl_agree.setVisibility(View.GONE);
                helper.getView(R.id.iv_is_agree).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Flips between "1" and "0", where any value other than "1" becomes
                            // "1". Only the list is redrawn, and no new preview is requested.
                            if ("1".equals(bean.agreePresaleNoRefund)) {
                                mSupplierOrdersBeans.get(i).agreePresaleNoRefund = "0";
                            } else {
                                mSupplierOrdersBeans.get(i).agreePresaleNoRefund = "1";
                            }
                            notifyDataSetChanged();
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(view);
                        }
                    }
                });
                fl_agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Opens the presale agreement page built from Keys.getPreUrl() plus
                            // the first item's activity id. Nothing happens when there are no
                            // items or no presale activity.
                            if (bean.items != null && bean.items.size() > 0 && bean.items.get(0).presaleActivity != null) {
                                String url = Keys.getPreUrl() + bean.items.get(0).presaleActivity.activityId;
                                WebUtils.getInstance().startActivity(CommitOrdersActivity.this, url);
                            }
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(view);
                        }

                    }
                });
                return fl_agree;
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mCarShopBtmView = findViewById(R.id.btm_car);
        // The bottom bar calls back into onClick(int, boolean) for the coupon (5), red packet (6)
        // and submit (4) actions.
        mCarShopBtmView.setCallBack(false, 3, this).addOrderTipView().setVisibility(View.GONE);
    }

    /**
     * Channel id taken from the incoming request; when it is not empty, submit sends it with
     * channel "30".
     */
    private String showId;

    // 打开券选择框
    final void setCommitDialogSelectCoupon(ArrayList<CouponBean> list) {
        try {
            CommitOrdersDialogFragment.newInstanceCoupon(list).show(getSupportFragmentManager(), "Coupon");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initNet() {
        try {
            // The first screen comes from the preview response passed in the intent, not from the
            // network. Wrapping it in CarResultBean sends it through the same onSuccess branch as
            // later previews.
            onSuccess("", new CarResultBean(null, mRsCommitOrder), String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getNetData() {
        // Every preview goes through here with whatever mRqOrderConfirm holds at that moment, so
        // callers rebuild or edit that field first.
        mPresenter.orderConfirmV2(mRqOrderConfirm);
    }

    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        // A failed preview after adding goods takes the added goods off the request and returns
        // quietly, with no error page.
        if (!isUpdate) {
            if (coudanFlag == 1) {
                coudanFlag = 0;
                mRqOrderConfirm.goodsItems.removeAll(mAllSelectedAttrsGoods);
                return;
            }
        } else {
            if (methodsDialog != null) {
                methodsDialog.dismiss();
            }
            // A failed single-row update clears that row's carry way. On rebind, the empty value
            // makes the card fall back to the first fare option.
            mSupplierOrdersBeans.get(mPositionChanged).carryWay = null;
            mSupplierOrdersBeans.get(mPositionChanged).carryWayName = null;
            mAdapter.notifyDataSetChanged();
        }
        // Failures while submitting show no error page; the flag is then cleared so submit can be
        // pressed again.
        if (!isButtonClick) { // 提交订单时不做提示
            showNetOrDataError();
        }
        isButtonClick = false;
    }

    /**
     * True from the moment submit sends orderCreate until the reply or failure arrives; it blocks
     * repeat submits and the error page.
     */
    private boolean isButtonClick = false;

    @Override
    public void onSuccess(String requestCode, Object result, Class resultClass) throws Exception {
        dismissDialog();
        // Replies that arrive after the screen has started closing are ignored.
        if (isFinishing()) {
            return;
        }
        isButtonClick = false;
        showContent();
        // CarResultBean is a preview, RsOrderCreateBean is the order-create reply, and an Integer
        // opens the result screen with arguments 0 and 100.
        if (result instanceof CarResultBean) {
            setDataCommitOrderResp(((CarResultBean) result).mRsCommitOrder);
        } else if (result instanceof RsOrderCreateBean) {
            setCommitOrder((RsOrderCreateBean) result);
        } else if (result instanceof Integer) {
            CommitOrderResActivity.startActivity(CommitOrdersActivity.this, 0, 100);
        }
    }

    // ----------------------------------------------------------------------
    private void setDataCommitOrderResp(RsCommitOrder mRsCliCommitOrder) {
        // A successful preview keeps the add-on goods in the order, so the pending flag is simply
        // cleared.
        if (coudanFlag == 1) {
            coudanFlag = 0;
        }
        // Refreshes the bottom bar totals and the platform coupon and red packet tips from every
        // preview.
        mCarShopBtmView.setDataView(mRsCliCommitOrder.totalCurrentPayFee, mRsCliCommitOrder.getTotalMiu(), 0);
        mCarShopBtmView.setDataViewBtm(4);
        // 优惠券
        mCarShopBtmView.setOrderTipViewData(mRsCliCommitOrder.usableCouponNumber, mRsCliCommitOrder.platformCouponFee, mRsCliCommitOrder.userRedPktAmount);
        // The coupon list and red packet amount are replaced only when the new preview reports a
        // positive count or amount; otherwise the earlier values remain.
        if (mRsCliCommitOrder.usableCouponNumber > 0) {
            mPlatformCouponList = mRsCliCommitOrder.coupons;
        }
        if (mRsCliCommitOrder.userRedPktAmount > 0) {
            redPktAmount = mRsCliCommitOrder.userRedPktAmount;
        }
        // Update mode copies only the fare options, supplier, items and tax fee of row
        // mPositionChanged from the reply at the same index. Local choices such as carryWay and
        // the invoice stay on the row.
        if (isUpdate) {
            if (methodsDialog != null) {
                methodsDialog.dismiss();
            }
            mSupplierOrdersBeans.get(mPositionChanged).fareCalculateSupplierResultBO = mRsCliCommitOrder.supplierOrders.get(mPositionChanged).fareCalculateSupplierResultBO;
            mSupplierOrdersBeans.get(mPositionChanged).supplier = mRsCliCommitOrder.supplierOrders.get(mPositionChanged).supplier;
            mSupplierOrdersBeans.get(mPositionChanged).items = mRsCliCommitOrder.supplierOrders.get(mPositionChanged).items;
            mSupplierOrdersBeans.get(mPositionChanged).taxFee = mRsCliCommitOrder.supplierOrders.get(mPositionChanged).taxFee;
            mAdapter.notifyDataSetChanged();
        } else {
            address = mRsCliCommitOrder.userAddress;
            mAdapter.clear();
            mSupplierOrdersBeans = mRsCliCommitOrder.supplierOrders;
            mAdapter.addAll(mSupplierOrdersBeans);
            tip_fl.setVisibility((mRsCliCommitOrder.tips != null && mRsCliCommitOrder.tips.isShow ? View.VISIBLE : View.GONE));
            tip_tv_content.setText((mRsCliCommitOrder.tips != null ? ("                   " + mRsCliCommitOrder.tips.content) : ""));
            showAddressInfo();
        }
    }

    // 确定提交订单,跳转到下一界面
    private void setCommitOrder(RsOrderCreateBean result) {
        // Modes 1 and 2 go to payment, mode 3 shows the queue popup and keeps this screen, and
        // mode 4 opens the result screen and closes this one. Any other mode does nothing.
        switch (result.data.mode) {
            case 1:
            case 2:
                RqAppPayData data = new RqAppPayData();
                RsCommitOrderSucceed orderData = result.data;
                if (orderData != null) {
                    data.amount = orderData.totalCount;
                    data.orderIds = orderData.orderIds;
                    // Payment stage comes from the reply's current stage when present, otherwise
                    // "1".
                    data.isCheckPayAmount = "1";
                    CurrentPayStage currentPayStage = orderData.currentPayStage;
                    if (currentPayStage != null) {
                        data.orderPayStage = currentPayStage.paymentStage;
                    } else
                        data.orderPayStage = "1";
                }
                //数据分析
                if (result != null && orderData != null) {
                    GAOrderListManager.getInstance().setGaOrderList(result.data.gaOrderList);
                }
                AnalyticsManager.getInstance().sendClick("下单成功");
                // The original preview response is passed on to the payment screen together with
                // the payment data.
                PayActivity.startActivity(this, data, 1, mRsCommitOrder);
                finish();
                break;
            case 3:
                new OrderQuenePop(this, result, mRsCommitOrder).show();
                break;
            case 4:
                CommitOrderResActivity.startActivity(CommitOrdersActivity.this, 1, 0);
                finish();
                break;

        }
    }

    private void showAddressInfo() {
        // INVISIBLE keeps the address block's space in the layout while the "choose address"
        // prompt is shown over it.
        if (address == null) {
            ll_choose_add_1.setVisibility(View.INVISIBLE);
            tv_choose_add.setVisibility(View.VISIBLE);
        } else {
            ll_choose_add_1.setVisibility(View.VISIBLE);
            tv_choose_add.setVisibility(View.INVISIBLE);
            tv_name.setText(BaseStringUtils.getStringMid(address.userName) + "   " + address.userPhone);
            tv_address.setText("" + address.fullPath);
        }
    }

    // 设置收货地址后,重新查询
    @Subscribe
    public void onEventMainThread(Object object) {
        // 修改优惠券,修改地址后重新获取数据
        if (object instanceof CouponBean) {
            // The request is rebuilt from the adapter's rows, so row-level choices such as
            // shipping and invoice are carried into the new preview.
            mRqOrderConfirm = GoodDataUtil.getCommitOrderRequ(isUserRedPkt, redPktAmount, address.addressId + "", mAdapter.getDatas());
            isUpdate = false;
            CouponBean mCoupon = (CouponBean) object;
            // Platform coupon (buttonTypeCT 1): tapping the selected coupon clears the list, and
            // tapping another one makes it the only platform coupon. defaultCoupon 0 sends the
            // user's choice instead of the default.
            if (mCoupon.buttonTypeCT == 1) {
                mRqOrderConfirm.defaultCoupon = 0;
                if (mCoupon.isSelect == 1) {
                    mRqOrderConfirm.couponIdList.clear();
                } else {
                    mRqOrderConfirm.couponIdList.clear();
                    mRqOrderConfirm.couponIdList.add(mCoupon.couponId);
                }
            } else if (mCoupon.buttonTypeCT == 2) {
                mRqOrderConfirm.defaultCoupon = 0;
                if (mCoupon.isSelect == 1) {
                    mRqOrderConfirm.supplierItems.get(mCoupon.orderPositionCT).couponIdList.clear();
                } else {
                    mRqOrderConfirm.supplierItems.get(mCoupon.orderPositionCT).couponIdList.clear();
                    mRqOrderConfirm.supplierItems.get(mCoupon.orderPositionCT).couponIdList.add(mCoupon.couponId);
                }
                mRqOrderConfirm.couponIdList.clear();
                CouponItemBean couponItemBean = GoodDataUtil.getSelectCouponIDFromListCoupon(mPlatformCouponList);
                if (couponItemBean != null) {
                    mRqOrderConfirm.couponIdList.add(couponItemBean.couponId);
                }
            }
            showDialog();
            getNetData();
        } else if (object instanceof UserAddress) {
            //选择地址以后
            address = (UserAddress) object;
            isUpdate = false;
            // A new address re-previews the whole order, because shipping fees and options may
            // change with it.
            mRqOrderConfirm = GoodDataUtil.getCommitOrderRequ(isUserRedPkt, redPktAmount, address.addressId + "", mAdapter.getDatas());
            showDialog();
            getNetData();
        } else if (object instanceof GoodListEvent) {
            GoodListEvent mShopCarBean = (GoodListEvent) object;
        } else if (object instanceof SupplierItem) {
            SupplierItem item = (SupplierItem) object;
            LG.e("ITEM==========" + item.toString());
            // The returned invoice replaces the row's invoice at its stored position, and that row
            // alone is re-previewed.
            mSupplierOrdersBeans.get(Integer.valueOf(item.position)).orderInvoice = item;
            mPositionChanged = Integer.valueOf(item.position);
            updateListData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request and result code 110 bring back add-on goods. An empty list changes nothing;
        // otherwise they are appended to a rebuilt request, and onError removes them again if the
        // preview fails.
        if (requestCode == 110 && resultCode == 110) {
            GoodListEvent mList = (GoodListEvent) intent.getSerializableExtra("coudanListData");
            mAllSelectedAttrsGoods = mList.list;
            if (mAllSelectedAttrsGoods.size() == 0) {
                return;
            }
            coudanFlag = 1;
            showDialog();
            isUpdate = false;
            mRqOrderConfirm = GoodDataUtil.getCommitOrderRequ(isUserRedPkt, redPktAmount, address.addressId, mAdapter.getDatas());
            mRqOrderConfirm.goodsItems.addAll(mAllSelectedAttrsGoods);
            getNetData();
        } else if (requestCode == 100 && resultCode == 100) {
            isUpdate = false;
            showDialog();
            getNetData();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // While no address is shown, the title is left as it is.
        if (tv_choose_add.getVisibility() == View.VISIBLE) {
            return;
        }
        // The switch point is the AppBar's scroll range less BaseUIUtils.dip2px(13). With a range
        // of 300 and a dip2px value of 39, offsets up to 261 in magnitude keep the normal title,
        // and anything beyond shows the address.
        int totalScrollRange = appBarLayout.getTotalScrollRange() - BaseUIUtils.dip2px(13);
        LG.e("verticalOffset===" + verticalOffset);
        if (Math.abs(verticalOffset) <= totalScrollRange) {
            mTitleBar.setTitle("确认订单");
            int alpha = (int) ((1 - Math.abs(verticalOffset) * 1f / totalScrollRange) * 255);
            mTitleBar.setTitleTextColor(Color.argb(alpha, 51, 51, 51));
            mTitleBg.setVisibility(View.GONE);
            mTitleBar.setTitleTextSize(17);
            mTitleBar.setTitleTextColor(Color.parseColor("#333333"));
        } else {
            mTitleBar.setTitleTextSize(14);
            mTitleBar.setTitleTextColor(Color.parseColor("#666666"));
            // Past the threshold, the title shows the address path in smaller grey text with the
            // background image visible.
            mTitleBar.setTitle(address.fullPath);
            mTitleBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Index of the supplier row that an update-mode preview patches and that onError resets.
     */
    int mPositionChanged = 0;

    /**
     * Re-previews in update mode, so the reply patches row mPositionChanged instead of replacing
     * the list.
     */
    public void updateListData() {
        showDialog();
        isUpdate = true;
        mRqOrderConfirm = GoodDataUtil.getCommitOrderRequ(isUserRedPkt, redPktAmount, address.addressId, mAdapter.getDatas());
        getNetData();
    }

    @Override
    public void onClick(View v) {

        try {
            if (v.getId() == R.id.fl_choose_add) {
                // Opens the address picker with the current address id, or an empty string when
                // none is set.
                MyAddress.startActivityForResult(CommitOrdersActivity.this, address != null ? address.addressId : "");
                AnalyticsManager.getInstance().sendClick("选择送货地址");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    @Override
    public void onClick(int type, boolean isSelect) throws Exception {
        switch (type) {
            case 5:
                // Type 5 opens the platform coupon picker (list type 1, position 0).
                setCommitDialogSelectCoupon(GoodDataUtil.getListCouponBean(0, mPlatformCouponList, 1));
                break;
            case 6:
                // Type 6 toggles the red packet flag and re-previews; the flag goes into every
                // request built later.
                isUserRedPkt = isSelect ? 1 : 0;
                updateListData();
                break;
            case 4:
                // Submit checks run in order: no submit already pending, an address exists, every
                // invoice passes and every presale agreement is accepted. The first failing check
                // shows its toast and stops.
                if (isButtonClick) { //快速点击
                    return;
                }
                if (address == null) {
                    TSUtil.show("请选择收货地址");
                    return;
                }
                if (!GoodDataUtil.isInvoinceAgree(mSupplierOrdersBeans)) {
                    TSUtil.show("请选择供应商发票");
                    return;
                }
                if (!GoodDataUtil.isAgreePreSale(mSupplierOrdersBeans)) {
                    TSUtil.show("购买前,请同意定金预售协议");
                    return;
                }
                isUpdate = false;
                isButtonClick = true;
                showDialog();

                // 提交订单
                RqOrderConfirm commitOrderRequ = GoodDataUtil.getCommitOrderRequ(isUserRedPkt, redPktAmount, address.addressId, mAdapter.getDatas());
                // The selected platform coupon, if any, replaces the rebuilt request's platform
                // coupon list.
                CouponItemBean mCoupon = GoodDataUtil.getSelectCouponIDFromListCoupon(mPlatformCouponList);
                if (mCoupon != null) {
                    commitOrderRequ.couponIdList.clear();
                    commitOrderRequ.couponIdList.add(mCoupon.couponId);
                }
                // 有下单渠道时传渠道ID,渠道值传30
                if (!TextUtils.isEmpty(showId)) {
                    commitOrderRequ.orderCreateChannelId = showId;
                    commitOrderRequ.orderCreateChannel = "30";
                }
                // defaultCoupon is sent as null on submit, while coupon events set it to 0.
                commitOrderRequ.defaultCoupon = null;
                // The reply reaches onSuccess as RsOrderCreateBean and is routed by
                // setCommitOrder.
                mPresenter.orderCreate(commitOrderRequ);
                AnalyticsManager.getInstance().sendClick("支付转化");
                break;
        }
    }
}
