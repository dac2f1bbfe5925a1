/*
 * Monthly bill summary: month and year labels, total, recent income and expense rows, and a
 * per-type breakdown.
 */
package cn.miritra.yctone.bean;

import java.util.ArrayList;
import java.util.List;

public class BillMonth {
    public RHead head;// 旧接口的响应头
    public BillMonth data;// 旧接口：响应的 data 部分


    public boolean isSelect = false;
    public String monthStr;
    public String yearStr;
    public String total;

    public List<String> list;
    public List<Recent> recent;
    public List<Type> types;


    /**
     * Replaces types with a single placeholder entry named "暂无" in grey with amount "0.0001", and
     * returns this so it can be chained after construction or parsing.
     */
    public BillMonth setTypes() {
        types = new ArrayList<>();

        Type type = new Type();
        type.amount = "0.0001";
        type.color = "#cccccc";
        type.desc = "暂无";
        type.type = 0;
        type.name = "暂无";

        types.add(type);
        return this;
    }

    public class Recent {
        public String month;
        public String income;
        public String expenses;
    }

    public static class Type {
        public String amount;
        public String color;
        public String monthYearStr;
        public String desc;
        public String name;
        public String image;
        public String expenses;
        public int type;
    }
}
