/*
 * A sub-category record on top of BaseBean, also Serializable. Its counters are ints, while ids,
 * flags, sort order and time are Strings and need parsing.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

import java.io.Serializable;

/**
 * 论坛分类 二级分类
 */
public class Child extends BaseBean implements Serializable {

    public String catId;

    public String catName;

    public String catRemark;

    public String thumbPath;

    public String adGroupId;

    public String isShow;

    public String catSort;

    public String createTime;

    public String isDelete;

    public int replyNum;

    public int articleNum;

    public int viewNum;
    public int replyTotalNum;
    public String parentId;
}
