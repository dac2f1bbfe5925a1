/*
 * Shows a bottom dialog where the buyer sets quantities for each specification of one product,
 * then adds them to the cart or confirms an order. The constructor inflates the layout, wires the
 * views and builds the dialog, and show() then creates the progress dialog and CarPresenter that
 * the pay path needs. The left list picks which group of second-level items the right list shows.
 * Callbacks from both lists write into the shared list, then recompute the total, the header price
 * and the preview image. When the dialog is dismissed, the list is posted through EventBus and
 * passed to the registered CallBack, and then the held references are cleared.
 */
package cn.miritra.yctone.activity.goods.detail.uilts;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.commit.CommitOrdersActivity;
import cn.miritra.yctone.activity.goods.commit.bean.CarResultBean;
import cn.miritra.yctone.activity.goods.commit.bean.RqOrderConfirm;
import cn.miritra.yctone.activity.goods.commit.uilts.GoodDataUtil;
import cn.miritra.yctone.activity.goods.detail.bean.AttrListEvent;
import cn.miritra.yctone.activity.goods.detail.bean.GoodAttrItemBean;
import cn.miritra.yctone.activity.goods.detail.bean.GoodDetailInfo;
import cn.miritra.yctone.activity.goods.detail.bean.RsGoodGoodBean;
import cn.miritra.yctone.activity.main.shop.presenter.CarPresenter;
import cn.miritra.yctone.activity.me.coupon.bean.CouponBean;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.utils.KeyBoardUtil;
import cn.miritra.yctone.utils.PriceUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;
import cn.miritra.yctone.utils.ajAnalysis.AJParam;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.dialog.NetDialogManager;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.http.core.IObjectCallback;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays four roles: click handler for both bottom buttons, network callback for the presenter's
 * order call, callback target for both specification adapters, and touch listener that closes the
 * keyboard over the two recycler views.
 */
public class GoodsAttrListPop implements View.OnClickListener, IObjectCallback, GoodsAttrSelectAdapter.CallBack, View.OnTouchListener {

    /**
     * Set to null after dismissal; show() treats a null activity as a reason to dismiss instead of
     * showing.
     */
    private Activity mActivity;
    /**
     * Null when the constructor exits early and again after dismissal, so show(), dismiss(),
     * onClickLeft and onTouch all check it before use.
     */
    private QuickDialog mQuickDialog;
    private View mRootView;
    // 规格列表
    private List<GoodAttrItemBean> list;
    private GoodDetailInfo mGoodDetailInfo;
    private Button btn_add_car;
    private Button btn_pay;
    private AJParam mAJParam;
    /**
     * Filled from the first element of GoodDataUtil.getTotalText in setConstantChangePrice and
     * used to format the total line; onClick reads the count again rather than using this field.
     */
    private Integer totalNum = 0;
    private TextView tv_total_des; // 总数量描述
    private CallBack mCallBack;
    private TextView tv_total; // 总价
    // 商品数量限购
    private TextView tv_limit; // 已购
    private TextView tv_moq;
    /**
     * Only overwritten when getTotalText returns a third element, so otherwise the previous value
     * stays; it is handed to the right adapter and can replace the header price.
     */
    private String mLadderPrice; // 阶梯价
    private ImageView mIvIcon; // 规格图片 顶部展示显示处理
    private ImageView mIvActIcon; // 活动角标
    private TextView mTvTitle; // 商品名称
    private TextView mTvPrice; // 商品价格 常量时的显示
    private TextView tv_attr_name_1;
    private TextView tv_attr_name_2;

    private RecyclerView recyclerLeft;
    private RecyclerView recyclerRight;

    private GoodsAttrSelectAdapter mLeftAdapter;
    private GoodsAttrSelectAdapter mRightAdapter;
    // 记录左边规格点击位置
    private int leftPosition;
    private CouponBean mCouponBean;
    private NetDialogManager mNetDialogManager;
    private CarPresenter mPresenter;
    /**
     * URL currently shown in mIvIcon, compared in setConstantChangeImageView so the same picture
     * is not loaded twice.
     */
    private String mCurImageV;

