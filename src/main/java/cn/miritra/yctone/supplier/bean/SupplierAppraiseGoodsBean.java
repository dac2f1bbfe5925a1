/*
 * Holds one appraised goods entry as fields with getters only. Nothing in this class sets them.
 */
package cn.miritra.yctone.supplier.bean;

import java.util.List;

/**
 * One goods comment of an order appraisal.
 */
public class SupplierAppraiseGoodsBean {
    private String goodsName;
    private String goodsImage;
    /**
     * Kept as a float, so a fractional score survives as given.
     */
    private float goodsScore;
    private String commentContent;
    private List<String> commentImages;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public float getGoodsScore() {
        return goodsScore;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public List<String> getCommentImages() {
        return commentImages;
    }
}
