/*
 * Flags and strings for one user's order permission, price visibility, check state and referral
 * code.
 */
package cn.miritra.yctone.bean;

public class InfoBean {
	public boolean ableToOrder;
	public boolean infoStatus;
	public boolean priceVisible;
	public boolean forbidden;
	public String checkName;
	public boolean checkPass;
	public String isCheck;
	public String referralCode;
}
