/*
 * Reads the "showId" int extra from the launching intent into LivePlayerActivity.showId when
 * ARouter injects that activity.
 */
package com.player.activity.play;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LivePlayerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LivePlayerActivity substitute = (LivePlayerActivity)target;
    // If the extra is absent, the field keeps its current value as the default.
    substitute.showId = substitute.getIntent().getIntExtra("showId", substitute.showId);
  }
}
