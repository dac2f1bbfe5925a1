/*
 * Response wrapper with a code, a message and a list of RsChatUserBean, plus a separate
 * string-keyed map of the same bean type.
 */
package cn.miritra.yctone.activity.chat.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RsChatFriendUserBean implements Serializable {

    public int code;
    public String message;
    public List<RsChatUserBean> data;
    public Map<String, RsChatUserBean> rsChatUserBeanMap;

}
