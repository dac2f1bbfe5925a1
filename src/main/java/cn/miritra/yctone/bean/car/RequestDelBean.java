/*
 * Delete request that pairs cart ids with a cart parameter body.
 */
package cn.miritra.yctone.bean.car;

public class RequestDelBean {

    public Integer[] shoppingCartIds;
    public RequestCar shoppingCartParamBo;

    /**
     * Clears supplierId in place on every selected variant of the passed RequestCar, so the
     * caller's objects change too; a null RequestCar throws here.
     */
    public RequestDelBean(Integer[] shoppingCartIds, RequestCar shoppingCartParamBo) {
        this.shoppingCartIds = shoppingCartIds;
       for (RequestGoodsAttrSelected requestGoodsAttrSelected : shoppingCartParamBo.goodsAttrSelected) {
            requestGoodsAttrSelected.supplierId=null;
        }
        this.shoppingCartParamBo = shoppingCartParamBo;
    }
}
