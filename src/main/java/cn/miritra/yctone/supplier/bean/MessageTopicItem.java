/*
 * Describes one message topic with its category id, topic id, name, config id and a string push
 * flag.
 */
package cn.miritra.yctone.supplier.bean;

public class MessageTopicItem {

    private String isPush;
    private String msgCatId;
    private String msgTopicId;
    private String msgTopicName;
    private String configId;

    /**
     * Interprets the raw flag: only "1" gives true, so null or any other value reads as off.
     * getIsPush still returns the raw string, so the value keeps its original form when read back.
     */
    public boolean isPush() {
        return "1".equals(isPush);
    }

    public String getIsPush() {
        return isPush;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }

    public String getMsgCatId() {
        return msgCatId;
    }

    public void setMsgCatId(String msgCatId) {
        this.msgCatId = msgCatId;
    }

    public String getMsgTopicId() {
        return msgTopicId;
    }

    public void setMsgTopicId(String msgTopicId) {
        this.msgTopicId = msgTopicId;
    }

    public String getMsgTopicName() {
        return msgTopicName;
    }

    public void setMsgTopicName(String msgTopicName) {
        this.msgTopicName = msgTopicName;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }
}
