/*
 * Reads the int extra "position" from MyEvaluateActivity's launching Intent into its public
 * position field, keeping the field's current value when the extra is absent; it runs when that
 * activity calls ARouter's inject.
 */
package cn.miritra.yctone.activity.goods.evaluate;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * THIS CLASS CREATED BY ARouter. DO NOT MODIFY!
 * */
public class MyEvaluateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyEvaluateActivity substitute = (MyEvaluateActivity)target;
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
  }
}
