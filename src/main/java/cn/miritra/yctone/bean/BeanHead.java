/*
 * Reply with a string result; Head is a non-static inner class, unlike the static Data.
 */
package cn.miritra.yctone.bean;

public class BeanHead
{
	public Data data;
	public Head head;
	
	public static class Data
	{
		public String result;
	}

	public class Head
	{

		public String bcode;
		public String code;
		public String bmessage;
		public String  message;
	}
}
