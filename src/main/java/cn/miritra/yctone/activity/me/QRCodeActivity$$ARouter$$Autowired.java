/*
 * Fills QRCodeActivity's public supplierRouteBean and type fields from the launching intent's
 * extras when inject is called, which the activity does at the start of onCreate.
 */
package cn.miritra.yctone.activity.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.route.bean.SupplierRouteBean;

public class QRCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QRCodeActivity substitute = (QRCodeActivity)target;
    substitute.supplierRouteBean = (SupplierRouteBean)substitute.getIntent().getSerializableExtra("supplierRouteBean");
    // If there is no "type" extra, the field's current value is used as the fallback, so it stays
    // 0.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
