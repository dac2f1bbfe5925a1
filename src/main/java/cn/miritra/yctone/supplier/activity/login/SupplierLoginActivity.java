/*
 * Bare supplier login screen that sets no title, opts out of the loading layout and returns a null
 * content layout, so it supplies no content of its own.
 */
package cn.miritra.yctone.supplier.activity.login;

import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;

public class SupplierLoginActivity extends AppActivity {
    @Override
    public void initTitle(DefTitleBar titleBar) {

    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return null;
    }
}
