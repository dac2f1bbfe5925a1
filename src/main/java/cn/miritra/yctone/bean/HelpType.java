/*
 * Response holding a head and a list of help types, each an id and name pair.
 */
package cn.miritra.yctone.bean;

import java.util.List;

/**
 * 帮助类型
 */
public class HelpType {

    public RHead head;
    public List<DataList> data;

    public static class DataList {
        public int id;
        public String name;
    }
}
