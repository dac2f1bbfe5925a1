/*
 * Builds a rules dialog, makes its text view scrollable, wires the confirm button to dismiss it,
 * and shows it right away from the constructor. When the dialog is dismissed, the listener clears
 * the stored reference.
 */
package cn.miritra.yctone.activity.goods.detail.uilts;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.dialog.QuickDialog;
import com.miritra.track.aspect.ClickAspect;

public class GoodRulesDialog implements DialogInterface.OnDismissListener {
    public QuickDialog mQuickDialog;

    public GoodRulesDialog(Activity mContext) {
        mQuickDialog = DialogUtil.build(mContext)
                .setContentView(R.layout.dialog_good_rules)
                .setContentViewBgRadius(5)
                .setOnDismissListener(this)
                .create();

        TextView tv_pkt_fee = (TextView) mQuickDialog.getView(R.id.tv_pkt_fee);
        // Lets long rule text scroll inside a fixed-size TextView.
        tv_pkt_fee.setMovementMethod(ScrollingMovementMethod.getInstance());

        mQuickDialog.setOnClickListener(R.id.tv_on_click, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any exception from dismiss is printed, and the tracking call still runs in
                    // finally.
                    mQuickDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }
        });

        // Construction alone shows the dialog; callers make no separate show call.
        mQuickDialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // After dismissal mQuickDialog is null, so this object cannot show the dialog again; a
            // new instance is needed.
            mQuickDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
