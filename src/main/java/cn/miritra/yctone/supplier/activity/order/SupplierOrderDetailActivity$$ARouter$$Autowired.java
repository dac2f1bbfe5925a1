/*
 * Fills the orderId field of a SupplierOrderDetailActivity from the "orderId" extra of its launch
 * intent; with no extras or no such key the field keeps its current value. The target must be that
 * activity, or the cast fails.
 */
package cn.miritra.yctone.supplier.activity.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SupplierOrderDetailActivity$$ARouter$$Autowired
    implements ISyringe
{
  private SerializationService serializationService;

  public void inject(Object target)
  {
    this.serializationService = ((SerializationService)ARouter.getInstance().navigation(SerializationService.class));
    SupplierOrderDetailActivity substitute = (SupplierOrderDetailActivity)target;
    substitute.orderId = substitute.getIntent().getExtras() == null ? substitute.orderId : substitute.getIntent().getExtras().getString("orderId", substitute.orderId);
  }
}
