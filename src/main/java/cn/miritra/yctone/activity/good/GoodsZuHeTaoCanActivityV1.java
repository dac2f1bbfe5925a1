/*
 * Shows the combination packages offered for one product as a flat list, in which each package
 * becomes a header row followed by its product rows. The product id arrives as an intent extra,
 * and initNet sends the list request. netRequestSuccessed turns each package into rows that share
 * an mPosition equal to the package index. Product rows let the user open a product, choose
 * attributes and quantities, and, on the last row of a package, add every selected item of that
 * package to the cart. Each attribute choice is written back onto its row, and the header row's
 * price is recomputed from the quantities and supply prices of all rows in that package.
 */
package cn.miritra.yctone.activity.good;

import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.goods.uilts.GoodDataUtil;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.MultiItemTypeSupport;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.AttrBean;
import cn.miritra.yctone.bean.GSPopBean;
import cn.miritra.yctone.bean.GTListByGoods;
import cn.miritra.yctone.bean.GTSimpleINfoForOnes;
import cn.miritra.yctone.bean.GoodBean;
import cn.miritra.yctone.bean.good.GoodAttrItemBean;
import cn.miritra.yctone.bean.good.GoodDetailInfo;
import cn.miritra.yctone.bean.good.GoodGoodBean;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.utils.GoodsAttrUtil;
import cn.miritra.yctone.utils.IntentUtil;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.view.GoodsAttrListPop;
import cn.miritra.yctone.view.dialog.NetDialogManager;
import cn.miritra.yctone.view.pop.GSDetailPop;

import com.ct.xlistview.XListViewNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：商品详情的组合套餐
 */
public class GoodsZuHeTaoCanActivityV1 extends TitleActivity {
    /**
     * Intent extra key under which the caller passes the product id that initDatas reads.
     */
    public static final String GoodsZuHeTaoCanActivity_goodsId = "GoodsZuHeTaoCanActivity_goodsId";
    private XListViewNew mListView;
    private QuickAdapter<BaseBean> mAdapter;

    /**
     * Product id of the page; it is used for the package list request and also for the detail
     * request made when a row's attribute text is tapped.
     */
    private String goodsId;

    @Override
    protected int getLayoutId() {
        return R.layout.main_toptab1_listview;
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
        findViewById(R.id.toptab_slidingtab_weight).setVisibility(View.GONE);
        mListView = (XListViewNew) findViewById(R.id.x_list_view);
        mListView.setDividerHeight(0);
        MultiItemTypeSupport<BaseBean> mSupport = new MultiItemTypeSupport<BaseBean>() {
            @Override
            public int getViewTypeCount() {
                // Item view types are returned straight from BaseBean.type, so with a count of 3
                // the types used here (1 and 2) stay inside the 0..2 range the list view expects.
                return 3;
            }

            @Override
            public int getLayoutId(int position, BaseBean t) {
                int i;
                switch (t.type) {
                    case 1:// 标题
                        i = R.layout.item_goods_zuhetaocan_a;
                        break;
                    case 2:// 商品的一些属性
                        i = R.layout.item_goods_zuhetaocan_b;
                        break;
                    // Any other type falls back to an empty layout.
                    default:
                        i = R.layout.item_empty;
                        break;
                }
                return i;
            }

            @Override
            public int getItemViewType(int postion, BaseBean t) {
                return t.type;
            }
        };
        mAdapter = new QuickAdapter<BaseBean>(this, null, mSupport) {
            @Override
            protected void convert(BaseAdapterHelper helper, final BaseBean beans) {
                // Every row added in netRequestSuccessed is a SimpleINfoForOneData, so this cast
                // holds for all rows of this adapter.
                final GTSimpleINfoForOnes.SimpleINfoForOneData data = (GTSimpleINfoForOnes.SimpleINfoForOneData) beans;
                // Header rows show the package name with its current total, and their divider is
                // hidden only at list position 0, so every package after the first is separated by
                // a line.
                if (beans.type == 1) {
                    // 设置分割线显示
                    helper.setVisible(R.id.item_view_line_a, helper.getPosition() == 0 ? false : true);
                    TextView item_tv_taocan = helper.getView(R.id.item_tv_taocan);
                    // The header text reads like name：¥price, where price is the package total
                    // that showItem keeps updating; priceFormat then styles the joined string.
                    String title = data.goodsName + "：";
                    String price = "¥" + StringUtils.format(data.price);
                    // 组装字体颜色不一样
                    item_tv_taocan.setText(StringUtils.priceFormat(title
                            + price, 16, "#333333", 16, 20));
                } else if (beans.type == 2) {
                    setTwoDatas(helper, beans, data);
                }
            }

        };
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        mListView.setAdapter(mAdapter);
        setLoadingAndRetryManager(mListView, 0, null, 0);
    }

