/*
 * Popup that only inflates the pop_refuse layout, binding no views and wiring no click handlers.
 */
package cn.miritra.yctone.view.pop;

import android.app.Activity;
import android.view.View;

import cn.miritra.yctone.R;

public class RefusePop extends BasePop {
    public RefusePop(Activity context) {
        super(context);
    }

    public View initContentView() {
        return View.inflate(mContext, R.layout.pop_refuse, null);
    }

    public void initViews() {
    }


    public void initEvents() {
    }
}
