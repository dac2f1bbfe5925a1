/*
 * Shows the combination packages offered for one product as one flat list, lets the user choose
 * attributes for each product in a package, and hands the chosen items to the cart. initDatas
 * reads the goods id from the intent, initNet requests the package list for it, and
 * netRequestSuccessed flattens every package's goodsList into the adapter, marking group titles
 * and the final row. Each row's attribute tap either fetches product detail and opens
 * GoodsAttrListPop, or reopens it from data cached on the row. After a change, the group total is
 * recomputed into the shared prices map keyed by goodsCombinedId and the list is redrawn.
 */
package cn.miritra.yctone.activity.good;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.goods.uilts.GoodDataUtil;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.adapter.recycviewadapter.XRecyclerView;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.GTListByGoods;
import cn.miritra.yctone.bean.GTSimpleINfoForOnes;
import cn.miritra.yctone.bean.good.GoodAttrItemBean;
import cn.miritra.yctone.bean.good.GoodDetailInfo;
import cn.miritra.yctone.bean.good.GoodGoodBean;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.utils.IntentUtil;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.GoodsAttrListPop;
import cn.miritra.yctone.view.dialog.NetDialogManager;

import com.utils.LG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsZuHeTaoCanActivity extends TitleActivity {

    /**
     * Holds the flattened rows of all packages; the attribute callbacks read its full data to
     * recompute a group's total.
     */
    RcyQuickAdapter<GTSimpleINfoForOnes.SimpleINfoForOneData> adapter;

    private XRecyclerView mListView;

    private QuickAdapter<BaseBean> mAdapter;

    /**
     * Intent extra key under which callers must put the goods id whose packages are listed.
     */
    public static final String GoodsZuHeTaoCanActivity_goodsId =
            "GoodsZuHeTaoCanActivity_goodsId";
    private String goodsId;
    /**
     * Group total price per goodsCombinedId, seeded with "0.00" when the list loads, replaced
     * after each attribute change, and read by convert when drawing a group title.
     */
    private Map<String, String> prices = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.main_recycleview;
    }

    @Override
    protected void initDatas() {
        goodsId = getIntent().getStringExtra(GoodsZuHeTaoCanActivity_goodsId);
    }

    @Override
    protected String getSimpleTitle() {
        return "组合套餐";
    }

    @Override
    protected void initViews() {


        mListView = (XRecyclerView) findViewById(R.id.xrecyce_view);
        mListView.setBackgroundColor(getResources().getColor(R.color.white));

        // Starts with no data; rows are added only in netRequestSuccessed.
        adapter = new RcyQuickAdapter<GTSimpleINfoForOnes.SimpleINfoForOneData>(null, R.layout
                .item_goods_zuhetaocan, this) {

            // Runs on each bind. The title divider and package title show only where isShowTitle
            // is non-empty, which is set on the first product of each package. The add-to-cart
            // block shows only where des is "show", which is the last row of the whole list.
            @Override
            public void convert(RcyBaseHolder helper, final GTSimpleINfoForOnes.SimpleINfoForOneData item, int position) {

                // 套餐分组标题
                helper.setVisible(R.id.item_view_line_a, !StringUtils.isEmpty(item
                        .isShowTitle));
                helper.setVisible(R.id.item_tv_taocan, !StringUtils.isEmpty(item
                        .isShowTitle));
                // 最后一条显示
                helper.setVisible(R.id.fl_btn, "show".equals(item.des));

                // 图片
                helper.setImageUrl(R.id.item_img, "" + item.goodsImg, R.drawable.transparent);
                // 商品名称
                helper.setText(R.id.item_tv_title, "" + item.goodsName);
                // 套餐名称及合计价格
                TextView item_tv_taocan = (TextView) helper.getView(R.id.item_tv_taocan);
                // Only group-first rows carry conbinedName, and the text becomes name + "¥" + the
                // group total, for example "A" with a prices entry of "128.00" gives "A¥128.00"
                // before priceFormat styles it.
                if (!StringUtils.isEmpty(item.conbinedName)) {
                    item_tv_taocan.setText(item.conbinedName);
                    item_tv_taocan.setText(StringUtils.priceFormat(item.conbinedName +
                            "¥" + prices.get(item.goodsCombinedId), 16, "#333333", 16, 20));
                }
                // item点击
                helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row opens the detail page of that single product.
                        IntentUtil.startGoodsDetailActivity(GoodsZuHeTaoCanActivity.this, "" +
                                item.goodsId);
                    }
                });

                // attrs stays null until a selection is made; a null or empty summary shows the
                // prompt in c_33, otherwise the chosen summary is quoted after "已选" in c_aa.
                if (item.attrs != null) {
                    String attrText = GoodDataUtil.getAttrString(item.attrs);
                    if (StringUtils.isEmpty(attrText)) {
                        helper.setText(R.id.item_tv_select, "请选择商品属性");
                        helper.setTextColor(R.id.item_tv_select, UIUtils.getColor(R.color.c_33));
                    } else {
                        helper.setText(R.id.item_tv_select, "已选\"" + attrText + "\"");
                        helper.setTextColor(R.id.item_tv_select, UIUtils.getColor(R.color.c_aa));
                    }
                } else {
                    helper.setText(R.id.item_tv_select, "请选择商品属性");
                    helper.setTextColor(R.id.item_tv_select, UIUtils.getColor(R.color.c_33));
                }


                // 选择属性
                helper.setOnClickListener(R.id.item_tv_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first tap has no cached attrs or goodInfo, so the detail is fetched;
                        // later taps take the else branch and reuse what was cached on the row.
                        if (item.attrs == null || item.goodInfo == null) {
                            // The progress dialog is dismissed in both the failure and success
                            // callbacks.
                            final NetDialogManager dialog = new NetDialogManager(mAdapterContext);
                            dialog.show();
                            new Ajson(new AjsonResult() {

                                @Override
                                public void netRequestFialed() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void netRequestSuccessed(String json, Object responseObj) {
                                    dialog.dismiss();
                                    // Any other response type leaves the row unchanged with no
                                    // popup.
                                    if (responseObj instanceof GoodGoodBean) {
                                        GoodGoodBean bean = (GoodGoodBean) responseObj;

                                        ArrayList<GoodAttrItemBean> attrList = new
                                                ArrayList<GoodAttrItemBean>();

                                        // Fills the attrList passed in and returns the detail info
                                        // for this product id.
                                        GoodDetailInfo goodInfo = GoodDataUtil.getAttrListAndGoodInfo
                                                (bean, item.goodsId, attrList);

                                        // Presale products are rejected before goodInfo is cached,
                                        // so the next tap fetches the detail again.
                                        if (goodInfo.earnestPrice > 0) {
                                            TSUtil.show("预售商品不可加入购物车");
                                            return;
                                        }

                                        // Caching goodInfo on the row makes the next tap use the
                                        // cached branch; "group" is the isShowOneBtn value handed
                                        // to the popup.
                                        goodInfo.isShowOneBtn = "group";
                                        item.goodInfo = goodInfo;

                                        final GoodsAttrListPop pop = new GoodsAttrListPop
                                                ((Activity) mAdapterContext, attrList, goodInfo);

                                        pop.setAfterChangeGoodsNumLisenter(new GoodsAttrListPop
                                                .AfterChangeGoodsNumLisenter() {
                                            @Override
                                            public void afterDataChange(List<GoodAttrItemBean>
                                                                                datas) {
                                                LG.e("数据变量");
                                                // Stores the new selection, takes element 1 of
                                                // getTotalText as the row total, then recomputes the
                                                // total over all rows of this goodsCombinedId so the
                                                // group title shows it after the refresh.
                                                item.attrs = datas;
                                                // 修改合计
                                                item.totalPrice = (String) GoodDataUtil
                                                        .getTotalText(datas).get(1);

                                                String allPrices = GoodDataUtil.getAllGoodsPrice
                                                        (adapter.getDatas(), item
                                                                .goodsCombinedId);

                                                prices.put(item.goodsCombinedId, allPrices);

                                                // The popup is closed before the list is redrawn.
                                                pop.dismiss();
                                                notifyDataSetChanged();
                                            }
                                        });

                                        pop.show();
                                    }
                                }

                            }).goodsdetailInfov3(item.goodsId, null);

                        } else {
                            // Only the cached branch checks these: saleStatus "0" reports off
                            // shelf, stock 0 reports out of stock, and in both cases no popup
                            // opens.
                            if ("0".equals(item.goodInfo.saleStatus) || item
                                    .goodInfo.stock == 0) {
                                TSUtil.show("该商品" + ("0".equals(item.goodInfo.saleStatus) ?
                                        "已下架" : "库存不足"));
                                return;
                            }
                            if (item.goodInfo.earnestPrice > 0) {
                                TSUtil.show("预售商品不可加入购物车");
                                return;
                            }


                            // A product that cannot go to the cart gets the same presale message
                            // and no popup.
                            if (!item.goodInfo.whetherToShoppingCar) {
                                TSUtil.show("预售商品不可加入购物车");
                                return;
                            }

                            // Reopens the popup with the attrs and goodInfo cached on the row.
                            final GoodsAttrListPop pop = new GoodsAttrListPop((Activity)
                                    mAdapterContext, item.attrs, item.goodInfo);
                            pop.setAfterChangeGoodsNumLisenter(new GoodsAttrListPop
                                    .AfterChangeGoodsNumLisenter() {
                                @Override
                                public void afterDataChange(List<GoodAttrItemBean> datas) {
                                    LG.e("数据变量");
                                    item.attrs = datas;

                                    // 修改合计
                                    item.totalPrice = (String) GoodDataUtil.getTotalText(datas).get(1);

                                    // Same recomputation as the first-fetch path, keyed by this
                                    // row's goodsCombinedId.
                                    String allPrices = GoodDataUtil.getAllGoodsPrice(adapter.getDatas
                                            (), item.goodsCombinedId);

                                    prices.put(item.goodsCombinedId, allPrices);

                                    notifyDataSetChanged();

                                }
                            });

                            pop.show();
                        }
                    }
                });
                // 添加到购物车
                helper.setOnClickListener(R.id.item_bnt_add_car, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Gathers the selected attrs of every row in the list, across all
                        // packages, into one list.
                        List<GTSimpleINfoForOnes.SimpleINfoForOneData> datas = getDatas();
                        List<GoodAttrItemBean> list = new ArrayList<GoodAttrItemBean>();
                        for (int i = 0; i < datas.size(); i++) {
                            GTSimpleINfoForOnes.SimpleINfoForOneData bean = datas.get(i);
                            if (bean.attrs != null) {
                                list.addAll(bean.attrs);
                            }
                        }
                        // Element 0 of getTotalText is read as the total count; below 1 means
                        // nothing was chosen, so the user is prompted instead of adding.
                        int totalNum = (Integer) GoodDataUtil.getTotalText(list).get(0);
                        if (totalNum < 1) {
                            TSUtil.show("请选择商品属性");
                            return;
                        }

                        // Hands the combined selection to the cart helper with an empty third
                        // argument.
                        GoodDataUtil.addShopCar(list, mContext, "");
                    }
                });
            }
        };
        // Pull refresh and load more are off, so the list is filled only once by initNet's
        // request.
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(adapter);
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnabled(false);
        setLoadingAndRetryManager(mListView, 0, null, 0);
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {
        ajson.combinedgetListByGoods(goodsId);

    }

    @Override
    public void netRequestFialed() {
        // On failure the retry view replaces the content, and any refresh or load state on the
        // list is stopped.
        mLoadingAndRetryManager.showRetry();
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        mLoadingAndRetryManager.showContent();
        // The response is cast directly to GTListByGoods.
        GTListByGoods bean = (GTListByGoods) obj;
        List<GTListByGoods.Data> datas = bean.data;
        if (datas != null && datas.size() > 0) {
            List<GTSimpleINfoForOnes.SimpleINfoForOneData> list = new ArrayList<>();

            for (int i = 0; i < datas.size(); i++) {
                GTListByGoods.Data child = datas.get(i);
                // Each package's goodsList must hold at least one product, since get(0) throws on
                // an empty list; that first product carries the group title data.
                GTSimpleINfoForOnes.SimpleINfoForOneData item = child.goodsList.get(0);
                item.isShowTitle = "isShowTitle";
                item.combinedDescription = child.combinedDescription;
                item.conbinedName = child.conbinedName;
                list.addAll(child.goodsList);
                // 每组商品的合计价格
                prices.put(item.goodsCombinedId, "0.00");
            }

            // The list is non-empty here because datas has at least one package and each adds at
            // least one product, so the last row can take the add-to-cart marker.
            list.get(list.size() - 1).des = "show";
            adapter.addAll(list);
        } else {
            // A null or empty package list shows the empty view.
            mLoadingAndRetryManager.showEmpty();
        }
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }
}
