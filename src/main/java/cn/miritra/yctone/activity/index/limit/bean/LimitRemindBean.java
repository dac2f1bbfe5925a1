/*
 * Reminder-list response. Each bucket extends BaseBean so it can be used directly as an adapter
 * row, and it formats its own title from startTime.
 */
package cn.miritra.yctone.activity.index.limit.bean;

import cn.miritra.yctone.bean.BaseBean;

import com.utils.BaseStringUtils;

import java.util.List;

public class LimitRemindBean {
    public List<BucketsBean> buckets;

    public static class BucketsBean extends BaseBean {
        public int bucketId;
        public long startTime;
        public long endTime;

        public List<LimitGoodsBean> items;

        public String getStringPointTime() {
            // The pattern puts the month, day and hour of startTime into the bucket title.
            String formatDate = BaseStringUtils.getTimeLong(startTime, "MM月dd号HH点场");
            return formatDate;
        }
    }
}
