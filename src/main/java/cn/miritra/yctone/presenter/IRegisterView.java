/*
 * Callbacks for registration: phone-check results, with or without a message, and the returned
 * registration data.
 */
package cn.miritra.yctone.presenter;

import cn.miritra.yctone.bean.RegisResData;

public interface IRegisterView extends INet {


    void onCheckResult(String phone, boolean isSucced);
    void onCheckResult(String msg, String phone, boolean isSucced);
    void onRegisterSucced(RegisResData data);

}
