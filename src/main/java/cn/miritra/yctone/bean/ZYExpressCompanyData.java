/*
 * Models the express company list response: a header plus a list of companies. Each company is an
 * adapter item with an id, key, name, contact details and a deletion flag.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

import java.util.List;

public class ZYExpressCompanyData {

    public RHead head;

    /**
     * The data is a bare list rather than an object, unlike sibling responses that use a Data
     * wrapper.
     */
    public List<ExpressCompany> data;

    //快递公司
    public class ExpressCompany extends BaseBean {
        public String isDelete;     //是否删除 Y 删除  N 否
        public String website;
        public String expressName;  //快递名称
        public String telphone;
        public String supplierId;
        public String expressId;
        public String expressKey;
    }
}
