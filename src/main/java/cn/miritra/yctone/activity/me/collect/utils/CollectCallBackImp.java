/*
 * Turns the adapter's type 1 events into navigation, opening goods detail through AStart or
 * GoodsStoreActivity with the store id and title; type 2 delete events do nothing here.
 */
package cn.miritra.yctone.activity.me.collect.utils;

import android.app.Activity;

import cn.miritra.yctone.activity.goods.store.GoodsStoreActivity;

import com.miritra.base.route.AStart;

public class CollectCallBackImp implements CollectAdapter.CallBack {
    private Activity mActivity;

    public CollectCallBackImp(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onClickGoods(int type, String goodsId, String title) throws Exception {
        if (type == 1) {
            AStart.goodDetailActivity(mActivity, goodsId);
        }
    }

    @Override
    public void onClickStore(int type, String storeId, String title) throws Exception {
        if (type == 1) {
            // The title from the list row is passed on together with the store id.
            GoodsStoreActivity.startActivity(mActivity, 0, storeId, title);
        }
    }
}
