/*
 * Sets PushSelectActivity.bean from the launching Intent's serializable "bean" extra, cast to
 * RqLiveShowsBean, when that activity calls ARouter inject in initData. A missing extra leaves
 * bean null.
 */
package com.player.activity.push;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.player.bean.RqLiveShowsBean;

public class PushSelectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PushSelectActivity substitute = (PushSelectActivity)target;
    substitute.bean = (RqLiveShowsBean)substitute.getIntent().getSerializableExtra("bean");
  }
}
