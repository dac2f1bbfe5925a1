/*
 * Drives a shopping-cart screen: a RequestCar holds the selected SKU attribute rows and the chosen
 * activity gifts, and it is sent to the cart endpoint through ajson after each user change. The
 * RSCarBean reply then redraws the expandable list, the select-all box and the footer totals.
 * Callbacks from ExListAdaptCar (checkboxes, quantities, gift rows, deletes) first change
 * requestCar and then call initNetIsVisibleToUser, so selection, totals and gifts are recomputed
 * on the server rather than locally. requestCar is restored from SPUtils in initDatas and saved in
 * onStop. onUpdataDiaGiftHashMap keeps one gift choice per activity key and is copied into
 * requestCar.activityGift. The footer button's integer tag switches between delete mode (0) and
 * checkout mode (1).
 */
package cn.miritra.yctone.activity.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.GoodDetailActivity;
import cn.miritra.yctone.activity.good.GoodsListActivity;
import cn.miritra.yctone.activity.good.goods.CommitOrdersActivity;
import cn.miritra.yctone.activity.main.uitls.ExListAdaptCar;
import cn.miritra.yctone.activity.main.uitls.OnExListAdaptCallBackListener;
import cn.miritra.yctone.activity.welcome.WelcomeAct;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.CommDataResBean;
import cn.miritra.yctone.bean.car.CarGoodsBean;
import cn.miritra.yctone.bean.car.CarSupplierBean;
import cn.miritra.yctone.bean.car.DealCarGoodsActivityBean;
import cn.miritra.yctone.bean.car.DealCarGoodsBean;
import cn.miritra.yctone.bean.car.RSCarBean;
import cn.miritra.yctone.bean.car.RSGiftGoodsListBean;
import cn.miritra.yctone.bean.car.RequestActivityGift;
import cn.miritra.yctone.bean.car.RequestCar;
import cn.miritra.yctone.bean.car.RequestCarGift;
import cn.miritra.yctone.bean.car.RequestDelBean;
import cn.miritra.yctone.bean.car.RequestGoodsAttrSelected;
import cn.miritra.yctone.bean.good.OrderConfirmQeq;
import cn.miritra.yctone.bean.good.OrderConfirmQeqResult;
import cn.miritra.yctone.presenter.target.TargetData;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.GeneralUtils;
import cn.miritra.yctone.utils.MyShareDialog;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.dialog.DialogUtil;
import com.miritra.base.dialog.QuickDialog;

import com.ct.xlistview.XExpandableListViewNew;
import com.utils.LG;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for its own footer and header views and as the adapter's callback
 * listener, so every cart interaction passes through this fragment.
 */
public class SCarFragmenCT extends BaseFragment implements View.OnClickListener, OnExListAdaptCallBackListener {
    /**
     * SPUtils key for the persisted RequestCar; it is written in onStop and read back in
     * initDatas.
     */
    public static final String SCarFragmenCTrequestCar = "SCarFragmenCTrequestCar";

    private LinearLayout ll_car;
    private XExpandableListViewNew e_listview;


    private ExListAdaptCar exListAdaptCar;

    private LinearLayout ll_car_dibu;
    private TextView tv_ex, tv_ed, tv_shop_total_1, tv_shop_share, tv_shop_commit, tv_shop_total_0;
    private CheckBox ckb_all;
    private LoadingAndRetryManager mRetryManager;

    /**
     * 0 means the header spacer is sized to the status bar; any other value shows a back button
     * that finishes the host activity.
     */
    private int mType;

    /**
     * The type is passed through the fragment arguments so that it survives re-creation; initDatas
     * reads it back with a default of 0.
     */
    public static SCarFragmenCT getInstance(int Type) {
        SCarFragmenCT fmt = new SCarFragmenCT();
        Bundle bd = new Bundle();
        bd.putInt("Type", Type);
        fmt.setArguments(bd);
        return fmt;
    }

    @Override
    protected View initRootView() {
        return View.inflate(getContext(), R.layout.fmt_shop_car0, null);
    }

    private RequestCar requestCar;

