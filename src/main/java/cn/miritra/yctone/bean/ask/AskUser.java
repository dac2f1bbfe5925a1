/*
 * Serializable user summary attached to questions (userBo) and replies (userBo, toUserBo).
 */
package cn.miritra.yctone.bean.ask;

import java.io.Serializable;

public class AskUser implements Serializable {
    public int userId;
    public String loginName;
    public String avatar;
    public int userType;
    public String userName;
    public String userTypeName;

}
