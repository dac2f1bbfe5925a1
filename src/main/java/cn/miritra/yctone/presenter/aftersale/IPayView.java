/*
 * Callbacks for a payment screen: Alipay success or failure, pay result data, and the request's
 * start and end.
 */
package cn.miritra.yctone.presenter.aftersale;

import cn.miritra.yctone.bean.PayResData;

public interface IPayView {
     void alipaySussessed(String fpayno);
     void alipayFailed(String msg);

     void onSussuss(PayResData data);
     void onFailed();
     void onBefore();
     void onAfter();
}
