/*
 * Shows a bottom popup where the user picks quantities for a good's attribute items, then either
 * adds them to the cart or asks the server to confirm an order. With one attribute level only the
 * right list is shown; with two, the left list picks a first-level group and the right list shows
 * that group's items with quantity editors. Plus and minus taps, and closing the soft keyboard
 * after typing, call updateGoodsInfo. It checks stock locally, then either resets the counts or
 * sends a goods-detail request whose reply arrives in netRequestSuccessed. All edits change the
 * shared datas list in place, and dismissing the popup hands that list to the registered listener.
 */
package cn.miritra.yctone.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.goods.CommitOrdersActivity;
import cn.miritra.yctone.activity.good.goods.uilts.GoodDataUtil;
import cn.miritra.yctone.activity.login.FirstUiActivity;
import cn.miritra.yctone.activity.me.cy.SimpleTextWatcher;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.bean.BaseResult;
import cn.miritra.yctone.bean.good.AttrListEvent;
import cn.miritra.yctone.bean.good.GoodAttrItemBean;
import cn.miritra.yctone.bean.good.GoodDetailInfo;
import cn.miritra.yctone.bean.good.GoodGoodBean;
import cn.miritra.yctone.bean.good.OrderConfirmQeq;
import cn.miritra.yctone.bean.good.OrderConfirmQeqResult;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.modelJsonRequest.CommHelper;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.dialog.NetDialogManager;

import com.utils.LG;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// 属性的PopupWindow
public class GoodsAttrListPop extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener, AjsonResult {

    /**
     * Called from onDismiss with the edited datas, however the popup was closed (button, close
     * icon or outside touch).
     */
    AfterChangeGoodsNumLisenter lisenter;
    private LeftAdapter lAdapter;
    private RightAdapter rightAdapter;
    private ListView mRightLv, mLeftLv;
    /**
     * Total count cached by setTotalData; the plus button checks it against the purchase limit, so
     * it only changes when showData runs again.
     */
    private Integer totalNum = 0;
    private Button mBtnAdd, mBtnBuy;
    private TextView mTvTotal, mTvTitle, mTvPrice, mTvArrtName, mTvMaxNum, mTvMoq, mTvArrtName1;
    private ImageView mIvIcon, mIvActIcon;
    // 最后编辑的位置
    private int leftPosition, rightPosition = 0;
    /**
     * Attribute tree edited in place: each entry is a first-level group whose
     * goodsDetailAttrItemVos hold the rows with quantities. leftPosition picks the group and
     * rightPosition is the row last typed into. The events below cast this list to ArrayList, so
     * callers must pass one.
     */
    List<GoodAttrItemBean> datas;
    Activity mContext;
    private View rootView;
    /**
     * isLimitMax set to "1" means the purchase limit applies.
     */
    private String goodsImg, goodsName, goodsPrice, goodsId, isLimitMax, isShowOneBtn;
    private Integer goodsMoq, goodsMaxNum;
    private List<String> goodsattrName;
    private String activityIcon;
    private GoodDetailInfo goodsInfo;

    /**
     * A bottom edge that moves by more than keyHeight (one third of this height) is read as the
     * soft keyboard opening or closing.
     */
    private final int screenHeight; // 全屏的高度
    private final int keyHeight;   // 软件盘的高度

    private NetDialogManager dialog;
    private Ajson ajson;
    /**
     * True when the goods have a single attribute level; the left list is then hidden and
     * leftPosition stays 0.
     */
    private boolean oneOrTwo; // 一级还是二级


