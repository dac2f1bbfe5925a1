/*
 * Keyword entry with id, text and a string recommend flag, extending BaseBean.
 */
package cn.miritra.yctone.bean;

public class DatumForum extends BaseBean {

    public String isRecommend;
    public String keyword;
    public String keywordId;

}
