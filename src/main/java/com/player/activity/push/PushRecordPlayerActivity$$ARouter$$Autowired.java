/*
 * Sets PushRecordPlayerActivity.showId from the launching Intent's "showId" int extra when that
 * activity calls ARouter inject in initData. If the extra is absent, the field keeps its current
 * value.
 */
package com.player.activity.push;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PushRecordPlayerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PushRecordPlayerActivity substitute = (PushRecordPlayerActivity)target;
    substitute.showId = substitute.getIntent().getIntExtra("showId", substitute.showId);
  }
}
