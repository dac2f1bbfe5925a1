/*
 * A brand record on top of BaseBean. Every field, ids and flags included, is a String.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

/**
 * 品牌
 */

public class BrandItem extends BaseBean {
    public String brandId;
    public String brandName;
    public String brandDesc;
    public String brandIco;
    public String supplierId;
    public String status;
    public String isDelete;
    public String createTime;

}