    /**
     * Returns before building anything when the activity or goodDetailInfo is null or the list is
     * null or empty; every field then stays null, and a later show() only calls dismiss(), which
     * does nothing because mQuickDialog is null.
     */
    public GoodsAttrListPop(Activity activity, final List<GoodAttrItemBean> list, GoodDetailInfo goodDetailInfo, AJParam ajParam) {
        if (activity == null || list == null || list.size() <= 0 || goodDetailInfo == null)
            return;
        mActivity = activity;
        this.list = list;
        this.mGoodDetailInfo = goodDetailInfo;
        this.mAJParam = ajParam == null ? new AJParam() : ajParam;
        mRootView = LayoutInflater.from(mActivity).inflate(R.layout.goods_attr_pop, null);

        // Fires when the keyboard appears while a quantity is being typed: if
        // GoodDataUtil.isHasCuCun reports false for the list, the quantities are cleared with
        // clearAttrListNumV1 before the total is recomputed; exceptions are only printed.
        KeyBoardUtil.attach(mActivity, new KeyBoardUtil.KeyBoardListener() {
            @Override
            public void keyboardShowingChanged(boolean isShow) {
                if (isShow) {
                    try {
                        if (!GoodDataUtil.isHasCuCun(list)) {
                            // 如果数量不存在存储，则需要清除下，只在展示下去
                            GoodDataUtil.clearAttrListNumV1(list);
                        }
                        // 监听到键盘显示获取总计价格
                        setConstantChangePrice();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The dialog is cancelable, and a cancel also ends in a dismiss, so the back key reaches
        // the same dismiss listener as dismiss().
        mQuickDialog = DialogUtil.build(mActivity).setContentView(mRootView)
                .isSetBg(false)
                .fromBottom(true)
                .setCancelable(true)
                .fullWidth()
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // setUpdateEventBus reads mActivity to name the event source, so it must
                        // run before mActivity is nulled below; the callback then gets the same
                        // list instance that was posted.
                        setUpdateEventBus();
                        // 通知商品数量发生改变
                        if (mCallBack != null) mCallBack.afterDataChange(GoodsAttrListPop.this.list);
                        // Dropping these references once the dialog is gone releases the activity
                        // and the presenter; any later show() finds mQuickDialog null and only
                        // dismisses.
                        mActivity = null;
                        mNetDialogManager = null;
                        mPresenter = null;
                        mQuickDialog = null;
                        mRootView = null;
                    }
                })
                .create();

        // Must run first because it assigns mIvIcon, mTvPrice and the recycler views that the next
        // three calls use.
        initViewAndData();

        setConstantChangeImageView(mIvIcon, mGoodDetailInfo.goodsThumb);
        // The price is computed before setRightAdapter so that mLadderPrice is already set when
        // the right adapter is created with it.
        setConstantChangePrice();
        // With leftPosition at 0 this loads the first group's items; update=true has no effect
        // here because mRightAdapter is still null, so a new adapter is created.
        setRightAdapter(list.get(leftPosition).goodsDetailAttrItemVos, true);
    }

    public void setmCouponBean(CouponBean couponBean) {
        mCouponBean = couponBean;
    }

    public GoodDetailInfo getGoodsInfo() {
        return mGoodDetailInfo;
    }

    /**
     * Binds every view once, fills the header and the limit line, sets the button labels and
     * states, and chooses between the one-list and the two-list layout.
     */
    private void initViewAndData() {
        findView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 加入购物车
        btn_add_car = ((Button) findView(R.id.btn_add_car));
        btn_add_car.setOnClickListener(this);
        btn_pay = ((Button) findView(R.id.btn_pay));
        btn_pay.setOnClickListener(this);

        tv_total_des = ((TextView) findView(R.id.tv_total_des));
        tv_total = ((TextView) findView(R.id.tv_total));

        tv_limit = ((TextView) findView(R.id.tv_limit));
        tv_moq = ((TextView) findView(R.id.tv_moq));
        // 规格头部图片 底部价格
        mIvIcon = ((ImageView) findView(R.id.iv_good_icon));
        mIvActIcon = ((ImageView) findView(R.id.iv_hot));
        mTvTitle = ((TextView) findView(R.id.tv_content));
        mTvPrice = ((TextView) findView(R.id.tv_goods_price));

        tv_attr_name_1 = (TextView) findView(R.id.tv_attr_name_1);
        tv_attr_name_2 = (TextView) findView(R.id.tv_attr_name_2);

        // 左右规格列表
        recyclerLeft = (RecyclerView) findView(R.id.recycler_view_left);
        recyclerLeft.setOnTouchListener(this);
        recyclerRight = (RecyclerView) findView(R.id.recycler_view_right);
        recyclerRight.setOnTouchListener(this);

        recyclerLeft.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerRight.setLayoutManager(new LinearLayoutManager(mActivity));

        //  ==========================顶部商品信息==================
        // 设置活动图标
        if (!BaseStringUtils.isEmpty(mGoodDetailInfo.activityIcon)) {
            BitmapManager.displayImageView(mIvActIcon, mGoodDetailInfo.activityIcon, R.drawable.transparent);
        }
        mTvTitle.setText("" + mGoodDetailInfo.goodsName);
        tv_moq.setVisibility(View.VISIBLE);
        tv_moq.setText("起批量:" + mGoodDetailInfo.moq);

        tv_limit.setVisibility(View.INVISIBLE);
        // 存在限购
        if ("1".equals(mGoodDetailInfo.isQuotaGoodsNumber) && mGoodDetailInfo.quotaGoodsNumber > 0) {
            tv_limit.setVisibility(View.VISIBLE);
            tv_limit.setText("限购" + mGoodDetailInfo.quotaGoodsNumber);
            // 存在已购
            if (mGoodDetailInfo.quotaGoodsNumber - mGoodDetailInfo.buyGoodsNum > 0) {
                tv_limit.setText("限购" + mGoodDetailInfo.quotaGoodsNumber + "，已购" + (mGoodDetailInfo.quotaGoodsNumber - mGoodDetailInfo.buyGoodsNum));
            }
        }

        // 底部操作按钮，受状态影响
        if (!BaseStringUtils.isEmpty(mGoodDetailInfo.isShowOneBtn)) {
            btn_add_car.setVisibility(View.GONE);
            btn_pay.setText("确定");
        } else {
            btn_pay.setVisibility(View.VISIBLE);
            btn_pay.setText("去结算");
        }

        // 加入购物车 按钮处理
        btn_add_car.setEnabled(mGoodDetailInfo.whetherToShoppingCar);
        btn_add_car.setBackgroundColor(mActivity.getResources().getColor(mGoodDetailInfo.whetherToShoppingCar ? R.color.c_yellow_light : R.color.c_d8));
        // 立即购买 按钮处理
        btn_pay.setEnabled(mGoodDetailInfo.whetherCanSelect);
        btn_pay.setBackgroundColor(mActivity.getResources().getColor(mGoodDetailInfo.whetherCanSelect ? R.color.c_red_dark : R.color.c_d8));

        // 是否单规格
        if (GoodDataUtil.isOneOrTwo(mGoodDetailInfo.goodsattrName)) {
            // 单规格 右显示规格名称
            recyclerLeft.setVisibility(View.GONE);
            tv_attr_name_1.setVisibility(View.GONE);
            tv_attr_name_2.setText("" + mGoodDetailInfo.goodsattrName.get(0));
        } else {
            // 多规格、双规格 左右均显示
            recyclerLeft.setVisibility(View.VISIBLE);
            tv_attr_name_1.setText("" + mGoodDetailInfo.goodsattrName.get(0));
            tv_attr_name_2.setText("" + mGoodDetailInfo.goodsattrName.get(1));

            // 初始化辅助信息
            GoodDataUtil.initAttrList(list, leftPosition);
            // 初始化左数据集合
            if (mLeftAdapter == null) {
                mLeftAdapter = new GoodsAttrSelectAdapter(mActivity, this);
                mLeftAdapter.setListLeft(list);
                recyclerLeft.setAdapter(mLeftAdapter);
            }
        }
    }

    //  根据头部展示的规格图片
    private void setConstantChangeImageView(ImageView imageView, String mCurImageV) {
        if (imageView == null) return;

        try {
            // 相同图片资源不替换
            if (this.mCurImageV != null && this.mCurImageV.equals(mCurImageV)) return;
            this.mCurImageV = mCurImageV;
            // 没有图片就显示商品原图片
            if (mCurImageV == null) this.mCurImageV = mGoodDetailInfo.goodsThumb;
            BitmapManager.displayImageView(imageView, this.mCurImageV, R.drawable.f3f3f3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 头部价格变化
    private void setConstantChangePrice() {
        try {
            List totalText = GoodDataUtil.getTotalText(list,mGoodDetailInfo.ladderPriceCT);
            // 总数量
            if (totalText.size() >= 1) {
                totalNum = (Integer) totalText.get(0);
            }
            // 底部数量总计价（区间价）
            if (totalText.size() >= 2) {
                String text = (String) totalText.get(1);
                SpannableStringBuilder spannableStringBuilder = GoodDataUtil.setTotalText(totalNum, text, mGoodDetailInfo.unitNameCustom);
                tv_total.setText(spannableStringBuilder);
            }
            // 阶梯价
            if (totalText.size() >= 3) {
                mLadderPrice = (String) totalText.get(2);
            }
            // 常量自动显示头部基础价格信息
            mTvPrice.setText("" + mGoodDetailInfo.minAndMaxPriceDesc);
            // 存在阶梯价时显示阶梯价
            if (!BaseStringUtils.isEmpty(mLadderPrice)) {
                if (mGoodDetailInfo.ladderPriceCT != null && mGoodDetailInfo.ladderPriceCT.size() > 0) {
                    mTvPrice.setText("¥" + mLadderPrice);
                }
            }
            // 不可显示价格时显示提示文字
            if (!PriceUtils.isShowPrice()) {
                mTvPrice.setText(PriceUtils.getShowText());
            }
            // 手批显示 手批数量
            if (mGoodDetailInfo.incrementCT > 1) {
                tv_total_des.setVisibility(View.VISIBLE);
                tv_total_des.setText("本品按手批发,一手数量" + mGoodDetailInfo.incrementCT);
            } else {
                tv_total_des.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles three cases: the first call creates the adapter with the ladder price and the items;
     * update=true refreshes the ladder price on the current items; update=false clears the adapter
     * and loads a new group after a left click.
     */
    private void setRightAdapter(ArrayList<GoodAttrItemBean> list, boolean update) {
        try {
            if (mRightAdapter == null) {
                mRightAdapter = new GoodsAttrSelectAdapter(mActivity, this);
                // 区间价
                mRightAdapter.setRight(mLadderPrice, mGoodDetailInfo);
                mRightAdapter.setListRight(list);
                recyclerRight.setAdapter(mRightAdapter);
            } else {
                if (update) {
                    // 刷新区间价
                    mRightAdapter.setRight(mLadderPrice, mGoodDetailInfo);
                    mRightAdapter.notifyDataSetChanged();
                } else {
                    // 左边点击后替换右边数据
                    mRightAdapter.clear();
                    // 更新右规格区间价
                    mRightAdapter.setRight(mLadderPrice, mGoodDetailInfo);
                    mRightAdapter.setListRight(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新到详情页
     */
    private void setUpdateEventBus() {
        try {
            // 如果数量不存在存储，则需要清除下，只在展示下去
            if (!GoodDataUtil.isHasCuCun(list)) {
                GoodDataUtil.clearAttrListNumV1(list);
            }

            AttrListEvent attrListEvent = new AttrListEvent();
            if (mGoodDetailInfo != null) {
                attrListEvent.listToPosiontCT = mGoodDetailInfo.listToPosiontCT;
            }
            attrListEvent.list = (ArrayList<GoodAttrItemBean>) list;
            attrListEvent.fromWhere = mActivity.getClass().getSimpleName() + mActivity.hashCode();

            // 更新到详情页面
            EventBus.getDefault().post(attrListEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示
     */
    public void show() {
        if (mGoodDetailInfo == null || mQuickDialog == null || mActivity == null) {
            dismiss();
            return;
        }
        mQuickDialog.show();

        mNetDialogManager = new NetDialogManager(mActivity);
        mPresenter = new CarPresenter(mActivity, this);
    }

    /**
     * 消失
     */
    public void dismiss() {
        // Triggers the dismiss listener set in the constructor, which posts the event, calls the
        // CallBack and clears the fields.
        if (mQuickDialog != null) {
            mQuickDialog.dismiss();
        }
    }

    private View findView(int id) {
        // Works only before dismissal, because the dismiss listener nulls mRootView.
        return mRootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        // The count is recomputed with the one-argument getTotalText; both button branches read
        // element 0 as the Integer quantity.
        List totalText = GoodDataUtil.getTotalText(list);
        switch (v.getId()) {
            case R.id.btn_add_car: // 加入购物车
                if (btn_add_car != null) {
                    AnalyticsManager.getInstance().sendClick(btn_add_car.getText().toString());
                }
                // 登录验证
                if (!StringUtils.checkLogin(mActivity)) return;

                // 价格不可显示时不可下单
                if (!PriceUtils.isShowPrice()) {
                    TSUtil.show("门店基本资料未完善，不可下单");
                    return;
                }
                RsGoodGoodBean.DataBean preSaleBean = mGoodDetailInfo.preSaleBean;
                // 处理定金按钮状态
                if (preSaleBean != null && "1".equals(preSaleBean.inPresale)) {
                    // 预售期
                    if (mGoodDetailInfo.preSaleBean.isDepositing()) {
                        btn_add_car.setBackgroundColor(mActivity.getResources().getColor(R.color.c_d8));
                        btn_pay.setBackgroundColor(mActivity.getResources().getColor(R.color.c_red_dark));
                    } else if (mGoodDetailInfo.preSaleBean.isDepositEnd()) { // 定金支付已结束
                        btn_add_car.setBackgroundColor(mActivity.getResources().getColor(R.color.c_d8));
                        btn_pay.setBackgroundColor(mActivity.getResources().getColor(R.color.c_d8));
                        return;
                    } else { // 未到预售期
                        btn_add_car.setBackgroundColor(mActivity.getResources().getColor(R.color.c_d8));
                        btn_pay.setBackgroundColor(mActivity.getResources().getColor(R.color.c_red_dark));
                    }
                    // 不可选择
                    if (!mGoodDetailInfo.whetherCanSelect) {
                        btn_add_car.setBackgroundColor(mActivity.getResources().getColor(R.color.c_d8));
                        btn_pay.setBackgroundColor(mActivity.getResources().getColor(R.color.c_d8));
                        return;
                    }
                    // 可加购可购买
                    if (mGoodDetailInfo.whetherToShoppingCar) {
                        btn_add_car.setEnabled(true);
                        btn_add_car.setBackgroundColor(mActivity.getResources().getColor(R.color.c_yellow_light));
                        if ((Integer) totalText.get(0) > 0) {
                            GoodDataUtil.addShopCar(mAJParam, list, mActivity, "", this);
                        } else {
                            TSUtil.show("商品数量不能为0");
                        }
                    }
                } else {
                    // 正常商品处理逻辑
                    if ((Integer) totalText.get(0) > 0) {
                        GoodDataUtil.addShopCar(mAJParam, list, mActivity, "", this);
                    } else {
                        TSUtil.show("商品数量不能为0");
                    }
                }
                break;
            case R.id.btn_pay: // 直接下单
                try {
                    if (btn_pay != null) {
                        AnalyticsManager.getInstance().sendClick(btn_pay.getText().toString());
                    }
                    // 登录验证
                    if (!StringUtils.checkLogin(mActivity)) return;

                    // 价格不可显示时不可下单
                    if (!PriceUtils.isShowPrice()) {
                        TSUtil.show("门店基本资料未完善，不可下单");
                        return;
                    }

                    // For "1" and "2", the list goes to the cart with that value passed on, unless
                    // earnestPrice is positive; this path does not check the quantity.
                    if ("1".equals(mGoodDetailInfo.isShowOneBtn) || "2".equals(mGoodDetailInfo.isShowOneBtn)) {
                        // 定金不为0 表示预售
                        if (mGoodDetailInfo.earnestPrice > 0.0) {
                            TSUtil.show("预售商品不可加入进货单");
                            return;
                        }
                        // 加入购物车
                        GoodDataUtil.addShopCar(mAJParam, list, mActivity, mGoodDetailInfo.isShowOneBtn, this);
                        return;
                    }

                    // For "3" and "group" no request is made: after the non-zero check the dialog
                    // closes, and the dismiss listener delivers the chosen quantities through
                    // EventBus and the CallBack.
                    if ("3".equals(mGoodDetailInfo.isShowOneBtn)) {
                        if ((Integer) totalText.get(0) <= 0) {
                            TSUtil.show("商品数量不能为0");
                            return;
                        }
                        // 提示加购成功 关闭弹框
                        TSUtil.show("加购成功");
                        dismiss();
                        return;
                    }

                    if ("group".equals(mGoodDetailInfo.isShowOneBtn)) {
                        if ((Integer) totalText.get(0) <= 0) {
                            TSUtil.show("商品数量不能为0");
                            return;
                        }
                        // 提示加购成功 关闭弹框
                        TSUtil.show("加购成功");
                        dismiss();
                        return;
                    }

                    // 预售商品处理
                    RsGoodGoodBean.DataBean dataBean = mGoodDetailInfo.preSaleBean;
                    // 处理定金按钮状态
                    if (dataBean != null && "1".equals(dataBean.inPresale)) {
                        if (mGoodDetailInfo.preSaleBean.isDepositing()) { //预售期
                            btn_add_car.setBackgroundColor(mActivity.getResources().getColor(R.color.c_d8));
                            btn_pay.setBackgroundColor(mActivity.getResources().getColor(R.color.c_red_dark));
                        } else if (mGoodDetailInfo.preSaleBean.isDepositEnd()) { //定金支付已结束
                            btn_add_car.setBackgroundColor(mActivity.getResources().getColor(R.color.c_d8));
                            btn_pay.setBackgroundColor(mActivity.getResources().getColor(R.color.c_d8));
                            return;
                        } else { //未到预售期
                            btn_add_car.setBackgroundColor(mActivity.getResources().getColor(R.color.c_d8));
                            btn_pay.setBackgroundColor(mActivity.getResources().getColor(R.color.c_red_dark));
                        }

                        // 可加购可购买
                        if (mGoodDetailInfo.whetherToShoppingCar) {
                            btn_add_car.setEnabled(true);
                            btn_add_car.setBackgroundColor(mActivity.getResources().getColor(R.color.c_yellow_light));
                        }
                        // 不可选择
                        if (!mGoodDetailInfo.whetherCanSelect) {
                            btn_add_car.setBackgroundColor(mActivity.getResources().getColor(R.color.c_d8));
                            btn_pay.setBackgroundColor(mActivity.getResources().getColor(R.color.c_d8));

                            return;
                        }
                    }

                    // Analytics runs in its own try block, so a failure such as element 1 not
                    // parsing as a double is printed and the order confirmation still goes ahead.
                    // Types 0, 2 and 3 send the store, product-list and product-detail events; any
                    // other type sends nothing.
                    if ((Integer) totalText.get(0) > 0) {
                        try {
                            if (mAJParam != null) {
                                int count = (int) totalText.get(0);
                                double allPrice = Double.parseDouble((String) totalText.get(1));
                                switch (mAJParam.type) {
                                    case 0:
                                        AJDataAnalysis.getInstance().setAJClickStorePay(mAJParam.getSupplierId() + "", mAJParam.getSupplierName(),
                                                mAJParam.getGoodsId() + "", mAJParam.getGoodsName(), count, BigDecimal.valueOf(allPrice));
                                        break;
                                    case 2:
                                        AJDataAnalysis.getInstance().setAJClickProductListPay(mAJParam.getGoodsId() + "", mAJParam.getGoodsName(),
                                                count, BigDecimal.valueOf(allPrice), AJParam.getAJGoodsListInfos(list));
                                        break;
                                    case 3:
                                        AJDataAnalysis.getInstance().setAJClickProductDetailBuy(mAJParam.getGoodsId() + "", mAJParam.getGoodsName(),
                                                count, BigDecimal.valueOf(allPrice),
                                                AJParam.getAJGoodsDetailInfo(list));
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // 确认订单
                        RqOrderConfirm rqOrderConfirm = GoodDataUtil.toCommitOrder(list, mGoodDetailInfo.goodsId, mGoodDetailInfo.supplier.supplierId + "", mCouponBean);
                        if (mNetDialogManager != null) mNetDialogManager.show();
                        mPresenter.orderConfirmV2(rqOrderConfirm);
                    } else {
                        TSUtil.show("商品数量不能为0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Exception e) throws Exception {
        // Only hides the progress dialog; the user sees no message and the dialog stays open.
        if (mNetDialogManager != null) mNetDialogManager.dismiss();
    }

    @Override
    public void onSuccess(String code, Object msg, Class clazz) throws Exception {
        if (mNetDialogManager != null) mNetDialogManager.dismiss();

        if (msg instanceof CarResultBean) {
            // 跳转到确认订单
            CarResultBean carBean = (CarResultBean) msg;
            if (mGoodDetailInfo != null && carBean.mRqOrderConfirm != null) {
                carBean.mRqOrderConfirm.orderCreateChannelId = mGoodDetailInfo.showIdCustom;
            }
            CommitOrdersActivity.startActivityForResult(mActivity, carBean.mRqOrderConfirm, carBean.mRsCommitOrder);
            dismiss();
        }
    }

    /**
     * 点击 左规格模块刷新
     */
    @Override
    public void onClickLeft(int position, final GoodAttrItemBean goodsEntity) {
        // Closes the keyboard first, even when the same group is clicked again. A new group
        // updates leftPosition and the left selection, and previews the first item's image, so the
        // group must not be empty. The right list is reloaded 100 ms later through postDelayed on
        // the root view.
        try {
            if (mQuickDialog != null) mQuickDialog.dismissCloseKeyBord();
            if (position == leftPosition) return;
            leftPosition = position;
            // 重新初始化左规格选中状态
            GoodDataUtil.initAttrList(list, leftPosition);
            mLeftAdapter.notifyItemsData();
            // 修改预览图片地址
            setConstantChangeImageView(mIvIcon, goodsEntity.goodsDetailAttrItemVos.get(0).attrGoodsImage);
            // 延时更新右边展示数据
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setRightAdapter(goodsEntity.goodsDetailAttrItemVos, false);
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击 右规格模块刷新
     * position 右边规格位置
     * type 为 1 时更新对应规格的数量
     */
    @Override
    public void onClickRight(int position, int type, long num, GoodAttrItemBean goodsEntity) {
        // When type is 1, num is cast to int and stored in the item at leftPosition and position,
        // so the quantity stays in the shared list after switching groups. Every type updates the
        // preview image and recomputes the total and prices.
        try {
            // 对应左边的集合里面数据进行更新 保证左边切换
            if (type == 1) {
                list.get(leftPosition).goodsDetailAttrItemVos.get(position).num = (int) num;
            }
            setConstantChangeImageView(mIvIcon, list.get(leftPosition).goodsDetailAttrItemVos.get(position).attrGoodsImage);
            // 处理价格模块
            setConstantChangePrice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        // 触摸列表时关闭输入法
        if (mQuickDialog != null) {
            mQuickDialog.dismissCloseKeyBord();
        }
        // Returning false does not consume the event, so the RecyclerView still scrolls after the
        // keyboard is closed.
        return false;
    }

    /**
     * Only one callback is kept; a second call replaces the first, and it is invoked once when the
     * dialog is dismissed.
     */
    public void setAfterChangeGoodsNumCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Receives the same list instance the dialog edited, after its quantities may have been
     * cleared in setUpdateEventBus.
     */
    public interface CallBack {
        void afterDataChange(List<GoodAttrItemBean> itemBeanList);
    }

}
