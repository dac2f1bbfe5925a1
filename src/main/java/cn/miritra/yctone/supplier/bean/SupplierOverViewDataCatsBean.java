/*
 * Describes one message category by its icon, name, id and unread count, all stored as text.
 */
package cn.miritra.yctone.supplier.bean;

public class SupplierOverViewDataCatsBean {

    private String messageCatIcon;
    private String messageCatName;
    private String msgCatId;
    /**
     * The unread count is a String, so a caller must parse it before doing any arithmetic or
     * comparison.
     */
    private String unReadNum;

    public String getMessageCatIcon() {
        return messageCatIcon;
    }

    public void setMessageCatIcon(String messageCatIcon) {
        this.messageCatIcon = messageCatIcon;
    }

    public String getMessageCatName() {
        return messageCatName;
    }

    public void setMessageCatName(String messageCatName) {
        this.messageCatName = messageCatName;
    }

    public String getMsgCatId() {
        return msgCatId;
    }

    public void setMsgCatId(String msgCatId) {
        this.msgCatId = msgCatId;
    }

    public String getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(String unReadNum) {
        this.unReadNum = unReadNum;
    }
}
