/*
 * Declares the callbacks a shopping-cart list adapter raises: custom view and checkbox clicks with
 * group and child positions, delete prompts, going to goods details or the cart list, and quantity
 * or selection updates that carry a set of integer ids.
 */
package cn.miritra.yctone.activity.main.uitls;

import android.view.View;

import java.util.HashSet;

public interface OnExListAdaptCallBackListener {

    /**
     * 自定义view点击事件
     */
    void onCustomViewClick(int type, long total, int groupPositon, int childPositon, int iType);

    /**
     * 优惠信息点击
     */
    void onPreferentialDesc(String preferentialDesc);

    /**
     * 点击文字跳转到购物车列表
     */
    void onGoToTheList(int type, int num);

    /**
     * 勾选框点击
     */
    void onCheckBoxClick(View view, boolean isChecked, int goupNum,
                         String storeId, int group, int child, int iTyp);

    /**
     * 弹出删除提示
     */
    void onDisDel(int iNum, Integer[] listdata);

    /**
     * 跳转商品详情
     */
    void onStartGoodsDes(int id);

    /**
     * @param position 位置
     * @param isStura  是否呗勾选
     * @param iNam     总的数数量
     * @param id       每个skuid
     */
    void onUpdataDate(int position, int isStura, int iNam,
                      HashSet<Integer> id);
}
