/*
 * Fixed title and description pair. getTitle turns a null title into the text null through
 * concatenation, while getTitleDes returns the field as is, null included.
 */
package cn.miritra.yctone.activity.me.sale.bean;

public class AfterSaleRefundBean {
    private String title;
    private String titleDes;

    public AfterSaleRefundBean(String title, String titleDes) {
        this.title = title;
        this.titleDes = titleDes;
    }

    public String getTitle() {
        return "" + title;
    }

    public String getTitleDes() {
        return titleDes;
    }
}
