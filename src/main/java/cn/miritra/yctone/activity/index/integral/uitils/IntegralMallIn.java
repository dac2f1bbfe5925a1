/*
 * Callback the mall adapters use to hand their owner a list of order-confirm requests, each a
 * goods id and quantity. Implementations may throw, and the adapters in this package catch and
 * print it.
 */
package cn.miritra.yctone.activity.index.integral.uitils;

import cn.miritra.yctone.activity.index.integral.bean.CpsorderconfirmQuestBean;

import java.util.List;

public interface IntegralMallIn{
    void integralMallCall(
            List<CpsorderconfirmQuestBean> listCall) throws Exception;
}
