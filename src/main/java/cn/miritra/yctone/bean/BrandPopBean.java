/*
 * Response wrapper whose data is a plain list of BrandCateItemBean, not of PopDatum.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.bean.category.BrandCateItemBean;

import java.util.List;

public class BrandPopBean {

    public RHead head;
    public List<BrandCateItemBean> data;

    /**
     * Holds brand fields with int ids and flags, unlike BrandItem's Strings. The data list above
     * does not use this type.
     */
    public class PopDatum extends BaseBean {

        public int brandId;
        public String brandName;
        public String brandDesc;
        public String brandIco;
        public int supplierId;
        public int status;
        public int isDelete;
        public String createTime;
    }

}
