/*
 * One log row of a withdrawal: who acted and when, a description, a status key and value, and an
 * int display type.
 */
package cn.miritra.yctone.bean;

public class CashDetailItem {
    public String actionTime;
    public String actionUserName;
    public String createTime;
    public String description;
    public String destStatusValue;
    public int showType;
    public String statusKey;
}
