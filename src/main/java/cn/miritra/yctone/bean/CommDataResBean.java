/*
 * Copies the counters from data into SharedPreferences under their Keys entries, then posts a
 * ShopcarItemBean on the default EventBus.
 */
package cn.miritra.yctone.bean;

import android.content.SharedPreferences;

import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.utils.SPUtils;

import de.greenrobot.event.EventBus;

public class CommDataResBean {


    public RHead head;
    public CommResData data;


    public void setDealData() {
        try {
            // All puts go through one editor and are committed together. If reading data throws,
            // for example when data is null, nothing is committed, no event is posted, and the
            // stack trace is printed instead.
            SharedPreferences sp = SPUtils.getSharedPreferences();
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt(Keys.favoriteGoodsCount, data.favoriteGoodsCount);

            edit.putInt(Keys.shoppingCartCount, data.shoppingCartCount);
            edit.putInt(Keys.unPaidOrderCount, data.unPaidOrderCount);
            edit.putInt(Keys.memberCount, data.memberCount);
            edit.putInt(Keys.waitingForSendCount, data.waitingForSendCount);

            edit.putInt(Keys.waitingForDeliveryCount, data.waitingForDeliveryCount);
            edit.putInt(Keys.waitingPaymentCount, data.waitingPaymentCount);
            edit.putInt(Keys.waitingEvaluationCount, data.waitingEvaluationCount);
            edit.putInt(Keys.goodsBrowsingHistoryCount, data.goodsBrowsingHistoryCount);
            edit.putInt(Keys.unReadMessageCount, data.unReadMessageCount);
            edit.putInt(Keys.afsOrderCount, data.afsOrderCount);
            // insuranceOrderCount is a String in CommResData, so it is stored with putString while
            // the others use putInt.
            edit.putString(Keys.insuranceOrderCount, data.insuranceOrderCount);
            // commit writes synchronously before the event is posted, so a subscriber reading
            // these keys then sees the new values.
            edit.commit();

            setEventBusShopcarItemBean();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 购物车数量改变
     */
    public static void setEventBusShopcarItemBean() {
        EventBus.getDefault().post(new ShopcarItemBean());

    }

}
