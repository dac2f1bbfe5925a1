/*
 * Lets the host screen handle taps on picker rows, given the row's title and position.
 */
package cn.miritra.yctone.activity.me.profit.account.utils;

public interface AddBankCarAdapterCallBack {

    void selectCityOrBankCar(String title, int position);
}
