/*
 * Plain tag record with numeric id, colour type, selection state and count. score is typed as
 * Object, so its runtime type depends on how it is filled.
 */
package cn.miritra.yctone.activity.goods.detail.bean;

public class GoodDetailTag {

    /**
     * id
     */
    public int id;
    /**
     * colorType
     */
    public int colorType;
    /**
     * contentType
     */
    public String contentType;
    /**
     * selected
     */
    public int selected;
    /**
     * count
     */
    public int count;
    /**
     * score
     */
    public Object score;

}
