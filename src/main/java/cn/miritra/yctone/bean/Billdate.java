/*
 * Recent transactions reply: Data is a PagerBean page of Itmes, each a BaseBean with string id,
 * date, amount, status, name and serviceId.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

/**
 * 最近 流水
 */
public class Billdate {
    public BaseResponseHead head;
    public Data data;

    public class Itmes extends BaseBean {
        public String id;
        public String date;
        public String amount;
        public String status;
        public String name;
        public String serviceId;
    }

    public class Data extends PagerBean {
        public List<Itmes> items;
    }

}
