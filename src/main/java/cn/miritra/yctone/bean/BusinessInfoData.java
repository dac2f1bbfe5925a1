/*
 * Serializable record of one business: contact and address details, hours, coordinates, type, two
 * image strings, area id, creation time, and a list of its BusinessImage entries.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BusinessInfoData implements Serializable
{
	public String _area_full_path_;
	public int businessId;
	public String businessType;
	public String businessName;
	public String businessInfo;
	public String sampleInfo;
	public String realName;
	public String mobile;
	public String phone;
	public String email;
	public String address;
	public String addressDetail;
	public String businessHours;
	
	public String mapLng;
	public String mapLat;
	
	/**
	 * This field is null until assigned, and BusinessImage is Serializable, so the list serializes
	 * along with this object.
	 */
	public ArrayList<BusinessImage> businessImages;
	public String businessTypeName;
	public String locationAddress;
	public long createTime;
	
	public String facadeImage; //" : "门面图",
	public String backsideImage; //" : "背后图",
	public int areaId;
}
