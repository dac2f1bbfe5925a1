/*
 * Holds one project entry from the join list response. It adds a fee string with two decimals and
 * a poster list capped at three.
 */
package cn.miritra.yctone.activity.index.join.bean;

import cn.miritra.yctone.bean.BaseBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ListBean extends BaseBean {
    public BigDecimal fee;
    public String projectName;
    public String projectTypeImg;
    public String cover;
    public String description;
    public long createTime;
    public int id;
    public String projectTypeDesc;
    public String pv;
    public ArrayList<String> posters;


    /**
     * fee must not be null, since DecimalFormat rejects null. For example, 3.456 gives "3.46" and
     * 12 gives "12.00".
     */
    public String getFeeNoPoint() {
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(fee);
    }

    /**
     * With five posters this returns a new list of the first three. With one or two it returns the
     * field list itself, and with null it returns an empty list.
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
}
