package cn.miritra.yctone.bean;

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
}
