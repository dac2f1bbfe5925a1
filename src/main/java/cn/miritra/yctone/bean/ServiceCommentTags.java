/*
 * Models a comment tag response: a header plus data holding a list of tags, each with a type, an
 * id and a name.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class ServiceCommentTags {

    public Data data;

    public RHead head;

    public class Items {
        public int type;
        public String commentTagId;//标签ID
        public String commentTagName;//标签名
    }

    public class Data {
        public List<Items> items;
    }
}
