/*
 * Paged team member list response: Data carries the paging state and the items, and each Item is
 * one member with contact fields, referral code, user type and paid order count.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;
import java.util.List;

public class MineTeamDataBean {
	public RHead head;

	public Data data;

	public class Data {
		/**
		 * Paging flags are booleans, but page numbers, offsets and counts arrive as strings, so
		 * callers parse them before doing arithmetic.
		 */
		public boolean firstPage;
		public boolean hasNextPage;
		public boolean hasPrePage;
		public boolean lastPage;
		public List<Item> items;
		public List<String> slider;
		public String endRow;
		public String limit;
		public String nextPage;
		public String offset;
		public String page;
		public String prePage;
		public String startRow;
		public String totalCount;
		public String totalPages;

	}

	public class Item implements Serializable {
		public String avatar;
		public String businessId;
		public String loginName;
		public String mobile;
		public String nickName;
		public String referralCode;
		public String userType;
		public int paidGoodsOrderNumber;

	}

}
