/*
 * Row model for the wealth list: type picks the row layout in MyWealthAdapter, and each
 * constructor fills the fields its row type reads.
 */
package cn.miritra.yctone.activity.me.profit.bean;

public class MyWealthAdapterBean {
    public int type;

    public int titleDrawableId;//导航栏圆池图标
    public String title;
    public String titleExplain;
    public String titleCou;
    public int Id;

    /**
     * titleCou is the amount text that rows of type 1 and 3 show.
     */
    public MyWealthAdapterBean(int type, String command) {
        this(type);
        titleCou = command;
    }

    public MyWealthAdapterBean(int type) {
        this.type = type;
    }

    /**
     * Title and drawable resource id, as read by type 2 rows.
     */
    public MyWealthAdapterBean(int type, String title, int titleDrawableId) {
        this(type);
        this.title = title;
        this.titleDrawableId = titleDrawableId;
    }

    /**
     * Chains through the type-and-command constructor so titleCou is set; Id decides which screen
     * a type 3 row opens, e.g. 3 opens coupons.
     */
    public MyWealthAdapterBean(int type, int Id, String title, String titleCou, String titleExplain) {
        this(type, titleCou);
        this.Id = Id;
        this.title = title;
        this.titleExplain = titleExplain;
    }

}
