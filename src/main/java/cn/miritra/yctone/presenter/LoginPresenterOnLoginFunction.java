package cn.miritra.yctone.presenter;

import cn.miritra.yctone.bean.UserDataBean;

import io.reactivex.functions.Function;

/**
 * Runs the login post-processing on the received user data and passes it on unchanged.
 */
public final class LoginPresenterOnLoginFunction implements Function {
    public static final LoginPresenterOnLoginFunction INSTANCE = new LoginPresenterOnLoginFunction();

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) throws Exception {
        // The input object is returned as it came in after the call, so downstream operators get
        // the same user data.
        LoginPresenter._lambda$onLogin$0((UserDataBean) obj);
        return (UserDataBean) obj;
    }
}
