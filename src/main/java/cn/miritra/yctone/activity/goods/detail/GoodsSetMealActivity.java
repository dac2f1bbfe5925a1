/*
 * Shows the combination packages offered with one goods item as a single flat list, and lets the
 * user choose attributes for each goods row and add every chosen item to the cart at once.
 * CarPresenter fetches the packages in initNet and returns the result to onSuccess, which flattens
 * them into rows. A row whose attrs or goodInfo is still missing fetches the goods detail first,
 * and that reply also arrives in onSuccess, which then opens GoodsAttrListPop. After each
 * attribute change, the package total is recomputed into prices and the list redraws so the
 * package title shows the new total.
 */
package cn.miritra.yctone.activity.goods.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.goods.commit.uilts.GoodDataUtil;
import cn.miritra.yctone.activity.goods.detail.bean.GoodAttrItemBean;
import cn.miritra.yctone.activity.goods.detail.bean.GoodDetailInfo;
import cn.miritra.yctone.activity.goods.detail.bean.RsGoodGoodBean;
import cn.miritra.yctone.activity.goods.detail.uilts.GoodsAttrListPop;
import cn.miritra.yctone.activity.main.shop.presenter.CarPresenter;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.ListByGoods;
import cn.miritra.yctone.bean.SetMealItemBean;
import cn.miritra.yctone.utils.ajAnalysis.AJParam;

import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.LG;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IObjectCallback so that both presenter requests report back through onSuccess and
 * onError, which tell the results apart by their type.
 */
public class GoodsSetMealActivity extends AppRefreshRecyclerActivity implements IObjectCallback {
    private static final String STR_goodsId = "goodsId";
    private static final String STR_unitNameCustom = "unitNameCustom";
    /**
     * Maps goodsCombinedId to the package total shown in that package's title. onSuccess seeds
     * each package with "0.00", and each attribute-change callback overwrites it.
     */
    private Map<String, String> prices = new HashMap<>();

    /**
     * String concatenation turns a null goodsId or unitNameCustom into the text "null" before it
     * is put into the Intent.
     */
    public static void startActivity(Activity act, String goodsId, String unitNameCustom) {
        Intent intent = new Intent(act, GoodsSetMealActivity.class);
        intent.putExtra(STR_goodsId, "" + goodsId);
        intent.putExtra(STR_unitNameCustom, "" + unitNameCustom);
        act.startActivity(intent);
    }

