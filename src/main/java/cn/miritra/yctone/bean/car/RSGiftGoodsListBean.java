/*
 * Holds the gift goods reply for a cart activity and shows it in a dialog. setDealData builds a
 * BaseBean list with the OtherBean header first, tagged type 2, followed by every gift tagged type
 * 1 and given the shared maxSelectedNum. It then opens a MyCuXiaoDialog with that list, the
 * header's activity button value and the given callback.
 */
package cn.miritra.yctone.bean.car;

import android.app.Activity;

import cn.miritra.yctone.activity.main.uitls.OnExListAdaptCallBackListener;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.bean.RHead;
import cn.miritra.yctone.utils.MyCuXiaoDialog;

import java.util.ArrayList;
import java.util.List;

public class RSGiftGoodsListBean {
    public RHead head;
    public DataBean data;

    /**
     * Does nothing when the gift list is null or empty; otherwise data.otherBean must be non-null,
     * since its type is set before any other use.
     */
    public void setDealData(Activity activity, OnExListAdaptCallBackListener onExListAdaptCallBackListener) {
        List<DataBean.GiftGoodsListBean> giftGoodsList = data.giftGoodsList;
        if (giftGoodsList != null && giftGoodsList.size() > 0) {
            OtherBean otherBean = data.otherBean;
            otherBean.type = 2;
            List<BaseBean> mDatas = new ArrayList<>();
            mDatas.add(otherBean);
            // Example: two gifts give a list of three, header then gift one then gift two, each
            // gift carrying data.maxSelectedNum.
            for(int i=0;i<giftGoodsList.size();i++){
                DataBean.GiftGoodsListBean giftBean = giftGoodsList.get(i);
                giftBean.type = 1;
                giftBean.maxSelectedNum = data.maxSelectedNum;
                mDatas.add(giftBean);
            }
            MyCuXiaoDialog myDialog = new MyCuXiaoDialog(activity, mDatas);
            myDialog.setCuxiaoDialog( otherBean.shopCartactivityButton, true,onExListAdaptCallBackListener);
        }
    }

    public static class DataBean {
        public int giftActivityType;//	赠品活动类型	1特选赠品
        public int maxSelectedNum;//	订单中选中商品limitTimes倍数是特选赠品的数量，如果是" 1"则限制为1
        public String preferCondition;//	优惠条件描述
        public OtherBean otherBean;

        public List<GiftGoodsListBean> giftGoodsList;


        /**
         * Extends BaseBean so it shares one list with OtherBean; setDealData sets its type and
         * copies maxSelectedNum into it.
         */
        public static class GiftGoodsListBean extends BaseBean {
            public int goodsId;//	赠品商品id
            public String giftNum;//	赠品数量
            public String goodsName;//	赠品商品名称
            public int status;//	状态	1正常，2下架
            public String stockCondition;//	商品赠品条件：满足惠券使用条件,所需0,0.00元
            public int selected;
            public int batchNum;
            public int maxSelectedNum;

        }

    }

}
