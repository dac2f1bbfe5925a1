package cn.miritra.yctone.bean;

import java.io.Serializable;

/**
 * 商家 选择类型 bean
 * 参数
 * type    0,维修 蓝    1,经营 黄
 * <p>
 * type    参数 string类型
 */

public class BusinessTypeBean implements Serializable {

    /**
     * type is a String, "0" or "1" per the class note, so compare it as text.
     */
    public String type;
    public String value;

}
