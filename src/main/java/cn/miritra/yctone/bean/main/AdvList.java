/*
 * One advertisement: ids, name, file, target id and type, and an event tracking value.
 */
package cn.miritra.yctone.bean.main;

import cn.miritra.yctone.bean.BaseBean;

public class AdvList extends BaseBean {
    public String id;
    public String adId;
    public String adName;
    public String adFile;
    public String targetId;
    public String targetType;
    public String eventTrackValue;
}
