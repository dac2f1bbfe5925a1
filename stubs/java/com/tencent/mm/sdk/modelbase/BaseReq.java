// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served on Maven Central; the served successor is
// com.tencent.mm.opensdk): a request from WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
