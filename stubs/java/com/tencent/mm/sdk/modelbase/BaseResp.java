// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served on Maven Central; the served successor is
// com.tencent.mm.opensdk): WeChat's answer; errCode 0 ok, -2 user cancelled, -4 denied.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
