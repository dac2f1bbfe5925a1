/*
 * RecyclerView adapter that shows product items in a grid or a list layout, chosen by each item's
 * type. convert fills the image, name, price, sales and rating, and masks the prices when they are
 * hidden. It also sets two clicks: the row opens the detail screen or the login screen, and the
 * buy button calls buy. buy shows a loading dialog and fetches the goods detail. On success it
 * opens an attribute popup, whose changes are written back into the item's attrs.
 */
package cn.miritra.yctone.adapter.normal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.GoodDetailActivity;
import cn.miritra.yctone.activity.good.goods.uilts.GoodDataUtil;
import cn.miritra.yctone.activity.login.FirstUiActivity;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.GoodsListBean;
import cn.miritra.yctone.bean.good.GoodAttrItemBean;
import cn.miritra.yctone.bean.good.GoodDetailInfo;
import cn.miritra.yctone.bean.good.GoodGoodBean;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.GoodsAttrListPop;
import cn.miritra.yctone.view.dialog.NetDialogManager;

import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

public class GoodListAdapter extends RcyQuickAdapter<GoodsListBean.Item> {
    private NetDialogManager dialogManager;

    public GoodListAdapter(List<GoodsListBean.Item> list, RcyMultiItemTypeSupport<GoodsListBean.Item> rcyMultiItemTypeSupport, Context context) {
        // Layouts come from the anonymous support built here. An item whose type is 100 gets the
        // grid layout, and any other type gets the list layout.
        super(list, new RcyMultiItemTypeSupport<GoodsListBean.Item>() {
            @Override
            public int getLayoutId(int viewType) {
                if (viewType == 100) {
                    return R.layout.item_goods_grid_v1;
                }
                return R.layout.item_goods_list_v1;
            }

            @Override
            public int getItemViewType(int position, GoodsListBean.Item item) {
                return item.type;
            }
        }, context);
    }

