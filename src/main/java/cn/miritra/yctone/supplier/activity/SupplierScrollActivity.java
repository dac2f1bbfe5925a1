/*
 * Base activity for scrolling supplier screens. The layout and initView are final, so subclasses
 * get only the ll_container LinearLayout through initChildView and add their content to it; the
 * same container also stays reachable as mLLContainer.
 */
package cn.miritra.yctone.supplier.activity;

import android.view.View;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.view.AppActivity;

public abstract class SupplierScrollActivity extends AppActivity {
    public LinearLayout mLLContainer;

    @Override
    public final Object getContentLayout() {
        return R.layout.supplier_layout_scroll;
    }

    @Override
    public final void initView(final View parentView) {
        mLLContainer = (LinearLayout) findViewById(R.id.ll_container);
        initChildView(mLLContainer);
    }

    public abstract void initChildView(LinearLayout llContainer);
}
