/*
 * Copies the "supplierId" string extra from the target activity's launch intent into its
 * supplierId field during ARouter injection. The field keeps its current value when the intent has
 * no extras or lacks that key.
 */
package cn.miritra.yctone.activity.goods.store;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodsStoreMoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsStoreMoreActivity substitute = (GoodsStoreMoreActivity)target;
    substitute.supplierId = substitute.getIntent().getExtras() == null ? substitute.supplierId : substitute.getIntent().getExtras().getString("supplierId", substitute.supplierId);
  }
}
