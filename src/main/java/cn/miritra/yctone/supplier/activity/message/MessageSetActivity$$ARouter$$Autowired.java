/*
 * Copies the "msgCatId" string extra into MessageSetActivity when it calls ARouter's inject.
 */
package cn.miritra.yctone.supplier.activity.message;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MessageSetActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageSetActivity substitute = (MessageSetActivity)target;
    // With no extras, or no such key, msgCatId keeps its current value, which is null if it was
    // never set.
    substitute.msgCatId = substitute.getIntent().getExtras() == null ? substitute.msgCatId : substitute.getIntent().getExtras().getString("msgCatId", substitute.msgCatId);
  }
}