    @Override
    public void convert(RcyBaseHolder helper, final GoodsListBean.Item item, int position) {
        //加载图片
        helper.setImageUrl(R.id.iv_good_icon, item.goodsThumb, R.drawable.white);
        //商品名称
        StringUtils.setHtmlBText((TextView) helper.getView(R.id.tv_goods_name), 2, "" + item.preGoodsName, "" + item.goodsName);
        //价格
        String goodsPrice = "¥" + StringUtils.format(item.isActivity ? item.activityPrice : item.supplyPrice);
        // The shown price is activityPrice when isActivity is true and supplyPrice otherwise, with
        // ¥ in front before priceFormat styles it.
        TextView tvGoodsPrice = helper.getView(R.id.tv_goods_price);
        tvGoodsPrice.setText(StringUtils.priceFormat(goodsPrice, 0, null, 14, 20));
        //原价
        helper.setText(R.id.tv_goods_price_origin, "¥ " + StringUtils.format(item.retailPrice));
        TextView textView = helper.getView(R.id.tv_goods_price_origin);
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        // The red background is set on every bind, so a recycled button that was greyed for a
        // masked row turns red again once prices are shown.
        helper.setBackgroundRes(R.id.btn_buy, R.drawable.btn_bg_red_5r);
        // When prices are hidden, both prices read ¥? and the button goes grey. The buy click also
        // checks isShowPrice, so buy does not run then.
        if (!StringUtils.isShowPrice()) {
            tvGoodsPrice.setText("¥?");
            helper.setText(R.id.tv_goods_price_origin, "¥?");
            helper.setBackgroundRes(R.id.btn_buy, R.drawable.btn_bg_gray_all_5r);
        }
        //销量
        helper.setText(R.id.tv_goods_sale, "销量:" + (StringUtils.isEmpty(item.saleCount) ? "0" : item.saleCount));
        //好评
        helper.setText(R.id.tv_goods_praise, "好评:" + (item.goodsCommentStat == null || StringUtils.isEmpty(item.goodsCommentStat.positiveCommentRate) ? "100%" : item.goodsCommentStat.positiveCommentRate + "%"));
        //热门
        helper.setImageUrl(R.id.iv_hot, item.activityIcon, R.drawable.transparent);
        //网格模式下，偶数位置显示右侧分隔线
        if (item.type == 100 && !StringUtils.isEmpty(item.goodsName)) {
            // Uses the holder's own position: positions 0, 2 and 4 show the right divider, while
            // 1, 3 and 5 hide it. Type-100 rows with an empty goodsName keep their previous
            // visibility.
            helper.setVisible(R.id.line_right, helper.getPosition() % 2 == 0);
        }
        //点击进入商品详情
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                // Logged-in users open GoodDetailActivity with goodsId as an extra; everyone else
                // goes to FirstUiActivity.
                if (StringUtils.isLogin()) {
                    mAdapterContext.startActivity(new Intent(mAdapterContext, GoodDetailActivity.class).putExtra("goodsId", item.goodsId));
                } else {
                    mAdapterContext.startActivity(new Intent(mAdapterContext, FirstUiActivity.class));
                }
            }
        });
        final Button btnBuy = helper.getView(R.id.btn_buy);
        // An extra of 1 or 2 gives 加入购物车 and 3 gives 立即加购. An empty or other value leaves the
        // button text as it was last set.
        if (!StringUtils.isEmpty(item.extra)) {
            if ("1".equals(item.extra)) {
                btnBuy.setText("加入购物车");
            } else if ("2".equals(item.extra)) {
                btnBuy.setText("加入购物车");
            } else if ("3".equals(item.extra)) {
                btnBuy.setText("立即加购");
            }
        }
        //点击购买
        helper.setOnClickListener(R.id.btn_buy, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isShowPrice()) {
                    buy(item);
                }

            }
        });

    }

    /**
     * The progress dialog covers the goodsdetailInfov3 request for item.goodsId and is dismissed
     * on both failure and success.
     */
    private void buy(final GoodsListBean.Item item) {
        // The popup needs an Activity, so any other context returns before a dialog or request is
        // made.
        if (!(mAdapterContext instanceof Activity) || mAdapterContext == null)
            return;
        final NetDialogManager dialog = new NetDialogManager(mAdapterContext);
        dialog.show();
        new Ajson(new AjsonResult() {

            @Override
            public void netRequestFialed() {
                dialog.dismiss();
            }

            @Override
            public void netRequestSuccessed(String json, Object object) {
                dialog.dismiss();
                if (object instanceof GoodGoodBean) {
                    GoodGoodBean result = (GoodGoodBean) object;
                    ArrayList<GoodAttrItemBean> attrList = new ArrayList<>();
                    // attrList starts empty and is passed both to getAttrListAndGoodInfo and later
                    // to the popup, so the popup lists whatever that call adds.
                    GoodDetailInfo goodDetailInfo = GoodDataUtil.getAttrListAndGoodInfo(result, item.goodsId, attrList);
                    goodDetailInfo.isShowOneBtn = item.extra;
                    // Any non-empty extra other than group blocks items whose whetherToShoppingCar
                    // is false. For example, extra 3 with that flag false only shows a toast,
                    // while group or an empty extra goes on to the popup.
                    if (!StringUtils.isEmpty(item.extra) && (!"group".equals(item.extra)) && !goodDetailInfo.whetherToShoppingCar) {
                        TSUtil.show("预售商品不可参与凑单");
                        return;
                    }
                    GoodsAttrListPop goodsAttrListPop = new GoodsAttrListPop((Activity) mAdapterContext, attrList, goodDetailInfo);
                    goodsAttrListPop.setAfterChangeGoodsNumLisenter(new GoodsAttrListPop.AfterChangeGoodsNumLisenter() {
                        @Override
                        public void afterDataChange(List<GoodAttrItemBean> list) {
                            LG.e("数据变量");
                            // Each change in the popup replaces item.attrs with the popup's
                            // current list, so the item keeps the last selection.
                            item.attrs = (List) list;
                        }
                    });
                    goodsAttrListPop.show();
                }
            }
        }).goodsdetailInfov3(item.goodsId, null);
    }
}
