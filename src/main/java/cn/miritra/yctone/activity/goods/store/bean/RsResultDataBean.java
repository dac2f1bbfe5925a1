/*
 * Plain result holder for store actions: the presenter fills in the supplier id, the action flag
 * and a message before passing it on.
 */
package cn.miritra.yctone.activity.goods.store.bean;

public class RsResultDataBean {
    private String result;
    private boolean resultIs;
    private String supplierIdCT;

    public String getSupplierIdCT() {
        return supplierIdCT;
    }

    public void setSupplierIdCT(String supplierIdCT) {
        this.supplierIdCT = supplierIdCT;
    }


    public String getResult() {
        // Concatenating with an empty string turns a null result into the text "null" rather than
        // returning null.
        return result + "";
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isResultIs() {
        return resultIs;
    }

    public void setResultIs(boolean resultIs) {
        this.resultIs = resultIs;
    }
}
