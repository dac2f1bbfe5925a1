/*
 * Holds one top-listed project from the join list response. It adds a fee string with two decimals
 * and a poster list capped at three.
 */
package cn.miritra.yctone.activity.index.join.bean;

import cn.miritra.yctone.bean.BaseBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class TopsBean extends BaseBean {
    public BigDecimal fee;
    public String projectName;
    public String projectTypeImg;
    public String cover;
    public long createTime;
    public int id;
    public String projectTypeDesc;
    public String pv;
    public String simpleDesc;
    public ArrayList<String> posters;


    /**
     * Five posters give a new list of the first three. One or two give the field list itself, and
     * null gives an empty list.
     */
    public ArrayList<String> getPosters() {
        ArrayList<String> cc = new ArrayList<>();
        if (posters != null) {
            if (posters.size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    cc.add(posters.get(i));
                }
            } else {
                cc = posters;
            }
        }

        return cc;
    }

    /**
     * fee must not be null. For example, 7 formats as "7.00" and 0.5 as "0.50".
     */
    public String getFeeNoPoint() {
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(fee);
    }
}
