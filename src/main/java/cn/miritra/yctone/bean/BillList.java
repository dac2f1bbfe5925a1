/*
 * Response wrapper for a paged list of bill rows. Each row keeps status as an int and success as a
 * boolean, and holds the month, week, date, amount and result as Strings.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

import java.util.List;

/**
 * 账单 list界面
 */
public class BillList {

    public RHead head;
    public Data data;

    public class Data extends PagerBean {
        public List<BillListItems> items;
    }

    public class BillListItems extends BaseBean {
        public int status;
        public int id;
        public String icon;
        public String desc;
        public String amount;
        public String month;
        public String week;
        public String date;
        public String result;
        public boolean success;
    }

}
