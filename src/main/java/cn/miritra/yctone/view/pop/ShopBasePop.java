/*
 * Abstract base for bottom popups that span the full width and 88% of the height from
 * PhoneUtils.getMobileHeight. The constructor fixes the order: initContentView supplies mView,
 * init wraps it in a PopupWindow, then initViews and initEvents run. show dims the activity window
 * while the popup is open, and onDismiss, registered as the window's dismiss listener, restores
 * full alpha.
 */
package cn.miritra.yctone.view.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.miritra.yctone.R;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.UIUtils;

public abstract class ShopBasePop implements PopupWindow.OnDismissListener {
    protected Activity mContext;
    protected View mView;
    protected PopupWindow mPopupWindow;

    public ShopBasePop(Activity context) {
        mContext = context;
        // These hooks run inside the base constructor, before any subclass field initialisers or
        // constructor body, so they cannot rely on values set there.
        mView = initContentView();
        init();
        initViews();
        initEvents();
    }

    private void init() {
        int height = PhoneUtils.getMobileHeight(mContext);
        // Example: a reported height of 1920 gives (int) 1689.6 = 1689, truncated toward zero.
        height = (int) (height * 0.88);

        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        mPopupWindow.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.transparent));
        // 设置可以获取焦点
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);

        mPopupWindow.setAnimationStyle(R.style.anim_pop_slide);// 设置动画
        mPopupWindow.setOnDismissListener(this);// 设置消失监听事件
        mPopupWindow.update();
    }

    public abstract View initContentView();

    public abstract void initViews();

    public abstract void initEvents();

    public void show() {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            // The keyboard starts hidden and the layout resizes if it later appears.
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
            mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.7f;
            // FLAG_DIM_BEHIND is added together with alpha 0.7 to darken the activity behind the
            // popup.
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mContext.getWindow().setAttributes(lp);

        }
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Invoked by the PopupWindow on every dismissal because init registers this object; it resets
     * alpha to 1.0.
     */
    public void onDismiss() {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1.0f;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Shortcut for lookups inside mView; findViewById returns null when the id is not present.
     */
    protected View findView(int id) {
        return mView.findViewById(id);
    }
}
