/*
 * Fills MessageDetailActivity.messageItem from the serializable intent extra "messageItem" when
 * the activity calls ARouter's inject.
 */
package cn.miritra.yctone.supplier.activity.message;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.route.bean.MessageItem;

public class MessageDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageDetailActivity substitute = (MessageDetailActivity)target;
    // If the extra is absent, messageItem becomes null, and the activity checks for that case.
    substitute.messageItem = (MessageItem) substitute.getIntent().getSerializableExtra("messageItem");
  }
}
