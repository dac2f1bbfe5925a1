/*
 * Copies the "serviceId" string extra from the target activity's launching intent into its
 * serviceId field. When the intent has no extras, or the key is absent, the field keeps the value
 * it already held.
 */
package cn.miritra.yctone.supplier.activity.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SupplierServiceCommitActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SupplierServiceCommitActivity substitute = (SupplierServiceCommitActivity)target;
        substitute.serviceId = substitute.getIntent().getExtras() == null ? substitute.serviceId : substitute.getIntent().getExtras().getString("serviceId", substitute.serviceId);
    }
}
