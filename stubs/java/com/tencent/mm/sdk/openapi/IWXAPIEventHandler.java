// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served on Maven Central; the served successor is
// com.tencent.mm.opensdk): receives what WeChat sends back.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
