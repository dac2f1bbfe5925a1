/*
 * Fills a LimitBuyActivity's activityGroupId field from the launching intent's extras when ARouter
 * injects that activity.
 */
package cn.miritra.yctone.activity.index.limit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LimitBuyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LimitBuyActivity substitute = (LimitBuyActivity)target;
    // Both the null-extras check and the getString default fall back to the field's current value,
    // so a missing key leaves it unchanged.
    substitute.activityGroupId = substitute.getIntent().getExtras() == null ? substitute.activityGroupId : substitute.getIntent().getExtras().getString("activityGroupId", substitute.activityGroupId);
  }
}
