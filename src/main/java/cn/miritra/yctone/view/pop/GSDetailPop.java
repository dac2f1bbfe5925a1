/*
 * A popup sheet lets the user pick a quantity for each variant of one product, then either hands
 * the picks to the cart or opens order checkout. Variants are grouped: the left list shows groups,
 * and the right list shows the variants of the group at leftPos; a single-attribute product hides
 * the left list and uses only the first group. Every quantity change runs updateGoodsInfo, which
 * sends all nonzero picks to the server and rebuilds the sheet from the GSPopBean it returns.
 * mPopBean, leftPos, mTotalNum and mCTEtNum are shared across these paths. The isBuyNow and
 * isAddTo flags carry a pending action through that request and also change what onDismiss
 * reports.
 */
package cn.miritra.yctone.view.pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.goods.CommitOrdersActivity;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.TextWatcherAdapter;
import cn.miritra.yctone.bean.AttrBean;
import cn.miritra.yctone.bean.AttrsBean;
import cn.miritra.yctone.bean.GSAttrBean;
import cn.miritra.yctone.bean.GSPopBean;
import cn.miritra.yctone.bean.GoodBean;
import cn.miritra.yctone.bean.GoodDataBean;
import cn.miritra.yctone.bean.GoodsItem;
import cn.miritra.yctone.bean.OrderData;
import cn.miritra.yctone.bean.SupplierCommitItem;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.modelJsonRequest.CommHelper;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.GoodsAttrUtil;
import cn.miritra.yctone.utils.GsAttrUtils;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.dialog.MsgNoticeDag01;
import cn.miritra.yctone.view.dialog.NetDialogManager1;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own dismiss listener, so onDismiss always runs after the popup closes and restores
 * the activity window's brightness.
 */
public class GSDetailPop extends PopupWindow implements PopupWindow.OnDismissListener {
    private Activity mContext;
    private View mView;
    /**
     * Pending "buy now" action: set before buyNow runs, replayed once after a successful price
     * refresh, and checked by onDismiss so the changed-bean callback is skipped.
     */
    private boolean isBuyNow;
    /**
     * Pending "add to cart" action, handled the same way as isBuyNow but for addToShopcar.
     */
    private boolean isAddTo;
    private ImageView mIvIcon;
    private ImageView mIvActIcon;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private ListView mLeftLv;
    private ListView mRightLv;
    private Button mBtnAddToShopCar;
    private QuickAdapter<AttrsBean> mLeftAdapter;
    private QuickAdapter<AttrBean> mRightAdapter;
    /**
     * Index into mPopBean.mAttrBeans of the group shown on the right; it is kept across server
     * refreshes, so the new bean must have at least leftPos + 1 groups.
     */
    private int leftPos;
    /**
     * Read by addToShopcar and buyNow: while true and mCTEtNum is set, a button tap only closes
     * the keyboard instead of committing.
     */
    protected boolean visible;
    private Button mBtnBuyNow;
    /**
     * Cached total item count from the last setTotalText call, used by the plus button and the
     * typed input to enforce the purchase limit across all variants.
     */
    private int mTotalNum;
    private TextView mTvTotal;
    /**
     * The quantity field of the most recently bound right-hand row; the adapter overwrites it on
     * every row bind.
     */
    private EditText mCTEtNum;
    private NetDialogManager1 dialog;

    /**
     * Created lazily on the first request and reused, so its callbacks always act on this popup's
     * current fields.
     */
    private Ajson ajson;
    private TextView mTvArrtName;
    private TextView mTvArrtName1;
    private GSPopBean mPopBean;
    private String goodsId;
    /**
     * When true, the popup only reports the selection through OnCommitLinstener and does not add
     * to the cart itself.
     */
    private boolean isSelectedAttr = false;
    private OnclickList onclickList = new OnclickList();

