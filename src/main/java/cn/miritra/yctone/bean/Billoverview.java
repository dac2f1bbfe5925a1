/*
 * Response wrapper for a summary: a total String, key and value month rows, per-type entries with
 * name, amount, color and image, and a plain String list. Type is static, while Month and Data are
 * inner classes.
 */
package cn.miritra.yctone.bean;

import java.util.List;

/**
 * 账单 dynamic 数据
 */
public class Billoverview {

    public RHead head;
    public Data data;

    public class Data {
        public String total;
        public List<Month> month;
        public List<Type> type;
        public List<String> list;
    }

    public static class Type {
        public String id;
        public String name;
        public String desc;
        public String amount;
        public String color;
        public String image;
    }

    public class Month {
        public String key;
        public String value;
    }

}
