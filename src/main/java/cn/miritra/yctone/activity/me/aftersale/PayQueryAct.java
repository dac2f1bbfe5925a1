/*
 * Opens the payment query screen. handleIntent copies the serviceId and orderId string extras into
 * fields, and getFirstFragment passes them to PayQueryFmt.
 */
package cn.miritra.yctone.activity.me.aftersale;

import android.content.Intent;

import cn.miritra.yctone.activity.me.aftersale.fmt.BaseCyFmt;
import cn.miritra.yctone.activity.me.aftersale.fmt.PayQueryFmt;

public class PayQueryAct extends AppActivity {
    private String serviceId;
    private String orderId;

    /**
     * Public key constants let launching code put extras under the same names this activity reads
     * back.
     */
    public static final String SERVICE_ID = "serviceId";
    public static final String ORDER_ID = "orderId";

    @Override
    protected BaseCyFmt getFirstFragment() {
        return PayQueryFmt.newInstance(serviceId, orderId);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        serviceId = intent.getStringExtra(SERVICE_ID);
        orderId = intent.getStringExtra(ORDER_ID);
    }
}
