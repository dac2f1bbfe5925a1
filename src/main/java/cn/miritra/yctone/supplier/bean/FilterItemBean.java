/*
 * Builds lists of selectable filter entries, each pairing a type code with a display label and a
 * checked flag. Both static factories return a fresh list whose first entry has a null type code
 * and the label 全部, and each factory marks exactly one entry as checked before returning it.
 * Callers can later move the selection with setChecked, since nothing here clears the other
 * entries.
 */
package cn.miritra.yctone.supplier.bean;

import java.util.ArrayList;
import java.util.List;

public class FilterItemBean {
    private String withdrawFilterType;
    private String name;
    private boolean isChecked;

    public String getWithdrawFilterType() {
        return withdrawFilterType;
    }

    public void setWithdrawFilterType(String withdrawFilterType) {
        this.withdrawFilterType = withdrawFilterType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public FilterItemBean(String withdrawFilterType, String name) {
        this.withdrawFilterType = withdrawFilterType;
        this.name = name;
    }

    //10：审核中， 20：提现失败  30： 提现成功
    public static List<FilterItemBean> cashOutItems(int currentIndex) {
        List<FilterItemBean> list = new ArrayList<>();
        list.add(new FilterItemBean(null, "全部"));
        list.add(new FilterItemBean("10", "审核中"));
        list.add(new FilterItemBean("20", "提现失败"));
        list.add(new FilterItemBean("30", "提现成功"));
        // Only indices 0 to 3 exist because the list always holds four entries. For example, 3
        // checks the 提现成功 entry, while 4 or a negative index throws IndexOutOfBoundsException.
        list.get(currentIndex).setChecked(true);
        return list;
    }

    public static List<FilterItemBean> unsetItems() {
        List<FilterItemBean> list = new ArrayList<>();
        list.add(new FilterItemBean(null, "全部"));
        list.add(new FilterItemBean("2000", "货款"));
        list.add(new FilterItemBean("1300", "零售服务费"));
        list.add(new FilterItemBean("1500", "B端返点"));
        list.add(new FilterItemBean("2100", "运费"));
        list.add(new FilterItemBean("2300", "税费"));
        list.add(new FilterItemBean("4000", "罚款"));
        list.add(new FilterItemBean("9100", "退款"));
        list.add(new FilterItemBean("6000", "奖励"));
        list.add(new FilterItemBean("2400", "用户满减"));
        list.add(new FilterItemBean("1000", "分利"));
        // Unlike cashOutItems, the selection is fixed: the null-coded 全部 entry is always the
        // checked one in a new list.
        list.get(0).setChecked(true);
        return list;
    }
}
