/*
 * Business licence details kept as four strings, with two checks that use BaseStringUtils.isEmpty:
 * isEmpty is true only when all four are blank, and isAllHasData only when none is.
 */
package cn.miritra.yctone.bean;

import com.utils.BaseStringUtils;

import java.io.Serializable;

public class BusinessLicenseBean implements Serializable {
    public String legalName;
    public String licenseName;
    public String licenseNo;
    public String licensePic;

    /**
     * True only when every one of the four fields is empty; a single filled field makes it false.
     */
    public boolean isEmpty(){
        if (BaseStringUtils.isEmpty(legalName) && BaseStringUtils.isEmpty(licenseName) && BaseStringUtils.isEmpty(licenseNo) && BaseStringUtils.isEmpty(licensePic) ){
            return true;
        }
        return false;
    }
    /**
     * One blank field gives false, so a half-filled licence is neither empty nor complete under
     * these two checks.
     */
    public boolean isAllHasData(){
        if (BaseStringUtils.isEmpty(legalName) || BaseStringUtils.isEmpty(licenseName) || BaseStringUtils.isEmpty(licenseNo) || BaseStringUtils.isEmpty(licensePic) ){
            return false;
        }
        return true;
    }
}
