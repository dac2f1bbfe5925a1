/*
 * Copies the launch extras "type", "supplierId" and "supplierName" from a GoodsStoreActivity's
 * Intent into its fields of the same names when ARouter injects into it. A field keeps its current
 * value when its key is absent.
 */
package cn.miritra.yctone.activity.goods.store;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodsStoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsStoreActivity substitute = (GoodsStoreActivity)target;
    // getIntExtra needs no null check, because Intent returns the default when there are no extras
    // or no such key.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    // The string fields check getExtras() for null first, because Bundle.getString with a default
    // can only be called on an existing bundle.
    substitute.supplierId = substitute.getIntent().getExtras() == null ? substitute.supplierId : substitute.getIntent().getExtras().getString("supplierId", substitute.supplierId);
    substitute.supplierName = substitute.getIntent().getExtras() == null ? substitute.supplierName : substitute.getIntent().getExtras().getString("supplierName", substitute.supplierName);
  }
}
