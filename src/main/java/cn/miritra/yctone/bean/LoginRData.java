/*
 * Login response whose data bundles the check name, a result flag, user info, token and admin IM
 * info.
 */
package cn.miritra.yctone.bean;

public class LoginRData {
	public RHead head;
	public Data data;

	public class Data {
		public String checkName;
		public boolean result;
		public UserInfo userInfo;
		public Token token;
		public AdminIMInfo adminIMInfo;
	}

}
