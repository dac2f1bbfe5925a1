package cn.miritra.yctone.bean;

/**
 * commentItemId is an int, as BaseHeadResult.DataBean keeps it and as the comment screens pass it (an int extra).
 */
public class BaseHeadDateResult {
    public int commentItemId; //评论itemid
}
