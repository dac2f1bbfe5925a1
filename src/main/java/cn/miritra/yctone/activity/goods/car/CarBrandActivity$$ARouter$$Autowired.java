/*
 * Fills CarBrandActivity.brandName from the launching intent's "brandName" extra using ARouter's
 * injection contract. The field keeps its current value when there are no extras or no such key.
 */
package cn.miritra.yctone.activity.goods.car;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarBrandActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
      CarBrandActivity substitute = (CarBrandActivity)target;
    substitute.brandName = substitute.getIntent().getExtras() == null ? substitute.brandName : substitute.getIntent().getExtras().getString("brandName", substitute.brandName);

  }
}
