/*
 * Static helpers for the withdrawal screens: query the total balance, withdraw with an SMS code,
 * and fetch the withdrawal fee. Each joins Keys.getBaseUrl() with a fixed path and posts through
 * OkHttpPresenter.with(activity), handing the caller's StringCallback straight on, so its generic
 * argument fixes the reply type. No state is kept between calls.
 */
package cn.miritra.yctone.activity.me.profit.presenter;

import android.app.Activity;

import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.BaseResult;
import cn.miritra.yctone.bean.money.WithDrawBean;
import cn.miritra.yctone.bean.money.WithdrawPoundBean;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

public class WithdrawPresenter {

    public static void withdrawQueryTotalBalance(Activity activity, StringCallback<WithDrawBean> callback) {
        String url = Keys.getBaseUrl() + "/mapi/businessRebate/queryTotalBalance.json";
        // Sends only the base request data; the reply is typed as WithDrawBean.
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseRequestData(), callback);
    }

    /**
     * 短信验证提现
     */
    public static void withdrawBySMS(Activity activity, String userBankId, String withDrawValue, String validate_code, String mobile, StringCallback<BaseResult.Data> callback) {
        String url = Keys.getBaseUrl() + "/mapi/businessRebate/withdrawBySMS.json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.userBankId = userBankId;//银行id   非必传
        parameter.withDrawValue = withDrawValue;//提现金额    非必传
        parameter.validate_code = validate_code;//短信验证码   非必传
        parameter.mobile = mobile;//手机号码  非必传
        // Nothing is validated here; the four values go into the parameter exactly as given.
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseMapData(parameter), callback);
    }

    /**
     * 提现手续费
     */
    public static void withdrawPoundage(Activity activity, String userBankId, String withDrawValue, StringCallback<WithdrawPoundBean> callback) {
        String url = Keys.getBaseUrl() + "/mapi/businessRebate/withdrawPoundage.json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.userBankId = userBankId;//银行id   非必传
        parameter.withDrawValue = withDrawValue;//提现金额    非必传
        // Takes the same bank id and amount as withdrawBySMS, and the reply is typed as
        // WithdrawPoundBean.
        OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseMapData(parameter), callback);
    }
}
