package cn.miritra.yctone.bean;

/**
 * commentItemId is a String here, while BaseHeadResult.DataBean keeps it as an int.
 */
public class BaseHeadDateResult {
    public String commentItemId; //评论itemid
}
