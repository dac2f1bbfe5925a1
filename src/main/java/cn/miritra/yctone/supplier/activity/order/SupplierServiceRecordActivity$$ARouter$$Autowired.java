/*
 * Fills SupplierServiceRecordActivity.serviceId from the launching intent's extras when ARouter
 * injection runs on that activity.
 */
package cn.miritra.yctone.supplier.activity.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SupplierServiceRecordActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SupplierServiceRecordActivity substitute = (SupplierServiceRecordActivity)target;
        // If there are no extras or no "serviceId" key, the field keeps its existing value.
        substitute.serviceId = substitute.getIntent().getExtras() == null ? substitute.serviceId : substitute.getIntent().getExtras().getString("serviceId", substitute.serviceId);
    }
}
