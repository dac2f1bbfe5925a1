/*
 * Serializable violation-query request keyed by frame, engine and plate numbers, with optional
 * phone, version, type, province and verification code.
 */
package cn.miritra.yctone.activity.manage.car.bean;

import java.io.Serializable;

public class TrafficSearchReqData implements Serializable {
    public String enginNo;
    public String frameNo;
    public String carNo;
    public String userPhone;
    public String version;
    public String requestType;// 2 是查历史记录
    public String province;  //  省份
    public String validateCode;  //  验证码

    /**
     * Takes the frame number before the engine number. Every other field stays null until set, as
     * TrafficSearchRecordFmt does when it sets requestType to "2".
     */
    public TrafficSearchReqData(String frameNo, String enginNo, String carNo) {
        this.frameNo = frameNo;
        this.enginNo = enginNo;
        this.carNo = carNo;
    }

}
