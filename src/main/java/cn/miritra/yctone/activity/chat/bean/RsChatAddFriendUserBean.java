/*
 * Response wrapper holding a code, a message and a single RsChatUserBean as data.
 */
package cn.miritra.yctone.activity.chat.bean;

import java.io.Serializable;

public class RsChatAddFriendUserBean implements Serializable {
    public int code;
    public String message;
    public RsChatUserBean data;
}
