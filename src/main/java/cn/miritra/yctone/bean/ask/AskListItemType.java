/*
 * One question type: numeric id, name, description, delete flag and string timestamps.
 */
package cn.miritra.yctone.bean.ask;

public class AskListItemType {

    public int id;
    public String powerStrategyGroupId;
    public String name;
    // 描述
    public String description;
    // 是否删除
    public String isDelete;
    public String createTime;
    public String updateTime;
}
