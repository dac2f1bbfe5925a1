/*
 * Parses two timestamps in the pattern yyyy-MM-dd HH:mm:ss, splits their difference into days,
 * hours, minutes, seconds and milliseconds, and formats the current time in the same pattern.
 * getTimeSSDifference turns the split into a yes or no answer.
 */
package com.ct.utils;

import com.utils.LG;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CTTime {

	/** 
	* 计算两个时间差（计算结果未被使用，始终返回空字符串） 
	* @param starTime 
	* @param endTime 
	* @return 
	*/
	public static String getTimeDifference(String starTime, String endTime){

	    String timeString = "";
	    // Parsing uses the default time zone. A string in another layout throws ParseException,
	    // which is only printed.
	    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    try {

	    Date startTime = sd.parse(starTime);
	    Date endTime2 = sd.parse(endTime);
	    long diff = endTime2.getTime() - startTime.getTime();
	         long day = diff/(1000 * 60 * 60 * 24);
	         long hour = (diff/(1000*60*60) - day * 24);
	         long min = ((diff/(60 * 1000)) - day * 24 * 60 - hour * 60);
	         long s = (diff/1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min
	          * 60);
	         long ms = (diff - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000
	          - min * 60 * 1000 - s * 1000);

	    } catch (ParseException e) {
	    e.printStackTrace();
	    }
	    return timeString;
	}

	public static boolean getTimeSSDifference(String starTime, String endTime) {

		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {

			Date startTime = sd.parse(starTime);
			Date endTime2 = sd.parse(endTime);
			long diff = endTime2.getTime() - startTime.getTime();
			long day = diff / (1000 * 60 * 60 * 24);
			long hour = (diff / (1000 * 60 * 60) - day * 24);
			long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min
					* 60);
			long ms = (diff - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000
					- min * 60 * 1000 - s * 1000);

			// Whole days are ignored. From 10:00:00 to 10:00:09 the seconds give true; from
			// 10:00:05 to exactly one day later everything is 0 and the result is false.
			if (hour > 0 || min > 0 || s >= 8) {
				return true;
			}
			// Logs the split when the gap is too short.
			LG.e("Ajson= oss图片直传========" + day + "天" + hour + "小时" + min + "分"
					+ s + "秒-===");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static String getTimeString() {
		SimpleDateFormat sDateFormatendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sDateFormatendTime.format(new Date());
	}
}
