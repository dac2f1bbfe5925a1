/*
 * Callback that passes on a time value and a DiaogStuaBean; implementations may throw.
 */
package cn.miritra.yctone.activity.index.integral.uitils;

import cn.miritra.yctone.activity.index.integral.bean.DiaogStuaBean;

public interface InvitationRankingListActivityCallBack {

    void CallBackTimeAndAreaId(int time,DiaogStuaBean bean)throws Exception;
}
