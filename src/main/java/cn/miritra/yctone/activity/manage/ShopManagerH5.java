package cn.miritra.yctone.activity.manage;

import android.app.Activity;
import android.os.Bundle;

import com.miritra.base.web.WebUtils;
import com.utils.Keys;

/**
 * 店铺管理 (H5). Opened after the password check; it opens the store-management H5 page in the
 * common web screen and closes itself.
 */
public class ShopManagerH5 extends Activity {

    /**
     * Path of the store-management page on the H5 site. Not in the first commit: taken from the
     * route name /user/b/store-manage.
     */
    public static final String STORE_MANAGE_PATH = "/store-manage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebUtils.getInstance().startActivity(this, "店铺管理", Keys.getH5Urls() + STORE_MANAGE_PATH);
        finish();
    }
}
