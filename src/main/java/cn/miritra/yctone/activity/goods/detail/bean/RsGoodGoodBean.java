/*
 * Holds a goods-detail response as a list of layout items, each tagged by a string layoutKey, and
 * turns it into detail state and list rows. setInitData walks the items once and gathers price,
 * stock, presale, supplier, ladder-price and unit data into one GoodDetailInfo. It then points
 * every item's goodsDetailInfoVo at that one shared object. setDataAdapter later walks the items
 * in order, fills in goodsId and missing units from that object, and adds typed BaseBean rows to a
 * GoodDetailAdapter, some of them at fixed positions. For each layoutKey "3" item it also sets the
 * status label and the two bottom buttons through setButtonViewData, which relies on DataBean's
 * presale time checks.
 */
package cn.miritra.yctone.activity.goods.detail.bean;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.detail.uilts.GoodDetailAdapter;
import cn.miritra.yctone.activity.me.coupon.bean.CouponBean;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.CommImageBean;
import cn.miritra.yctone.bean.SetMealItemBean;
import cn.miritra.yctone.bean.Supplier;
import cn.miritra.yctone.utils.PriceUtils;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.utils.CTSlidePullToZoomListView;
import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RsGoodGoodBean {
    public BaseResponseHead head;
    /**
     * Ordered layout items; both setInitData and setDataAdapter index into this list, so it must
     * be non-null before either is called.
     */
    public List<DataBean> data;
    /**
     * Built by setInitData and read by setDataAdapter for unitNameCustom, so setInitData must run
     * first for missing units to be filled in.
     */
    public GoodDetailInfo goodDetailInfoCT;
    public SetMealItemBean setMealItemBean;

    /**
     * One flat type carries the fields of every layout; layoutKey decides which fields the two
     * builder methods read, so most fields stay unset on any given item.
     */
    public static class DataBean extends BaseBean {
        public String layoutName;
        public String layoutKey;

        // layoutKey=1
        public List<CommImageBean> goodsImages;
        public String priceName; //销售价格
        public double goodsPrice; //销售价格
        public double goodsDelPrice; //原价
        public double salePrice;
        public String minusDesc; //立即减xx元
        public String commentCount; //评论
        public String positiveCommentRate; //好评率
        public String goodsPrefixType; //10：配送商品 11：工厂直发 12：定制商品
        public boolean myFavorite;

        //layoutKey=3
        public String saleStatus;//商品销售状态： 0,"已下架"，1,"出售中"，2,"库存0"，3,"删除"
        public int stock;  //库存
        public boolean whetherToShoppingCar; //是否加入购物车按钮激活
        public boolean whetherCanSelect;  //是否可选择
        public long startTime;
        public long endTime;
        public double maxPrice; //SKU 价格范围最高
        public double minPrice; //SKU 价格范围最低
        public List<GiftItem> activitySpec; //赠送商品
        public List<GiftItem> goodsCombinedSimpleVos; //关联商品
        public double earnestPrice; //预售商品定金
        public long depositStartTime; //定金支付开始时间（预售商品定金支付开始时间） Number
        public long depositEndTime; //定金支付结束时间（预售商品定金支付结束时间）  Number
        public long finalStartTime; //尾款支付开始时间(预售商品尾款支付开始时间)  Number
        public long finalEndTime; //尾款支付结束时间(预售商品尾款支付结束时间)  Number
        public String depositStartTimeDesc; //定金支付开始时间（预售商品定金支付开始时间）  String
        public String finalTimeDesc;//尾款支付时间(预售商品尾款支付时间)  String
        public String deliverTimeDesc; //预计发货时间(预售商品预计发货时间的文案)  String
        public String inPresale; //是否预售 1是 0否
        public String inGroupPurchase; //是否团购 1是 0否
        public String presaleActivityTimeDesc; // String(预售活动开始时间和结束时间的文案)
        public String presaleDeliverTimeDesc; // String(预售活动预计发货时间的文案)

        //layoutKey=5
        public List attributeNames; //规格参数
        public ArrayList<GoodAttrItemBean> goodsDetailAttributeVos; //详情属性
        public GoodDetailInfo goodsDetailInfoVo;

        //layoutKey=7
        public Supplier supplier;

        //layoutKey=8
        public List<GoodsCommentsBean> goodsComments;

        //layoutKey=12
        public ArrayList<CouponBean> avilaCoupons;

        public String activityType; //活动类型
        public Integer moq; //最小起批量

        //layoutKey=13
        public ArrayList<GoodsLadderPriceBean> ladderPrice;

        //layoutKey=14
        public ArrayList<GoodDetailInfo> wantBuyList; //可能想买商品列表
        public ArrayList<GoodDetailInfo> shopRecommends; //店铺推荐商品列表

        //layoutKey=16
        public ArrayList<CarAdapterInfoBean> carAdapterInfo;

        //layoutKey=17
        public ArrayList<RsDynamicRecordsBean> goodsDetailInfoDynamicRecords;

        public String mediaPath; //文件路径
        public long mediaDuration; //文件时长
        public long flashSaleStartTime;
        public long flashSaleEndTime;
        public String goodsId;
        public String goodsThumb;
        public String goodsName;
        public String goodsSpec; //商品属性
        public String activityId; //活动编号
        public String activityItemId; //活动子编号
        public String activityIcon; //活动标签
        public String targetType; //5:促销 6:抢购 7:秒杀 8:套装
        public String unitName; //计量单位
        public String subsidyDesc;
        public String attrStringCT;
        public double floorPrice;
        /**
         * Defaults to 1; setInitData keeps only values above 1 as the purchase step, so an item
         * that omits it never overrides another.
         */
        public int increment = 1;

        /**
         * True when either flag matches 1 under BaseStringUtils.equals, so a group-purchase item
         * takes the presale button path too.
         */
        public boolean isPreSale() {
            return BaseStringUtils.equals(inPresale, 1) || BaseStringUtils.equals(inGroupPurchase, 1);
        }

        /**
         * Both bounds are strict and compared with epoch milliseconds from Date; at exactly
         * depositStartTime this returns false.
         */
        public boolean isDepositing() {
            long currentTime = (new Date()).getTime();
            if (depositStartTime < currentTime
                    && depositEndTime > currentTime) {
                return true;
            }
            return false;
        }

        /**
         * Returns true only while depositStartTime is still after the current time, for example
         * start 2000 and now 1000 gives true.
         */
        public boolean isDepositEnd() {
            long currentTime = (new Date()).getTime();
            if (depositStartTime > currentTime) {
                return true;
            }
            return false;
        }

        /**
         * Returns true only while finalStartTime is still after the current time; with both at 0
         * it is false.
         */
        public boolean isFinalStart() {
            long currentTime = (new Date()).getTime();
            if (finalStartTime > currentTime) {
                return true;
            }
            return false;
        }
    }

    //layoutKey=8
    public class GoodsCommentsBean extends BaseBean {
        public String content;
        public String createTime;
        public String anonymous;
        public String score;
        public String status;
        public String ip;
        public String goodsAttrId;
        public String orderId;
        public String supplierId;
        public String orderGoodsId;
        public String userType;
        public String userId;
        public Object business;
        public String goodsId;
        public String goodsName;
        public String goodsImg;
        public String goodsThumb;
        public String goodsCatId;
        public List<CommImageBean> images;
        public String _user_nick_name_;
        public String _user_avatar_;
    }


    /**
     * Accumulates values in locals across all items and writes them into goodDetailInfoCT only
     * after the loop, so the last matching item of each layoutKey wins.
     */
    public void setInitData(String goodsId) {
        // Starts from an empty object so the copy at the end still has a target when no layoutKey
        // "5" item replaces it.
        goodDetailInfoCT = new GoodDetailInfo();
        ArrayList<GoodsLadderPriceBean> ladderPriceCT = null;
        String activityIcon = null;
        Supplier supplierCt = null;
        String unitNameCustom = null;
        String subsidyDesc = null;
        // The 0/1/2 code is worked out from the layoutKey "3" item and copied into
        // goodDetailInfoCT.isCouldBuy.
        int isCouldBuy = 0;//0可买 1已下架 2库存不足
        boolean whetherToShoppingCar = false;//是否加入购物车按钮激活
        boolean whetherCanSelect = false; //是否可选择
        double earnestPrice = 0; //预售商品定金
        double goodsPrice = 0; //销售价格
        DataBean preSaleBean = null;
        int ctincrement = 1;
        for (int i = 0; i < data.size(); i++) {
            DataBean dataBean = data.get(i);
            // The last non-null unitName in list order becomes unitNameCustom, whatever the item's
            // layoutKey.
            if (dataBean.unitName != null) {
                unitNameCustom = dataBean.unitName;
            }
            //布局
            switch (dataBean.layoutKey) {
                case "3":
                    activityIcon = dataBean.activityIcon;
                    whetherToShoppingCar = dataBean.whetherToShoppingCar;
                    whetherCanSelect = dataBean.whetherCanSelect;
                    earnestPrice = dataBean.earnestPrice;//预售商品定金
                    goodsPrice = dataBean.goodsPrice;//销售价格
                    // Sale status is checked before stock: saleStatus "2" with stock 5 gives 1,
                    // while saleStatus "1" with stock 0 gives 2.
                    if ("0".equals(dataBean.saleStatus) || "2".equals(dataBean.saleStatus) || "3".equals(dataBean.saleStatus)) {
                        isCouldBuy = 1;
                    } else if (dataBean.stock == 0) {
                        isCouldBuy = 2;
                    }
                    if ("1".equals(dataBean.inPresale)
                            && dataBean != null) {
                        preSaleBean = dataBean;
                    }
                    break;
                case "5":
                    // Replaces the placeholder with the server's detail object and attaches the
                    // attribute lists to it; later fields are then written onto this object.
                    goodDetailInfoCT = dataBean.goodsDetailInfoVo;
                    goodDetailInfoCT.goodsattrName = dataBean.attributeNames;
                    goodDetailInfoCT.goodsDetailAttributeVosCT = dataBean.goodsDetailAttributeVos;
                    break;
                case "7":
                    supplierCt = dataBean.supplier;
                    break;
                case "10":
                    // String concatenation turns a null subsidyDesc into the text "null".
                    subsidyDesc = "" + dataBean.subsidyDesc;
                    break;
                case "13":
                    ladderPriceCT = dataBean.ladderPrice;
                    break;
                default:
                    break;
            }
            // Scans every item, not only layoutKey "3": increments 1, 3, 5 in order give 5, and
            // all 1 leaves the step at 1.
            if (dataBean.increment > 1) {
                ctincrement = dataBean.increment;
            }
        }
        if (goodDetailInfoCT != null) {
            goodDetailInfoCT.goodsId = goodsId;
            goodDetailInfoCT.activityIcon = activityIcon;
            goodDetailInfoCT.whetherToShoppingCar = whetherToShoppingCar;
            goodDetailInfoCT.whetherCanSelect = whetherCanSelect;
            goodDetailInfoCT.earnestPrice = earnestPrice;//预售商品定金
            goodDetailInfoCT.goodsPrice = goodsPrice;//销售价格
            goodDetailInfoCT.isCouldBuy = isCouldBuy;//0可买 1已下架 2库存不足
            goodDetailInfoCT.preSaleBean = preSaleBean;//预售的时候用到
            goodDetailInfoCT.supplier = supplierCt;
            goodDetailInfoCT.ladderPriceCT = ladderPriceCT;
            goodDetailInfoCT.incrementCT = ctincrement;
            goodDetailInfoCT.unitNameCustom = unitNameCustom;
        }
        // Every item ends up holding the same GoodDetailInfo reference, so a change made through
        // one item is seen by all of them.
        for (DataBean dataBean : data) {
            dataBean.goodsDetailInfoVo = goodDetailInfoCT;
            if ("3".equals(dataBean.layoutKey)) {
                // Only layoutKey "3" items get the subsidy text that came from the layoutKey "10"
                // item.
                dataBean.subsidyDesc = subsidyDesc;
            }
        }
    }

    /**
     * 组装一些比较常用的不是在顺序在里边的
     */
    public void setDataAdapter(Activity context, String mGoodsId, TextView mTvStatus, TextView mTvAddCartBtn, TextView mTvAtonceBtn, CTSlidePullToZoomListView mCTSlidePullToZoomListView, GoodDetailAdapter adapter) {
        // Rows are added in list order, except for layoutKeys "2", "3" and "15", which may insert
        // at index 0 or 1 and so move rows added earlier.
        for (int i = 0; i < data.size(); i++) {
            DataBean dataBean = data.get(i);
            dataBean.goodsId = mGoodsId;
            // Fills a missing unit from the value setInitData collected; without a prior
            // setInitData call goodDetailInfoCT is null and the unit stays null.
            if (dataBean.unitName == null && goodDetailInfoCT != null) {
                dataBean.unitName = goodDetailInfoCT.unitNameCustom;
            }
            // 第一个参数是列表条目类型
            switch (dataBean.layoutKey) {
                case "1":
                    if (dataBean.goodsImages != null && dataBean.goodsImages.size() >= 0) {
                        adapter.addHeaderView(mCTSlidePullToZoomListView, dataBean);
                    }
                    break;
                case "2":
                    // Puts the row second when the adapter already has a row, for example after a
                    // layoutKey "3" row, and appends it to an empty adapter.
                    if (adapter.getCount() >= 1) {
                        adapter.add(1, new BaseBean(3, dataBean));
                    } else {
                        adapter.add(new BaseBean(3, dataBean));
                    }
                    break;
                case "3":
                    // activityType matching 9 under BaseStringUtils.equals takes the view-type 19
                    // row instead of the flash-sale and price rows.
                    if (BaseStringUtils.equals(dataBean.activityType, 9)) {
                        adapter.add(new BaseBean(19, dataBean));
                    } else {
                        // A start time of 0 or one still in the future takes the normal path,
                        // while a start time already passed inserts a type 2 row at the top.
                        if (dataBean.flashSaleStartTime == 0 || BaseStringUtils.getDateTime().getTime() < dataBean.flashSaleStartTime) {
                            //不是抢购
                            boolean hasLigter = false;
                            // Scans the whole list, including items after this one, so a non-empty
                            // ladder price anywhere suppresses the type 4 row.
                            for (DataBean d : data) {
                                if ("13".equals(d.layoutKey)) {
                                    if (d.ladderPrice != null && d.ladderPrice.size() > 0) {
                                        hasLigter = true;
                                        break;
                                    }
                                }
                            }
                            if (!hasLigter) {
                                //有这个就不显示排序信息了
                                adapter.add(new BaseBean(4, dataBean));
                            }

                        } else {
                            adapter.add(0, new BaseBean(2, dataBean));
                        }
                    }
                    // Adds the type 5 row only for a flash sale that has a start time which has
                    // not yet arrived, for example a start one hour from now.
                    if (dataBean.flashSaleStartTime != 0 && BaseStringUtils.getDateTime().getTime() < dataBean.flashSaleStartTime) {
                        //秒杀
                        adapter.add(new BaseBean(5, dataBean));
                    }
                    adapter.add(new BaseBean(6, dataBean));

                    // The bottom buttons and status label follow the layoutKey "3" item; any later
                    // layoutKey "3" item sets them again.
                    setButtonViewData(context, mTvStatus, mTvAddCartBtn, mTvAtonceBtn, dataBean);
                    break;
                case "4"://赠送商品
                    adapter.add(new BaseBean(7, dataBean));
                    break;
                case "5":
                    // Several sections add a view-type 90 row before their own row, and "6", "7",
                    // "14" and "16" add it only when they have content.
                    adapter.add(new BaseBean(90, dataBean));
                    adapter.add(new BaseBean(8, dataBean));
                    break;
                case "6":
                    //关联套餐
                    if (dataBean.goodsCombinedSimpleVos != null && dataBean.goodsCombinedSimpleVos.size() > 0) {
                        adapter.add(new BaseBean(90, dataBean));
                        adapter.add(new BaseBean(9, dataBean));
                    }
                    break;
                case "7":
                    if (dataBean.supplier != null) {
                        adapter.add(new BaseBean(90, dataBean));
                        adapter.add(new BaseBean(10, dataBean));
                    }
                    break;
                case "8":
                    adapter.add(new BaseBean(11, dataBean));
                    adapter.add(new BaseBean(12, dataBean));
                    if (dataBean.goodsComments != null) {
                        // Each comment becomes its own row after the two header rows; a null list
                        // leaves just the headers.
                        for (GoodsCommentsBean goodsCommentsBean : dataBean.goodsComments) {
                            adapter.add(new BaseBean(13, goodsCommentsBean));
                        }
                    }
                    break;
                case "12":
                    if (dataBean.avilaCoupons != null
                            && dataBean.avilaCoupons.size() > 0) {
                        adapter.add(new BaseBean(14, dataBean));
                    }
                    break;
                case "13":
                    if (dataBean.ladderPrice != null && dataBean.ladderPrice.size() > 0) {
                        adapter.add(new BaseBean(15, dataBean));
                    }
                    break;
                case "14":
                    if ((dataBean.wantBuyList != null && dataBean.wantBuyList.size() > 0)
                            || (dataBean.shopRecommends != null && dataBean.shopRecommends.size() > 0)) {
                        adapter.add(new BaseBean(90, dataBean));
                        adapter.add(new BaseBean(16, dataBean));
                    }
                    break;
                case "15":
                    // Shows the type 17 row at the top once startTime is set and reached; 0 means
                    // none.
                    if (dataBean.startTime != 0 && BaseStringUtils.getDateTime().getTime() >= dataBean.startTime) {
                        adapter.add(0, new BaseBean(17, dataBean));
                    }
                    break;
                case "16":
                    if (dataBean.carAdapterInfo != null && dataBean.carAdapterInfo.size() > 0) {
                        adapter.add(new BaseBean(90, dataBean));
                        adapter.add(new BaseBean(18, dataBean));
                    }
                    break;
                case "17":
                    if (dataBean.goodsDetailInfoDynamicRecords != null && dataBean.goodsDetailInfoDynamicRecords.size() > 0) {
                        adapter.add(new BaseBean(20, dataBean));
                    }
                    break;
            }
        }
    }

    /**
     * 设置购买和加入购物车状态
     */
    private void setButtonViewData(Activity context, TextView mTvStatus, TextView mTvAddCartBtn, TextView mTvAtonceBtn, DataBean goodInfo) {
        // Enabled state and colour come first from the two server flags, and the presale branch
        // below may override text, colour and enabled state.
        mTvAddCartBtn.setEnabled(goodInfo.whetherToShoppingCar);
        mTvAddCartBtn.setBackgroundColor(context.getResources().getColor(goodInfo.whetherToShoppingCar ? R.color.c_yellow_light : R.color.c_d8));
        mTvAtonceBtn.setEnabled(goodInfo.whetherCanSelect);
        mTvAtonceBtn.setBackgroundColor(context.getResources().getColor(goodInfo.whetherCanSelect ? R.color.c_red_dark : R.color.c_d8));
        //预售的时候按钮显示不一样
        if (goodInfo.isPreSale()) {
            //预售商品
            if (goodInfo.isDepositing() || goodInfo.isDepositEnd()) {
                mTvAddCartBtn.setText(goodInfo.deliverTimeDesc);
                mTvAddCartBtn.setBackgroundColor(context.getResources().getColor(goodInfo.isDepositing() ? R.color.c_red_dark : R.color.c_d8));
                mTvAddCartBtn.setEnabled(goodInfo.isDepositing());
                //立即付定金 + 价格
                mTvAtonceBtn.setText(PriceUtils.isShowPrice() ? goodInfo.depositStartTimeDesc : "\u7acb\u5373\u4ed8\u5b9a\u91d1\n\u00a5 ?");
            } else if (goodInfo.earnestPrice <= 0) {
                //无定金，正常流程
                mTvAddCartBtn.setText("\u52a0\u5165\u8fdb\u8d27\u5355");
                mTvAtonceBtn.setText("\u7acb\u5373\u8d2d\u4e70");
            }
            // Runs after the branches above, so when whetherCanSelect is false its labels override
            // theirs; an empty deliverTimeDesc falls back to a fixed label.
            if (!goodInfo.whetherCanSelect) {
                String text = BaseStringUtils.isEmpty(goodInfo.deliverTimeDesc) ? "\u52a0\u5165\u8fdb\u8d27\u5355" : goodInfo.deliverTimeDesc;
                mTvAddCartBtn.setText(text);
                mTvAtonceBtn.setText("\u5b9a\u91d1\u652f\u4ed8\n\u65f6\u95f4\u7ed3\u675f");
            }
        }
        //        销售状态(0已下架 1出售中 3已删除 2缺货)
        if ("0".equals(goodInfo.saleStatus) || "2".equals(goodInfo.saleStatus) || "3".equals(goodInfo.saleStatus)) {
            mTvStatus.setText("\u5df2\u4e0b\u67b6");
            mTvStatus.setVisibility(View.VISIBLE);
        } else if (goodInfo.stock == 0) {
            mTvStatus.setText("\u5e93\u5b58\u4e0d\u8db3");
            mTvStatus.setVisibility(View.VISIBLE);
        } else {
            // Hidden with GONE rather than INVISIBLE, so the label takes no layout space when the
            // goods can be bought.
            mTvStatus.setVisibility(View.GONE);
        }
    }
}
