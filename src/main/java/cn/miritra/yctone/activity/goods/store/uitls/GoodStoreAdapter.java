/*
 * Renders a supplier's store page from a flat list of item beans, picking each row's layout and
 * binding by the bean's layoutKey string. The same key drives the layout id, which doubles as the
 * view type, the span width, and the switch in childConvert, so a new key has to be added to each
 * of these to appear. Two-column product cards take one span each and every other row spans the
 * full width. Binding helpers catch their own exceptions, so a malformed bean leaves its row
 * partly filled instead of stopping the list.
 */
package cn.miritra.yctone.activity.goods.store.uitls;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.coupon.utils.CouponHRView;
import cn.miritra.yctone.adapter.GroupAdapter;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.utils.PriceUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.route.AStart;
import com.miritra.base.views.magicindicator.buildins.UIUtil;
import com.miritra.track.aspect.ClickAspect;
import com.obvivia.OssImageResize;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;

import java.util.List;

public class GoodStoreAdapter extends GroupAdapter {

    /**
     * Handed to setGoodsData; the value 2 additionally reports product clicks through
     * AJDataAnalysis.
     */
    private int mGoodListAdapterType;

    public GoodStoreAdapter(Activity context, int goodListAdapterType) {
        super(context);
        mGoodListAdapterType = goodListAdapterType;
    }

    /**
     * Rewrites every bean in the list, not only product rows, to the chosen product layout and
     * stores its index parity in itemPosition, which setGoodsData uses for margins; for example
     * index 3 gets 1 and is treated as a right-hand card.
     */
    public void resetData(boolean isOneColumn) {
        List<IndexItemBean> data = getData();

        for (int i = 0; i < data.size(); i++) {
            IndexItemBean itemBean = data.get(i);
            int number = i % 2;
            itemBean.itemPosition = number;
            itemBean.layoutKey = isOneColumn ? "Goods_Pre_One" : "Goods_Pre_Double";
        }
        // All rows must rebind because every bean's layout key may have just changed.
        notifyItemsData();
    }

    @Override
    public int getChildLayoutId(IndexItemBean mo, int position) {
        // An empty key yields 0, the same value as any unknown key, so such rows share one view
        // type.
        if (TextUtils.isEmpty(mo.layoutKey)) return 0;
        switch (mo.layoutKey) {
            case "TEN_VIEW":
                return R.layout.line_cc_10_n;
            case "mine_recommond_header":
                return R.layout.item_more_empty_title;
            case "Sup_Coupon"://优惠券
                return R.layout.goods_store_activity_item_cou;
            case "Sup_Shop_Promotion"://促销
                return R.layout.goods_store_activity_item_one;
            // The shop bar and the all-goods header use the same layout and, in childConvert, the
            // same title binding.
            case "Sup_NavBar"://店铺
            case "Sup_AllGoods"://全部商品
                return R.layout.goods_store_activity_item_title;
            case "Sup_NewGoods"://上新
                return R.layout.goods_store_activity_item_four;
            case "Sup_AllGoodsTitle"://全部商品title
                return R.layout.goods_store_activity_item_other_title;
            case "Goods_Pre_Double":
                return R.layout.item_goods_grid;
            case "Goods_Pre_One":
                return R.layout.item_goods_list;
            case "Goods_Pre_Third":
                return R.layout.goods_store_activity_item_three;
            case "Goods_Pre_Four":
                return R.layout.main_recycleview_v2;
        }
        return 0;
    }

    @Override
    public int getChildItemViewType(IndexItemBean mo, int position) {
        // Using the layout id as the view type gives each distinct layout its own pool of recycled
        // holders.
        return getChildLayoutId(mo, position);
    }

    @Override
    public boolean isSpan(IndexItemBean mo) {
        // Only the two-column card is left out of full-width spanning.
        return !"Goods_Pre_Double".equals(mo.layoutKey);
    }

    @Override
    public int getSpanSize(IndexItemBean mo, int position) {
        // A Goods_Pre_Double card takes one span and every other row two, so two double cards sit
        // side by side in a two-span grid.
        if ("Goods_Pre_Double".equals(mo.layoutKey))
            return 1;
        return 2;
    }


