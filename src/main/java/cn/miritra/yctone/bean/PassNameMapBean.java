/*
 * Map from string keys to name and pass pairs, starting empty.
 */
package cn.miritra.yctone.bean;

import java.util.HashMap;

public class PassNameMapBean {
	public HashMap<String, PassNameBean> hashMap = new HashMap<>();

	public static class PassNameBean {

		public String Name;
		public String Pass;

		/**
		 * Arguments go pass first, then name, the reverse of field order.
		 */
		public PassNameBean(String pass, String name) {
			Pass = pass;
			Name = name;
		}

	}

}
