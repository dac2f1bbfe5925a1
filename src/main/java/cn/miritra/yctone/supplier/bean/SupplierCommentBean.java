/*
 * Supplies the rows shown in the supplier centre lists and bottom tabs. Each static factory builds
 * a fresh list, and those with icons pair parallel arrays of drawable ids and names by index, so
 * entries keep the array order. mViewType defaults to 1 and changes only through the int
 * constructor or setViewType, and equals compares nothing else. message holds a count that
 * getMessage and isShowMessage turn into a badge.
 */
package cn.miritra.yctone.supplier.bean;

import cn.miritra.yctone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 供货商中心适配器数据
 */
public class SupplierCommentBean {
    /**
     * The default of 1 applies to every constructor except SupplierCommentBean(int).
     */
    private int mViewType=1;
    public int icon;
    public int message;
    public String name;
    public String rightText;

    public SupplierCommentBean(String name) {
        this.name = name;
    }

    public SupplierCommentBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public SupplierCommentBean(String name, String rightText) {
        this.name = name;
        this.rightText = rightText;
    }

    /**
     * Creates a row with no name, icon or text, set apart only by its view type.
     */
    public SupplierCommentBean(int mViewType) {
        this.mViewType = mViewType;
    }

    public static List<SupplierCommentBean> getSupplierBottomItems() {
        List<SupplierCommentBean> items = new ArrayList<>();
        Integer[] icons = new Integer[]{
                R.drawable.supplier_main_tab0_selector,
                R.drawable.supplier_main_tab1_selector,
                R.drawable.supplier_main_tab2_selector};
        String[] names = new String[]{
                "管理中心",
                "消息",
                "我的"};
        // Loops over icons.length and indexes names with the same i, so names must have at least
        // as many entries as icons or an ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < icons.length; i++) {
            items.add(new SupplierCommentBean(names[i], icons[i]));
        }
        return items;
    }

    public static List<SupplierCommentBean> getSupplierMineItems() {
        List<SupplierCommentBean> items = new ArrayList<>();
        Integer[] icons = new Integer[]{
                R.drawable.ic_supplier_mine00,
                R.drawable.ic_supplier_mine01,
                R.drawable.ic_supplier_mine02,
                R.drawable.ic_supplier_mine03};
        String[] names = new String[]{
                "售后与地址",
                "账号与安全",
                "官方客服",
                "资讯中心"
            };
        for (int i = 0; i < icons.length; i++) {
            items.add(new SupplierCommentBean(names[i], icons[i]));
        }
        return items;
    }
    public static List<SupplierCommentBean> getSupplierSafeItems() {
        List<SupplierCommentBean> items = new ArrayList<>();

        // Unlike the other factories these rows carry no icon: the first has right-hand text and
        // the second only a name, so icon stays 0.
        items.add(new SupplierCommentBean("登录密码","修改登录密码"));
        items.add(new SupplierCommentBean("支付密码"));
        return items;
    }

    public static List<SupplierCommentBean> getBusinessItems() {
        List<SupplierCommentBean> items = new ArrayList<>();
        Integer[] icons = new Integer[]{
                R.drawable.ic_supplier_order0,
                R.drawable.ic_supplier_order1,
                R.drawable.ic_supplier_order2,
                R.drawable.ic_supplier_order3,
                R.drawable.ic_supplier_order4};
        String[] names = new String[]{
                "待付款订单",
                "待发货订单",
                "待收货订单",
                "待评价订单",
                "售后订单"};
        for (int i = 0; i < icons.length; i++) {
            items.add(new SupplierCommentBean(names[i], icons[i]));
        }
        return items;
    }

    public CharSequence getMessage() {
       // Caps the badge text: 150 gives 99+, 99 gives 99 and 7 gives 7; zero and negatives also
       // come back as digits, and isShowMessage decides whether they appear.
       return message>99?"99+":message+"";
    }

    public boolean isShowMessage() {
        // Shows the badge only for a positive count.
        return message>0;
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass rather than instanceof, so an instance of a subclass is never
        // equal to an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;
        SupplierCommentBean that = (SupplierCommentBean) o;
        // Equality rests on view type alone: two rows with different names but the same view type
        // are equal, which affects list lookups such as contains or indexOf.
        return mViewType == that.mViewType;
    }
}