    @Override
    public void childConvert(QuickViewHolder holder, IndexItemBean mo, int position) {
        if (TextUtils.isEmpty(mo.layoutKey)) return;
        switch (mo.layoutKey) {
            case "Sup_Shop_Promotion":
                setMoreTitle(holder, mo);//促销
                // Only the first child item is shown as a product card; mo.items must hold at
                // least one element, because this get runs before setGoodsData's try block.
                setGoodsData(holder, mContext, mo.items.get(0), mGoodListAdapterType);//设置商品数据
                break;
            case "Sup_NewGoods":
                setMoreTitle(holder, mo);//设置新品
                // The new-goods row shows a title with its link plus a nested grid of up to four
                // goods.
                setFourGoods(holder, mo);//设置新品
                break;
            case "Sup_Coupon":
                setCoupon(holder, mo);//设置优惠券
                break;
            case "Sup_NavBar":
            case "Sup_AllGoods":
                setMoreTitle(holder, mo);//设置标题
                break;
            case "Sup_AllGoodsTitle":
                setOtherTitle(holder, mo);//设置全部商品title
                break;
            case "Goods_Pre_Double":
            case "Goods_Pre_One":
                setGoodsData(holder, mContext, mo, mGoodListAdapterType);//设置商品数据
                break;
            case "Goods_Pre_Third":
                setThreeGoods(holder, mo);//3个商品数据
                break;
            case "Goods_Pre_Four":
                setFourGoods(holder, mo);//4个商品数据
                break;
        }

    }

