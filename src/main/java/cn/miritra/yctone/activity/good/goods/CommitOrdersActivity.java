/*
 * Order-confirmation screen: it reads an OrderConfirmQeq from the intent, sends it with
 * orderConfirmV2, and shows one card per supplier order from the reply. Each card carries
 * shipping, pickup, invoice, presale, gift and remark choices, and only the first card carries the
 * delivery address and tips header. A card edit writes into datas, and updateListData then
 * rebuilds the request from the adapter rows and asks again. isUpdate, mPositionChanged,
 * childActPosition and coudanFlag decide how netRequestSuccessed and netRequestFialed apply the
 * result. The pay button sends orderCreate, and a CommitOrderSucceedResp opens the payment screen.
 * Address and invoice choices come back through EventBus.
 */
package cn.miritra.yctone.activity.good.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.WebActivity;
import cn.miritra.yctone.activity.good.GoodDetailActivity;
import cn.miritra.yctone.activity.good.GoodsListActivity;
import cn.miritra.yctone.activity.good.goods.uilts.GoodDataUtil;
import cn.miritra.yctone.activity.main.uitls.ExListAdaptCar;
import cn.miritra.yctone.activity.main.uitls.OnExListAdaptCallBackListener;
import cn.miritra.yctone.activity.me.MyAddress;
import cn.miritra.yctone.activity.me.cy.InvoiceActivity;
import cn.miritra.yctone.activity.me.cy.SimpleTextWatcher;
import cn.miritra.yctone.activity.pay.PayAcitvity;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.AppliyPayData;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.SupplierItem;
import cn.miritra.yctone.bean.UserAddress;
import cn.miritra.yctone.bean.car.RSGiftGoodsListBean;
import cn.miritra.yctone.bean.car.RequestCarGift;
import cn.miritra.yctone.bean.car.RequestGoodsAttrSelected;
import cn.miritra.yctone.bean.good.CommitOrderResp;
import cn.miritra.yctone.bean.good.CommitOrderSucceedResp;
import cn.miritra.yctone.bean.good.GoodAttrItemBean;
import cn.miritra.yctone.bean.good.GoodItemReq;
import cn.miritra.yctone.bean.good.GoodListEvent;
import cn.miritra.yctone.bean.good.GoodsItemBean;
import cn.miritra.yctone.bean.good.GoodsListItemBean;
import cn.miritra.yctone.bean.good.GoodsMailBean;
import cn.miritra.yctone.bean.good.OrderConfirmQeq;
import cn.miritra.yctone.bean.good.SupplierOrdersBean;
import cn.miritra.yctone.utils.DialogHelper;
import cn.miritra.yctone.utils.GeneralUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import com.miritra.base.dialog.QuickDialog;
import cn.miritra.yctone.view.dialog.ServerDialog;

import com.utils.LG;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Listens for clicks on the pay button and serves as the OnExListAdaptCallBackListener that a
 * gift-list response reports to, through onUpdataDate, once it is handed this activity in
 * netRequestSuccessed.
 */
public class CommitOrdersActivity extends TitleActivity implements View.OnClickListener, OnExListAdaptCallBackListener {

    /**
     * Intent extra key under which the starting screen passes the OrderConfirmQeq that initDatas
     * reads.
     */
    public static final String REQUEST_DATA = "request_data";
    private RecyclerView mListView;
    /**
     * Supplier order rows from the last full confirm response. Click handlers index it by adapter
     * position, so it must stay in the same order as the adapter's rows. Row 0 is tagged as the
     * address row.
     */
    private List<SupplierOrdersBean> datas;
    /**
     * Chosen delivery address, taken from the full response or from a UserAddress event. The pay
     * button refuses to proceed while it is null.
     */
    private UserAddress address;
    /**
     * Reassigned on every bind, so it points at the remarks box of whichever row was bound last.
     * Each row's text is kept in datas, not here.
     */
    private EditText mEtDesc;
    private Activity mContext;
    /**
     * Index of the row whose edit started the pending refresh. A successful update copies server
     * fields into this row only, and a failed one clears this row's carry way.
     */
    private int mPositionChanged = 0;
    /**
     * Request body for the next orderConfirmV2 call. It is rebuilt from the current adapter rows
     * before each refresh, so local choices travel with it.
     */
    private OrderConfirmQeq data;
    /**
     * True while the pending confirm request refreshes one changed row, false for a full reload.
     * It picks the merge and failure branches in the network callbacks.
     */
    private boolean isUpdate = false;
    /**
     * Set to 1 while a confirm request includes goods added through the GoodsListActivity round
     * trip, so that a failure can take them back out of data.
     */
    private int coudanFlag = 0;
    /**
     * Index of the goods group, inside row mPositionChanged, whose gift button was tapped last.
     * onUpdataDate uses it to store the chosen gift ids.
     */
    private int childActPosition = -1;
    /**
     * Goods returned by GoodsListActivity and appended to data. netRequestFialed removes them
     * again when coudanFlag is 1.
     */
    private ArrayList<GoodItemReq> allSelectedAttrsGoods;
    private TextView mTvTotal;
    /**
     * Shipping-method dialog, kept in a field so that the network callbacks can dismiss it once
     * the refresh it started finishes or fails.
     */
    private QuickDialog methodsDialog;
    private RcyQuickAdapter<SupplierOrdersBean> adapter;
    /**
     * Blocks repeated pay taps. It is set before orderCreate and cleared by either network
     * callback.
     */
    private boolean isButtonClick = false;
    private LinearLayout llContent;

