/*
 * Holds a location as four AreaData levels (province, city, district, town) and always reports
 * item view type 1.
 */
package cn.miritra.yctone.activity.goods.list;

import cn.miritra.yctone.activity.goods.list.bean.AreaData;
import cn.miritra.yctone.bean.IBaseBean;

public class AreaLocationData implements IBaseBean {
    public AreaData district;
    public AreaData province;
    public AreaData city;
    public AreaData town;

    @Override
    public int getItemViewType() {
        return 1;
    }
}
