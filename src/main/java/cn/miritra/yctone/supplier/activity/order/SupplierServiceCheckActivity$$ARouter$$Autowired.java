/*
 * Fills the checkData and supplierAddressInfo fields of a SupplierServiceCheckActivity from
 * Serializable Intent extras of the same names when ARouter injects it. An absent extra makes
 * getSerializableExtra return null, which overwrites any earlier value of the field.
 */
package cn.miritra.yctone.supplier.activity.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.route.bean.CheckData;
import com.miritra.base.route.bean.SupplierAddressBean;

public class SupplierServiceCheckActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SupplierServiceCheckActivity substitute = (SupplierServiceCheckActivity)target;
    substitute.checkData = (CheckData) substitute.getIntent().getSerializableExtra("checkData");
    substitute.supplierAddressInfo = (SupplierAddressBean) substitute.getIntent().getSerializableExtra("supplierAddressInfo");
  }
}
