/*
 * Tracks one ordered goods line for shipping: the attribute text, fee, ordered quantity as a
 * string, the sub-order id, and the counts delivered and not yet sent. The quantity math parses
 * goodsNum, treats unparsable or null text as 0, and subtracts deliveredNum. unSendNum is
 * recomputed only when setUnSendNum() is called, so isComplete compares that stored figure with a
 * fresh computation.
 */
package cn.miritra.yctone.supplier.bean;

import com.utils.BaseStringUtils;

import java.io.Serializable;

public class SupplierGoodsAttrsBean implements Serializable{

    public SupplierGoodsAttrsBean(String attrs, String goodsNum) {
        this.attr = attrs;
        this.goodsNum = goodsNum;
    }
    private int unSendNum;
    private int deliveredNum;
    private int isGift;
    private String attr;
    private String goodsFee;
    private String goodsNum;
    private String orderGoodsId;

    public int getIsGift() {
        return isGift;
    }

    public void setIsGift(int isGift) {
        this.isGift = isGift;
    }

    public String getAttr() {
        // Concatenating with an empty string turns a null attr into the text null.
        return ""+attr;
    }

    public void setAttr(String attrs) {
        this.attr = attrs;
    }

    public String getGoodsFee() {
        return "¥"+BaseStringUtils.format(goodsFee);
    }

    public void setGoodsFee(String goodsFee) {
        this.goodsFee = goodsFee;
    }

    public String getGoodsNum() {
        return "x"+goodsNum;
    }
    public int getGoodsNumInt() {
        try {
            // Integer.parseInt throws for null, empty or non-numeric text, and each such case
            // returns 0 here, as it does in getOriginalGoodsNum.
            return Integer.parseInt(goodsNum);
        } catch (Exception e) {
            return 0;
        }
    }
    public int getOriginalGoodsNum() {
        try {
            return Integer.parseInt(goodsNum);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }


    public int getUnSendNum() {
        return  unSendNum;
    }

    public void setDeliveredNum(int deliveredNum) {
        this.deliveredNum = deliveredNum;
    }

    public int getDeliveredNum() {
        return deliveredNum;
    }

    public CharSequence getMessage() {
        // Reads the stored unSendNum, not a fresh difference, so setUnSendNum() must run first for
        // the two numbers to agree.
        return "当前已发货"+deliveredNum+"，剩余未发货"+getUnSendNum();
    }

    public void setUnSendNum() {
        // Derives the stored count: goodsNum 5 with deliveredNum 2 gives 3. Call it again after
        // setDeliveredNum, or the stored count no longer matches.
        unSendNum = getGoodsNumInt()-deliveredNum;
    }
    public int getMaxSendNum() {
       int maxSendNum = getGoodsNumInt()-deliveredNum;
       return maxSendNum;
    }

    public void setUnSendNum(int unSendNum) {
        this.unSendNum = unSendNum;
    }

    /**
     * 子订单Id
     */
    public void setOrderGoodsId(String id) {
        orderGoodsId = id;
    }
    public String getOrderGoodsId() {
       return  orderGoodsId;
    }
    /**
     * 标记商品，是否全部发货
     */
    public String isComplete(){
        int noSend = getGoodsNumInt()-deliveredNum;
        // Returns "1" when the stored unSendNum still equals goodsNum minus deliveredNum, and "0"
        // otherwise: with goodsNum 5 and deliveredNum 2, unSendNum 3 gives "1" and unSendNum 2
        // gives "0".
        return unSendNum == noSend?"1":"0";
    }
}
