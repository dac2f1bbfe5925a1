/*
 * Models an after-sale progress response. Its data block holds the service ids, the apply time and
 * a list of schedule steps.
 */
package cn.miritra.yctone.bean;

import java.util.List;

//售后服务进度
public class ServicescheduleDetail {

    public Data data;

    public RHead head;

    public class scheduleList {
        public long createTime;//操作时间
        public String remark;//操作描述内容
        public String scheduleName;//操作名称
        public int serviceStatus;//售后单状态
    }

    public class Data {
        /**
         * The field has the same name as its element type; Java allows this because type names and
         * field names are looked up separately.
         */
        public List<scheduleList> scheduleList;
        public long serviceApplyTime;//申请售后时间
        public String serviceId;//售后服务ID
        public String serviceNumber; //售后编号
    }
}
