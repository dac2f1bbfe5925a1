package cn.miritra.yctone.wxapi;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * Where the WeChat app hands back a pay result (the SDK's &lt;package&gt;.wxapi.WXPayEntryActivity): the answer
 * goes on, as it came, to the screen named in its extData (WxpayBiz puts the waiting screen's class there), as a
 * new intent that the screen's PayPresenter.handleIntent reads. It takes the answer as WXEntryActivity does.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof PayResp && !TextUtils.isEmpty(((PayResp) resp).extData)) {
            startActivity(new Intent().setClassName(this, ((PayResp) resp).extData).putExtras(getIntent())
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        finish();
    }
}
