/*
 * A node of an area tree holding an id, a name, child nodes and a selection flag; setExName
 * derives an extra label from the name's suffix.
 */
package cn.miritra.yctone.activity.goods.list.bean;

import java.util.List;

public class AreaData {

    public String id;
    public String name;

    public List<AreaData> children;
    public AreaData self;

    public String exName;

    public AreaData() {
    }

    public AreaData(String name) {
        this.name = name;
    }

    /**
     * Suffixes are tested in order. A null name gets the fallback label, and a name that matches
     * no suffix leaves exName as it was.
     */
    public void setExName() {
        if (name == null) {
            exName = "全部";
        } else if (name.endsWith("省")) {
            exName = "全省";
        } else if (name.endsWith("市")) {
            exName = "全市";
        } else if (name.endsWith("自治区")) {
            exName = "全自治区";
        }
    }

    public boolean isSelected;
}
