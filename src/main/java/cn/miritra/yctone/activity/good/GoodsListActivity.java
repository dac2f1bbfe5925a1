package cn.miritra.yctone.activity.good;

import android.os.Bundle;

import cn.miritra.yctone.bean.BaseDataParameter;

/**
 * The older goods list entry: callers start it with a BaseDataParameter in the "parameter" extra.
 * Its filters are handed to the current goods list as the route extras it reads.
 */
public class GoodsListActivity extends cn.miritra.yctone.activity.goods.list.GoodsListActivity {

    @Override
    public void initData(Bundle bundle) {
        Object extra = getIntent().getSerializableExtra("parameter");
        if (extra instanceof BaseDataParameter) {
            BaseDataParameter parameter = (BaseDataParameter) extra;
            keyword = parameter.keyword;
            goodsCategoryIds = parameter.goodsCatId;
            goodsBrandIds = parameter.brandIdList != null ? parameter.brandIdList : parameter.goodsBrandIds;
            goodsGroupId = parameter.goodsGroupId;
            goodsSupplierIds = parameter.goodsSupplierIds;
        }
        super.initData(bundle);
    }

    /**
     * The brand pop was reset: the list no longer filters by brand.
     */
    public void resetBrandList() {
        goodsBrandIds = null;
        if (mParams != null) mParams.setGoodsBrandIds(null);
    }

    /**
     * The brand and category pop was reset: the list no longer filters by brand or category.
     */
    public void resetBrandCateList() {
        resetBrandList();
        goodsCategoryIds = null;
        if (mParams != null) mParams.setGoodsCategoryIds(null);
    }
}
