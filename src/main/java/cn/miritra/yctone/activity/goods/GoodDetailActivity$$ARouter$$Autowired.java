/*
 * Fills GoodDetailActivity's goodId, showId and playUrl from the launching intent's string extras
 * of the same names when ARouter injects into that activity. For each field, a null extras bundle
 * or a missing key keeps the field's current value instead of setting it to null.
 */
package cn.miritra.yctone.activity.goods;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodDetailActivity substitute = (GoodDetailActivity)target;
    substitute.goodId = substitute.getIntent().getExtras() == null ? substitute.goodId : substitute.getIntent().getExtras().getString("goodId", substitute.goodId);
    substitute.showId = substitute.getIntent().getExtras() == null ? substitute.showId : substitute.getIntent().getExtras().getString("showId", substitute.showId);
    substitute.playUrl = substitute.getIntent().getExtras() == null ? substitute.playUrl : substitute.getIntent().getExtras().getString("playUrl", substitute.playUrl);
  }
}
