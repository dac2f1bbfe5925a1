package cn.miritra.yctone.activity.index.limit.bean;

/**
 * Plain field holder with no methods; each field's meaning follows its own comment.
 */
public class LimitVisitorItemBean {
    public int id;// (N, int) 访客信息id',
    public String userAvater;// (S, string) 访客头像',
    public String userName;// (N, string) 访客昵称',
    public long createTime;//  (N, datatime)',
    public int isDelete;//(N, int) 是否删除 0:否 1:是',
}
