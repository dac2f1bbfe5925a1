/*
 * Model of one row in the apply form. It holds a title, an optional description, a flag for a back
 * image beside the description, a chosen number with its allowed limit, and whether a divider line
 * is drawn. setNumberAndLimitNumber and setShowLine return this so they can be chained right after
 * the constructor.
 */
package cn.miritra.yctone.activity.me.sale.bean;

public class AfterSaleInInBean {
    private String titleName;
    private String titleNameDes;
    private boolean titleNameDesIsShowBackImg = false;
    private int number;
    private int limitNumber;
    /**
     * Divider is on unless turned off.
     */
    private boolean isShowLine = true;

    public AfterSaleInInBean(String name) {
        // Leaves the description null.
        this(name, null);
    }

    public AfterSaleInInBean(String titleName, String titleNameDes) {
        this.titleName = titleName;
        this.titleNameDes = titleNameDes;
    }

    public String getTitleName() {
        // String concatenation never gives null: a null title comes back as the text null.
        return "" + titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleNameDes() {
        // Same as the title: a null description is returned as the text null.
        return "" + titleNameDes;
    }

    public void setTitleNameDes(String titleNameDes) {
        this.titleNameDes = titleNameDes;
    }

    public boolean isTitleNameDesIsShowBackImg() {
        return titleNameDesIsShowBackImg;
    }

    public void setTitleNameDesIsShowBackImg(boolean titleNameDesIsShowBackImg) {
        this.titleNameDesIsShowBackImg = titleNameDesIsShowBackImg;
    }

    public int getNumber() {
        return number;
    }

    public AfterSaleInInBean setNumberAndLimitNumber(int number, int limitNumber) {
        this.number = number;
        // -1 means keep the current limit while still setting the number. For example, (2, -1)
        // sets number 2 and leaves the limit as it was, which is 0 if never set.
        if (limitNumber == -1) {
            return this;
        }
        this.limitNumber = limitNumber;
        return this;
    }

    public String getLimitNumberStr() {
        // A limit of 5 gives (可申请数量5).
        return "(可申请数量" + limitNumber + ")";
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public AfterSaleInInBean setShowLine(boolean showLine) {
        isShowLine = showLine;
        return this;
    }
}
