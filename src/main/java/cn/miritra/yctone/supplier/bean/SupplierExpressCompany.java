/*
 * Describes one express company and a tracking number, and builds a two-line text of both for
 * display.
 */
package cn.miritra.yctone.supplier.bean;

public class SupplierExpressCompany {
    private String expressCompanyName;
    private String expressId;
    private String expressNo;

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public void setExpressNo(String orderNo) {
        this.expressNo = orderNo;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getExpressInfo(){
        StringBuilder expressInfo = new StringBuilder();
        // Produces 快递公司：name, a newline, then 单号：number; StringBuilder.append writes the text null
        // for either field left unset.
        expressInfo.append("快递公司"+"：")
                .append(expressCompanyName).append("\n")
                .append("单号"+"：")
                .append(expressNo);
        return expressInfo.toString();
    }
}
