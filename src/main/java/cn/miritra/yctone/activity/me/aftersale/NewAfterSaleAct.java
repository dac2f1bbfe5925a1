/*
 * Opens the after-sale application screen. It reads orderGoodsId and orderId from the launching
 * Intent's serializable extras and passes both to ASApplyFmt.
 */
package cn.miritra.yctone.activity.me.aftersale;

import android.content.Intent;

import cn.miritra.yctone.activity.me.aftersale.fmt.ASApplyFmt;
import cn.miritra.yctone.activity.me.aftersale.fmt.BaseCyFmt;

public class NewAfterSaleAct extends AppActivity {


    private String orderGoodsId;
    private String orderId;


    @Override
    protected BaseCyFmt getFirstFragment() {
        // Reads the fields set in handleIntent, so both are null until that method has run.
        return ASApplyFmt.newInstance(orderId, orderGoodsId);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // A missing extra yields null, and an extra stored as a non-String type fails this cast.
        orderGoodsId = (String) intent.getSerializableExtra("orderGoodsId");
        orderId = (String) intent.getSerializableExtra("orderId");
    }
}
