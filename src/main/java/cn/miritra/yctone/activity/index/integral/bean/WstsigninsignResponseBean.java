/*
 * Result of a sign-in attempt, nested under signResultBO: success flag, failure message, record
 * id, source type and reward count.
 */
package cn.miritra.yctone.activity.index.integral.bean;

public class WstsigninsignResponseBean {
    public SignResultBOBean signResultBO;

    public static class SignResultBOBean {
        public boolean signSuccess;//	true：签到成功; false：签到失败
        public String signFailureMes;//	签到结果说明
        public int recordId;
        public String sourceType;
        public int rewardNum;
    }
}
