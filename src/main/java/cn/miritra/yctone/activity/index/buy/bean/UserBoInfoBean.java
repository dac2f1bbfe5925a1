/*
 * User summary: id, type, user and login names, avatar and type name, as public fields.
 */
package cn.miritra.yctone.activity.index.buy.bean;

public class UserBoInfoBean {

    public int userId;
    public int userType;
    public String userName;
    public String loginName;
    public String avatar;
    public String userTypeName;

}
