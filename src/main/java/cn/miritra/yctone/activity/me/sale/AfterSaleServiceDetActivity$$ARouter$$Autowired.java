/*
 * Copies the "serviceId" string extra of the launching intent into the public serviceId field of
 * AfterSaleServiceDetActivity when inject is called on it.
 */
package cn.miritra.yctone.activity.me.sale;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AfterSaleServiceDetActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AfterSaleServiceDetActivity substitute = (AfterSaleServiceDetActivity)target;
    // The field keeps its current value when the intent has no extras or no "serviceId" key,
    // because that value is passed as the default.
    substitute.serviceId = substitute.getIntent().getExtras() == null ? substitute.serviceId : substitute.getIntent().getExtras().getString("serviceId", substitute.serviceId);
  }
}
