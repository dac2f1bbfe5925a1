/*
 * Base for popups that slide in from the bottom at full width. The constructor builds the dialog
 * from values that subclasses override, such as layout, background and height, and then calls
 * initView. Those overrides run before the subclass constructor body, so they must not depend on
 * fields that body sets.
 */
package cn.miritra.yctone.activity.login.join.popup;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.dialog.QuickDialog;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public abstract class BottomPopup {

    public Activity mActivity;
    public QuickDialog mDialog;

    public BottomPopup(Activity activity) {
        mActivity = activity;

        // The builder reads getContentLayoutId, isSetBg, getBgDrawable and getHeight once, so
        // changing those results after construction does not change the dialog.
        mDialog = DialogUtil.build(activity)
                .setContentView(getContentLayoutId())
                .fromBottom(true)
                .isSetBg(isSetBg())
                .bgDrawable(getBgDrawable())
                .fullWidth()
                .setHeight(getHeight())
                .create();

        initView();
    }

    /*** 不需要设置透明度，要自动下面的setBgDrawable */
    public boolean isSetBg() {
        return true;
    }

    /**
     * The default height is 270dp converted to pixels for the current screen density.
     */
    public int getHeight() {
        return DensityUtil.dp2px(270);
    }

    public GradientDrawable getBgDrawable() {
        return null;
    }


    public abstract int getContentLayoutId();

    /**
     * Called after mDialog exists, so subclasses can use findViewById here to bind their views.
     */
    public void initView() {}

    public void showDialog() {
        mDialog.show();
    }

    public void show(){
        mDialog.show();;
    }

    /**
     * The guard makes repeated calls, or calls while the dialog is hidden, do nothing.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public <V extends View> V findViewById(int id) {
        return mDialog.findViewById(id);
    }
}