    private RcyQuickAdapter<SetMealItemBean> mAdapter;
    private CarPresenter mPresenter;
    private String goodsId;
    private String unitNameCustom;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter gets this activity as its callback, and it must exist before initNet calls
        // it.
        mPresenter = new CarPresenter(getAppActivity(), this);
        goodsId = getIntent().getStringExtra(STR_goodsId);
        unitNameCustom = getIntent().getStringExtra(STR_unitNameCustom);
    }

    @Override
    public void initTitle(DefTitleBar mAppTitle) {
        mAppTitle.setTitle("组合套餐");
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        getAppRefreshLayout().setBackgroundColor(Color.WHITE);
        // Refresh and load-more are both off, so the list is filled only once, by the initNet
        // request.
        getAppRefreshLayout().setEnableRefresh(false);
        getAppRefreshLayout().setEnableLoadMore(false);

        // The adapter starts with no data and receives every row through addAll in onSuccess.
        mAdapter = new RcyQuickAdapter<SetMealItemBean>(null, R.layout.item_goods_set_meal, this) {
            @Override
            public void convert(final RcyBaseHolder holder, final SetMealItemBean item, final int position) {
                try {
                    // isShowTitle is set only on the first goods row of each package, so the
                    // divider and the package title appear once per group.
                    holder.setVisible(R.id.v_line_a, !BaseStringUtils.isEmpty(item.isShowTitle));
                    holder.setVisible(R.id.tv_tao_can, !BaseStringUtils.isEmpty(item.isShowTitle));
                    // des is "show" only on the last row of the whole list, so the add-to-cart
                    // button appears once, at the bottom.
                    holder.setVisible(R.id.fl_btn, "show".equals(item.des));

                    holder.setImageUrl(R.id.iv_img, "" + item.goodsImg, R.drawable.transparent);
                    holder.setText(R.id.tv_title_g, "" + item.goodsName);
                    TextView tvTaoCan = (TextView) holder.getView(R.id.tv_tao_can);
                    if (!BaseStringUtils.isEmpty(item.conbinedName)) {
                        tvTaoCan.setText(item.conbinedName);
                        // Replaces the text set on the line above with the package name followed
                        // by "¥" and its price from prices. For example, a package "A" that has
                        // not been edited yet gets "A¥0.00".
                        tvTaoCan.setText(BaseStringUtils.priceFormat(item.conbinedName + "¥" + prices.get(item.goodsCombinedId), 16, "#333333", 16, 20));
                    }

                    holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                GoodDetailActivity.startActivity(GoodsSetMealActivity.this, item.goodsId);
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });

                    // The row reads "selected" plus the attribute summary only when attrs exist
                    // and GoodDataUtil builds a non-empty string from them. Otherwise it shows the
                    // prompt to choose attributes.
                    if (item.attrs != null) {
                        String attrString = GoodDataUtil.getAttrString(unitNameCustom, item.attrs);
                        if (BaseStringUtils.isEmpty(attrString)) {
                            holder.setText(R.id.tv_select_g, "请选择商品属性");
                            holder.setTextColor(R.id.tv_select_g, getResources().getColor(R.color.c_33));
                        } else {
                            holder.setText(R.id.tv_select_g, "已选\"" + attrString + "\"");
                            holder.setTextColor(R.id.tv_select_g, getResources().getColor(R.color.c_aa));
                        }
                    } else {
                        holder.setText(R.id.tv_select_g, "请选择商品属性");
                        holder.setTextColor(R.id.tv_select_g, getResources().getColor(R.color.c_33));
                    }


                    holder.setOnClickListener(R.id.tv_select_g, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The popup opens locally only when both attrs and goodInfo are
                                // already on the row. Otherwise the goods detail is fetched first.
                                if (item.attrs != null && item.goodInfo != null) {
                                    // Any saleStatus of "0", "2" or "3" gets the off-shelf toast
                                    // instead of the popup.
                                    if (!"0".equals(item.goodInfo.saleStatus) && !"2".equals(item.goodInfo.saleStatus) && !"3".equals(item.goodInfo.saleStatus)) {
                                        // Zero stock, a positive earnestPrice, or
                                        // whetherToShoppingCar set to false each stop with a toast
                                        // before the popup is built.
                                        if (item.goodInfo.stock == 0) {
                                            TSUtil.show("该商品库存不足");
                                            return;
                                        }

                                        if (item.goodInfo.earnestPrice > 0) {
                                            TSUtil.show("预售商品不可加入进货单");
                                            return;
                                        }
                                        if (!item.goodInfo.whetherToShoppingCar) {
                                            TSUtil.show("预售商品不可加入进货单");
                                            return;
                                        }
                                        //属性
                                        try {
                                            // The adapter context is cast to Activity. Any
                                            // exception while building or showing the popup is
                                            // only printed.
                                            GoodsAttrListPop popAttr = new GoodsAttrListPop(((Activity) mAdapterContext), item.attrs, item.goodInfo, new AJParam(4, "" + item.goodInfo.supplier.supplierId, item.goodInfo.supplier.supplierName, item.goodInfo.goodsId, item.goodInfo.goodsName));
                                            popAttr.setAfterChangeGoodsNumCallBack(new GoodsAttrListPop.CallBack() {
                                                @Override
                                                public void afterDataChange(List<GoodAttrItemBean> list) {
                                                    LG.e("数据变量");

                                                    // Writes the new attrs back to the row and takes
                                                    // totalPrice from index 1 of getTotalText. It then
                                                    // recomputes this package's total across all adapter
                                                    // rows and redraws, so the title picks up the new
                                                    // price.
                                                    item.attrs = list;
                                                    item.totalPrice = (String) GoodDataUtil.getTotalText(list).get(1);
                                                    String allGoodsPrice = GoodDataUtil.getAllGoodsPrice(mAdapter.getDatas(), item.goodsCombinedId);
                                                    prices.put(item.goodsCombinedId, allGoodsPrice);
                                                    notifyDataSetChanged();
                                                }
                                            });
                                            popAttr.show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        TSUtil.show("该商品已下架");
                                    }
                                } else {
                                    // The dialog shown here is dismissed in onSuccess or onError.
                                    // The row is passed along, and the detail reply writes its
                                    // goodInfo and attrs through setMealItemBean.
                                    showDialog();
                                    mPresenter.goodsDetailInfoV3(item.goodsId, item);
                                }
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });

                    holder.setOnClickListener(R.id.btn_add_car, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Collects the attrs of every row in every package into one list,
                                // skipping rows that have none.
                                List<SetMealItemBean> list = getDatas();
                                //拿到总条目

                                List<GoodAttrItemBean> attrList = new ArrayList<>();
                                for (int j = 0; j < list.size(); j++) {
                                    if (list.get(j).attrs != null) {
                                        attrList.addAll(list.get(j).attrs);
                                    }
                                }
                                // Index 0 of getTotalText is used as the item count. At least one
                                // item must be chosen, or the prompt toast is shown instead.
                                int allGoodsNumber = (int) GoodDataUtil.getTotalText(attrList).get(0);
                                if (allGoodsNumber >= 1) {
                                    // A single cart call carries every selected attribute item,
                                    // tagged with this page's goodsId.
                                    GoodDataUtil.addShopCar(new AJParam(3, "", "", goodsId, ""), attrList, getAppActivity(), "", null);
                                } else {
                                    TSUtil.show("请选择商品属性");
                                }
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });

                } catch (Exception e) {
                    // An exception during binding is printed, which leaves that row partly bound
                    // instead of crashing the list.
                    e.printStackTrace();
                }
            }
        };

        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);
    }


    @Override
    public void initNet() {
        // Requests the packages for the goodsId passed in by startActivity, and the reply arrives
        // in onSuccess as ListByGoods.
        mPresenter.getListByGoods(goodsId);
    }

    @Override
    public void onError(Exception e) throws Exception {
        // Covers both requests: it closes any detail-loading dialog and switches the page to the
        // error state.
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String tag, Object o, Class clazz) throws Exception {
        dismissDialog();
        // The dialog is dismissed before this check, so a reply that arrives after the activity is
        // closing leaves no dialog open.
        if (isFinishing()) return;
        showContent();
        if (o instanceof ListByGoods) {
            List<ListByGoods.Data> mData = ((ListByGoods) o).data;
            // A null or empty package list shows the empty state and adds no rows.
            if (mData == null || mData.size() <= 0) {
                showEmpty();
                return;
            }
            List<SetMealItemBean> listAll = new ArrayList<>();
            for (int i = 0; i < mData.size(); i++) {
                ListByGoods.Data data = mData.get(i);
                // The first goods item of each package carries the package title, description and
                // name, and its goodsCombinedId seeds prices. For example, packages of 2 and 3
                // goods give 5 rows, and rows 0 and 2 show titles.
                SetMealItemBean bean = data.goodsList.get(0);
                bean.isShowTitle = "isShowTitle";
                bean.combinedDescription = data.combinedDescription;
                bean.conbinedName = data.conbinedName;
                listAll.addAll(data.goodsList);
                prices.put(bean.goodsCombinedId, "0.00");
            }
            // Only the last row of the whole flattened list is marked to show the add button.
            listAll.get(listAll.size() - 1).des = "show";
            mAdapter.addAll(listAll);
        } else {
            if (o instanceof RsGoodGoodBean) {
                final RsGoodGoodBean bean = (RsGoodGoodBean) o;
                final ArrayList<GoodAttrItemBean> list = new ArrayList<>();
                // getAttrListAndGoodInfo fills list with the attribute items and returns the goods
                // info used by the popup.
                GoodDetailInfo info = GoodDataUtil.getAttrListAndGoodInfo(bean, bean.setMealItemBean.goodsId, list);
                //商品详情数据拿到了，对数据进行处理
                //预售商品，返回
                if (info.earnestPrice > 0) {
                    TSUtil.show("预售商品不可加入进货单");
                    return;
                }
                // isShowOneBtn is set to "group" on the info before the popup is built from it.
                info.isShowOneBtn = "group";
                //给套餐里面的数据，放入值
                bean.setMealItemBean.goodInfo = info;
                // The popup uses the freshly fetched list. The row's attrs stay null until the
                // first change callback, so clicking again before any change triggers another
                // fetch.
                final GoodsAttrListPop pop = new GoodsAttrListPop(getAppActivity(), list, info, new AJParam(4, "" + bean.setMealItemBean.goodInfo.supplier.supplierId, bean.setMealItemBean.goodInfo.supplier.supplierName, bean.setMealItemBean.goodInfo.goodsId, bean.setMealItemBean.goodInfo.goodsName));
                pop.setAfterChangeGoodsNumCallBack(new GoodsAttrListPop.CallBack() {
                    @Override
                    public void afterDataChange(List<GoodAttrItemBean> list) {
                        LG.e("数据变量");

                        bean.setMealItemBean.attrs = list;
                        bean.setMealItemBean.totalPrice = (String) GoodDataUtil.getTotalText(list).get(1);

                        String allGoodsPrice = GoodDataUtil.getAllGoodsPrice(mAdapter.getDatas(), bean.setMealItemBean.goodsCombinedId);
                        prices.put(bean.setMealItemBean.goodsCombinedId, allGoodsPrice);
                        // Unlike the popup opened from the row click, this callback dismisses the
                        // popup before the list redraws with the new package total.
                        pop.dismiss();
                        mAdapter.notifyDataSetChanged();
                    }
                });
                pop.show();
            }
        }
    }
}
