/*
 * Static view that only supplies supplier_layout_login_text; initView binds nothing and
 * isNeedEvent returns false, so all of its content comes from the layout.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.view.ViewCreator;

public class SupplierLoginTextView extends ViewCreator {
    public SupplierLoginTextView(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_layout_login_text;
    }

    @Override
    public void initView(View mRootView) {

    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

}