    @Override
    protected void initDatas() {
        // If there are no arguments, getArguments() returns null and the call throws, so the catch
        // falls back to type 0.
        try {
            mType = getArguments().getInt("Type", 0);
        } catch (Exception e) {
            mType = 0;
        }

        // Restores the last saved selection and gift choices, so the first cart request after a
        // restart still carries them.
        requestCar = SPUtils.getObject(SCarFragmenCTrequestCar, RequestCar.class);
        if (requestCar == null) {
            requestCar = new RequestCar();
        }

        // Rebuilds the gift map from the persisted list, one entry per activity key; a later entry
        // with the same key replaces an earlier one.
        if (requestCar.activityGift.size() > 0) {
            onUpdataDiaGiftHashMap.clear();
            for (RequestActivityGift giftBean : requestCar.activityGift) {
                onUpdataDiaGiftHashMap.remove(giftBean.key);
                onUpdataDiaGiftHashMap.put(giftBean.key, giftBean);
            }
        }


    }


    @Override
    protected void initViews() {
        if (mType == 0) {
            View llHeadContent = findView(R.id.ll_head_content);
            // The spacer height is only changed on API 19 and above; on older devices the layout
            // height is left unchanged.
            if (Build.VERSION.SDK_INT >= 19) {
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) llHeadContent.getLayoutParams();
                llp.height = getStatusBarHeight();
                llHeadContent.setLayoutParams(llp);
            }
        } else {
            TextView tv_back = (TextView) findViewById(R.id.tv_back);
            tv_back.setOnClickListener(this);
            tv_back.setVisibility(View.VISIBLE);
        }
        ll_car = (LinearLayout) findViewById(R.id.ll_car);
        e_listview = (XExpandableListViewNew) findViewById(R.id.e_listview);
        // Only pull-to-refresh is used; a refresh re-requests the whole cart and sends the current
        // requestCar.
        e_listview.setPullLoadEnable(false);
        e_listview.setXListViewListener(new XExpandableListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                initNetIsVisibleToUser();
            }

