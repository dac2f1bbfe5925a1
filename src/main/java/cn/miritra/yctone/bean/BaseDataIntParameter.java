/*
 * Article and reply query parameters; each is an Integer starting at null, so unset differs from
 * zero.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class BaseDataIntParameter implements Serializable {


    public Integer articleId = null;
    public Integer replyId = null;
    public Integer requestType = null;//查看类型：0楼主1热门2相关

    public Integer currentPage = null;
    public Integer pageSize = null;
    public Integer articleType = null;//0 ，发表文章 ，1 发表回帖
}
