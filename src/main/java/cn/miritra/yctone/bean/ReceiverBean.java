/*
 * Push message target kept in shared preferences under the fully qualified class name. put()
 * stores this instance, getReceiverBean() reads it back, and clear() overwrites the same key with
 * an empty string.
 */
package cn.miritra.yctone.bean;

import com.utils.BaseSPUtils;

import java.io.Serializable;

public class ReceiverBean implements Serializable {

    /**
     * 消息标题
     */
    public String msgKey;
    /**
     * 消息内容
     */
    public String targetInfo;
    /**
     * 消息类型 goods:商品详情 activity:活动详情 orderDetail:订单详情 huodongzhongxin：活动中心
     */
    public String targetType;
    public String targetId;
    /**
     * 跳转地址
     */
    public String routePath;
    public String isMessagePopup;
    /**
     * Raw message data of the push, handed on to the target screen (older push format).
     */
    public String messageData;

    public void put() {
        BaseSPUtils.putObject(ReceiverBean.class.getName(), this);
    }

    public static void clear() {
        BaseSPUtils.putString(ReceiverBean.class.getName(), "");
    }

    /**
     * No fallback object is created here, so whatever getObject returns for a missing or cleared
     * entry reaches the caller unchanged.
     */
    public static ReceiverBean getReceiverBean() {
        return BaseSPUtils.getObject(ReceiverBean.class.getName(), ReceiverBean.class);
    }

    /**
     * Prints every field except messageData.
     */
    @Override
    public String toString() {
        return "ReceiverBean{" +
                "msgKey='" + msgKey + '\'' +
                ", targetInfo='" + targetInfo + '\'' +
                ", targetType='" + targetType + '\'' +
                ", targetId='" + targetId + '\'' +
                ", routePath='" + routePath + '\'' +
                ", isMessagePopup='" + isMessagePopup + '\'' +
                '}';
    }
}