    private void setTwoDatas(BaseAdapterHelper helper, final BaseBean beans, final GTSimpleINfoForOnes.SimpleINfoForOneData data) {
        // Only the row marked "First", which netRequestSuccessed gives to the last product of each
        // package, hides its divider and shows the add-to-cart button, so each package gets one
        // cart button at its bottom.
        helper.setVisible(R.id.item_view_line_b, !"First".equals(beans.des));
        helper.setVisible(R.id.item_bnt_add_car, "First".equals(beans.des));
        helper.setImageUrl(R.id.item_img, data.goodsImg + "");
        helper.setText(R.id.item_tv_title, data.goodsName + "");
        helper.setText(R.id.item_tv_select, data.attr + "");


        helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the row body opens the detail page of that row's own product.
                IntentUtil.startGoodsDetailActivity(GoodsZuHeTaoCanActivityV1.this, data.goodsId + "");
            }
        });

        // 选择商品属性
        helper.setOnClickListener(R.id.item_tv_select, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Two things start on this tap: a detail request for the page's goodsId, shown
                // behind a loading dialog, and a GoodsAttrUtil attribute chooser for the row's own
                // product.
                final NetDialogManager dialog = new NetDialogManager(mContext);
                dialog.show();
                new Ajson(new AjsonResult() {

                    @Override
                    public void netRequestFialed() {
                        dialog.dismiss();
                    }

                    @Override
                    public void netRequestSuccessed(String json, Object obj) {
                        dialog.dismiss();
                        // Only a GoodGoodBean result opens the attribute list pop; any other
                        // result just closes the dialog.
                        if (obj instanceof GoodGoodBean) {
                            final GoodGoodBean bean = (GoodGoodBean) obj;
                            // 商品信息
                            // 这个就是商品属性signView 传入到pop里面
                            ArrayList<GoodAttrItemBean> attrList = new ArrayList<GoodAttrItemBean>();
                            // The new, empty attrList is handed in together with the bean, and the
                            // same list plus the returned goods info are then given to the pop.
                            GoodDetailInfo goodInfo = GoodDataUtil.getAttrListAndGoodInfo(bean, goodsId, attrList);
                            GoodsAttrListPop pop = new GoodsAttrListPop(mContext, attrList, goodInfo);
                            pop.show();
                        }
                    }
                }).goodsdetailInfov3(goodsId, null);

                GoodsAttrUtil util = new GoodsAttrUtil();
                // On commit, the chosen items and attributes are stored on this row and the
                // package price is recomputed in showItem.
                util.setOnCommitLinstener(new GSDetailPop.OnCommitLinstener() {

                    @Override
                    public void onCommited(List<GoodBean> items, List<AttrBean> attrsList, GSPopBean popBean) {
                        showItem(items, attrsList, popBean, data, helper);
                    }
                });

                util.setOnGoodAttrSuccuedLinstener(new GoodsAttrUtil.OnGoodAttrSuccuedLinstener() {

                    @Override
                    public void onSuccued(GSPopBean popBean) {
                        // Caching the pop data on the row lets the next tap reopen the chooser
                        // from it, instead of selecting attributes from scratch.
                        data.popBean = popBean;
                    }
                });
                // With cached pop data the chooser is shown directly, given a detail URL built
                // from BASE_URL plus /mapi/goods/detailInfo/v2/<goodsId>.json; otherwise
                // selectGoodAttr starts from the row's product id.
                if (data.popBean != null) {
                    String url = Keys.BASE_URL + "/mapi/goods/detailInfo/v2/" + data.goodsId + ".json";
                    util.show(GoodsZuHeTaoCanActivityV1.this, data.popBean, url, true);
                } else {
                    util.selectGoodAttr(GoodsZuHeTaoCanActivityV1.this, data.goodsId, true);
                }
            }

            // Builds the selection summary, stores the selection on the row and rewrites the
            // package header's price. For attributes named L with num 3 and 白色 with num 5, the
            // text becomes 已选 L:3个,白色:5个.
            private void showItem(List<GoodBean> items, List<AttrBean> attrsList, GSPopBean popBean,
                                  GTSimpleINfoForOnes.SimpleINfoForOneData data, BaseAdapterHelper helper) {
                StringBuilder sb = new StringBuilder();
                // 已选 尺寸：l:3个,颜色 : 白色:5个
                for (int i = 0; i < attrsList.size(); i++) {
                    AttrBean attr = attrsList.get(i);
                    if (i == 0) {
                        sb.append("已选 " + attr.name + ":" + attr.num + "个");
                    } else {
                        sb.append("," + attr.name + ":" + attr.num + "个");
                    }
                }

                data.attr = sb.toString();
                data.items = items;
                data.attrsList = attrsList;
                data.popBean = popBean;

                // An empty item list replaces the summary with the prompt, even if attributes were
                // listed.
                if (items.size() <= 0) {
                    data.attr = "请选择商品属性";
                }
                helper.setText(R.id.item_tv_select, data.attr + "");
                GTSimpleINfoForOnes.SimpleINfoForOneData mOneType = null;
                // 改变标题的价格
                double price = 0;
                // Rows with the same mPosition belong to one package; their selections are summed,
                // and the type-1 row among them is the header to update. For example, product rows
                // holding 2 × 10.0 and 1 × 5.5 give a header price of 25.5.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    GTSimpleINfoForOnes.SimpleINfoForOneData datax = (GTSimpleINfoForOnes.SimpleINfoForOneData) mAdapter.getData().get(i);
                    if (datax.mPosition == data.mPosition) {
                        price += getTotalPrice(datax.attrsList);
                        if (datax.type == 1) {
                            mOneType = datax;
                        }
                    }
                }
                // Without a header row nothing is refreshed; notifyDataSetChanged redraws the
                // header with its new total.
                if (mOneType != null) {
                    mOneType.price = price;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // 添加到购物车
        helper.setOnClickListener(R.id.item_bnt_add_car, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Gathers the chosen items of every row in this package; rows that were never
                // committed still have null items and add nothing, so an untouched package passes
                // an empty list.
                List<GoodBean> list = new ArrayList<GoodBean>();
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    GTSimpleINfoForOnes.SimpleINfoForOneData datax = (GTSimpleINfoForOnes.SimpleINfoForOneData) mAdapter.getData().get(i);
                    if (datax.mPosition == data.mPosition && datax.items != null) {
                        list.addAll(datax.items);
                    }
                }

                GoodsAttrUtil util = new GoodsAttrUtil();
                // The listener wraps the cart request in a progress dialog that is shown in
                // onBefore and dismissed in onAfter.
                util.setOnAddToShopCarLinstener(new GoodsAttrUtil.OnAddToShopCarLinstener() {

                    @Override
                    public void onBefore() {
                        showDialog("正在加入...");
                    }

                    @Override
                    public void onAfter() {
                        dismissDialog();
                    }
                });

                util.addToShopCar(list);
            }
        });
    }

    /**
     * Sums num × supplyPrice over the given attributes; a null list, such as a header row that
     * never had a selection, yields 0.
     */
    private double getTotalPrice(List<AttrBean> list) {
        double price = 0;
        if (list != null) {
            for (AttrBean bean : list) {
                price += (bean.num * bean.supplyPrice);
            }
        }
        return price;
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {
        // Requests the package list for the page's product; the result arrives in
        // netRequestSuccessed or netRequestFialed.
        ajson.combinedgetListByGoods(goodsId);
    }

    @Override
    public void netRequestFialed() {
        // On failure the retry view replaces the list, and any refresh or load-more indicators are
        // stopped.
        mLoadingAndRetryManager.showRetry();
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        mLoadingAndRetryManager.showContent();
        // The result is treated as a GTListByGoods without a type check.
        GTListByGoods bean = (GTListByGoods) obj;
        List<GTListByGoods.Data> datas = bean.data;

        // When the list is null or empty, the empty view is shown and the adapter is not cleared,
        // so rows from an earlier load stay in it.
        if (datas != null && datas.size() > 0) {
            mAdapter.clear();

            for (int i = 0; i < datas.size(); i++) {
                // 设置标题数据
                GTListByGoods.Data data1 = datas.get(i);
                String goodsCombinedId = data1.goodsCombinedId;
                String combinedDescription = data1.combinedDescription;
                String conbinedName = data1.conbinedName;

                List<GTSimpleINfoForOnes.SimpleINfoForOneData> goodsList = new ArrayList<GTSimpleINfoForOnes.SimpleINfoForOneData>();
                // A new row carrying the package id and name becomes the header and is placed
                // before the package's products.
                GTSimpleINfoForOnes.SimpleINfoForOneData oneData = new GTSimpleINfoForOnes.SimpleINfoForOneData();
                oneData.goodsCombinedId = goodsCombinedId;
                oneData.goodsName = conbinedName;
                goodsList.add(oneData);
                goodsList.addAll(data1.goodsList);
                for (int j = 0; j < goodsList.size(); j++) {
                    GTSimpleINfoForOnes.SimpleINfoForOneData simpleINfoForOneData = goodsList.get(j);
                    // mPosition records the package index; the selection, pricing and cart code
                    // use it to find the rows of a package.
                    simpleINfoForOneData.mPosition = i;

                    // Row kinds go by index: 0 is the header (type 1), the last is a product row
                    // marked "First", and the rest are plain product rows. Products A and B give
                    // header, A, B("First"), while a package with no products gives only a header
                    // and so no cart button.
                    if (j == 0) {
                        simpleINfoForOneData.type = 1;
                    } else if (j == (goodsList.size() - 1)) {
                        simpleINfoForOneData.type = 2;
                        simpleINfoForOneData.des = "First";
                    } else {
                        simpleINfoForOneData.type = 2;
                    }

                    mAdapter.add(simpleINfoForOneData);
                }
            }
        } else {
            mLoadingAndRetryManager.showEmpty();

        }

        // Stops the list's refresh and load-more states after every successful response, whether
        // it was empty or not.
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }
}