    private void setOtherTitle(QuickViewHolder holder, IndexItemBean mo) {
        try {
            holder.setText(R.id.tv_title, mo.title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置更多标题控件
     **/
    private void setMoreTitle(QuickViewHolder holder, IndexItemBean mo) {
        try {
            // The title icon comes from a resource id on the bean.
            holder.setImageResourceVisible(R.id.id_store_item_title_img, mo.resoureceCTId);
            holder.setText(R.id.id_store_item_title_tv, mo.title);
            holder.getView(R.id.id_store_item_title_tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The finally block makes click tracking run even when routing throws.
                        AStart.routePath(getContext(), mo.routePath);
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so it can bind any holder whose layout carries these ids; the click listener captures
     * item, context and goodListAdapterType at bind time.
     */
    public static void setGoodsData(QuickViewHolder holder, final Activity context, final IndexItemBean item, final int goodListAdapterType) {
        try {
            // 图片
            holder.setImageUrl(R.id.iv_hot, item.activityIcon, R.drawable.transparent);
            // The thumbnail URL is resized to 400 before loading, and a placeholder drawable shows
            // until it arrives.
            holder.setImageUrl(R.id.iv_good_icon, OssImageResize.H(item.thumbnail, 400), R.drawable.f3f3f3);
            // 商品名字
            TextView tvName = (TextView) holder.getView(R.id.tv_content);
            StringUtils.setPrefixTypeText(tvName, item.prefixType, item.name);

            TextView tvGoodsPrice = (TextView) holder.getView(R.id.tv_goods_price);
            TextView tvGoodsPriceOrigin = (TextView) holder.getView(R.id.tv_goods_price_origin);
            // Formatted actual and original prices are passed together so PriceUtils can decide
            // how both are shown.
            PriceUtils.setShowText(tvGoodsPrice, BaseStringUtils.format(item.actualPrice), tvGoodsPriceOrigin, BaseStringUtils.format(item.originalPrice));


            // 未登录价格
            TextView tvUnLogin = (TextView) holder.getView(R.id.tv_un_login);
            // The bottom price area and the logged-out label are set up by PriceUtils according to
            // login state.
            PriceUtils.setPriceUI(context, holder.getView(R.id.fl_bottom), tvUnLogin);
            // 月销
            holder.setText(R.id.tv_goods_sale, "月销:" + (BaseStringUtils.isEmpty(item.saleCount) ? "0" : item.saleCount));
            // 好评
            holder.setText(R.id.tv_goods_praise, "好评率:" + (BaseStringUtils.isEmpty(item.favorableRate) ? "100%" : item.favorableRate + "%"));

            // 商品item点击水平和垂直方向间距调整
            boolean isDouble = ("Goods_Pre_Double".equals(item.layoutKey) || "you_may_also_like".equals(item.layoutKey) || item.type == 100) && item.itemPosition >= 0;
            if (isDouble) {
                final View view = holder.getView();
                // The cast assumes the holder's view is attached with RecyclerView layout params.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                int padding5 = BaseUIUtils.dip2px(5);
                int padding0 = BaseUIUtils.dip2px(0);
                lp.leftMargin = padding5;
                lp.rightMargin = padding5;
                lp.bottomMargin = padding0;
                lp.topMargin = padding0;
                // 更改布局参数
                int number = item.itemPosition % 2;
                if (number == 0) {
                    // 左边的
                    lp.rightMargin = padding0;
                } else {
                    // 右边的
                    lp.leftMargin = padding0;
                }
                view.setLayoutParams(lp);
            }
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A logged-out user is sent to login instead of the product.
                        if (StringUtils.isLogin()) {
                            AnalyticsManager.getInstance().sendClick("商品详情");
                            if (goodListAdapterType == 2) {
                                // 数据分析上报
                                AJDataAnalysis.getInstance().setAJClickProductListClick(item.id, item.name);
                            }
                            // A route path on the item takes priority; only when it is empty does
                            // the tap open product detail by id.
                            if (!BaseStringUtils.isEmpty(item.routePath)) {
                                AStart.routePath(context, item.routePath);
                            } else {
                                AStart.goodDetailActivity(context, item.id);
                            }
                        } else {
                            StringUtils.startLogin(context);
                        }
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 4个商品数据
     */
    private void setFourGoods(QuickViewHolder holder, final IndexItemBean item) {
        try {
            //设置数据
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.id_recycler_view);
            // 10dp of horizontal padding is set on each bind, overriding the layout's own.
            recyclerView.setPadding(UIUtil.dip2px(getContext(), 10), 0, UIUtil.dip2px(getContext(), 10), 0);
            //默认是4个商品在一起的
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
            // A new inner adapter is built on every bind and reads item.items directly.
            recyclerView.setAdapter(new XQuickAdapter<IndexItemBean>(getAppActivity(), item.items, R.layout.goods_store_activity_item_goods) {
                @Override
                public int getItemCount() {
                    // Caps the grid at four goods: six items show the first four, three items show
                    // three.
                    if (item.items.size() < 4) {
                        return item.items.size();
                    } else {
                        return 4;
                    }

                }

                @Override
                public void convert(QuickViewHolder holder, final IndexItemBean item, int position) {
                    try {
                        //设置商品图片
                        holder.setImageUrl(R.id.iv_head_icon, OssImageResize.WH(item.goodsImg, 200), R.drawable.f3f3f3);
                        TextView tvName = (TextView) holder.getView(R.id.tv_name);
                        StringUtils.setPrefixTypeText(tvName, item.prefixType, item.goodsName);
                        // 设置商品价格
                        holder.setText(R.id.tv_price, PriceUtils.getShowText(item.salePrice));
                        holder.getView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    AStart.routePath(getAppActivity(), item.routePath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    ClickAspect.aspectOf().afterOnClick(v);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置3个商品数据
     */
    private void setThreeGoods(QuickViewHolder holder, final IndexItemBean item) {
        try {
            //第一个
            holder.setImageUrl(R.id.iv_left, item.items.get(0).goodsImg, R.drawable.f3f3f3);
            TextView tvLeft = (TextView) holder.getView(R.id.tv_left);
            StringUtils.setPrefixTypeText(tvLeft, item.items.get(0).prefixType, item.items.get(0).goodsName);
            holder.setText(R.id.tv_left_price, PriceUtils.getShowText(item.items.get(0).salePrice));
            // Only the image is clickable; the name and price text have no listener.
            holder.getView(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AStart.routePath(getAppActivity(), item.items.get(0).routePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });

            //第二个
            holder.setImageUrl(R.id.iv_right_top, OssImageResize.WH(item.items.get(1).goodsImg, 200), R.drawable.f3f3f3);
            TextView tvRightTop = (TextView) holder.getView(R.id.tv_right_top);
            StringUtils.setPrefixTypeText(tvRightTop, item.items.get(1).prefixType, item.items.get(1).goodsName);
            holder.setText(R.id.tv_right_top_price, PriceUtils.getShowText(item.items.get(1).salePrice));
            // Same binding as the first slot, for the second item.
            holder.getView(R.id.iv_right_top).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AStart.routePath(getAppActivity(), item.items.get(1).routePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });


            //第三个
            holder.setImageUrl(R.id.iv_right_bottom, OssImageResize.WH(item.items.get(2).goodsImg, 200), R.drawable.f3f3f3);
            TextView tv_right_bottom = (TextView) holder.getView(R.id.tv_right_bottom);
            StringUtils.setPrefixTypeText(tv_right_bottom, item.items.get(2).prefixType, item.items.get(2).goodsName);
            holder.setText(R.id.tv_right_bottom_price, PriceUtils.getShowText(item.items.get(2).salePrice));
            // Same binding again, for the third item.
            holder.getView(R.id.iv_right_bottom).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AStart.routePath(getAppActivity(), item.items.get(2).routePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置优惠券数据
     */
    private void setCoupon(QuickViewHolder holder, IndexItemBean mo) {
        try {
            //查找
            CouponHRView couponHRView = (CouponHRView) holder.getView();
            couponHRView.setBackgroundColor(Color.TRANSPARENT);
            // The chained call fills the coupon strip from the bean's coupon list after adding the
            // extra text view.
            couponHRView.addTextViewMore1()
                    .setRecyclerView(mo.avilaCouponsCT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
