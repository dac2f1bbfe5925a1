/*
 * Copies the "supplierId" intent extra into the target PushGoodsActivity's field when ARouter
 * injection runs. The field keeps its current value if the intent has no extras or no such key.
 */
package com.player.activity.push;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PushGoodsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PushGoodsActivity substitute = (PushGoodsActivity)target;
    substitute.supplierId = substitute.getIntent().getExtras() == null ? substitute.supplierId : substitute.getIntent().getExtras().getString("supplierId", substitute.supplierId);
  }
}
