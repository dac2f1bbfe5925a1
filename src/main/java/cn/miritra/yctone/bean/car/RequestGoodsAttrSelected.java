/*
 * One selected goods variant with its quantity, used in cart requests.
 */
package cn.miritra.yctone.bean.car;

public class RequestGoodsAttrSelected {
    public int id;
    public int goodsId;
    public int goodsAttrId;
    public long goodsNum;
    /**
     * Boxed so it can be null, as RequestDelBean sets it.
     */
    public Integer supplierId;

    public RequestGoodsAttrSelected(int goodsId, int id, int goodsAttrId, long goodsNum, Integer supplierId) {
        this.id = id;
        this.goodsId = goodsId;
        this.goodsAttrId = goodsAttrId;
        this.goodsNum = goodsNum;
        this.supplierId = supplierId;
    }

    /**
     * Short form sets only the variant id and count; id and goodsId stay 0 and supplierId stays
     * null.
     */
    public RequestGoodsAttrSelected(int goodsAttrId, long goodsNum) {
        this.goodsAttrId = goodsAttrId;
        this.goodsNum = goodsNum;
    }

}
