/*
 * Fills the annotated field of LoginProvider by asking ARouter for the service registered at the
 * login provider route.
 */
package com.miritra.base.ft_login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginProvider$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginProvider substitute = (LoginProvider)target;
    // This route string must match LoginProvider.LOGIN_PROVIDER; the navigation result is cast
    // straight to ILoginProvider.
    substitute.loginProvider = (com.miritra.base.ft_login.ILoginProvider) ARouter.getInstance().build("/login/login_provider").navigation();
  }
}
