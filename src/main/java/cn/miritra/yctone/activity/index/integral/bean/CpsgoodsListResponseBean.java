package cn.miritra.yctone.activity.index.integral.bean;

import java.util.List;

/**
 * One zone, with its picture, its name and its goods entries.
 */
public class CpsgoodsListResponseBean {
    public String areaPic;//	有效	string	专区图
    public String name;//	有效	string	专区名称
    public List<CpsgoodsListListBean> list;

}
