/*
 * Response wrapper for one bill. Its data adds a title, an amount and two lists to the fields it
 * inherits from PagerBean: key and value rows, and progress steps whose status is an int.
 */
package cn.miritra.yctone.bean;

import java.util.List;

/**
 * 账单 详情bean
 */
public class BillDetail {


    public RHead head;
    public Data data;

    public class Data extends PagerBean {
        public String title;
        public String amount;
        public List<BillDetailDetails> detail;
        public List<BillDetailProgress> progress;

    }

    public class BillDetailDetails {
        public String key;
        public String value;
    }

    public class BillDetailProgress {
        public String id;
        public String name;
        public String desc;
        public String time;
        public int status;
    }

}
