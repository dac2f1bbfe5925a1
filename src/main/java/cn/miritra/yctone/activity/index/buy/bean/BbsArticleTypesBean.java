/*
 * Describes one article type with its strategy group id and a list of PowerStrategyListBean
 * entries; createTime and updateTime are text.
 */
package cn.miritra.yctone.activity.index.buy.bean;

import java.util.List;

public class BbsArticleTypesBean {

    public int id;
    public String name;
    public String description;
    public int isDelete;
    public String createTime;
    public String updateTime;
    public int powerStrategyGroupId;
    public List<PowerStrategyListBean> powerStrategyList;


}
