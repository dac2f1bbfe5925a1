/*
 * An EaseUser whose username is lowercased before reaching the superclass; a null name throws
 * NullPointerException.
 */
package cn.miritra.yctone.ease;

import easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
