/*
 * Copies the "msgCatId" and "title" string extras into MessageListActivity when it calls ARouter's
 * inject.
 */
package cn.miritra.yctone.supplier.activity.message;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MessageListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageListActivity substitute = (MessageListActivity)target;
    // If there are no extras, or the key is missing, the field keeps its current value; for an
    // unset field that value is null.
    substitute.msgCatId = substitute.getIntent().getExtras() == null ? substitute.msgCatId : substitute.getIntent().getExtras().getString("msgCatId", substitute.msgCatId);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
  }
}
