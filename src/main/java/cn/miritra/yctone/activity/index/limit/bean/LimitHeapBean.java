/*
 * Adapter row used for headers and footers. The two-argument constructor carries a drawable in
 * res, and the three-argument one carries a bucket status and its countdown.
 */
package cn.miritra.yctone.activity.index.limit.bean;

import cn.miritra.yctone.bean.BaseBean;

/**
 * 时间
 */
public class LimitHeapBean extends BaseBean {

    public int res;// iv  1

    /**
     * Read by getStuString to choose the text shown before the countdown.
     */
    public int statusCT;// 代表状态 状态(10-未开始 20-取消 100-进行中)
    /**
     * Countdown value from LimitBean.getEndTimeLong.
     */
    public long endTimeLong;

    public LimitHeapBean(int type, int res) {
        this.type = type;
        this.res = res;
    }

    public LimitHeapBean(int type, int statusCT, long endTimeLong) {
        this.type = type;
        this.statusCT = statusCT;
        this.endTimeLong = endTimeLong;
    }

    /**
     * Maps a bucket status to its label: 0 gives the ended text, 10 and 20 the time-to-start
     * prefix, and 100 the time-to-end prefix. Any other status gives an empty string.
     */
    public static String getStuString(int stuString) {
        String str = "";
        switch (stuString) {
            case 0:
                str = "活动已结束~";
                break;
            case 10:
            case 20:
                str = "距开始仅剩";
                break;
            case 100:
                str = "距结束仅剩";
                break;
        }
        return str;
    }
}
