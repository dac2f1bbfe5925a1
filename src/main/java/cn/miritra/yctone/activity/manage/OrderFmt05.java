/*
 * Shows a pull-to-refresh list of goods orders, fetched page by page by POSTing to a URL built
 * from the fragment arguments. initDatas turns the arguments into either the team-order or the
 * personal-order endpoint. setViewDatas binds the shared mDatas list to a QuickAdapter whose rows
 * are filled by setItemDatas. fromNet always requests page 1 and parseJson replaces the rows,
 * while loadmore requests the stored page and parseMoreJson appends. Both parsers copy page and
 * hasNextPage from the response, so each load-more continues from where the server pointed.
 */
package cn.miritra.yctone.activity.manage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.GoodsOrderBean;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.ct.xlistview.XListViewNew;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class OrderFmt05 extends BaseFragment {
    private View mFl02;
    private XListViewNew mListView;
    /**
     * Static, so it is shared by every instance of this class; each initDatas overwrites it with
     * that fragment's own argument.
     */
    private static String filterType = "1";
    private QuickAdapter<GoodsOrderBean.Item> mAdapter;
    private List<GoodsOrderBean.Item> mDatas;
    /**
     * Page number sent with each request, kept as text; fromNet resets it to "1" and each
     * successful parse replaces it with the server's nextPage.
     */
    private String page = "1";
    private String url;
    /**
     * Starts true so a load-more before any response is still attempted; each successful parse
     * overwrites it and loadmore checks it first.
     */
    private boolean hasNextPage = true;

    /**
     * Packs all four values into the arguments Bundle for initDatas to read back; a user value of
     * "user" selects the personal order endpoint, anything else, null included, the team endpoint.
     */
    public static OrderFmt05 getInstance(String filterType, String userType, String userId, String user) {
        OrderFmt05 f = new OrderFmt05();
        Bundle bd = new Bundle();
        bd.putString("filterType", filterType);
        bd.putString("userType", userType);
        bd.putString("userId", userId);
        bd.putString("user", user);
        f.setArguments(bd);
        return f;
    }

    @Override
    protected View initRootView() {
        return View.inflate(mContext, R.layout.fmt_goods_order02, null);
    }

    @Override
    protected void initDatas() {
        // Assumes the fragment was built through getInstance; without arguments bd is null here.
        Bundle bd = getArguments();
        filterType = bd.getString("filterType");
        String userId = bd.getString("userId");
        String userType = bd.getString("userType");
        String user = bd.getString("user");
        mListView = (XListViewNew) mView.findViewById(R.id.x_list_view);
        // Parameters are encoded in the path: userType "2", userId "7", filterType "1" give
        // .../listTeamOrder/userType_2_userId_7_filterType_1.json, and a null argument appears as
        // the text null.
        url = Keys.BASE_URL + "/mapi/order/listTeamOrder/userType_" + userType + "_userId_" + userId + "_filterType_" + filterType + ".json";
        if ("user".equals(user)) {
            url = Keys.BASE_URL + "/mapi/order/list/userType_" + userType + "_userId_" + userId + "_filterType_" + filterType + ".json";
        }
        // Must exist before setViewDatas, which hands this list to the adapter.
        mDatas = new ArrayList<GoodsOrderBean.Item>();
    }

    @Override
    protected void initViews() {
        // This view stays visible while the first request runs; fromNet's onAfter hides it.
        mFl02 = findView(R.id.id_fl02);
        mFl02.setVisibility(View.VISIBLE);
        mListView = (XListViewNew) mView.findViewById(R.id.x_list_view);
        // Load-more stays off until parseJson sees a first page large enough.
        mListView.setPullLoadEnable(false);
    }

    @Override
    protected void setViewDatas() {
        mAdapter = new QuickAdapter<GoodsOrderBean.Item>(getContext(), R.layout.item_fmt_goods_order041, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, GoodsOrderBean.Item item) {
                setItemDatas(helper, item);
            }

        };

        mListView.setAdapter(mAdapter);

        mListView.setRefreshTime();
        //先不加载更多
        mListView.setPullLoadEnable(false);
    }


    /**
     * Rebuilds one order row: order number, a status label, then one inflated goods view per
     * ordered item appended to id_ll_goods_content.
     */
    protected void setItemDatas(BaseAdapterHelper helper, final GoodsOrderBean.Item item) {

        List<GoodsOrderBean.OrderGood> orderGoods = item.orderGoods;
        helper.setText(R.id.id_tv_order_no, "订单号：" + item.orderNumber);
        //订单状态
        String text = "";
        // Status "60" gives the awaiting-payment label, "70" or "80" the paid label, "90" the
        // finished label; any other value, or null, leaves the label empty.
        if ("60".equals(item.status)) {
            text = "待付款";
        } else if ("70".equals(item.status) || "80".equals(item.status)) {
            text = "已付款";
        } else if ("90".equals(item.status)) {
            text = "已完成";
        }

        helper.setText(R.id.id_tv_order_statu, text);
        LinearLayout mLLContent = (LinearLayout) helper.getView(R.id.id_ll_goods_content);
        // A recycled row still holds the goods views of the order it showed before, so they are
        // removed before this order's goods are added.
        mLLContent.removeAllViews();
        if (orderGoods != null && orderGoods.size() > 0) {
            for (GoodsOrderBean.OrderGood orderGood : orderGoods) {

                View view = View.inflate(mContext, R.layout.item_gods1_order1, null);

                ImageView mIvIcon = (ImageView) view.findViewById(R.id.id_iv_icon);
                //商品Icon
                BitmapManager.displayImageView(mIvIcon, orderGood.goodsThumb, R.drawable.df01);
                //商品名称
                TextView mTvTitle = (TextView) view.findViewById(R.id.id_tv_title);

                TextView mTvArrt = (TextView) view.findViewById(R.id.id_tv_attr);
                //商品单价
                TextView mTvPrice = (TextView) view.findViewById(R.id.id_tv_price);
                //商品数量
                TextView mTvNum = (TextView) view.findViewById(R.id.id_tv_num);
                //商品名称
                setText(mTvTitle, orderGood.goodsName);
                //商品单价
                setText(mTvPrice, "¥" + orderGood.supplyPrice);
                //商品数量
                setText(mTvNum, "x" + orderGood.goodsNum);

                //商品属性
                text = "";
                // text is reset for every goods item, so attributes of one item never carry into
                // the next; values join as name:value lines, e.g. Color:Red and Size:M give
                // "Color:Red\nSize:M".
                GoodsOrderBean.GoodsAttribute goodsAttribute = orderGood.goodsAttribute;
                if (goodsAttribute != null) {
                    List<GoodsOrderBean.GoodsAttributeValue> gavs = goodsAttribute.goodsAttributeValues;
                    if (gavs != null && gavs.size() > 0) {
                        for (GoodsOrderBean.GoodsAttributeValue gav : gavs) {
                            if (StringUtils.isEmpty(text)) {
                                text = gav.attributeItem.attribute.attrName + ":" + gav.attributeItem.name;
                            } else {
                                text += "\n" + gav.attributeItem.attribute.attrName + ":" + gav.attributeItem.name;
                            }
                        }
                    }
                }
                setText(mTvArrt, text);
                //商品
                mLLContent.addView(view);
            }
        }
    }

    @Override
    protected void initEvents() {
        // A pull-down reloads from page 1 and replaces the rows; a pull-up appends the page stored
        // in page.
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                fromNet();
            }

            @Override
            public void onLoadMore() {
                loadmore();
            }
        });
    }


    @Override
    public void initNet() {
        fromNet();
    }

    private void fromNet() {

        //填充第一页
        page = "1";

        // Posts the page number in a body built by JsonUtils.getMore; the response goes to
        // parseJson, which clears and refills the adapter.
        OkUtils.post(url, JsonUtils.getMore(page), new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onAfter() {
                // Ends the refresh animation and hides the id_fl02 view once the request has
                // finished.
                mListView.stopRefresh();
                if (mFl02.getVisibility() == View.VISIBLE) {
                    mFl02.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String response) {
                parseJson(response);
            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // A failed request shows a toast and leaves the current rows unchanged.
                TSUtil.show();
            }

        });

    }

    /**
     * Rows are replaced only when the bean parses and head.code is "1"; any other reply keeps the
     * old rows. Load-more is switched on only for more than 10 items, e.g. 11 items enable it
     * while 10 leave it as it was.
     */
    protected void parseJson(String json) {
        GoodsOrderBean bean = GsonUtils.json2Bean(json, GoodsOrderBean.class);
        if (bean != null && bean.head != null && "1".equals(bean.head.code)) {
            mAdapter.clear();
            GoodsOrderBean.Data data = bean.data;
            // The server's nextPage becomes the page that the next loadmore posts.
            page = data.nextPage;
            hasNextPage = data.hasNextPage;
            List<GoodsOrderBean.Item> items = data.items;
            if (items != null && items.size() > 0) {
                mAdapter.addAll(items);
                if (items.size() > 10) {
                    mListView.setPullLoadEnable(true);
                }
            }
        }
    }

    /**
     * 加载更多
     */
    protected void loadmore() {
        // Once the last response reported no further page, this only shows a notice, closes the
        // footer and disables pulling, without a request.
        if (!hasNextPage) {
            TSUtil.show("没有更多的数据了");
            mListView.stopLoadMore();
            mListView.setPullLoadEnable(false);
            return;
        }
        OkUtils.post(url, JsonUtils.getMore(page), new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onAfter() {
                mListView.stopLoadMore();
                // stopLoadMore runs before the base onAfter, so the footer closes whether the
                // response is handled or not.
                super.onAfter();
            }

            @Override
            public void onResponse(String response) {
                parseMoreJson(response);
            }


            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Appends instead of clearing, and re-enables load-more on any accepted reply, even one with
     * no items; hasNextPage then decides whether the next pull sends a request.
     */
    protected void parseMoreJson(String json) {

        GoodsOrderBean bean = GsonUtils.json2Bean(json, GoodsOrderBean.class);
        if (bean != null && bean.head != null && "1".equals(bean.head.code)) {

            mListView.setPullLoadEnable(true);
            GoodsOrderBean.Data data = bean.data;
            page = data.nextPage;
            hasNextPage = data.hasNextPage;
            List<GoodsOrderBean.Item> items = data.items;
            if (items != null && items.size() > 0) {
                mAdapter.addAll(items);
            }
        }
    }
}
