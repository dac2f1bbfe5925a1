/*
 * Copies the "afsId" string extra from the target activity's launching intent into its afsId
 * field. When the intent has no extras, or the key is absent, the field keeps its current value.
 */
package cn.miritra.yctone.supplier.activity.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SupplierServiceDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SupplierServiceDetailActivity substitute = (SupplierServiceDetailActivity)target;
        substitute.afsId = substitute.getIntent().getExtras() == null ? substitute.afsId : substitute.getIntent().getExtras().getString("afsId", substitute.afsId);
    }
}
