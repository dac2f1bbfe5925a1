/*
 * One attribute-group row for a list adapter: the values of one attribute plus the set of chosen
 * positions, so a position appears at most once; the constructor passes 1 to BaseBean.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

import java.util.List;
import java.util.Set;

public class GoodsAttributeBean extends BaseBean {

    // 当前属性的数据 即 黑色 红色
    public List<GoodsBean.GoodsAttributeValue> attributeValues;
    // 当前选择的属性位置
    public Set<Integer> selectPosSet;

    public GoodsAttributeBean() {
        super(1);
    }
}
