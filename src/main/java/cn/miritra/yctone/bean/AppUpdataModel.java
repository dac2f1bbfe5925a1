/*
 * Serializable app release record: version string plus int appVersion code, download URL, file
 * size, and int force-update and release fields.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class AppUpdataModel implements Serializable {
    public int appType;
    public String createTime;
    public String downloadUrl;
    public long fileSize;
    public int  id;
    public int isForceUpdate;
    public int isRelease ;
    public int platform;
    public String remark;
    public String version;
    public String updateTime;

    public int appVersion;//版本code int类型
}
