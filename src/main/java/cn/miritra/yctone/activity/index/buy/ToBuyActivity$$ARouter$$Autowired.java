/*
 * Copies the "artCatId" int extra from the launching intent into a ToBuyActivity, keeping the
 * field's current value when the extra is absent, and also looks up the router's serialization
 * service.
 */
package cn.miritra.yctone.activity.index.buy;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ToBuyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ToBuyActivity substitute = (ToBuyActivity)target;
    substitute.artCatId = substitute.getIntent().getIntExtra("artCatId", substitute.artCatId);
  }
}
