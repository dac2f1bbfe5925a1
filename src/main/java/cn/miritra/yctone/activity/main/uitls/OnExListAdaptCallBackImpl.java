/*
 * Provides no-op bodies for most shopping-cart callbacks, so a subclass overrides only what it
 * needs. Being abstract, it leaves onGoToTheList and the long-typed onCustomViewClick to concrete
 * subclasses.
 */
package cn.miritra.yctone.activity.main.uitls;

import android.view.View;

import java.util.HashSet;

/**
 * 购物车回调方法的实现类
 */
public abstract class OnExListAdaptCallBackImpl implements OnExListAdaptCallBackListener {

    /**
     * This overload takes an int as its second argument, so it does not implement the interface
     * method, whose second argument is a long.
     */
    public void onCustomViewClick(int iType, int iStura, int iNam, int groupPositon, int childPositon) {
    }

    @Override
    public void onPreferentialDesc(String preferentialDesc) {
    }

    @Override
    public void onCheckBoxClick(View v, boolean isClick,
                                int grouStatus, String str, int groupPositon, int childPositon, int iType) {
    }

    @Override
    public void onDisDel(int iNum, Integer[] listdata) {
    }

    @Override
    public void onStartGoodsDes(int id) {
    }

    @Override
    public void onUpdataDate(int position, int isStura, int iNam,
                             HashSet<Integer> shoppingCartIds) {
    }

}
