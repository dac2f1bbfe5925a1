/*
 * Fills the target activity's pageId and supplierId from the matching string extras of its launch
 * intent during ARouter injection. Each field is read on its own and keeps its current value when
 * the intent has no extras or lacks that key.
 */
package cn.miritra.yctone.activity.goods.store;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodsStoreMicroActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsStoreMicroActivity substitute = (GoodsStoreMicroActivity)target;
    substitute.pageId = substitute.getIntent().getExtras() == null ? substitute.pageId : substitute.getIntent().getExtras().getString("pageId", substitute.pageId);
    substitute.supplierId = substitute.getIntent().getExtras() == null ? substitute.supplierId : substitute.getIntent().getExtras().getString("supplierId", substitute.supplierId);
  }
}
