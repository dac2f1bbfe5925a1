/*
 * Response wrapper whose data holds a msg and a code, both as Strings.
 */
package cn.miritra.yctone.bean;

/**
 * 返回图片
 */

public class BaseResultImage {
    public Data data;
    public RHead head;

    public class Data {
        public String msg;
        public String code;
    }

}