    @Override
    protected int getLayoutId() {
        return R.layout.act_commit_orders;
    }

    @Override
    protected void initDatas() {
        // The intent must carry this extra: initNet sends data as is, and other paths call
        // data.userAddressId or data.goodsItems on it.
        data = (OrderConfirmQeq) getIntent().getSerializableExtra(REQUEST_DATA);

        // Registration lets onEventMainThread receive address and invoice choices. onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        mContext = this;

    }

    @Override
    protected String getSimpleTitle() {
        return "确认订单";
    }

    @Override
    protected void initViews() {
        mListView = (RecyclerView) findViewById(R.id.x_list_view);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        findViewById(R.id.id_btn_shop_pay).setOnClickListener(this);
        mTvTotal = (TextView) findViewById(R.id.id_tv_shop_total);

        // Adapter built with no data. netRequestSuccessed fills it after the first confirm
        // response. Each bind of a supplier row runs the convert below.
        adapter = new RcyQuickAdapter<SupplierOrdersBean>(null, R.layout.item_commit, this) {
            @Override
            public void convert(final RcyBaseHolder helper, final SupplierOrdersBean item, final int position) {
                try {
                    // Only the row tagged "isAddress", which is row 0 after a full load, shows the
                    // address and tips block.
                    helper.setVisible(R.id.ll_address, "isAddress".equals(item.isAddress));
                    helper.setVisible(R.id.tip_fl, false);

                    if ("isAddress".equals(item.isAddress)) {
                        LinearLayout view1 = helper.getView(R.id.ll_address);
                        TextView mTvAddrName = helper.getView(R.id.id_tv_name);
                        TextView mTvAddrPhone = helper.getView(R.id.id_tv_phone);
                        TextView mTvAddress = helper.getView(R.id.id_tv_address);
                        final TextView mTvMsg = helper.getView(R.id.m_tv_msg_content);
                        mTvMsg.setVisibility(View.GONE);

                        helper.setVisible(R.id.tip_fl, false);

                        // The tips banner needs both a tips object and its isShow flag. Otherwise
                        // tip_fl stays hidden from the line above.
                        if (item.tips != null && item.tips.isShow) {
                            helper.setVisible(R.id.tip_fl, true);
                            helper.setImageUrl(R.id.tip_img_img, item.tips.icon, R.drawable.transparent);

                            TextView tip_tv_name = helper.getView(R.id.tip_tv_name);
                            // The title is bolded through HTML. The next check truncates the
                            // displayed text: 80 shown characters become the first 74 plus "...",
                            // and that plain-string copy loses the bold span.
                            tip_tv_name.setText(Html.fromHtml("<b color=\"#FF7D20\">" + item.tips.title + ":</b>" + item.tips.content));
                            if (tip_tv_name.getText().length() >= 74) {
                                tip_tv_name.setText(tip_tv_name.getText().toString().substring(0, 74) + "...");
                            }

                            // A tap on the banner opens a single-button dialog only when popup
                            // tips exist and are flagged to show. The "tap" hint is hidden
                            // otherwise.
                            if (item.tips.popupTips != null && item.tips.popupTips.isShow) {
                                helper.setVisible(R.id.tip_tv_onclick, true);
                                helper.setOnClickListener(R.id.tip_fl, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        GeneralUtils.setOnlyDialog(getActivity(), item.tips.popupTips.title, item.tips.popupTips.content, "我知道了");
                                    }
                                });
                            } else {
                                helper.setVisible(R.id.tip_tv_onclick, false);
                            }
                        }

                        // Opens the address list in choose mode and passes the current addressId
                        // so that list can mark it.
                        helper.getView(R.id.m_fl_address).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, MyAddress.class).putExtra("chose", "chose");
                                if (address != null) {
                                    intent.putExtra("addressId", address.addressId + "");
                                }

                                startActivityForResult(intent, 99);
                            }
                        });
                        TextView mTvAddrAdd = helper.getView(R.id.tv_addr_add);
                        LinearLayout mLlAddr = helper.getView(R.id.ll_addr);
                        mTvMsg.setVisibility(View.GONE);
                        // With no address, the add prompt replaces the address lines. INVISIBLE
                        // keeps the space the address block takes.
                        if (item.address == null) {
                            mLlAddr.setVisibility(View.INVISIBLE);
                            mTvAddrAdd.setVisibility(View.VISIBLE);
                        } else {
                            mLlAddr.setVisibility(View.VISIBLE);
                            mTvAddrAdd.setVisibility(View.INVISIBLE);
                            mTvAddrName.setText(item.address.userName + "");
                            mTvAddrPhone.setText(item.address.userPhone + "");
                            mTvAddress.setText(item.address.fullPath + "");
                        }
                    }

                    helper.setText(R.id.tv_tax, "¥" + StringUtils.format(item.taxFee));

                    final EditText eDesc = helper.getView(R.id.id_et_msg);
                    mEtDesc = eDesc;
                    // Remarks are read back from the row model, not the view, so text survives
                    // view recycling and full refreshes that keep the rows.
                    mEtDesc.setText(datas.get(position).orderRemarks);
                    mEtDesc.setSelection(mEtDesc.getText().length());
                    mEtDesc.addTextChangedListener(new SimpleTextWatcher() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            // Writes every keystroke into the row at the captured position, where
                            // the request builders read the rows from the adapter.
                            datas.get(position).orderRemarks = s.toString();
                        }
                    });

                    if (item.supplier != null) {
                        helper.setText(R.id.id_tv_shop_name, item.supplier.supplierName);

                        String totalString = item.supplier.totalString;

                        // The label keeps everything up to the last ':' inclusive. For "Total:
                        // 12", desc is "Total:" and num is "12", because indexOf(':') + 2 skips
                        // the colon and one more character.
                        String desc = totalString.substring(0, totalString.lastIndexOf(":") + 1);
                        String num = totalString.substring(totalString.indexOf(":") + 2);

                        TextView tvTotalDesc = helper.getView(R.id.id_tv_total_num);
                        StringBuffer sb = new StringBuffer(desc);
                        sb.append(StringUtils.priceFormat("¥" + StringUtils.format(item.supplier.totalPrice)));
                        tvTotalDesc.setText(desc);
                        // The label is set plain and the price is appended with priceFormat sizes
                        // 12 and 18. A null totalString throws here and ends the bind in the
                        // catch.
                        tvTotalDesc.append(StringUtils.priceFormat("¥" + StringUtils.format(item.supplier.totalPrice), 12, 18));
                    }

                    //如果没有选择运输方式
                    if (StringUtils.isEmpty(item.carryWay)) {
                        // A carry way is filled in only when none is set yet, so a user's pick
                        // survives rebinds. The first fare option becomes the default and
                        // logistics is switched on.
                        if (item.fareCalculateSupplierResultBO != null && item.fareCalculateSupplierResultBO.fareCalculateCarryWayResultBOArray != null
                                && item.fareCalculateSupplierResultBO.fareCalculateCarryWayResultBOArray.size() >= 1) {
                            final GoodsMailBean mailBean = item.fareCalculateSupplierResultBO.fareCalculateCarryWayResultBOArray.get(0);
                            item.carryWay = mailBean.carryWay;
                            item.deliverFee = mailBean.fareCarryWay;
                            item.carryWayName = mailBean.carryWayName;
                            item.isNeedLogistic = 1;
                        }
                    }
                    //期初没有配置默认对象
                    helper.setText(R.id.tv_diliver_way, (StringUtils.isEmpty(item.carryWayName) ? "快递" : item.carryWayName) + " ¥" + StringUtils.format(item.deliverFee));

                    ((ImageView) helper.getView(R.id.id_rb01)).setImageResource(item.isNeedLogistic == 1 ? R.drawable.img_commit_03 : R.drawable.img_commit_02);
                    // The two icons swap between img_commit_02 and img_commit_03 according to
                    // isNeedLogistic, so exactly one option looks selected.
                    StringUtils.setTextDrawable(mContext, (item.isNeedLogistic == 1 ? R.drawable.img_commit_02 : R.drawable.img_commit_03), ((TextView) helper.getView(R.id.id_rb02)), 0);

                    helper.setOnClickListener(R.id.id_rb01, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A server refresh happens only when the choice really changes, which
                            // avoids a request when the already-selected option is tapped again.
                            if (datas.get(position).isNeedLogistic != 1) {
                                datas.get(position).isNeedLogistic = 1;
                                updateListData();
                            }
                        }
                    });

                    //选择物流的点击事件
                    helper.setOnClickListener(R.id.tv_diliver_way, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog opens only when the row has fare options. Otherwise the
                            // tap creates it but never shows it.
                            methodsDialog = DialogHelper.shippingMethodsDialog(getAppActivity());
                            methodsDialog.setOnClickListener(R.id.dialog_close, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    methodsDialog.dismiss();
                                }
                            });

                            ListView listView = (ListView) methodsDialog.getView(R.id.list_view);

                            if (item.fareCalculateSupplierResultBO != null && item.fareCalculateSupplierResultBO.fareCalculateCarryWayResultBOArray != null
                                    && item.fareCalculateSupplierResultBO.fareCalculateCarryWayResultBOArray.size() > 0) {

                                listView.setAdapter(new QuickAdapter<GoodsMailBean>(mContext, R.layout.item_dialog_express, item.fareCalculateSupplierResultBO.fareCalculateCarryWayResultBOArray) {
                                    @Override
                                    protected void convert(BaseAdapterHelper helper, final GoodsMailBean wayItem) {

                                        helper.setText(R.id.tv_express_name, wayItem.carryWayName);
                                        helper.setText(R.id.tv_express_money, "¥" + StringUtils.format(wayItem.fareCarryWay));

                                        // Marks the option whose carryWay matches the row's
                                        // current one with the checked icon.
                                        if (wayItem.carryWay.equals(item.carryWay)) {
                                            helper.setImageResource(R.id.tv_express_select, R.drawable.icon_ck);
                                        } else {
                                            helper.setImageResource(R.id.tv_express_select, R.drawable.icon_ck_def);
                                        }

                                        helper.getView().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    // With a single option there is nothing to switch
                                                    // to, so a tap just closes the dialog. With several,
                                                    // only a different option triggers a refresh.
                                                    if (item.fareCalculateSupplierResultBO.fareCalculateCarryWayResultBOArray.size() == 1) {
                                                        if (methodsDialog != null)
                                                            methodsDialog.dismiss();
                                                    } else if (!wayItem.carryWay.equals(item.carryWay)) {
                                                        //更新本地物流方式
                                                        item.carryWay = wayItem.carryWay;
                                                        item.deliverFee = wayItem.fareCarryWay;
                                                        item.carryWayName = wayItem.carryWayName;
                                                        //更新本地显示状态
                                                        mPositionChanged = position;
                                                        dialog.show();
                                                        updateListData();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                });

                                methodsDialog.show();
                            }
                        }
                    });

                    helper.setOnClickListener(R.id.id_rb02, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Switching to no-logistics needs confirmation in a ServerDialog. If
                            // isNeedLogistic is already 0, taps do nothing.
                            if (datas.get(position).isNeedLogistic != 0) {
                                ServerDialog sDialog = new ServerDialog(mContext);
                                sDialog.setText("确认已收到货？");
                                sDialog.setOnCommitClickLinstener(new ServerDialog.OnCommitClickLinstener() {
                                    @Override
                                    public void commitClick() {
                                        // userType "2" is refused with a toast and the row keeps
                                        // logistics. Every other value sets isNeedLogistic to 0
                                        // and refreshes.
                                        if ("2".equals(userType)) {
                                            TSUtil.show("代理商无法选择现货");
                                        } else {
                                            datas.get(position).isNeedLogistic = 0;
                                            updateListData();
                                        }
                                    }
                                });
                                sDialog.show();
                            }
                        }
                    });

                    final TextView tvInvoince = helper.getView(R.id.tv_invoice);
                    StringUtils.setTextDrawable(mContext, R.drawable.arrow_right, tvInvoince, 2);
                    //是否提供发票
                    if (item.supplier.isInvoiceAllowed == 0) {
                        helper.setText(R.id.tv_invoice, "该供应商暂不提供发票");
                        StringUtils.setTextDrawable(mContext, 0, tvInvoince, 2);
                        item.orderInvoice = new SupplierItem();
                        item.orderInvoice.invoiceStatus = "0";
                    } else if (item.orderInvoice == null) {
                        // First bind with invoices allowed: the row's own invoiceStatus, taxPoint
                        // and invoiceType seed the invoice object, and a type id of 1 shows that
                        // type's name in place of the prompt.
                        item.orderInvoice = new SupplierItem();
                        item.orderInvoice.invoiceStatus = item.invoiceStatus;
                        item.orderInvoice.taxPoint = item.taxPoint;

                        helper.setText(R.id.tv_invoice, "请选择发票");

                        if (item.invoiceType != null) {
                            item.orderInvoice.invoiceType = item.invoiceType.invoicesTypeId + "";
                            if (item.invoiceType.invoicesTypeId == 1) {
                                helper.setText(R.id.tv_invoice, item.invoiceType.name);
                            }
                        }
                    } else {
                        //如果不设置发票,或者设置的不是不开发票但id为空
                        if ("1".equals(item.orderInvoice.invoiceType) || !StringUtils.isEmpty(item.orderInvoice.invoiceClient)) {
                            // Type "1" reads as no invoice and "2" as a plain invoice. Any other
                            // type reads as a VAT invoice, but only when a client is filled in,
                            // else the prompt stays.
                            helper.setText(R.id.tv_invoice, "1".equals(item.orderInvoice.invoiceType) ? "不开发票" : ("2".equals(item.orderInvoice.invoiceType) ? "普通发票" : "增值税发票"));
                        } else {
                            helper.setText(R.id.tv_invoice, "请选择发票");
                        }
                    }

                    helper.setOnClickListener(R.id.ll_invoice, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (item.supplier.isInvoiceAllowed != 0) {
                                // The row index travels inside the SupplierItem so that the
                                // returned invoice, delivered as a SupplierItem event, can be put
                                // back on the right row.
                                item.orderInvoice.position = position + "";
                                if (StringUtils.isEmpty(item.orderInvoice.invoiceContent)) {
                                    // An empty invoiceContent is defaulted to "1" before
                                    // InvoiceActivity opens.
                                    item.orderInvoice.invoiceContent = "1";
                                }
                                startActivityForResult(new Intent(mContext, InvoiceActivity.class).putExtra("invoiceData", item.orderInvoice).putExtra("list", item.supplier.supplierInvoiceTypes), Keys.RESULT_CODE);
                            }
                        }
                    });

                    final FrameLayout flAgree = helper.getView(R.id.fl_agree);

                    // Only "0" shows the unchecked agreement icon. "1" and an empty value both
                    // show it checked.
                    if ("0".equals(item.agreePresaleNoRefund)) {
                        helper.setImageResource(R.id.iv_is_agree, R.drawable.ct_0011_no);
                    } else {
                        helper.setImageResource(R.id.iv_is_agree, R.drawable.ct_0011_sel);
                    }
                    // Hidden by default for each bind. The goods loop below shows it when any
                    // group has presaleType "2".
                    flAgree.setVisibility(View.GONE);

                    helper.getView(R.id.iv_is_agree).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Toggles between "1" and "0" and rebinds locally. No server request
                            // is made, since isAgreePreSale reads the rows at pay time.
                            if ("1".equals(item.agreePresaleNoRefund)) {
                                datas.get(position).agreePresaleNoRefund = "0";
                            } else {
                                datas.get(position).agreePresaleNoRefund = "1";
                            }
                            notifyDataSetChanged();
                        }
                    });

                    flAgree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the presale agreement page for the first goods group's
                            // activity id, and does so only when that group has a presale
                            // activity.
                            if (item.items != null && item.items.size() > 0 && item.items.get(0).presaleActivity != null) {
                                Intent intent = new Intent(mContext, WebActivity.class);
                                GoodsItemBean bean = item.items.get(0);
                                intent.putExtra("url", Keys.PreUrl_H5 + item.items.get(0).presaleActivity.activityId);
                                startActivity(intent);
                            }
                        }
                    });

                    helper.setVisible(R.id.ll_diliver_area, false);
                    if (item.supplier != null && item.supplier.whetherMailed != null) {
                        // The mailing notice shows only when enabled is "1" and the message is
                        // non-empty. The link for filling up the order shows while the supplier
                        // reports not mailed.
                        helper.setVisible(R.id.ll_diliver_area, "1".equals(item.supplier.whetherMailed.enabled));
                        if (StringUtils.isEmpty(item.supplier.whetherMailed.mailedMsg)) {
                            helper.setVisible(R.id.ll_diliver_area, false);
                        }
                        helper.setText(R.id.tv_diliver_area, item.supplier.whetherMailed.mailedMsg);

                        helper.setVisible(R.id.tv_diliver_coudan, false);
                        if (!item.supplier.whetherMailed.mailed) {
                            helper.setText(R.id.tv_diliver_coudan, "去凑单");
                            helper.setVisible(R.id.tv_diliver_coudan, true);
                        } else {
                            helper.setText(R.id.tv_diliver_coudan, "");
                            helper.setVisible(R.id.tv_diliver_coudan, false);
                        }
                    }

                    helper.setOnClickListener(R.id.tv_diliver_coudan, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (item.supplier != null) {
                                // Captures all current rows as a confirm request and sends it to
                                // GoodsListActivity along with this supplier's id, so added goods
                                // can be merged into it. The result returns under request code
                                // 110.
                                final OrderConfirmQeq commitOrderRequ = GoodDataUtil.getCommitOrderRequ(address.addressId, adapter.getDatas());
                                BaseDataParameter parameter = new BaseDataParameter();
                                parameter.targetType = "15";
                                parameter.supplierId = item.supplier.supplierId + "";
                                parameter.targetId = parameter.supplierId;
                                parameter.targetTypeToCarASupper = 2;
                                // Clears the stored routing key before opening the goods list.
                                SPUtils.putString(Keys.routingkey, null);
                                getActivity().startActivityForResult(new Intent(mContext, GoodsListActivity.class).putExtra("parameter", parameter).putExtra("confirmOrderRequest", commitOrderRequ), 110);
                            }
                        }
                    });

                    LinearLayout llGoods = helper.getView(R.id.ll_goods);

                    // Rows are recycled, so goods views from an earlier bind must be removed
                    // before the groups are added again.
                    llGoods.removeAllViews();

                    if (item.items != null && item.items.size() > 0) {
                        for (int i = 0; i < item.items.size(); i++) {
                            final GoodsItemBean itemBean = item.items.get(i);

                            final int tempPos = i;
                            View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_commit_good, null);

                            LinearLayout llPreSale = (LinearLayout) view1.findViewById(R.id.ll_pre_sale);
                            TextView tvPreSalePrice1 = (TextView) view1.findViewById(R.id.tv_pre_pay_price1);
                            TextView tvPreSalePrice2 = (TextView) view1.findViewById(R.id.tv_pre_pay_price2);
                            TextView tvPreSaleTime1 = (TextView) view1.findViewById(R.id.tv_pre_sale_time1);
                            TextView tvPreSaleTime2 = (TextView) view1.findViewById(R.id.tv_pre_sale_time2);
                            TextView tvPreSalePhone = (TextView) view1.findViewById(R.id.tv_send_phone);

                            TextView tvSendTime = (TextView) view1.findViewById(R.id.tv_send_time);
                            LinearLayout llSendTime = (LinearLayout) view1.findViewById(R.id.ll_diliver_time);

                            TextView tvGiftFlag = (TextView) view1.findViewById(R.id.tv_select_gift);
                            TextView tvGiftSee = (TextView) view1.findViewById(R.id.tv_see_gift);
                            LinearLayout llGiftListDesc = (LinearLayout) view1.findViewById(R.id.ll_choose_gift);

                            TextView tvPreSaleEndTime = (TextView) view1.findViewById(R.id.tv_pre_sale_good_time);
                            llPreSale.setVisibility(View.GONE);

                            tvPreSaleEndTime.setVisibility(View.GONE);
                            llSendTime.setVisibility(View.GONE);

                            if (itemBean.presaleActivity != null) {
                                // Type "2" presales show deposit and final-payment stages and the
                                // agreement box. deliverLastTimeType "1" counts the shipping delay
                                // in days, any other value in hours.
                                if ("2".equals(itemBean.presaleActivity.presaleType)) {
                                    flAgree.setVisibility(View.VISIBLE);
                                    llSendTime.setVisibility(View.VISIBLE);
                                    if ("1".equals(itemBean.presaleActivity.deliverLastTimeType)) {
                                        tvSendTime.setText("支付尾款后" + itemBean.presaleActivity.deliverLastTimeValue + "天内发货");
                                    } else {
                                        tvSendTime.setText("支付尾款后" + itemBean.presaleActivity.deliverLastTimeValue + "小时内发货");
                                    }

                                    if (StringUtils.isEmpty(item.agreePresaleNoRefund)) {
                                        // An empty agreement flag is set to "1", so a type "2"
                                        // presale starts as agreed until the user unticks it.
                                        datas.get(position).agreePresaleNoRefund = "1";
                                    }


                                    llPreSale.setVisibility(View.VISIBLE);
                                    tvPreSalePrice1.setText(itemBean.presaleActivity.depositPriceDesc);
                                    tvPreSalePrice2.setText(itemBean.presaleActivity.finalPriceDesc);
                                    tvPreSalePhone.setText("短信提醒收货人手机号:" + itemBean.presaleActivity.mobile);
                                    tvPreSaleTime1.setText(itemBean.presaleActivity.depositStartTime + "-" + itemBean.presaleActivity.depositEndTime);
                                    tvPreSaleTime2.setText(itemBean.presaleActivity.finalStartTime + "-" + itemBean.presaleActivity.finalEndTime);

                                } else {
                                    tvPreSaleEndTime.setVisibility(View.VISIBLE);
                                    // Other presale types show only a shipping deadline.
                                    tvPreSaleEndTime.setText("发货时间: " + itemBean.presaleActivity.deliverLastTime + "前");
                                }

                            }

                            RecyclerView lvGoods = (RecyclerView) view1.findViewById(R.id.lv_goods);

                            if (i > 0) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lvGoods.getLayoutParams();
                                // Groups after the first get a 3dp top margin to separate them.
                                params.topMargin = UIUtils.dip2px(3);
                                lvGoods.setLayoutParams(params);
                            }

                            if (itemBean.goodsList != null && itemBean.goodsList.size() > 0) {
                                lvGoods.setLayoutManager(new LinearLayoutManager(mContext));

                                // Marks the group's last goods item "last", so its convert below
                                // hides the divider under it.
                                for (int j = 0; j < itemBean.goodsList.size(); j++) {
                                    itemBean.goodsList.get(j).des = "other";
                                    if (itemBean.goodsList.size() - 1 == j) {
                                        itemBean.goodsList.get(itemBean.goodsList.size() - 1).des = "last";
                                    }
                                }

                                lvGoods.setAdapter(new RcyQuickAdapter<GoodsListItemBean>(itemBean.goodsList, R.layout.item_commit_order02, mContext) {
                                    @Override
                                    public void convert(RcyBaseHolder helper, GoodsListItemBean item, int position) {
                                        helper.setVisible(R.id.v_line, !"last".equals(item.des));
                                        helper.setImageUrl(R.id.id_iv_icon, item.goodsImage, R.drawable.transparent);
                                        StringUtils.setHtmlBText(((TextView) helper.getView(R.id.id_tv_title)), 2, "" + item.preGoodsName, "" + item.goodsName);
                                        helper.setText(R.id.id_tv_num, item.goodsNum + "");
                                        // Quantity, price and attribute names come from the first
                                        // attribute entry only. Without any entries, the bare
                                        // goodsNum shows and price stays unset.
                                        if (item.goodsAttributes != null && item.goodsAttributes.size() >= 1) {
                                            GoodAttrItemBean attrItemBean = item.goodsAttributes.get(0);
                                            helper.setText(R.id.id_tv_num, "x" + attrItemBean.quantity);
                                            helper.setText(R.id.id_tv_price, "¥" + StringUtils.format(attrItemBean.price));
                                            String attr = "";
                                            if (attrItemBean.attributeItem != null && attrItemBean.attributeItem.size() >= 0) {
                                                for (int j = 0; j < attrItemBean.attributeItem.size(); j++) {
                                                    GoodAttrItemBean gib = attrItemBean.attributeItem.get(j);
                                                    attr += " " + gib.attributeItemName;
                                                }
                                            }
                                            helper.setText(R.id.id_tv_attr, attr);
                                        }
                                    }
                                });
                            }

                            final TextView tvActDesc = (TextView) view1.findViewById(R.id.tv_act_desc);
                            LinearLayout llAct = (LinearLayout) view1.findViewById(R.id.ll_activity);
                            TextView tvGiftSelected = (TextView) view1.findViewById(R.id.tv_gift_selected);
                            llAct.setVisibility(View.GONE);
                            if (itemBean.activity != null) {
                                llAct.setVisibility(View.VISIBLE);
                                tvActDesc.setText(itemBean.activity.defaultPreferCondition);
                            }

                            LinearLayout llGiftList = (LinearLayout) view1.findViewById(R.id.ll_gift);
                            llGiftList.removeAllViews();

                            // Collects the gift ids already shown for this group. activity.ids
                            // gets the same list, so a request built before any gift change still
                            // carries them.
                            List<Integer> selectedGiftIds = new ArrayList<>();// 赠品id

                            if (itemBean.activity != null && itemBean.activity.giftGoods != null && itemBean.activity.giftGoods.goodsList != null && itemBean.activity.giftGoods.goodsList.size() > 0) {

                                ExListAdaptCar.setChildViewTopLL(mContext, llGiftList, itemBean.activity.giftGoods);
                                tvGiftSelected.setText(itemBean.activity.giftGoods.giftNumString);

                                itemBean.activity.ids = new Integer[itemBean.activity.giftGoods.goodsList.size()];
                                for (int j = 0; j < itemBean.activity.giftGoods.goodsList.size(); j++) {
                                    itemBean.activity.ids[j] = itemBean.activity.giftGoods.goodsList.get(j).goodsId;
                                    selectedGiftIds.add(itemBean.activity.giftGoods.goodsList.get(j).goodsId);
                                }

                            }
                            tvGiftFlag.setVisibility(View.VISIBLE);

                            tvGiftFlag.setText("选择赠品");
                            llGiftListDesc.setVisibility(View.VISIBLE);

                            tvGiftSee.setVisibility(View.GONE);

                            // 1 hides the gift button and 4 turns it into view mode. Other values
                            // keep select mode. The value is also sent with the gift-list request.
                            final int shopCartactivityButton;

                            if (itemBean.activity != null) {

                                shopCartactivityButton = itemBean.activity.shopCartactivityButton;

                                if (shopCartactivityButton == 1) {// 不可修改
                                    tvGiftFlag.setVisibility(View.GONE);
                                } else if (shopCartactivityButton == 4) {//查看赠品
                                    tvGiftFlag.setText("查看赠品");
                                    llGiftListDesc.setVisibility(View.GONE);
                                    tvGiftSee.setVisibility(View.VISIBLE);
                                }

                                final RequestCarGift requestCarGift = new RequestCarGift();
                                requestCarGift.activityId = itemBean.activity.activityId;
                                requestCarGift.preferId = itemBean.activity.defaultPreferId;
                                Integer[] selecteds = new Integer[selectedGiftIds.size()];
                                requestCarGift.selecteds = selectedGiftIds.toArray(selecteds);

                                List<RequestGoodsAttrSelected> gList = new ArrayList<>();

                                // Each goods item contributes its first attribute's id and
                                // quantity. A goods item with no attributes throws here, and the
                                // catch ends the bind.
                                for (int j = 0; j < itemBean.goodsList.size(); j++) {
                                    GoodAttrItemBean giib = itemBean.goodsList.get(j).goodsAttributes.get(0);
                                    gList.add(new RequestGoodsAttrSelected(Integer.valueOf(giib.goodsAttrId), giib.quantity));
                                }
                                requestCarGift.goodsAttrSelectedBoList = gList;
                                tvGiftFlag.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showDialog();
                                        // Both indexes are stored before the request so that
                                        // onUpdataDate can write the chosen ids into this row and
                                        // group.
                                        mPositionChanged = position;
                                        childActPosition = tempPos;
                                        ajson.shoppingCartv2businessactivtygiftlist(shopCartactivityButton, 0, 0, requestCarGift);
                                    }
                                });
                                tvGiftSee.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showDialog();
                                        // The view-only path records the same indexes and sends
                                        // the same request as the select path.
                                        childActPosition = tempPos;
                                        mPositionChanged = position;
                                        ajson.shoppingCartv2businessactivtygiftlist(shopCartactivityButton, 0, 0, requestCarGift);
                                    }
                                });
                            }
                            llGoods.addView(view1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(adapter);
        // Lets the base class show loading, retry and content states over llContent.
        setLoadingAndRetryManager(llContent, 0, null, 0);
    }

    @Override
    protected void setViewDatas() {
    }

    @Override
    public void initNet() {
        // Sends whatever data holds. Every refresh path replaces data first, so the request
        // reflects the current rows and flags.
        ajson.orderConfirmV2(data, 0);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void netRequestFialed() {
        // Clears the pay guard and loading dialog first, so the button and screen are usable again
        // whichever branch follows.
        isButtonClick = false;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (!isUpdate) {
            // A failed request that carried extra goods from the list screen removes them from
            // data, so the next request goes back to the earlier goods set. The screen stays as it
            // was.
            if (coudanFlag == 1) {
                coudanFlag = 0;
                //去凑单的请求失败移除产品
                data.goodsItems.removeAll(allSelectedAttrsGoods);
            } else {
                // A failed full load or order create shows the base class's retry state.
                mLoadingAndRetryManager.setNetOrDataFiald(this);
            }
        } else {
            if (methodsDialog != null)
                methodsDialog.dismiss();
            // A failed single-row update clears that row's carry way. The next bind then picks the
            // first fare option again, since an empty carryWay triggers the default.
            datas.get(mPositionChanged).carryWay = null;
            datas.get(mPositionChanged).carryWayName = null;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        isButtonClick = false;
        // Any success hides the loading and retry views and clears the pay guard before the
        // payload is looked at.
        mLoadingAndRetryManager.showContent();
        dismissDialog();
        if (obj instanceof CommitOrderResp) {
            if (coudanFlag == 1) {
                coudanFlag = 0;
            }
            CommitOrderResp bean = (CommitOrderResp) obj;
            SpannableString price = StringUtils.priceFormat("¥" + StringUtils.format(bean.data.totalCurrentPayFee), 13, 20);
            mTvTotal.setText(price);

            // Update mode merges fare options, supplier, goods and tax from the response row at
            // the same index. Carry way, invoice, remarks and agreement stay as chosen locally.
            if (isUpdate) {
                if (methodsDialog != null)
                    methodsDialog.dismiss();
                datas.get(mPositionChanged).fareCalculateSupplierResultBO = bean.data.supplierOrders.get(mPositionChanged).fareCalculateSupplierResultBO;
                datas.get(mPositionChanged).supplier = bean.data.supplierOrders.get(mPositionChanged).supplier;
                datas.get(mPositionChanged).items = bean.data.supplierOrders.get(mPositionChanged).items;
                datas.get(mPositionChanged).taxFee = bean.data.supplierOrders.get(mPositionChanged).taxFee;
                adapter.notifyDataSetChanged();
            } else {
                // A full load replaces every row. Row 0 becomes the address row and takes the
                // address and tips, so the reply must contain at least one supplier order.
                address = bean.data.userAddress;
                adapter.clear();
                datas = bean.data.supplierOrders;
                datas.get(0).isAddress = "isAddress";
                datas.get(0).address = bean.data.userAddress;
                datas.get(0).tips = bean.data.tips;
                adapter.addAll(datas);
            }
        } else if (obj instanceof RSGiftGoodsListBean) {
            RSGiftGoodsListBean rsGiftGoodsListBean = (RSGiftGoodsListBean) obj;
            // The gift list handles its own display and reports the user's choice back through
            // onUpdataDate on this activity.
            rsGiftGoodsListBean.setDealData(getActivity(), this);
        } else if (obj instanceof CommitOrderSucceedResp) {
            CommitOrderSucceedResp csr = (CommitOrderSucceedResp) obj;
            AppliyPayData payData = new AppliyPayData();
            if (csr.data != null) {
                payData.amount = csr.data.totalCount;
                payData.orderIds = csr.data.orderIds;
                // Pay data asks for an amount check. The stage defaults to "1" when the reply has
                // no current pay stage. With no data at all, the fields stay unset.
                payData.isCheckPayAmount = "1";
                if (csr.data.currentPayStage != null) {
                    payData.orderPayStage = csr.data.currentPayStage.paymentStage;
                } else {
                    payData.orderPayStage = "1";
                }
            }

            startActivity(new Intent(this, PayAcitvity.class).putExtra("PayData", payData));
            // Finishing removes this screen, so going back from payment does not return to an
            // already created order.
            finish();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Object event) {

        if (event instanceof UserAddress) {
            address = (UserAddress) event;
            // A new address goes onto the address row and triggers a full reload. The request is
            // rebuilt from the current rows so earlier choices are sent along.
            datas.get(0).address = address;
            //重新请求服务器发票之前要累计拿出来
            isUpdate = false;
            data.userAddressId = address.addressId + "";
            data = GoodDataUtil.getCommitOrderRequ(address.addressId + "", adapter.getDatas());
            initNet();
        } else if (event instanceof GoodListEvent) {
            GoodListEvent event1 = (GoodListEvent) event;
        } else if (event instanceof SupplierItem) {
            SupplierItem item = (SupplierItem) event;
            // An invoice result from InvoiceActivity replaces the invoice on the row named by its
            // position string. That row is then refreshed as a single-row update.
            datas.get(Integer.valueOf(item.position)).orderInvoice = item;
            mPositionChanged = Integer.valueOf(item.position);
            updateListData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //更新列表
        if (requestCode == 110 && resultCode == 110) {
            GoodListEvent geBean = (GoodListEvent) intent.getSerializableExtra("coudanListData");
            allSelectedAttrsGoods = geBean.list;
            // An empty list changes nothing. Otherwise the added goods are appended to a request
            // rebuilt from the current rows, and the screen fully reloads with coudanFlag marking
            // them.
            if (allSelectedAttrsGoods.size() != 0) {
                coudanFlag = 1;
                dialog.show();
                isUpdate = false;
                //重新请求服务器发票之前要累计拿出来
                data = GoodDataUtil.getCommitOrderRequ(address.addressId, adapter.getDatas());
                data.goodsItems.addAll(allSelectedAttrsGoods);
                initNet();
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Unregisters the subscription made in initDatas, so events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btn_shop_pay:
                // A second tap while an order create is pending is ignored until a network
                // callback clears the flag.
                if (isButtonClick) {
                    return;
                }

                // Checks run in order: address, then invoices for every supplier, then presale
                // agreement. The first one that fails shows its toast and stops the create.
                if (address == null) {
                    TSUtil.show("请选择收货地址");
                } else if (!GoodDataUtil.isInvoinceAgree(datas)) {
                    TSUtil.show("请选择供应商发票");
                } else if (!GoodDataUtil.isAgreePreSale(datas)) {
                    TSUtil.show("购买前,请同意定金预售协议");
                } else {
                    isUpdate = false;
                    isButtonClick = true;
                    dialog.show();
                    // This local request shadows the data field, so a create leaves the confirm
                    // request untouched. With isUpdate false, a failed create takes the full-load
                    // failure branch.
                    OrderConfirmQeq data = GoodDataUtil.getCommitOrderRequ(address.addressId, adapter.getDatas());
                    ajson.orderCreate(data);
                }

                break;
        }
    }

    /**
     * Refreshes prices after a row edit. Callers that need the merge to land on a given row set
     * mPositionChanged first, and an address must already be set.
     */
    public void updateListData() {
        dialog.show();
        isUpdate = true;
        //重新请求服务器发票之前要累计拿出来
        data = GoodDataUtil.getCommitOrderRequ(address.addressId, adapter.getDatas());
        initNet();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, the keyboard closes when the touch falls outside the focused
        // EditText, and the event is then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * True only when v is an EditText and the touch is outside its window bounds. For a box at
     * left 0 and width 100, x 150 returns true and x 50 returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                // Turning off focusability drops the box's focus, and re-enabling focus in touch
                // mode lets the next tap on it focus it again.
                v.setFocusable(false);
                v.setFocusableInTouchMode(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onUpdataDate(int type, int groupPosition, int childPosition, HashSet<Integer> ids) {
        LG.e("赠品回到：" + ids.toString());
        Integer[] idlist = new Integer[ids.size()];
        // The HashSet's ids become the group's new gift selection in arbitrary order. The row and
        // group come from indexes stored when the gift button was tapped, and the refresh then
        // sends them.
        datas.get(mPositionChanged).items.get(childActPosition).activity.ids = ids.toArray(idlist);
        updateListData();
    }

    @Override
    public void onCheckBoxClick(View v, boolean isCheckBox, int desID, String des, int groupPosition, int childPosition, int childchildPosition) {

    }

    @Override
    public void onDisDel(int type, Integer[] shoppingCartIds) {

    }

    @Override
    public void onStartGoodsDes(int GoodsId) {
        // Opens the goods detail screen with the id passed as a string extra.
        startActivity(new Intent(getActivity(), GoodDetailActivity.class).putExtra(GoodDetailActivity.GoodDetailAStrgoodsId, GoodsId + ""));

    }

    @Override
    public void onPreferentialDesc(String preferentialDesc) {

    }

    @Override
    public void onCustomViewClick(int isStura, long iNum, int groupPosition, int childPosition, int childchildPosition) {

    }

    @Override
    public void onGoToTheList(int type, int id) {

    }
}
