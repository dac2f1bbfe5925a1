/*
 * Fills a GoodsListActivity's public launch fields from its intent when ARouter autowiring runs
 * for it. Each string field is read under a key equal to its own name. A string keeps its current
 * value when the intent has no extras or lacks that key. The two serializable fields are
 * overwritten outright.
 */
package cn.miritra.yctone.activity.goods.list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.route.bean.GoodsUIParams;

public class GoodsListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a GoodsListActivity; any other object fails this cast.
    GoodsListActivity substitute = (GoodsListActivity)target;
    // Example: an intent with supplierNewSaleGood "1" sets the field to "1". Without that key, the
    // field keeps its prior value, which is null by default. Renaming a field or the caller's key
    // breaks the link silently.
    substitute.supplierNewSaleGood = substitute.getIntent().getExtras() == null ? substitute.supplierNewSaleGood : substitute.getIntent().getExtras().getString("supplierNewSaleGood", substitute.supplierNewSaleGood);
    substitute.supplierSaleOffGood = substitute.getIntent().getExtras() == null ? substitute.supplierSaleOffGood : substitute.getIntent().getExtras().getString("supplierSaleOffGood", substitute.supplierSaleOffGood);
    substitute.supplierId = substitute.getIntent().getExtras() == null ? substitute.supplierId : substitute.getIntent().getExtras().getString("supplierId", substitute.supplierId);
    substitute.goodsIds = substitute.getIntent().getExtras() == null ? substitute.goodsIds : substitute.getIntent().getExtras().getString("goodsIds", substitute.goodsIds);
    substitute.goodsBrandIds = substitute.getIntent().getExtras() == null ? substitute.goodsBrandIds : substitute.getIntent().getExtras().getString("goodsBrandIds", substitute.goodsBrandIds);
    substitute.goodsCategoryIds = substitute.getIntent().getExtras() == null ? substitute.goodsCategoryIds : substitute.getIntent().getExtras().getString("goodsCategoryIds", substitute.goodsCategoryIds);
    substitute.goodsGroupId = substitute.getIntent().getExtras() == null ? substitute.goodsGroupId : substitute.getIntent().getExtras().getString("goodsGroupId", substitute.goodsGroupId);
    substitute.goodsSupplierIds = substitute.getIntent().getExtras() == null ? substitute.goodsSupplierIds : substitute.getIntent().getExtras().getString("goodsSupplierIds", substitute.goodsSupplierIds);
    substitute.keyword = substitute.getIntent().getExtras() == null ? substitute.keyword : substitute.getIntent().getExtras().getString("keyword", substitute.keyword);
    substitute.supplierGoodGroupId = substitute.getIntent().getExtras() == null ? substitute.supplierGoodGroupId : substitute.getIntent().getExtras().getString("supplierGoodGroupId", substitute.supplierGoodGroupId);
    // No fallback is kept here: a missing extra sets mParams to null. GoodsListActivity.initData
    // then replaces that null with a fresh GoodsListParams.
    substitute.mParams = (GoodsListParams) substitute.getIntent().getSerializableExtra("mParams");
    // Left null when absent, and passed on to the fragment that way.
    substitute.mUIParams = (GoodsUIParams) substitute.getIntent().getSerializableExtra("mUIParams");
  }
}
