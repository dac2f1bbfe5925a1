/*
 * Login result: a result flag, the token, the user's profile and a platform account. It is
 * Serializable, so each of these types must be serializable too for it to serialize.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.Token;
import com.miritra.base.app.bean.UserInfo;

import java.io.Serializable;

public class UserDataBean implements Serializable {
    public boolean result;
    public Token token;
    public UserInfo userInfo;
    public PlatformXnAccount platformXnAccount;
}
