/*
 * Bundles the filters for one supplier goods query (supplier, page, module type, sort, keyword,
 * brand ids, category) into a Serializable object. The three constructors set the same six values
 * and differ only in the optional last one, and any field a constructor skips stays 0 or null.
 * ExListAdaptMore writes goodsCatId into an existing instance before handing it to
 * GoodsStordMoreActivity, and a reused instance keeps the last category written.
 */
package cn.miritra.yctone.activity.good.goodsstord.uitls;

import java.io.Serializable;

public class BeanSup implements Serializable {
    public int page;// 页码
    public int sortType;// 排序类型
    public int supplierId;// 供应商id
    public int storeModuleType;// 模块类型
    public String keyword;//关键字
    public String brandIdList;//品牌id集合
    public String goodsCatId;// 分类 id
    /**
     * Left null by the first and third constructors.
     */
    public StordInstuBean stordInstuBean;

    public BeanSup(int supplierId, int page, int storeModuleType,
                   int sortType, String keyword, String brandIdList) {
        this.supplierId = supplierId;
        this.page = page;
        this.storeModuleType = storeModuleType;
        this.sortType = sortType;
        this.keyword = keyword;
        this.brandIdList = brandIdList;
    }

    public BeanSup(int supplierId, int page, int storeModuleType,
                   int sortType, String keyword, String brandIdList, StordInstuBean stordInstuBean) {
        this.supplierId = supplierId;
        this.page = page;
        this.storeModuleType = storeModuleType;
        this.sortType = sortType;
        this.keyword = keyword;
        this.brandIdList = brandIdList;
        this.stordInstuBean = stordInstuBean;
    }

    public BeanSup(int supplierId, int page, int storeModuleType,
                   int sortType, String keyword, String brandIdList, String goodsCatId) {
        this.supplierId = supplierId;
        this.page = page;
        this.storeModuleType = storeModuleType;
        this.sortType = sortType;
        this.keyword = keyword;
        this.brandIdList = brandIdList;
        this.goodsCatId = goodsCatId;
    }

}
