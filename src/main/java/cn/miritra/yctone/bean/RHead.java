package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.io.Serializable;

/**
 * 头部信息
 */
public class RHead implements Serializable {
	/**
	 * Shared response header: code, bcode and both messages are Strings, so compare codes as text.
	 */
	public String code;
	public String message;
	public String bcode;
	public String bmessage;
	public String responseTime;

	public void setBcode(String bcode) {
		this.bcode = bcode;
	}

	public void setBmessage(String bmessage) {
		this.bmessage = bmessage;
	}

	/**
	 * Success is bcode "200" or "1", as for BaseResponseHead.
	 */
	public boolean isSuccess() {
		return "200".equals(bcode) || "1".equals(bcode);
	}

	/**
	 * The same head as the current generation's BaseResponseHead (null stays null).
	 */
	public static BaseResponseHead toResponseHead(RHead head) {
		if (head == null) return null;
		BaseResponseHead h = new BaseResponseHead();
		h.code = head.code;
		h.message = head.message;
		h.bcode = head.bcode;
		h.bmessage = head.bmessage;
		h.responseTime = head.responseTime;
		return h;
	}

	/**
	 * The same head as an RHead, for the older listeners (null stays null).
	 */
	public static RHead from(BaseResponseHead head) {
		if (head == null) return null;
		RHead h = new RHead();
		h.code = head.code;
		h.message = head.message;
		h.bcode = head.bcode;
		h.bmessage = head.bmessage;
		h.responseTime = head.responseTime;
		return h;
	}
}
