/*
 * Request body holding one sign-in date as a boxed Long, which stays null unless set.
 */
package cn.miritra.yctone.activity.index.integral.bean;

import java.io.Serializable;

//请求参数
public class WstsigningetReqBean implements Serializable {

    public Long signDate;//签到日期
}
