/*
 * Reply envelope whose data is a plain list of ForumCategoryDatum rows.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

/**
 * 查询论坛分类列表字段
 */

public class ForumCategoryBean {

    public BaseResponseHead head;
    public List<ForumCategoryDatum> data;


}
