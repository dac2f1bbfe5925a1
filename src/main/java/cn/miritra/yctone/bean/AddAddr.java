/*
 * Request body for adding an address, with isDefault carried as a string.
 */
package cn.miritra.yctone.bean;

/**
 * 添加地址
 */
public class AddAddr
{
	public String address;
	public String areaId;
	public String email;
	public String userName;
	public String isDefault;
	public String postCode;
	public String userPhone;
	public String userTel;
	
	/**
	 * postCode comes before userName in the parameter list, unlike the field order, so positional
	 * callers must follow this order.
	 */
	public AddAddr(String address, String areaId, String email, String postCode, String userName,
			String userPhone, String userTel, String isDefault)
	{
		this.address = address;
		this.areaId = areaId;
		this.email = email;
		this.postCode = postCode;
		this.userName = userName;
		this.userPhone = userPhone;
		this.userTel = userTel;
		this.isDefault = isDefault;
	}

}
