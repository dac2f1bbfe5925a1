/*
 * Serializable message record: every field is a string except the int isMsgImageExist.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

/**
 * 消息Item
 */
public class MsgItem implements Serializable {
	public String createTime;
	public String isDelete;
	public String msgCatId;
	public String msgContent;
	public String msgId;
	public String msgImage;
	public String msgPeriodType;
	public String msgTitle;
	public String msgTopicId;
	public String targetId;
	public String targetType;
	public String updateTime;
	public String _readStatus;
	public int isMsgImageExist;
	/**
	 * Held as raw text; the MessageData class below names its order, user, status and user type
	 * parts, all strings.
	 */
	public String messageData;

	public class MessageData{
		public String orderId;
		public String userId;
		public String status;
		public String userType;
	}

}
