/*
 * One red-packet bill entry: amount and result as text, a status code with its label, month, date
 * and week as separate display strings, a creation time, and a send-or-receive type.
 */
package cn.miritra.yctone.activity.me.profit.bean;

public class BillRedpktListDataItemBean {
    public int id;
    public String desc;
    public String amount;
    public String result;//"":"转账成功"
    public String icon;
    public int status;
    public String statuStr;
    public String month;//": "June 2016",
    public String date;//": "03",
    public String week;//": "Tuesday"
    public long createTime;
    //1 发红包，2 领红包
    public int type;
}
