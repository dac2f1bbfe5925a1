/*
 * Fills GoodsOrderDetailActivity.orderId from the launching intent's "orderId" extra. When the
 * intent has no extras or lacks that key, the field keeps its current value. It runs when the
 * activity calls ARouter.inject.
 */
package cn.miritra.yctone.activity.me.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodsOrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsOrderDetailActivity substitute = (GoodsOrderDetailActivity)target;
    substitute.orderId = substitute.getIntent().getExtras() == null ? substitute.orderId : substitute.getIntent().getExtras().getString("orderId", substitute.orderId);
  }
}