            @Override
            public void onLoadMore() {

            }
        });

        ll_car_dibu = (LinearLayout) findViewById(R.id.ll_car_dibu);
        tv_ex = (TextView) findViewById(R.id.tv_ex);
        tv_ex.setOnClickListener(this);
        tv_ed = (TextView) findViewById(R.id.tv_ed);
        tv_ed.setOnClickListener(this);

        ckb_all = (CheckBox) findViewById(R.id.ckb_all);
        ckb_all.setOnClickListener(this);
        tv_shop_total_0 = (TextView) findViewById(R.id.tv_shop_total_0);

        tv_shop_total_1 = (TextView) findViewById(R.id.tv_shop_total_1);
        tv_shop_share = (TextView) findViewById(R.id.tv_shop_share);
        tv_shop_share.setOnClickListener(this);
        tv_shop_commit = (TextView) findViewById(R.id.tv_shop_commit);
        tv_shop_commit.setOnClickListener(this);
        // Starts in checkout mode. setDelOrCommite casts this tag to int, so it must be set before
        // the first click.
        tv_shop_commit.setTag(1); // 提交订单
        // Wraps the cart container so it can switch between the content, empty, retry and error
        // views.
        mRetryManager = LoadingAndRetryManager.generate(ll_car,
                new OnLoadingAndRetryListener() {

                    @Override
                    public void setEmptyEvent(View mEmptyView) {

                        ImageView id_iv_loading = (ImageView) mEmptyView.findViewById(R.id.id_iv_loading);
                        id_iv_loading.setImageResource(R.drawable.null_shop_car_pic2x);
                        TextView id_tv_content = (TextView) mEmptyView.findViewById(R.id.id_tv_content);
                        id_tv_content.setText("购物车空空～");
                        Button id_bt_ct = (Button) mEmptyView.findViewById(R.id.id_bt_ct);
                        id_bt_ct.setVisibility(View.VISIBLE);
                        // On the empty view the button switches WelcomeAct to tab 1; in any other
                        // host it finishes the activity. Exceptions are swallowed.
                        id_bt_ct.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                    if (getActivity() instanceof WelcomeAct) {
                                        ((WelcomeAct) getActivity()).selectedPos(1);
                                    } else {
                                        getActivity().finish();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }

                    @Override
                    public void setRetryEvent(View retryView) {
                        View bt_retry = retryView.findViewById(R.id.id_btn_retry);
                        bt_retry.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                initNetIsVisibleToUser();
                            }
                        });
                    }

                    // Data errors reuse the network-retry handler, so both simply reload the cart.
                    @Override
                    public void setDataErrorEvent(View retryView) {
                        setRetryEvent(retryView);
                    }
                });

        mRetryManager.showContent();

    }

    /**
     * Shared expand state: it is sent with every cart request and is also applied locally to each
     * item by setExData.
     */
    private boolean isExpanded = true;

    @Override
    public void onClick(View v) {
        // Every click handler runs inside this try, so a failure is only logged and never reaches
        // the framework.
        try {
            switch (v.getId()) {
                case R.id.tv_ed:
                    setEdData();
                    break;
                case R.id.ckb_all: // 全选
                    setCkbAllData();
                    break;
                case R.id.tv_ex:
                    setExData();
                    break;
                case R.id.tv_shop_share:
                    setShare();
                    break;
                case R.id.tv_shop_commit:
                    setDelOrCommite();
                    break;
                case R.id.tv_back:
                    getActivity().finish();
                    break;
            }
        } catch (Exception e) {
            LG.e("SCarFragmenCT=========onClick");
            e.printStackTrace();
        }
    }

    // 删除或提交订单
    private void setDelOrCommite() {
        // In delete mode (tag 0) it collects the ids of all selected attribute rows. An empty
        // selection yields an empty array, which makes onDisDel show the "nothing selected" toast.
        int tag = (int) tv_shop_commit.getTag();
        if (tag == 0) { // 删除选中
            List<Integer> integers = new ArrayList<Integer>();
            for (RequestGoodsAttrSelected Selected : requestCar.goodsAttrSelected) {
                integers.add(Selected.id);
            }
            onDisDel(0, integers.toArray(new Integer[0]));
        } else if (tag == 1) { // 去结算
            // Checkout checks run in this order: something must be selected, then
            // StringUtils.isShowPrice must allow ordering. Only then is the whole request sent;
            // the reply comes back as OrderConfirmQeqResult.
            if (requestCar.goodsAttrSelected.size() <= 0) {
                TSUtil.show("暂未选择商品");
            } else if (!StringUtils.isShowPrice()) {
                TSUtil.show("您的账号暂未通过初审，不可下单");
            } else {
                // 提交订单
                isDismissOrIsShow(true);
                ajson.orderConfirmV2(new OrderConfirmQeq(requestCar), 1);
            }
        }
    }

    // 全选
    private void setCkbAllData() {
        try {
            // Select-all adds every attribute of every goods whose whetherCanSelect is true, and
            // unchecking clears the whole selection. In both cases the server returns the
            // recomputed cart.
            if (ckb_all.isChecked()) {
                for (DealCarGoodsBean d : exListAdaptCar.getData()) {
                    List<DealCarGoodsActivityBean> collocationSkuBeans = d.items;
                    for (DealCarGoodsActivityBean skuBean : collocationSkuBeans) {
                        if (skuBean.goods.whetherCanSelect) {
                            List<CarGoodsBean.GoodsAttributesBeanX> collocationSkuChildBeans = skuBean.goods.goodsAttributes;
                            for (CarGoodsBean.GoodsAttributesBeanX childBean : collocationSkuChildBeans) {
                                setRequestMap(true, childBean, d.supplier, skuBean.goods);
                            }
                        }
                    }
                }

            } else {
                requestCar.goodsAttrSelected.clear();
            }
            initNetIsVisibleToUser();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 伸缩
    private void setExData() {
        try {
            // Purely local: it flips the flag, relabels the button and marks each item, with no
            // network call. The next cart request carries the new state.
            isExpanded = !isExpanded;
            tv_ex.setText(isExpanded ? "折叠" : "展开");
            for (int i = 0; i < exListAdaptCar.getData().size(); i++) {
                DealCarGoodsBean dealCarGoodsBean = (DealCarGoodsBean) exListAdaptCar.getData().get(i);
                List<DealCarGoodsActivityBean> collocationSkuBeans = dealCarGoodsBean.items;
                for (int k = 0; k < collocationSkuBeans.size(); k++) {
                    collocationSkuBeans.get(k).isExpanded = isExpanded;
                }
            }
            exListAdaptCar.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggled by setEdData; netRequestSuccessed flips it once before calling setEdData so the
     * current mode is kept.
     */
    private boolean isEd = false; // 购物车编辑 默认不是购物车编辑

    // 购物车编辑切换
    private void setEdData() {
        // Edit mode hides the totals, shows share and turns the button into delete (tag 0).
        // Leaving edit mode restores checkout (tag 1) with the count, e.g. categories 3 gives
        // "结算(3)". Before the first successful reply the count is -1.
        isEd = !isEd;
        tv_ed.setText(isEd ? "完成" : "编辑");
        if (isEd) {
            tv_ed.setTextColor(getResources().getColor(R.color.c_red_dd38));
            tv_shop_total_0.setVisibility(View.INVISIBLE);
            tv_shop_total_1.setVisibility(View.GONE);
            tv_shop_share.setVisibility(View.VISIBLE);
            tv_shop_commit.setText("删除");
            tv_shop_commit.setTag(0);// 删除功能 删除选中的商品

        } else {
            tv_ed.setTextColor(getResources().getColor(R.color.c_77));
            tv_shop_total_0.setVisibility(View.VISIBLE);
            tv_shop_total_1.setVisibility(View.VISIBLE);
            tv_shop_share.setVisibility(View.GONE);
            tv_shop_commit.setText("结算" + "(" + categories + ")");
            tv_shop_commit.setTag(1);// 去结算
        }
    }

    // 分享
    private MyShareDialog myShareDialog;

    private void setShare() {
        // The share dialog is created on first use and reused after that.
        if (myShareDialog == null) {
            myShareDialog = new MyShareDialog();
        }
        myShareDialog.setShareDialog(true, myShareDialog.isPass(getContext()));
    }


    @Override
    protected void setViewDatas() {

    }

    // 默认 结算
    private int categories = -1;
    private int whetherBlendBuy = -1;

    @Override
    protected void initEvents() {


    }

    @Override
    public void initNet() {

    }

    @Override
    public void initNetIsVisibleToUser() {
        // Shows loading before every cart request. If the logout flag is set, requestCar is
        // replaced with an empty one and the flag is cleared, so the reset happens only once.
        mIsFirstVisibleToUser = true;
        isDismissOrIsShow(true);
        // 退出登录后重置购物车请求
        if (SPUtils.getBoolean(Keys.isOutLoginFromCar, false)) {
            requestCar = null;
            requestCar = new RequestCar();
            SPUtils.putBoolean(Keys.isOutLoginFromCar, false);
        }
        // Plain reload with type 2 and no ids; onDisDel uses the same call with type 0 or 1 and
        // the chosen ids.
        ajson.shoppingCartv3(2, isExpanded, new RequestDelBean(null,
                requestCar));
    }

    @Override
    public void netRequestFialed() {
        // On failure it hides the expand and edit buttons, stops the refresh animations and shows
        // the retry/error view.
        super.netRequestFialed();
        tv_ex.setVisibility(View.GONE);
        tv_ed.setVisibility(View.GONE);

        e_listview.stopRefresh();
        e_listview.stopLoadMore();
        mRetryManager.setNetOrDataFiald(getContext());
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        // CommDataResBean replies are ignored here and return before the loading dismiss at the
        // end of this method.
        if (obj instanceof CommDataResBean)
            return;

        mRetryManager.showContent();

        if (obj instanceof RSCarBean) {
            RSCarBean carCT = (RSCarBean) obj;
            try {
                requestCar.goodsAttrSelected.clear();

                // The server's selection list replaces the local one, so later local edits start
                // from what the server accepted.
                requestCar.goodsAttrSelected = carCT.data.goodsAttrSelected;
                // The list is shown if either the disabled or the enabled group is non-empty;
                // otherwise the adapter data is cleared and the empty view is shown.
                if ((carCT.data.disabled != null && carCT.data.disabled.size() > 0)
                        || (carCT.data.enabledCT != null && carCT.data.enabledCT.size() > 0)) {
                    // The adapter is created on the first non-empty reply and updated in place
                    // after that.
                    if (exListAdaptCar == null) {
                        exListAdaptCar = new ExListAdaptCar(getContext(), e_listview, carCT,
                                this);
                        e_listview.setAdapter(true, exListAdaptCar);
                    } else {
                        exListAdaptCar.notifyDataSetChanged(carCT);
                    }

                    // The select-all box follows the server's selected value, as read through
                    // ExListAdaptCar.isRutrun.
                    ckb_all.setChecked(ExListAdaptCar.isRutrun(carCT.data.selected));

                    // The total is prefixed with the yuan sign and formatted with StringUtils
                    // before being shown.
                    SpannableString total = StringUtils.priceFormat(
                            "¥" + StringUtils.format(carCT.data.totalPrice), 12, 18);
                    tv_shop_total_1.setText(total);
                    categories = carCT.data.categories;
                    whetherBlendBuy = carCT.data.whetherBlendBuy;
                    ll_car_dibu.setVisibility(View.VISIBLE);
                    tv_ex.setVisibility(View.VISIBLE);
                    tv_ed.setVisibility(View.VISIBLE);
                    // It flips isEd and then setEdData flips it back. For example, false becomes
                    // true and then false again, so the footer is redrawn in the same mode with
                    // the new categories count.
                    isEd = !isEd;
                    setEdData();
                } else {
                    if (exListAdaptCar != null) {
                        exListAdaptCar.getData().clear();
                    }

                    isDismissOrIsShow(false);
                    mRetryManager.showEmpty();
                    tv_ex.setVisibility(View.GONE);
                    tv_ed.setVisibility(View.GONE);
                }

                // A makeType of 0 also triggers indexstatcommon with the inherited userType and
                // businessId.
                if (carCT.data.makeType == 0) {
                    ajson.indexstatcommon(userType, businessId);
                }
            } catch (Exception e) {
                netRequestFialed();
            }
            e_listview.stopRefresh();
            e_listview.stopLoadMore();
        } else if (obj instanceof RSGiftGoodsListBean) {
            // 赠品列表
            RSGiftGoodsListBean rsGiftGoodsListBean = (RSGiftGoodsListBean) obj;
            // The gift-list reply handles its own display, with this fragment as the listener for
            // follow-up callbacks.
            rsGiftGoodsListBean.setDealData(getActivity(), this);
        } else if (obj instanceof OrderConfirmQeqResult) {
            OrderConfirmQeqResult qeqResult = (OrderConfirmQeqResult) obj;
            // A successful confirmation opens the order screen with request code 200, and
            // onActivityResult reloads the cart when it returns.
            if (qeqResult.isSu) {
                startActivityForResult(new Intent(getContext(), CommitOrdersActivity.class)
                        .putExtra("request_data", qeqResult.orderConfirmQeq), 200);
            }
        }
        // Loading is dismissed for the RSCarBean, gift-list and order-confirm branches.
        isDismissOrIsShow(false);

    }


    @Override
    public void onUpdataDate(int type, int groupPosition, int childPosition, HashSet<Integer> ints) {
        try {
            switch (type) {
                case 1:// 赠品列表
                    setSelectGift(groupPosition, childPosition);
                    break;
                case 0:// 商品列表加减购买赠品
                    setUpdataOrSelecttGiftCallBack(type, ints, true, groupPosition, childPosition);
                    initNetIsVisibleToUser();
                    break;
                case 10000:// 商品列表选中
                    setUpdataOrSelecttGiftCallBack(type, ints, true, groupPosition, childPosition);
                    initNetIsVisibleToUser();

                    break;
            }
        } catch (Exception e) {
            LG.e("SCarFragmenCT=========onUpdataDate");
            e.printStackTrace();
        }
    }

    //选中商品 ，商品加减 更新赠品列表
    private HashMap<String, RequestActivityGift> onUpdataDiaGiftHashMap = new HashMap<String, RequestActivityGift>();

    /**
     * Builds the gift entry for the item at the group/child position; items without an activity
     * are skipped. With ints {5} and type 0, preferId becomes 5. With ints {3,8} and type 10000,
     * giftGoodsIds becomes [3,8]. With null ints (checkbox calls), the activity's defaultPreferId
     * is kept and the entry for that key is replaced without gift ids.
     */
    private void setUpdataOrSelecttGiftCallBack(int type, HashSet<Integer> ints, boolean isCheckBox, int groupPosition,
                                                int childPosition) {
        DealCarGoodsBean dealCarGoodsBean = (DealCarGoodsBean) exListAdaptCar.getData().get(groupPosition);
        DealCarGoodsActivityBean activityBeanX = dealCarGoodsBean.items.get(childPosition);
        // 没有活动的商品不处理赠品
        if (activityBeanX.activity == null) {
            return;
        }
        String key = activityBeanX.activity.key;


        if (requestCar.activityGift == null) {
            requestCar.activityGift = new ArrayList<RequestActivityGift>();
        } else {
            // The list is emptied and then refilled from the whole map, so it always matches the
            // map and never gains duplicates.
            requestCar.activityGift.clear();
        }
        RequestActivityGift giftBean = new RequestActivityGift();
        giftBean.key = key;
        giftBean.supplierId = dealCarGoodsBean.supplier.supplierId;
        giftBean.activityId = activityBeanX.activity.activityId;
        giftBean.preferId = activityBeanX.activity.defaultPreferId;
        if (ints != null && ints.size() > 0) {
            if (type == 0) {
                giftBean.preferId = ints.iterator().next();
            } else if (type == 10000) {
                giftBean.giftGoodsIds = ints.toArray(new Integer[]{});
            }
        }
        onUpdataDiaGiftHashMap.remove(key);
        onUpdataDiaGiftHashMap.put(key, giftBean);
        // Entries are added in HashMap iteration order, not in the order the keys were set.
        Iterator<Map.Entry<String, RequestActivityGift>> entries = onUpdataDiaGiftHashMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Integer, RequestActivityGift> entry = (Map.Entry) entries.next();
            RequestActivityGift mapEntryBean = entry.getValue();
            requestCar.activityGift.add(mapEntryBean);
        }
    }

    //赠品列表 选中赠品直接走购物车接口并且给一个标志：点击的那个位置
    private void setSelectGift(int groupPosition, int childPosition) {
        // The stored entry for this activity supplies preferId and the chosen gift ids; if there
        // is none, preferId is 0 and no gift ids are sent.
        DealCarGoodsBean dealCarGoodsBean = (DealCarGoodsBean) exListAdaptCar.getData().get(groupPosition);
        DealCarGoodsActivityBean activityBeanX = dealCarGoodsBean.items.get(childPosition);

        if (activityBeanX.activity == null) {
            return;
        }

        String key = activityBeanX.activity.key;

        RequestCarGift requestCarGift = new RequestCarGift();
        requestCarGift.activityId = activityBeanX.activity.activityId;


        RequestActivityGift giftBean = onUpdataDiaGiftHashMap.get(key);
        if (giftBean != null) {
            requestCarGift.preferId = giftBean.preferId;
            requestCarGift.selecteds = giftBean.giftGoodsIds;
        } else {
            requestCarGift.preferId = 0;
        }


        requestCarGift.goodsAttrSelectedBoList = new ArrayList<RequestGoodsAttrSelected>();
        DealCarGoodsActivityBean activityBean = null;
        int shopCartactivityButton = 0;
        // Scans forward from the clicked row and collects every selected attribute until a row is
        // null or has no activity. For example, if rows 2 and 3 have activities and row 4 has
        // none, a click on row 2 collects rows 2 and 3. The button type comes only from the
        // clicked row.
        for (int i = childPosition; i < dealCarGoodsBean.items.size(); i++) {
            activityBean = dealCarGoodsBean.items.get(i);
            if (activityBean == null || activityBean.activity == null) {
                break;
            }

            if (i == childPosition) {
                shopCartactivityButton = activityBean.activity.shopCartactivityButton;
            }
            int goodsId = activityBean.goods.goodsId;
            List<CarGoodsBean.GoodsAttributesBeanX> goodsAttributes = activityBean.goods.goodsAttributes;
            for (CarGoodsBean.GoodsAttributesBeanX attr : goodsAttributes) {
                if (attr.selected == 1) {
                    int id = attr.id;
                    int goodsAttrId = attr.goodsAttrId;
                    long goodsNum = attr.quantity;
                    int supplierId = dealCarGoodsBean.supplier.supplierId;
                    // Each selected attribute is sent with its current quantity, read from the
                    // local goods data.
                    requestCarGift.goodsAttrSelectedBoList.add(new RequestGoodsAttrSelected(goodsId, id, goodsAttrId, goodsNum, null));
                }
            }
        }

        // 赠品列表进入是去组合购商品列表
        if (shopCartactivityButton == 2) {
            onGoToTheList(activityBeanX.activity.joinType, activityBeanX.activity.joinId);
        } else {
            isDismissOrIsShow(true);
            ajson.shoppingCartv2businessactivtygiftlist(shopCartactivityButton, groupPosition, childPosition, requestCarGift);
        }
    }

    @Override
    public void onGoToTheList(int targetType, int id) {

        // All three branches clear the routing key first. -7 routes through TargetUtil as supplier
        // target "7"; 7 opens GoodsListActivity with target type "15" and the id as supplier; any
        // other type goes through TargetData with targetTypeToCarASupper 14.
        if (targetType == -7) {
            SPUtils.putString(Keys.routingkey, null);
            TargetUtil.targetClick(this, getActivity(),
                    "7", id + "", "supplier");
        } else {
            SPUtils.putString(Keys.routingkey, null);
            if (targetType == 7) {
                Intent intent = new Intent(getContext(), GoodsListActivity.class);
                BaseDataParameter parameter = new BaseDataParameter();
                parameter.targetType = "15";
                parameter.supplierId = id + "";
                parameter.targetId = id + "";
                parameter.targetTypeToCarASupper = 7;
                intent.putExtra("parameter", parameter);
                startActivity(intent);
            } else {
                TargetData targetData = new TargetData();
                targetData.targetType = targetType+"";
                targetData.targetId = id+"";
                targetData.targetTypeToCarASupper = 14;
                TargetUtil.targetClick(this, getActivity(),targetData);
            }
        }
    }

    @Override
    public void onPreferentialDesc(String desc) {
        // An empty description falls back to the "暂无说明" text.
        GeneralUtils.setOnlyDialog(getActivity(), "温馨提示", TextUtils.isEmpty(desc) ? "暂无说明" : desc, "我知道了");
    }

    // 删除 0、删除选中；1、删除失效
    @Override
    public void onDisDel(final int type, final Integer[] shoppingCartIds) {
        // Only type 0 with an empty array stops here. A null array or type 1 goes straight to the
        // confirmation dialog.
        if (type == 0 && shoppingCartIds != null && shoppingCartIds.length <= 0) {
            TSUtil.show("暂未选中删除商品!");
        } else {
            final QuickDialog dialog = DialogUtil.build(getActivity()).setContentView(R.layout.dialog_two)
                    .setText(R.id.dialog_title, "温馨提示")
                    .setText(R.id.dialog_desc, type == 0 ? "确定删除选中商品!" : "确定删除失效商品!").show();
            dialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Confirming sends the delete together with the current request, so the reply is a
            // full RSCarBean that redraws the cart.
            dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isDismissOrIsShow(true);
                    ajson.shoppingCartv3(type, isExpanded,
                            new RequestDelBean(shoppingCartIds, requestCar));
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onStartGoodsDes(int GoodsId) {
        Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
        intent.putExtra(GoodDetailActivity.GoodDetailAStrgoodsId, GoodsId + "");
        // Request code 200 makes the cart reload when the detail screen returns.
        startActivityForResult(intent, 200);
    }

    @Override
    public void onCustomViewClick(int ttype, long iNum, int TT, int FF, int CC) {
        // A quantity of 0 is ignored, and an unchanged quantity sends no request. A change updates
        // the local quantity, appends the row with the new number and reloads.
        if (iNum == 0) {
            return;
        }

        try {
            DealCarGoodsBean dealCarGoodsBean = (DealCarGoodsBean) exListAdaptCar.getData().get(TT);
            DealCarGoodsActivityBean SkuBean = dealCarGoodsBean.items.get(FF);
            int goodsId = SkuBean.goods.goodsId;
            CarGoodsBean.GoodsAttributesBeanX CollocationSkuChildBean = SkuBean.goods.goodsAttributes
                    .get(CC);
            if (CollocationSkuChildBean.quantity != iNum) {
                CollocationSkuChildBean.quantity = iNum;
                setRequestMap(true, CollocationSkuChildBean, dealCarGoodsBean.supplier, SkuBean.goods);

                initNetIsVisibleToUser();
            }
        } catch (Exception e) {
            LG.e("SCarFragmenCT=========onCustomViewClick");
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckBoxClick(View v, boolean ttype, int type, String tagId, int TT, int FF, int CC) {
        // TT, FF and CC are the supplier group, goods item and attribute indices; ttype is the new
        // checked state. Type 0 applies it to every selectable goods in the group, type 1 to one
        // goods and type 2 to one attribute.
        try {
            DealCarGoodsBean dealCarGoodsBean = (DealCarGoodsBean) exListAdaptCar.getData().get(TT);

            DealCarGoodsActivityBean skuBean = null;
            CarGoodsBean.GoodsAttributesBeanX collocationSkuChildBean = null;
            switch (type) {
                case 0: // 选中父->子--> 子子

                    // The supplier flag is changed locally, but only goods with whetherCanSelect
                    // true are changed and added to the request.
                    dealCarGoodsBean.supplier.selected = ttype ? 1 : 0;

                    List<DealCarGoodsActivityBean> SkuBeans = dealCarGoodsBean.items;
                    for (int i = 0; i < SkuBeans.size(); i++) {
                        skuBean = SkuBeans.get(i);
                        if (skuBean.goods.whetherCanSelect) {
                            skuBean.goods.selected = ttype ? 1 : 0;
                            setUpdataOrSelecttGiftCallBack(10000, null, ttype, TT, i);
                            List<CarGoodsBean.GoodsAttributesBeanX> goodsAttributes = skuBean.goods.goodsAttributes;
                            for (CarGoodsBean.GoodsAttributesBeanX childBean : goodsAttributes) {
                                setRequestMap(ttype, childBean, dealCarGoodsBean.supplier, skuBean.goods);
                            }
                        }
                    }
                    break;
                case 1: // 选中子--> 子子

                    skuBean = dealCarGoodsBean.items
                            .get(FF);

                    skuBean.goods.selected = ttype ? 1 : 0;
                    setUpdataOrSelecttGiftCallBack(10000, null, ttype, TT, FF);

                    List<CarGoodsBean.GoodsAttributesBeanX> goodsAttributes = skuBean.goods.goodsAttributes;
                    for (CarGoodsBean.GoodsAttributesBeanX childBean : goodsAttributes) {
                        setRequestMap(ttype, childBean, dealCarGoodsBean.supplier, skuBean.goods);
                    }
                    break;
                case 2: // 选中子子

                    skuBean = dealCarGoodsBean.items
                            .get(FF);
                    collocationSkuChildBean = skuBean.goods.goodsAttributes.get(CC);
                    setRequestMap(ttype, collocationSkuChildBean, dealCarGoodsBean.supplier,
                            skuBean.goods);
                    setUpdataOrSelecttGiftCallBack(10000, null, ttype, TT, FF);
                    break;
            }
            // Every case ends with a single cart request, so one click produces one reload.
            initNetIsVisibleToUser();
        } catch (Exception e) {
            LG.e("SCarFragmenCT=========onCheckBoxClick");
            e.printStackTrace();
        }
    }


    //添加或取消请求选中的请求
    private void setRequestMap(boolean selected, CarGoodsBean.GoodsAttributesBeanX collocationSkuChildBean,
                               CarSupplierBean carSupplierBean, CarGoodsBean goodsBean) {
        // Selecting appends a row with the current quantity. Deselecting removes every row whose
        // id matches.
        int id = collocationSkuChildBean.id;
        int goodsAttrId = collocationSkuChildBean.goodsAttrId;
        long goodsNum = collocationSkuChildBean.quantity;

        if (selected) {
            requestCar.goodsAttrSelected.add(new RequestGoodsAttrSelected(goodsBean.goodsId, id, goodsAttrId, goodsNum, carSupplierBean.supplierId));
        } else {
            for (int i = 0; i < requestCar.goodsAttrSelected.size(); i++) {
                if (requestCar.goodsAttrSelected.get(i).id == id) {
                    // Stepping i back after a removal rechecks the element that moved into this
                    // index, so consecutive matches are not skipped.
                    requestCar.goodsAttrSelected.remove(i);
                    i--;
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LG.e("CTonStop===========");
        // Saved on every stop so that initDatas can restore the selection and gift choices.
        SPUtils.putObject(SCarFragmenCTrequestCar, requestCar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 200 is used by both the goods detail and order screens; returning from either
        // reloads the cart.
        if (requestCode == 200) {
            initNetIsVisibleToUser();
        }
    }

}
