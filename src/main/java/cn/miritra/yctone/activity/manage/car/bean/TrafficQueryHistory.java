/*
 * Response of the query-history call: a list of per-vehicle query summaries.
 */
package cn.miritra.yctone.activity.manage.car.bean;

import java.io.Serializable;
import java.util.List;

public class TrafficQueryHistory {

    public List<ResultBean> result;

    /**
     * One history row. It is Serializable so TrafficSearchRecordFmt can put it in a Bundle, and
     * queryTime is a long that the fragment formats with DateUtil.getTrafficTime.
     */
    public static class ResultBean implements Serializable {
        public String enginNo;
        public String frameNo;
        public String carNo;
        public int illegalCount;//违章总量
        public double totalFineAmount;// 罚款总量
        public int totalDeductPoint;// 扣分总量
        public int totalNoProcess;// 未处理
        public long queryTime;
    }
}