    /**
     * The content view is passed to super at full screen size with focus on, and every later
     * findView call searches it. If the bean has no attribute groups, the popup shows a notice and
     * dismisses before initViews runs. In that case the list and button fields stay null.
     */
    public GSDetailPop(View mView, Activity context, GSPopBean popBean,
                       String goodsId, boolean isSelectedAttr) {
        super(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.mContext = context;
        this.mView = mView;
        this.mPopBean = popBean;
        this.goodsId = goodsId;
        this.isSelectedAttr = isSelectedAttr;
        setBackgroundDrawable(UIUtils.getDrawable(R.drawable.transparent));// 设置背景透明,为了实现半透明效果,背景颜色设置透明
        setOnDismissListener(this); // 监听退出事件
        setFocusable(true); // 设置焦点
        setOutsideTouchable(true); // 设置允许在外点击消失
        setTouchable(true);// 触摸消费
        // 设置动画
        setAnimationStyle(R.style.anim_pop_slide); // 加载动画
        findView(R.id.pop_iv_delete).setOnClickListener(onclickList);
        // An empty or missing group list is treated like a missing bean, because setDatas and the
        // totals loops read mPopBean.mAttrBeans directly.
        if (mPopBean == null || mPopBean.mAttrBeans == null
                || mPopBean.mAttrBeans.size() <= 0) {
            TSUtil.show("该商品在处理...");
            dismiss();
        } else {
            initViews();
            setDatas();
        }
    }

    /**
     * Looks up child views only inside the popup's own content view, not the activity.
     */
    private View findView(int resId) {
        return mView.findViewById(resId);
    }

    /**
     * Binds the header views and builds both list adapters. Left-row taps switch the right list,
     * and right-row controls change AttrBean.num and trigger updateGoodsInfo.
     */
    public void initViews() {
        // 进度条对话框
        dialog = new NetDialogManager1(mContext);
        mTvTotal = (TextView) findView(R.id.m_tv_total);
        // Shows a zero total before any data is set; this also initialises mTotalNum to 0.
        setTotalText(0, "0.00");
        mTvXg = (TextView) findView(R.id.pop_tv_xg);
        mTvMoq = (TextView) findView(R.id.pop_tv_moq);
        mIvIcon = (ImageView) findView(R.id.id_iv_icon);
        mIvActIcon = (ImageView) findView(R.id.id_iv_act_icon);
        mTvTitle = (TextView) findView(R.id.pop_tv_title);
        mTvPrice = (TextView) findView(R.id.pop_tv_price);
        mTvArrtName = (TextView) findView(R.id.pop_gs_tv_attrname);
        mTvArrtName1 = (TextView) findView(R.id.pop_gs_tv_attrname1);
        mLeftLv = (ListView) findView(R.id.pop_lv_left);
        mRightLv = (ListView) findView(R.id.pop_lv_right);
        // 左边的
        mLeftAdapter = new QuickAdapter<AttrsBean>(mContext,
                R.layout.pop_item_gsd_left, null, true) {
            @Override
            protected void convert(final BaseAdapterHelper helper,
                                   final AttrsBean item) {
                setLeftItems(helper, item);
            }

            // Each group's statu drives its look: 0 means no quantities, 1 means the group now
            // open on the right, and 2 means at least one variant has a quantity.
            protected void setLeftItems(final BaseAdapterHelper helper,
                                        final AttrsBean item) {
                // 当前状态
                Button mBtn = (Button) helper.getView(R.id.pop_btn_left);

                if (item.statu == 0) {
                    // 没有填写
                    helper.setBackgroundRes(R.id.pop_btn_left,
                            R.drawable.btn_gsd_gray);
                } else if (item.statu == 1) {
                    // 填写中
                    helper.setBackgroundRes(R.id.pop_btn_left,
                            R.drawable.btn_gsd_red);
                } else if (item.statu == 2) {
                    // 有数量
                    helper.setBackgroundRes(R.id.pop_btn_left,
                            R.drawable.btn_gsd_sl);
                }

                // 图片
                View mIv = helper.getView(R.id.pop_iv_left);
                // 默认空
                mBtn.setTextColor(UIUtils.getColorStateList(R.color.c_33));
                // Text colour and indicator are reset to their defaults first, so a row once drawn
                // as the open group does not keep white text or the indicator after binding
                // another item.
                mIv.setVisibility(View.INVISIBLE);

                if (item.statu == 1) {
                    // 填写中
                    mBtn.setTextColor(UIUtils.getColorStateList(R.color.white));
                    mIv.setVisibility(View.VISIBLE);
                }

                helper.setText(R.id.pop_btn_left, item.name);

                // Tapping a group recomputes every group's statu from its quantities, marks only
                // the tapped one as 1, and records its position in leftPos. It then loads that
                // group's variants on the right and redraws the left list.
                helper.setOnClickListener(R.id.pop_btn_left,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //处理上一次点击步骤
                                List<AttrsBean> data = mLeftAdapter.getData();
                                // Example: groups A (all quantities 0) and B (one variant with num
                                // 3) become 0 and 2 here, before the tapped group is set to 1.
                                for (AttrsBean attrsBean : data) {
                                    attrsBean.statu = 0;
                                    List<AttrBean> mAttrBeans = attrsBean.mAttrBeans;
                                    for (AttrBean attrBean : mAttrBeans) {
                                        if (attrBean.num > 0) {
                                            attrsBean.statu = 2;
                                            break;
                                        }
                                    }
                                }
                                // 修改当前状态
                                item.statu = 1;
                                // leftPos must be saved before setRightDatas, and setDatas reuses
                                // it after a server refresh to reopen the same group.
                                leftPos = helper.getPosition();
                                setRightDatas(item.mAttrBeans);
                                mLeftAdapter.notifyDataSetChanged();
                                KeyBoardUtils.closeKeybord(mCTEtNum, GSDetailPop.this.mContext);
                            }
                        });
            }
        };
        mLeftLv.setAdapter(mLeftAdapter);
        // 右边的
        mRightAdapter = new QuickAdapter<AttrBean>(mContext,
                R.layout.pop_item_gsd_right, null, true) {
            @Override
            protected void convert(final BaseAdapterHelper helper,
                                   final AttrBean item) {
                setRightItems(helper, item);
            }

            // Binds one variant row: name, an optional code, stock, unit price and the current
            // quantity. The minus, plus and typed-input controls write straight into item.num.
            protected void setRightItems(final BaseAdapterHelper helper,
                                         final AttrBean item) {
                helper.setText(R.id.pop_tv_name, item.name);
                // The product code is shown in parentheses only when it is not empty, so a blank
                // code leaves no empty "()".
                helper.setText(R.id.pop_tv_sn,
                        StringUtils.isEmpty(item.goodSn) ? "" : "(" + item.goodSn + ")");
                helper.setText(R.id.pop_tv_stock, "库存:" + item.stock);
                helper.setText(R.id.pop_tv_price, "¥" + StringUtils.format(item.supplyPrice));
                final EditText mEtNum = (EditText) helper.getView(R.id.pop_et_num);
                // 当前数量
                mEtNum.setText("" + item.num);
                // Remembers this field so keyboard-closing code has a view to use; after a full
                // bind it points at the last row drawn.
                mCTEtNum = mEtNum;

                // Minus does nothing at zero, so a quantity never goes negative.
                helper.setOnClickListener(R.id.pop_iv_jian,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item.num > 0) {
                                    // 可以减
                                    item.num--;
                                    helper.setText(R.id.pop_et_num, "" + item.num);
                                    updateGoodsInfo();
                                }
                            }
                        });
                helper.setOnClickListener(R.id.pop_iv_jia,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Plus is refused first by stock and then by the purchase limit.
                                // The limit applies only when it is switched on and positive, and
                                // it blocks when this variant or the running total has reached it.
                                // Example: limit 5, total 5 across all variants, so plus is
                                // refused even on a variant at 0.
                                if (item.num >= item.stock) {
                                    TSUtil.show("亲，我们的库存只有：" + item.stock);
                                } else if (mPopBean != null && mPopBean.isQuotaGoodsNumber != 0 && mPopBean.quotaGoodsNumber > 0 &&
                                        (item.num >= mPopBean.quotaGoodsNumber || mTotalNum >= mPopBean.quotaGoodsNumber)) {
                                    TSUtil.show("亲，宝贝限购：" + mPopBean.quotaGoodsNumber);
                                } else {
                                    // 可以加
                                    item.num++;
                                    helper.setText(R.id.pop_et_num, "" + item.num);
                                    updateGoodsInfo();
                                }
                            }
                        });

                // 手动输入数量
                mEtNum.setOnTouchListener(new View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        // The watcher is attached on touch, so it only starts reacting after the
                        // user has touched the quantity field.
                        mEtNum.addTextChangedListener(new TextWatcherAdapter() {
                            public void afterTextChanged(Editable s) {
                                String text = s.toString();
                                int len = s.toString().length();
                                // Normalises the typed text. "05" loses its leading zero to become
                                // "5", and an emptied field becomes "0", so the field never stays
                                // blank.
                                if (len > 1 && text.startsWith("0")) {
                                    s.delete(0, 1);
                                }
                                if (len == 0) {
                                    s.append('0');
                                }
                                // 编辑框文本被更改后把光标移到末尾
                                mEtNum.setSelection(mEtNum.getText().toString().length());
                            }

                            public void onTextChanged(CharSequence s, int start,
                                                      int before, int count) {
                                String str = s.toString();
                                if (StringUtils.isEmpty(str))
                                    return;
                                int value;
                                try {
                                    // Digits too long for an int throw here; using
                                    // Integer.MAX_VALUE sends them down the over-stock path.
                                    value = Integer.parseInt(str);
                                } catch (NumberFormatException e) {
                                    // 超出整数范围按超出库存处理
                                    value = Integer.MAX_VALUE;
                                }
                                //库存校验
                                if (value > item.stock) {
                                    TSUtil.show("亲，我们的库存只有：" + item.stock);
                                    // Replacing the text with the stock value fires this watcher
                                    // again with a value equal to stock, which then goes through
                                    // the limit check below.
                                    helper.setText(R.id.pop_et_num, "" + item.stock);
                                    item.num = item.stock;
                                    mEtNum.setSelection(mEtNum.getText().toString().length());
                                    updateGoodsInfo();
                                } else {
                                    // Same limit rule as the plus button; a typed value over the
                                    // limit leaves item.num unchanged and only shows the notice.
                                    if (mPopBean != null && mPopBean.isQuotaGoodsNumber != 0 && mPopBean.quotaGoodsNumber > 0 &&
                                            (value > mPopBean.quotaGoodsNumber || mTotalNum >= mPopBean.quotaGoodsNumber)) {
                                        TSUtil.show("亲，宝贝限购：" + mPopBean.quotaGoodsNumber);
                                    } else {
                                        item.num = value;
                                    }
                                }
                            }

                        });
                        // Returning false lets the EditText still handle the touch, so it gets
                        // focus and the cursor as usual.
                        return false;
                    }
                });
                // Places the cursor after the bound quantity so typing appends to it.
                mEtNum.setSelection(mEtNum.getText().toString().length());
            }
        };
        mRightLv.setAdapter(mRightAdapter);
        mBtnAddToShopCar = (Button) findView(R.id.id_btn_shop_add);
        mBtnAddToShopCar.setOnClickListener(onclickList);
        mBtnBuyNow = (Button) findView(R.id.id_btn_shop_pay);
        mBtnBuyNow.setOnClickListener(onclickList);
        //需要选择属性
        if (isSelectedAttr) {
            // In attribute-selection mode only one red confirm button remains, and its click still
            // goes through addToShopcar.
            mBtnBuyNow.setVisibility(View.GONE);
            mBtnAddToShopCar.setBackgroundColor(Color.parseColor("#dd2828"));
            mBtnAddToShopCar.setText("确定");
        }
    }

    //起批量／限购量
    private TextView mTvXg;

    private TextView mTvMoq;


    /**
     * Fills the header from mPopBean and rebuilds both lists. It runs at construction, after a
     * failed refresh and after a successful one, so it must tolerate bean data that already
     * carries quantities.
     */
    private void setDatas() {
        // 头部显示商品相关信息
        if (mPopBean != null) {
            BitmapManager.displayImageView(mIvIcon, mPopBean.goodsImg, R.drawable.df01);
            BitmapManager.displayImageView(mIvActIcon, mPopBean.activityIcon, R.drawable.transparent);
            mTvTitle.setText(mPopBean.goodsName);
            mTvPrice.setText(mPopBean.minAndMaxPriceDesc);
            mTvXg.setVisibility(View.INVISIBLE);
            mTvMoq.setVisibility(View.VISIBLE);
            mTvMoq.setText("起批量:" + mPopBean.moq);
            // When the purchase limit is on, the limit label is shown and the minimum label
            // switches to its limit-mode wording.
            if (mPopBean.isQuotaGoodsNumber == 1) {
                mTvXg.setVisibility(View.VISIBLE);
                mTvXg.setText("限购量:" + mPopBean.quotaGoodsNumber);
                mTvMoq.setText("起订量:" + mPopBean.moq);
            }
            // Single-attribute products have one group, so its variants go straight to the right
            // list and the left list is hidden.
            if (mPopBean.type == 1) {//单属性
                mLeftLv.setVisibility(View.GONE);
                mTvArrtName.setVisibility(View.GONE);
                mTvArrtName1.setText(mPopBean.attName);
                List<AttrBean> beans = mPopBean.mAttrBeans.get(0).mAttrBeans;
                setRightDatas(beans);
            } else {
                mTvArrtName.setText(mPopBean.attName);
                mTvArrtName1.setText(mPopBean.attName1);
                // 中间
                List<AttrsBean> mAttrsBeans = mPopBean.mAttrBeans;
                mLeftAdapter.clear();
                mLeftAdapter.addAll(mAttrsBeans);
                // Same statu recomputation as a left-row tap, done here because a refreshed bean
                // arrives without those display states.
                for (AttrsBean attrsBean : mAttrsBeans) {
                    attrsBean.statu = 0;
                    List<AttrBean> mAttrBeans = attrsBean.mAttrBeans;
                    for (AttrBean attrBean : mAttrBeans) {
                        if (attrBean.num > 0) {
                            attrsBean.statu = 2;
                            break;
                        }
                    }
                }
                // Throws if leftPos is past the end of the group list, which could happen if a
                // refreshed bean has fewer groups.
                mAttrsBeans.get(leftPos).statu = 1;
                setRightDatas(mAttrsBeans.get(leftPos).mAttrBeans);
            }
        }
    }

    /**
     * Loads the given variants into the right list, then totals count and price over every group,
     * not only the ones shown. Example: group A with 2 at 10.5 and group B with 1 at 3.0 gives 3
     * items and 24.0.
     */
    private void setRightDatas(List<AttrBean> beans) {
        // 右边
        mRightAdapter.clear();
        mRightAdapter.addAll(beans);

        // 求总件数
        int totalNum = 0;
        double totalPrice = 0;
        // Reads mPopBean, so callers must have set it; setDatas passes lists taken from that same
        // bean.
        List<AttrsBean> mAttrBeans = mPopBean.mAttrBeans;
        for (AttrsBean attrsBean : mAttrBeans) {
            for (AttrBean bean : attrsBean.mAttrBeans) {
                totalNum = totalNum + bean.num;
                totalPrice = totalPrice + bean.num * bean.supplyPrice;
            }
        }
        // A blank formatted price falls back to "0.00" so the total text always contains a price.
        String format = StringUtils.format(totalPrice);
        if (StringUtils.isEmpty(format)) format = "0.00";
        setTotalText(totalNum, format);
    }

    /**
     * Stores the count in mTotalNum and draws "共N件:¥price" with spans. The count is orange, the
     * whole-yuan digits are a larger 16dp, and everything from ¥ to the end is red.
     */
    private void setTotalText(int totalNum, String format) {
        mTotalNum = totalNum;
        String totalString = "共" + totalNum + "件:¥" + format;
        try {
            if (!StringUtils.isEmpty(totalString)) {
                SpannableStringBuilder style = new SpannableStringBuilder(
                        totalString);
                // 共5件:¥100.00
                int start1 = totalString.indexOf("¥");
                // Example "共5件:¥100.00": 件 is at 2, so the orange span covers index 1 (the "5"); ¥
                // is at 4 and "." at 8, so the large span covers 5 to 8 ("100").
                int start2 = totalString.indexOf(".");
                int start3 = totalString.indexOf("件");
                // 设置部分文字颜色和大小
                style.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#FF7D20")),
                        1,
                        start3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // Applied before the red span from ¥ onward, so the digits get both the larger
                // size and the red colour.
                style.setSpan(new AbsoluteSizeSpan(16, true),
                        start1 + 1,
                        start2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#dd2828")),
                        start1, totalString.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                mTvTotal.setText(style);
            }
        } catch (Exception e) {
            // If the price has no ".", start2 is -1 and setSpan throws; the catch then shows the
            // same text without styling.
            mTvTotal.setText(totalString);
        }

    }

    // **************** 改变商品属性之后请求服务器更新价格,库存.... 开始*********************
    /**
     * 修改商品库存
     */
    public void updateGoodsInfo() {
        // Sends only variants with a quantity above zero, as (num, goodsAttrId) pairs, to the
        // server for fresh price and stock data.
        List<GoodDataBean> items = new ArrayList<GoodDataBean>();
        List<AttrsBean> mAttrBeans = mPopBean.mAttrBeans;
        for (AttrsBean attrsBean : mAttrBeans) {
            List<AttrBean> mAttrBeans2 = attrsBean.mAttrBeans;
            for (AttrBean attrBean : mAttrBeans2) {
                if (attrBean.num > 0) {
                    GoodDataBean item = new GoodDataBean(attrBean.num, attrBean.goodsAttrId);
                    items.add(item);
                }
            }
        }

        // With nothing picked, no request is sent and the total is reset to zero.
        if (items.size() > 0) {
            dialog.setText("");
            dialog.show();
            if (ajson == null) {
                ajson = new Ajson(new AjsonResult() {
                    @Override
                    public void netRequestFialed() {
                        // On failure the sheet is redrawn from the current bean, keeping the
                        // quantities already held in it.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        setDatas();
                    }

                    @Override
                    public void netRequestSuccessed(String json, Object obj) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        GSAttrBean bean = (GSAttrBean) obj;
                        // For this business code the server's message is shown in a dialog and the
                        // bean is left as it is.
                        if ("28101".equals(bean.head.bcode)) {
                            MsgNoticeDag01 dg = new MsgNoticeDag01(mContext);
                            dg.setTitle("温馨提示");
                            dg.setText(bean.head.bmessage);
                            dg.show();
                        } else {
                            GSAttrBean.Data data = bean.data;
                            if (data != null) {
                                GSPopBean gsPopBean = GsAttrUtils.getGSPopBean(data);
                                if (gsPopBean != null) {
                                    // The new bean replaces the old one and listeners hear of it
                                    // before setDatas redraws, so both lists and totals come from
                                    // server values.
                                    mPopBean = gsPopBean;
                                    if (onPopBeanChangedLinstener != null) {
                                        onPopBeanChangedLinstener.onPopBeanChanged(mPopBean);
                                    }
                                    setDatas();
                                    // A buy or add tapped before the refresh runs again here, and
                                    // its flag is cleared first so it runs only once per refresh.
                                    if (isBuyNow) {
                                        isBuyNow = false;
                                        buyNow();
                                    }
                                    if (isAddTo) {
                                        isAddTo = false;
                                        addToShopcar();
                                    }
                                }
                            }
                        }


                    }
                });
            }
            ajson.detailInfov2(goodsId, items);
        } else {
            //显示初始值
            setTotalText(0, "0.00");
        }
    }

    // **************** 改变商品属性之后请求服务器更新价格,库存.... 结束***********************
    // **************** 监听接口 开始***********************
    public interface OnCommitLinstener {
        /**
         * items carries each picked variant's id and quantity as strings, and attrsList holds the
         * same variants in the same order.
         */
        void onCommited(List<GoodBean> items, List<AttrBean> attrsList, GSPopBean popBean);
    }

    /**
     * Notified from addToShopcar each time a selection is committed, whether or not
     * attribute-selection mode is on.
     */
    private OnCommitLinstener onCommitLinstener;

    /**
     * Can be set at any time; addToShopcar reads this field when it runs.
     */
    public void setOnCommitLinstener(OnCommitLinstener onCommitLinstener) {
        this.onCommitLinstener = onCommitLinstener;
    }

    /**
     * The listener is also called from onDismiss when the popup closes without a buy or add.
     */
    public void setOnPopBeanChangedLinstener(OnPopBeanChangedLinstener onPopBeanChangedLinstener) {
        this.onPopBeanChangedLinstener = onPopBeanChangedLinstener;
    }

    public interface OnPopBeanChangedLinstener {
        void onPopBeanChanged(GSPopBean popBean);
    }

    /**
     * Receives the current GSPopBean after each successful refresh and on a plain dismiss.
     */
    private OnPopBeanChangedLinstener onPopBeanChangedLinstener;

    // **************** 监听接口 结束***********************

    private class OnclickList implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The flags are set before the action runs, so a refresh finishing later can replay it
            // and onDismiss can tell a commit from a plain close.
            switch (v.getId()) {
                case R.id.pop_iv_delete:// 关闭
                    dismiss();
                    break;
                case R.id.id_btn_shop_add:// 添加到购物车
                    // Raising isAddTo also keeps onDismiss from reporting the bean once
                    // addToShopcar closes the popup.
                    isAddTo = true;
                    addToShopcar();
                    break;
                case R.id.id_btn_shop_pay:// 立即购买
                    isBuyNow = true;
                    buyNow();
                    break;
            }
        }

    }


    /**
     * 是加入到购物车
     */
    protected void addToShopcar() {
        // Without a bean there is nothing to commit, so the popup just closes.
        if (mPopBean == null) {
            dismiss();
            return;
        }
        // While a quantity field is still being edited, the first tap only closes the keyboard and
        // clears mCTEtNum; a second tap commits.
        if (mCTEtNum != null && visible) {
            // 输入没有失去焦点
            KeyBoardUtils.closeKeybord(mCTEtNum, mContext);
            mCTEtNum = null;
        } else {
            if (mPopBean != null) {
                // Gathers every variant with a nonzero quantity across all groups into parallel
                // lists for the listener and the cart call.
                List<GoodBean> items = new ArrayList<GoodBean>();
                List<AttrsBean> mAttrBeans = mPopBean.mAttrBeans;
                List<AttrBean> attrsList = new ArrayList<AttrBean>();
                for (AttrsBean attrsBean : mAttrBeans) {
                    List<AttrBean> mAttrBean = attrsBean.mAttrBeans;
                    for (AttrBean attrBean : mAttrBean) {
                        if (attrBean.num > 0) {
                            GoodBean item = new GoodBean(attrBean.goodsAttrId
                                    + "", attrBean.num + "");
                            items.add(item);
                            attrsList.add(attrBean);
                        }
                    }
                }
                // The commit listener gets the picks even when the list is empty.
                if (onCommitLinstener != null) {
                    onCommitLinstener.onCommited(items, attrsList, mPopBean);
                }
                // Outside attribute-selection mode the picks are also added to the cart through
                // GoodsAttrUtil before closing.
                if (!isSelectedAttr) {
                    GoodsAttrUtil util = new GoodsAttrUtil();
                    util.addToShopCar(items);
                    dismiss();
                }
                dismiss();
            }
        }
    }

    /**
     * 是立即购买
     */
    protected void buyNow() {
        if (mPopBean == null) {
            dismiss();
            return;
        }
        if (mCTEtNum != null && visible) {
            // 输入没有失去焦点
            KeyBoardUtils.closeKeybord(mCTEtNum, mContext);
            mCTEtNum = null;
        } else {
            // 返回购买商品
            ArrayList<GoodsItem> giList = new ArrayList<GoodsItem>();
            // Builds one order line per picked variant, plus a supplier entry per line that uses
            // the bean's supplierId, while totalling count and price.
            List<AttrsBean> mAttrBeans = mPopBean.mAttrBeans;
            List<SupplierCommitItem> items = new ArrayList<SupplierCommitItem>();
            int total = 0;
            double totalPrice = 0;
            for (AttrsBean attrsBean : mAttrBeans) {
                List<AttrBean> mAttrBean = attrsBean.mAttrBeans;
                for (AttrBean attrBean : mAttrBean) {
                    if (attrBean.num > 0) {
                        GoodsItem gi = new GoodsItem(attrBean.goodsAttrId + "", mPopBean.goodsId + "", attrBean.num + "");
                        giList.add(gi);
                        // Every supplier entry gets the same supplier id and the literal "1", so
                        // there are as many entries as picked variants.
                        items.add(new SupplierCommitItem(null, "1", mPopBean.supplierId));
                        total = total + attrBean.num;
                        totalPrice = totalPrice + attrBean.supplyPrice * attrBean.num;
                    }
                }
            }
            // With no quantities picked, a notice is shown instead of opening checkout.
            if (giList.size() > 0) {
                // 活动商品
                if (mPopBean.isActivity) {
                    // For activity goods the total count must reach the minimum order and, when
                    // the limit is on, must not exceed the limit. Each failure shows a dialog,
                    // clears isBuyNow and stops.
                    if (total < mPopBean.moq) {
                        MsgNoticeDag01 dg = new MsgNoticeDag01(mContext);
                        dg.setTitle("温馨提示");
                        dg.setText("商品【" + mPopBean.goodsName
                                + "】，商品需达到起批量！");
                        dg.show();
                        isBuyNow = false;
                        return;
                    } else {
                        // Example: limit 5 with 3 and 3 picked on two variants gives a total of 6,
                        // which is blocked here even though neither variant alone passes 5.
                        if (mPopBean.isQuotaGoodsNumber == 1) {// 超过限购量
                            if (total > mPopBean.quotaGoodsNumber) {
                                MsgNoticeDag01 dg = new MsgNoticeDag01(mContext);
                                dg.setTitle("温馨提示");
                                dg.setText("商品【" + mPopBean.goodsName
                                        + "】，不能大于限购量！");
                                dg.show();
                                isBuyNow = false;
                                return;
                            }
                        }
                    }
                } else {

                    // 非活动的
                    if (mPopBean.isLowestWholesalePriceTrigger == 1) {
                        // Under the mixed-wholesale rule an order is blocked only when it misses
                        // both the price threshold and the minimum count. Example: threshold 500
                        // and minimum 10; 8 items worth 600 pass, while 8 items worth 400 are
                        // blocked.
                        if ((totalPrice < mPopBean.lowestWholesalePriceTrigger)
                                && total < mPopBean.moq) {
                            MsgNoticeDag01 dg = new MsgNoticeDag01(mContext);
                            dg.setTitle("温馨提示");
                            dg.setText("混批商品,达不到【" + mPopBean.nickName + "】最低批发价"
                                    + StringUtils
                                    .format(mPopBean.lowestWholesalePriceTrigger)
                                    + "，商品需达到起批量！");
                            dg.show();
                            isBuyNow = false;
                            return;
                        }
                    } else {
                        // Without that rule, only the count against the minimum order is checked.
                        if (total < mPopBean.moq) {
                            // 单品起批量不能混批
                            MsgNoticeDag01 dg = new MsgNoticeDag01(mContext);
                            dg.setTitle("温馨提示");
                            dg.setText("商品【" + mPopBean.goodsName + "】，需达到起批量！");
                            dg.show();
                            isBuyNow = false;
                            return;
                        }
                    }
                }

                // The picks go to CommitOrdersActivity as the "orderData" extra; the popup then
                // logs the event and closes.
                OrderData orderData = new OrderData();
                orderData.goodsItems = giList;
                orderData.supplierItems = items;
                mContext.startActivity(new Intent(mContext, CommitOrdersActivity.class)
                                .putExtra("orderData", orderData));
                StringUtils.trackerSend("去结算");
                dismiss();
            } else {
                TSUtil.show("请选择商品数量");
            }

        }
    }

    /**
     * 显示
     */
    public void show() {
        // Calling show while already showing does nothing, so the dimming below is applied only
        // once.
        if (isShowing() == true)
            return;
        // The popup is anchored to the activity's decor view at the bottom with no offset; its
        // full-screen size fills the window.
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0,
                0);
        // 调节全局透明度
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // The activity window is dimmed to 0.7 alpha, and onDismiss sets it back to 1.0.
        lp.alpha = 0.7f;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    // **************** 销毁回调 开始 ***********************
    @Override
    public void onDismiss() {
        // 购买和加入购物车不用修改pop
        if (!isBuyNow && !isAddTo && onPopBeanChangedLinstener != null) {
            // 更新pop信息
            onPopBeanChangedLinstener.onPopBeanChanged(mPopBean);
        }
        // 隐藏输入法
        KeyBoardUtils.closeKeybord(mCTEtNum, mContext);
        // 销毁窗口后变亮
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // Before restoring brightness, a plain close (no buy or add flagged) reports the current
        // bean to the changed listener, so the caller keeps the edited quantities.
        lp.alpha = 1.0f;
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);

    }

    /**
     * Runs for every close path, including the early dismiss in the constructor, where dialog is
     * still null, hence the null check.
     */
    @Override
    public void dismiss() {
        //回收数据
        KeyBoardUtils.closeKeybord(mCTEtNum, mContext);
        // CommHelper's onDestroy is called before the popup closes.
        CommHelper.getCommHelper().onDestroy();
        // Hides any loading dialog still showing from a refresh that has not finished.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.dismiss();
    }
// **************** 销毁回调 结束 ***********************

}
