/*
 * One instance is made when the class loads, and getData returns it, so all callers share these
 * mutable fields.
 */
package cn.miritra.yctone.bean;

/**
 * 本类为固定参数， 每次请求接口需要 携带参数
 */
public class Data {
    public String userId;
    public String userType;
    public String customer_id;
    public String customer_name;

    private static Data data = new Data();

    private Data() {

    }

    public static Data getData() {

        return data;
    }
}