    /**
     * Copies the display fields out of goodsInfo, then inflates and binds the views before
     * showData runs, because showData writes to every bound view. The dialog and the request
     * helper are created last; they are first needed when a button or quantity change fires.
     */
    public GoodsAttrListPop(Activity context, List<GoodAttrItemBean> array, GoodDetailInfo goodsInfo) {
        this.datas = array;
        this.mContext = context;
        this.goodsImg = goodsInfo.goodsThumb;
        this.goodsName = goodsInfo.goodsName;
        this.goodsPrice = goodsInfo.minAndMaxPriceDesc;
        this.goodsMoq = goodsInfo.moq;
        this.goodsMaxNum = goodsInfo.quotaGoodsNumber;
        this.goodsattrName = goodsInfo.goodsattrName;
        this.goodsId = goodsInfo.goodsId;
        this.isLimitMax = goodsInfo.isQuotaGoodsNumber;
        this.activityIcon = goodsInfo.activityIcon;
        this.goodsInfo = goodsInfo;
        this.isShowOneBtn = goodsInfo.isShowOneBtn; // 1 显示-(加入购物车) 3(专区),2(两个按钮都显示)

        // A background drawable together with outside-touchable lets a touch outside the content
        // dismiss the popup; focusable lets the quantity EditText receive the keyboard.
        setBackgroundDrawable(UIUtils.getDrawable(R.drawable.transparent));
        setOnDismissListener(this);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setAnimationStyle(R.style.anim_pop_slide);

        // 软键盘的高度 为高度的 1/3
        screenHeight = mContext.getWindowManager().getDefaultDisplay().getHeight();
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // For example, a 1920 px screen gives a keyHeight of 640 px.
        keyHeight = screenHeight / 3;

        rootView = LayoutInflater.from(mContext).inflate(R.layout.pop_gs_detail, null);
        // Detects the keyboard closing so that typed quantities are sent for checking.
        rootView.addOnLayoutChangeListener(new NumOnLayoutChangeListener());
        setContentView(rootView);

        // 关闭dialog
        findView(R.id.pop_iv_delete).setOnClickListener(new View.OnClickListener() {
            // Goes through the overridden dismiss, so the window dim and the keyboard are reset.
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnAdd = (Button) findView(R.id.id_btn_shop_add);
        mBtnAdd.setOnClickListener(this);
        mBtnBuy = (Button) findView(R.id.id_btn_shop_pay);
        mBtnBuy.setOnClickListener(this);
        mTvTotal = (TextView) findView(R.id.m_tv_total);
        mTvMaxNum = (TextView) findView(R.id.pop_tv_xg);
        mTvMoq = (TextView) findView(R.id.pop_tv_moq);
        mIvIcon = (ImageView) findView(R.id.id_iv_icon);
        mIvActIcon = (ImageView) findView(R.id.id_iv_act_icon);
        mTvTitle = (TextView) findView(R.id.pop_tv_title);
        mTvPrice = (TextView) findView(R.id.pop_tv_price);
        mTvArrtName = (TextView) findView(R.id.pop_gs_tv_attrname);
        mTvArrtName1 = (TextView) findView(R.id.pop_gs_tv_attrname1);
        mLeftLv = (ListView) findView(R.id.pop_lv_left);
        mRightLv = (ListView) findView(R.id.pop_lv_right);

        // Any non-empty isShowOneBtn leaves a single "确定" button; the buy handler then branches on
        // "1", "2", "3" and "group".
        if (!StringUtils.isEmpty(isShowOneBtn)) { // 只显示一个按钮
            mBtnAdd.setVisibility(View.GONE);
            mBtnBuy.setText("确定");
        } else {
            mBtnBuy.setVisibility(View.VISIBLE);
            mBtnBuy.setText("去结算");
        }

        // 显示数据
        showData();
        // Created only if still null, so they are built once for this popup.
        if (dialog == null) dialog = new NetDialogManager(mContext);
        if (ajson == null) ajson = new Ajson(this);
    }


    /**
     * Redraws the header, the lists and the total from the current datas. It runs in the
     * constructor, after a server refresh and after a local reset, and reuses the adapters once
     * they exist.
     */
    private void showData() {
        // 图标
        BitmapManager.displayImageView(mIvIcon, goodsImg, R.drawable.df01);
        //活动图标
        if (!StringUtils.isEmpty(activityIcon)) {
            // Without an activity icon the ImageView keeps its layout default.
            BitmapManager.displayImageView(mIvActIcon, activityIcon, R.drawable.transparent);
        }
        // 标题
        mTvTitle.setText(goodsName);
        // 价格区间
        mTvPrice.setText(goodsPrice);

        if (!StringUtils.isShowPrice()) { //未显示价格，改成？
            mTvPrice.setText("¥ ?");
        }
        // 隐藏
        mTvMaxNum.setVisibility(View.INVISIBLE);
        mTvMoq.setVisibility(View.VISIBLE);
        //起批量
        mTvMoq.setText("起批量:" + goodsMoq);

        // Presale goods start with the add button disabled, and the colours follow the deposit
        // window. While the deposit is active, add is grey and buy is red; before it starts, both
        // are grey; after it ends, add is grey and buy is red. whetherToShoppingCar then
        // re-enables add in yellow. whetherCanSelect false greys both buttons afterwards, but does
        // not disable add.
        if (goodsInfo.preSaleBean != null && "1".equals(goodsInfo.preSaleBean.inPresale)) {
            //预售商品
            long currentTime = new Date().getTime();
            // currentTime is in epoch milliseconds, the unit compared with the deposit start and
            // end times; a start time exactly equal to now falls into the last branch.
            mBtnAdd.setEnabled(false);
            if (goodsInfo.preSaleBean.depositStartTime < currentTime && goodsInfo.preSaleBean.depositEndTime > currentTime) {//定金生效中
                mBtnAdd.setBackgroundColor(mContext.getResources().getColor(R.color.c_d8));
                mBtnBuy.setBackgroundColor(mContext.getResources().getColor(R.color.c_red_dark));
            } else if (goodsInfo.preSaleBean.depositStartTime > currentTime) {//定金未生效
                mBtnAdd.setBackgroundColor(mContext.getResources().getColor(R.color.c_d8));
                mBtnBuy.setBackgroundColor(mContext.getResources().getColor(R.color.c_d8));
            } else {//预售结束，不需要定金
                mBtnAdd.setBackgroundColor(mContext.getResources().getColor(R.color.c_d8));
                mBtnBuy.setBackgroundColor(mContext.getResources().getColor(R.color.c_red_dark));
            }
            if (goodsInfo.whetherToShoppingCar) {//支持加入购物车
                mBtnAdd.setEnabled(true);
                mBtnAdd.setBackgroundColor(mContext.getResources().getColor(R.color.c_yellow_light));
            }
            if (!goodsInfo.whetherCanSelect) {//不能点击
                mBtnAdd.setBackgroundColor(mContext.getResources().getColor(R.color.c_d8));
                mBtnBuy.setBackgroundColor(mContext.getResources().getColor(R.color.c_d8));
            }

        }
        //限购量
        if ("1".equals(isLimitMax) && goodsMaxNum != null && goodsMaxNum > 0) {
            // Shown only when the limit flag is "1" and the limit is a positive number; otherwise
            // the label stays invisible.
            mTvMaxNum.setVisibility(View.VISIBLE);
            mTvMaxNum.setText("限购量:" + goodsMaxNum);
        }

        // 1个属性还是2个属性
        oneOrTwo = GoodDataUtil.isOneOrTwo(goodsattrName);
        //一级的时候隐藏左侧列表
        if (oneOrTwo) {
            // One level: the left list and its title are hidden, and the right list shows the
            // items of group 0.
            mLeftLv.setVisibility(View.GONE);
            mTvArrtName.setVisibility(View.GONE);
            //只显示当前属性
            mTvArrtName1.setText(goodsattrName.get(0));
            // In single-level mode this always builds a new adapter, since showData never reaches
            // the reuse branch here.
            rightAdapter = new RightAdapter(mContext, R.layout.pop_item_gsd_right, datas.get(leftPosition).goodsDetailAttrItemVos);
            mRightLv.setAdapter(rightAdapter);
        } else {
            mTvArrtName.setText(goodsattrName.get(0));
            mTvArrtName1.setText(goodsattrName.get(1));

            // 这个时候注意先初始化第一选中的adapter
            GoodDataUtil.initAttrList(datas, leftPosition);
            // initAttrList has already set each group's attrState from leftPosition, so the left
            // buttons are drawn with the current selection.
            if (lAdapter == null) {
                lAdapter = new LeftAdapter(mContext, R.layout.pop_item_gsd_left, datas);
                mLeftLv.setAdapter(lAdapter);
            } else {
                lAdapter.clear();
                lAdapter.addAll(datas);
            }

            if (rightAdapter == null) {
                rightAdapter = new RightAdapter(mContext, R.layout.pop_item_gsd_right, datas.get(leftPosition).goodsDetailAttrItemVos);
                mRightLv.setAdapter(rightAdapter);
            } else {
                rightAdapter.clear();
                rightAdapter.addAll(datas.get(leftPosition).goodsDetailAttrItemVos);
            }
        }
        // Runs last so the total reflects counts changed by the caller before this redraw.
        setTotalData();
    }

    private View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * The listener receives the same list object the popup edited, not a copy made here.
     */
    @Override
    public void onDismiss() {
        if (lisenter != null) {
            lisenter.afterDataChange(datas);
        }
    }

    /**
     * Shows the popup at the bottom and dims the activity window to 0.7 alpha; the isShowing guard
     * keeps a second call from stacking the dim.
     */
    public void show() {
        if (!isShowing()) {
            showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mContext.getWindow().setAttributes(lp);
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Undoes the dim from show and closes the keyboard on the last bound quantity field before
     * super.dismiss, which then triggers onDismiss.
     */
    @Override
    public void dismiss() {
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1f;
        mContext.getWindow().setAttributes(lp);
        KeyBoardUtils.closeKeybord(mCTEtNum, mContext);
        CommHelper.getCommHelper().onDestroy();
        super.dismiss();
    }

    /**
     * Both buttons first send a guest to the login screen and refuse accounts whose prices are
     * hidden.
     */
    @Override
    public void onClick(View v) {
        // Index 0 holds the total count as an Integer and index 1 the total text; it is computed
        // before the switch, so values typed but not yet checked are included.
        List totalText = GoodDataUtil.getTotalText(datas);
        switch (v.getId()) {
            case R.id.id_btn_shop_add:
                if (!StringUtils.isLogin()) {
                    mContext.startActivity(new Intent(mContext, FirstUiActivity.class));
                    return;
                }

                if (!StringUtils.isShowPrice()) {
                    TSUtil.show("您的账号暂未通过初审，不可下单");
                    return;
                }
                // Presale path: it stops if the deposit has not started or selection is not
                // allowed. Otherwise it adds to the cart only when whetherToShoppingCar is set and
                // the total is above zero. It always returns, so the plain cart add below serves
                // only non-presale goods.
                if (goodsInfo.preSaleBean != null && "1".equals(goodsInfo.preSaleBean.inPresale)) {
                    //预售商品
                    long currentTime = new Date().getTime();
                    // These colour updates repeat the rules in showData, so the buttons stay
                    // consistent after a tap.
                    if (goodsInfo.preSaleBean.depositStartTime < currentTime && goodsInfo.preSaleBean.depositEndTime > currentTime) {//定金生效中
                        mBtnAdd.setBackgroundColor(mContext.getResources().getColor(R.color.c_d8));
                        mBtnBuy.setBackgroundColor(mContext.getResources().getColor(R.color.c_red_dark));
                    } else if (goodsInfo.preSaleBean.depositStartTime > currentTime) {//定金未生效
                        mBtnAdd.setBackgroundColor(mContext.getResources().getColor(R.color.c_d8));
                        mBtnBuy.setBackgroundColor(mContext.getResources().getColor(R.color.c_d8));
                        return;
                    } else {//预售结束，不需要定金
                        mBtnAdd.setBackgroundColor(mContext.getResources().getColor(R.color.c_d8));
                        mBtnBuy.setBackgroundColor(mContext.getResources().getColor(R.color.c_red_dark));
                    }
                    if (!goodsInfo.whetherCanSelect) {//不能点击
                        mBtnAdd.setBackgroundColor(mContext.getResources().getColor(R.color.c_d8));
                        mBtnBuy.setBackgroundColor(mContext.getResources().getColor(R.color.c_d8));
                        return;
                    }
                    if (goodsInfo.whetherToShoppingCar) {//支持加入购物车
                        mBtnAdd.setEnabled(true);
                        mBtnAdd.setBackgroundColor(mContext.getResources().getColor(R.color.c_yellow_light));
                        // A zero total shows a toast and keeps the popup open so the user can
                        // change quantities.
                        if ((Integer) totalText.get(0) > 0) {
                            //添加到购物车
                            GoodDataUtil.addShopCar(datas, mContext, "");
                            dismiss();
                        } else {
                            TSUtil.show("商品数量不能为0");
                        }
                    }
                    return;
                }
                //添加到购物车
                if ((Integer) totalText.get(0) > 0) {
                    //添加到购物车
                    GoodDataUtil.addShopCar(datas, mContext, "");
                    dismiss();
                } else {
                    TSUtil.show("商品数量不能为0");
                }
                break;
            // Any exception thrown inside this case is printed and swallowed, which leaves the
            // popup open.
            case R.id.id_btn_shop_pay:
                try {
                    if (!StringUtils.isLogin()) {
                        mContext.startActivity(new Intent(mContext, FirstUiActivity.class));
                        return;
                    }
                    if (!StringUtils.isShowPrice()) {
                        TSUtil.show("您的账号暂未通过初审，不可下单");
                        return;
                    }

                    // Modes "1" and "2" add to the cart and pass the mode string on as the tag;
                    // goods that need a deposit are refused.
                    if (("1".equals(isShowOneBtn) || "2".equals(isShowOneBtn))) {
                        //定金商品不能加入购物车
                        if (goodsInfo.earnestPrice > 0) {
                            TSUtil.show("预售商品不可加入购物车");
                            return;
                        }
                        //添加到购物车
                        GoodDataUtil.addShopCar(datas, mContext, isShowOneBtn);
                        dismiss();
                    } else {
                        // Modes "3" and "group" send nothing here: they only check the total and
                        // dismiss, and the caller gets the quantities through onDismiss.
                        if ("3".equals(isShowOneBtn)) {
                            if ((Integer) totalText.get(0) > 0) {
                                TSUtil.show("加购成功");
                                dismiss();
                            } else {
                                TSUtil.show("商品数量不能为0");
                            }
                        } else if ("group".equals(isShowOneBtn)) {
                            if ((Integer) totalText.get(0) > 0) {
                                TSUtil.show("加购成功");
                                dismiss();
                            } else {
                                TSUtil.show("商品数量不能为0");
                            }
                        } else {
                            // Default mode checks out. For presale goods it repeats the deposit
                            // and selection checks, returning early when the deposit has not
                            // started or selection is not allowed.
                            if (goodsInfo.preSaleBean != null && "1".equals(goodsInfo.preSaleBean.inPresale)) {
                                //预售商品
                                long currentTime = new Date().getTime();
                                if (goodsInfo.preSaleBean.depositStartTime < currentTime && goodsInfo.preSaleBean.depositEndTime > currentTime) {//定金生效中
                                    mBtnAdd.setBackgroundColor(mContext.getResources().getColor(R.color.c_d8));
                                    mBtnBuy.setBackgroundColor(mContext.getResources().getColor(R.color.c_red_dark));
                                } else if (goodsInfo.preSaleBean.depositStartTime > currentTime) {//定金未生效
                                    mBtnAdd.setBackgroundColor(mContext.getResources().getColor(R.color.c_d8));
                                    mBtnBuy.setBackgroundColor(mContext.getResources().getColor(R.color.c_d8));
                                    return;
                                } else {//预售结束，不需要定金
                                    mBtnAdd.setBackgroundColor(mContext.getResources().getColor(R.color.c_d8));
                                    mBtnBuy.setBackgroundColor(mContext.getResources().getColor(R.color.c_red_dark));
                                }
                                if (goodsInfo.whetherToShoppingCar) {//支持加入购物车
                                    mBtnAdd.setEnabled(true);
                                    mBtnAdd.setBackgroundColor(mContext.getResources().getColor(R.color.c_yellow_light));
                                }
                                if (!goodsInfo.whetherCanSelect) {//不能点击
                                    mBtnAdd.setBackgroundColor(mContext.getResources().getColor(R.color.c_d8));
                                    mBtnBuy.setBackgroundColor(mContext.getResources().getColor(R.color.c_d8));
                                    return;
                                }

                            }
                            if ((Integer) totalText.get(0) > 0) {
                                //去结账接口
                                OrderConfirmQeq data = GoodDataUtil.toCommitOrder(datas, goodsId, goodsInfo.supplier.supplierId + "");
                                if (dialog != null) dialog.show();
                                ajson.orderConfirmV2(data, 1);
                            } else {
                                TSUtil.show("商品数量不能为0");
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * On failure only the progress dialog closes; the quantities already edited stay in datas.
     */
    @Override
    public void netRequestFialed() throws Exception {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Dispatches on the parsed result type in this order, so a result matching an earlier check
     * never reaches a later branch.
     */
    @Override
    public void netRequestSuccessed(String json, Object obj) throws Exception {
        if (dialog != null) dialog.dismiss();
        if (obj instanceof OrderConfirmQeqResult) {
            dismiss();
            OrderConfirmQeqResult qeqResult = (OrderConfirmQeqResult) obj;
            // The popup is dismissed either way; checkout opens only when isSu is set and receives
            // the confirmed request.
            if (qeqResult.isSu) { // 去支付
                mContext.startActivity(new Intent(mContext, CommitOrdersActivity.class).putExtra("request_data", qeqResult.orderConfirmQeq));
            }
        } else if (obj instanceof GoodGoodBean) { // 重新刷新商品详情
            // After a successful quantity check, the event tells other screens about the new
            // quantities and carries the host activity's class name as the sender; the popup is
            // then redrawn.
            AttrListEvent event = new AttrListEvent();
            event.list = (ArrayList<GoodAttrItemBean>) datas;
            event.fromWhere = mContext.getClass().getSimpleName();
            EventBus.getDefault().post(event);

            showData();
        } else if (obj instanceof BaseResult) { // 数量更新接口的返回
            BaseResult bean = (BaseResult) obj;
            // 显示提示
            if (bean != null && bean.head != null && !StringUtils.isEmpty(bean.head.bmessage)) {
                TSUtil.show(bean.head.bmessage);
            }
            // 超出限购量时，当前项数量改为上限减去其他项数量之和
            if ("1".equals(goodsInfo.isQuotaGoodsNumber) && goodsInfo.buyGoodsNum > 0) {
                // Clamps the row last typed into so that the total meets the limit. Example: limit
                // 10, total 12, row 5 gives 10 - (12 - 5) = 3, so the row becomes 3 and the total
                // 10. If the other rows alone exceed the limit, all counts are cleared; a row
                // already at 0 is left alone.
                int num = (Integer) GoodDataUtil.getTotalText(datas).get(0);
                if (goodsInfo != null && goodsInfo.buyGoodsNum > 0) {
                    int result = goodsInfo.buyGoodsNum - num;
                    if (result < 0) {
                        // rightPosition is set only by the text watcher, so the row chosen here is
                        // the last typed-into row of the current group.
                        int temp = datas.get(leftPosition).goodsDetailAttrItemVos.get(rightPosition).num;
                        if (temp > 0) {
                            temp = goodsInfo.buyGoodsNum - (num - temp);
                            if (temp < 0) {
                                GoodDataUtil.clearAttrListNum(datas);
                            } else {
                                datas.get(leftPosition).goodsDetailAttrItemVos.get(rightPosition).num = temp;
                            }
                            showData();
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示合计
     */
    private void setTotalData() {
        // Stores the count in totalNum for the plus button's limit check and shows the formatted
        // total.
        List totalList = GoodDataUtil.getTotalText(datas);
        String totalText = (String) totalList.get(1);
        totalNum = (Integer) totalList.get(0);

        SpannableStringBuilder totalData = GoodDataUtil.setTotalText(totalNum, totalText);
        mTvTotal.setText(totalData);
    }

    /**
     * Runs after every quantity change. If stock is short, it clears the counts, broadcasts the
     * reset list and redraws. Otherwise it asks the server to check the new quantities, and the
     * reply arrives as a GoodGoodBean or a BaseResult.
     */
    private void updateGoodsInfo() {
        // 这里提交数据到接口，做判断
        boolean isHasKuCun = GoodDataUtil.isHasCuCun(datas);
        if (!isHasKuCun) { // 如果没有库存
            GoodDataUtil.clearAttrListNumV1(datas);
            AttrListEvent event = new AttrListEvent();
            event.list = (ArrayList<GoodAttrItemBean>) datas;
            event.fromWhere = mContext.getClass().getSimpleName();
            EventBus.getDefault().post(event);

            showData();
            TSUtil.show("数量不能大于库存哦");
        } else {
            if (dialog != null) dialog.show();
            ajson.goodsdetailInfov3(goodsId, GoodDataUtil.getAttrRequest(datas), "eidtNume");
        }
    }

    //用于控制软件盘出来是否刷新界面
    private class NumOnLayoutChangeListener implements View.OnLayoutChangeListener {

        /**
         * Zero bottoms are skipped so the first layout pass counts as neither case. Example with
         * keyHeight 640: a bottom going from 1920 to 1100 (shrink of 820) is the keyboard opening
         * and is ignored; 1100 back to 1920 is it closing, and updateGoodsInfo runs.
         */
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if ((oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight)) {
                // 软键盘弹出，不处理
            } else if ((oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight))) {
                updateGoodsInfo();
            }
        }
    }

    /**
     * Binds the rows of the selected group: name, code, stock, price, optional deposit, and a
     * quantity editor with minus and plus buttons.
     */
    private class RightAdapter extends QuickAdapter<GoodAttrItemBean> {

        public RightAdapter(Context context, int layoutResId, List<GoodAttrItemBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(final BaseAdapterHelper helper, final GoodAttrItemBean item) {
            helper.setText(R.id.pop_tv_name, item.attributeItemName);
            helper.setText(R.id.pop_tv_sn, StringUtils.isEmpty(item.goodsAttrSn) ? "" : "(" + item.goodsAttrSn + ")");
            helper.setText(R.id.pop_tv_stock, "库存:" + item.stock);
            helper.setText(R.id.pop_tv_price, "¥" + StringUtils.format(item.currentPrice));
            // The deposit label shows only for items with a positive earnest price.
            helper.setVisible(R.id.pop_tv_pre_sale, item.earnestPrice > 0);
            helper.setText(R.id.pop_tv_pre_sale, "定金:¥" + StringUtils.format(Double.valueOf(item.earnestPrice)));

            final EditText mEtNum = (EditText) helper.getView(R.id.pop_et_num);
            mEtNum.setText(item.num + "");
            // The last bound editor is the one whose keyboard dismiss and group switching close.
            mCTEtNum = mEtNum;

            // Minus never goes below zero, and each change is checked by updateGoodsInfo.
            helper.setOnClickListener(R.id.pop_iv_jian, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.num > 0) {
                        item.num--;
                        // 同时要调用接口判断是否可以
                        updateGoodsInfo();
                    }
                }
            });

            // Plus checks stock first, then the purchase limit. With limit 5, a row at 5 or a
            // cached total of 5 is refused; otherwise the count goes up and is checked.
            helper.setOnClickListener(R.id.pop_iv_jia, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //首先判断库存
                    if (item.num >= item.stock) {
                        // Refused when the row already holds all the stock.
                        TSUtil.show("亲，我们的库存只有：" + item.stock);
                        return;
                    }

                    //再判断限购量
                    if ("1".equals(goodsInfo.isQuotaGoodsNumber) && goodsInfo.buyGoodsNum > 0) {
                        // The limit toast quotes goodsMaxNum, while the check itself uses
                        // buyGoodsNum.
                        if (item.num >= goodsInfo.buyGoodsNum || totalNum >= goodsInfo.buyGoodsNum) {
                            // 高于限购量， 提示用户
                            TSUtil.show("亲，宝贝限购：" + goodsMaxNum);
                        } else {
                            item.num++;
                            // 同时要调用接口判断是否可以
                            updateGoodsInfo();
                        }
                    } else {
                        item.num++;
                        // 同时要调用接口判断是否可以
                        updateGoodsInfo();
                    }
                }
            });

            // Typing only writes the parsed number into the current group's row (empty text gives
            // 0) and records the row in rightPosition; the server check waits until the keyboard
            // closes.
            mEtNum.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    LG.e("AFTER");
                    // 首先设置adapter数据
                    rightPosition = helper.getPosition();
                    String text = s.toString().trim();
                    int num = 0;
                    if (!StringUtils.isEmpty(text)) {
                        num = Integer.valueOf(text);
                    }
                    datas.get(leftPosition).goodsDetailAttrItemVos.get(helper.getPosition()).num = num;
                }
            });
            // Puts the cursor after the bound number so typing appends to it.
            mEtNum.setSelection(mEtNum.getText().toString().length());
        }
    }

    /**
     * Last quantity field bound by RightAdapter, used to close the soft keyboard.
     */
    private EditText mCTEtNum;

    /**
     * Draws first-level groups as buttons styled by attrState, and switches the right list when
     * another group is tapped.
     */
    private class LeftAdapter extends QuickAdapter<GoodAttrItemBean> {

        public LeftAdapter(Context context, int layoutResId, List<GoodAttrItemBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(final BaseAdapterHelper helper, final GoodAttrItemBean item) {

            Button mBtn = (Button) helper.getView(R.id.pop_btn_left);
            // The selected group also gets white text and a visible indicator image; all others
            // get dark text and a hidden indicator.
            if (item.attrState == 0) {  // 1：选中 0：未选中状态 2：不可选状态
                helper.setBackgroundRes(R.id.pop_btn_left, R.drawable.btn_gsd_gray);
            } else if (item.attrState == 1) {
                helper.setBackgroundRes(R.id.pop_btn_left, R.drawable.btn_gsd_red);
            } else if (item.attrState == 2) { // 创建一个灰色
                helper.setBackgroundRes(R.id.pop_btn_left, R.drawable.btn_gsd_sl);
            }

            final View mIv = helper.getView(R.id.pop_iv_left);
            mBtn.setTextColor(UIUtils.getColorStateList(R.color.c_33));
            mIv.setVisibility(View.INVISIBLE);
            if (item.attrState == 1) {
                mBtn.setTextColor(UIUtils.getColorStateList(R.color.white));
                mIv.setVisibility(View.VISIBLE);
            }

            helper.setText(R.id.pop_btn_left, item.attributeItemName);
            // A tap on the group already selected does nothing.
            helper.setOnClickListener(R.id.pop_btn_left, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = helper.getPosition();
                    // 不在同一个按钮 就切换数据
                    if (position != leftPosition) {
                        // 1.更新数据
                        leftPosition = position;
                        // Resets the groups' attrState for the new selection before the left list
                        // redraws, then loads that group's rows into the right list.
                        GoodDataUtil.initAttrList(datas, leftPosition);
                        // 2.adapter更新一下
                        LeftAdapter.this.notifyDataSetChanged();

                        //更新第二级属性
                        if (rightAdapter == null) {
                            rightAdapter = new RightAdapter(mContext, R.layout.pop_item_gsd_right, item.goodsDetailAttrItemVos);
                            mRightLv.setAdapter(rightAdapter);
                        } else {
                            rightAdapter.clear();
                            rightAdapter.addAll(item.goodsDetailAttrItemVos);
                        }
                        //隐藏软件盘
                        KeyBoardUtils.closeKeybord(mCTEtNum, mContext);
                    }
                }
            });
        }
    }

    /**
     * Register before the popup can be dismissed to receive the edited list.
     */
    public void setAfterChangeGoodsNumLisenter(AfterChangeGoodsNumLisenter lisenter) {
        this.lisenter = lisenter;
    }

    /**
     * Receives the same datas list the popup edited.
     */
    public interface AfterChangeGoodsNumLisenter {
        public void afterDataChange(List<GoodAttrItemBean> datas);
    }

}
