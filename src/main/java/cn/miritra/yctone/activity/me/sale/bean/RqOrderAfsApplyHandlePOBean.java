/*
 * Request body for following up on an after-sale order: a description, the service order id and
 * image paths. It has setters only; nothing in the class reads the fields back.
 */
package cn.miritra.yctone.activity.me.sale.bean;

import java.util.List;

public class RqOrderAfsApplyHandlePOBean {
    private String applyDesc;
    private String orderServiceId;
    private List<String> applyImages;

    public void setApplyDesc(String applyDesc) {
        this.applyDesc = applyDesc;
    }

    public void setOrderServiceId(String orderServiceId) {
        this.orderServiceId = orderServiceId;
    }

    public void setApplyImages(List<String> applyImages) {
        this.applyImages = applyImages;
    }
}
