/*
 * Copies the "mPosition" and "mChildPosition" int extras from the launching Intent into a
 * SupplierOrdersActivity when ARouter injects it. A missing extra leaves the field unchanged,
 * because the field's current value is passed as the default.
 */
package cn.miritra.yctone.supplier.activity.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SupplierOrdersActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SupplierOrdersActivity substitute = (SupplierOrdersActivity)target;
    substitute.mPosition = substitute.getIntent().getIntExtra("mPosition", substitute.mPosition);
    substitute.mChildPosition = substitute.getIntent().getIntExtra("mChildPosition", substitute.mChildPosition);
  }
}
