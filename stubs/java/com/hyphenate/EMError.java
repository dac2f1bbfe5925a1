// Stand-in for the Hyphenate (Easemob) chat SDK: the error codes the stand-in reports.
package com.hyphenate;

public class EMError {
    public static final int GENERAL_ERROR = 1;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int SERVER_NOT_REACHABLE = 300;
    public static final int FILE_INVALID = -401;
    public static final int MESSAGE_SEND_FAILED = 500;
    public static final int CHATROOM_NOT_JOINED = 603;
}
