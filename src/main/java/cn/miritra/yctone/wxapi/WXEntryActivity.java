package cn.miritra.yctone.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.miritra.yctone.activity.login.oauth.OauthHelper;
import cn.miritra.yctone.view.Constants;

import com.miritra.base.app.bean.EventBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where the WeChat app answers this app (the SDK's &lt;package&gt;.wxapi.WXEntryActivity): the answer to the
 * authorisation OauthHelper.sendReq asked for goes out as event 22 with its code (LoginActivity and
 * AccountActivity.onOauth take it); other answers only close this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        if (!mApi.handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!mApi.handleIntent(intent, this)) finish();
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && OauthHelper.getOauthHelper().isIsOauth()) {
            OauthHelper.getOauthHelper().setOauth(false);
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) EventBean.width(22, ((SendAuth.Resp) resp).code).post();
        }
        finish();
    }
}
