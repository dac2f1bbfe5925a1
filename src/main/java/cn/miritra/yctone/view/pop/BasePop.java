/*
 * Base for bottom sheets: it wraps a view supplied by the subclass in a focusable, full-width
 * PopupWindow. The constructor runs a fixed order: initContentView, then init, initViews and
 * initEvents. show dims the host window by lowering its alpha, and every dismissal restores it
 * through onDismiss.
 */
package cn.miritra.yctone.view.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.miritra.yctone.R;

import com.miritra.base.app.request.HandlerUtils;

/**
 * 功能描述：用于存放pop逻辑的基类
 */
public abstract class BasePop implements PopupWindow.OnDismissListener {
    public Activity mContext;
    public PopupWindow mPopupWindow;
    public View mView;

    /**
     * These hooks run inside the super constructor, before subclass field initialisers and
     * constructor bodies, so subclass fields are still unset while they execute.
     */
    public BasePop(Activity activity) {
        mContext = activity;
        mView = initContentView();
        init();
        initViews();
        initEvents();
    }

    //初始化处理,规定顺序

    /**
     * 在包类中能用到的V为public
     */
    public <V extends View> V findViewById(int id) {
        return ((V) mView.findViewById(id));
    }

    /**
     * 初始化处理逻辑
     */
    private void init() {
        mPopupWindow = new PopupWindow(mView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Fully transparent background, so only the inflated layout is visible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.anim_pop_slide);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOnDismissListener(this);
    }

    /**
     * 显示在屏幕底部
     */
    public void show() {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.setAnimationStyle(R.style.anim_pop_slide);

            // Anchored to the decor view at the bottom with no offset, matching the full width and
            // wrap-content height set in init.
            mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            // Alpha 0.7 on the Activity window, together with FLAG_DIM_BEHIND, darkens the screen
            // behind the sheet until onDismiss resets it.
            lp.alpha = 0.7f;
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mContext.getWindow().setAttributes(lp);
        }
    }

    /**
     * 隐藏Pop
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        if (mContext != null) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }


    @Override
    public void onDismiss() {
        // PopupWindow calls this on every dismissal, including back press, not only through
        // dismiss(). The reset to alpha 1 is posted to HandlerUtils' handler rather than run
        // inline.
        HandlerUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 1f;
                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mContext.getWindow().setAttributes(lp);
            }
        });
    }


    /**
     * 下面三个为处理逻辑代码
     */

    public abstract View initContentView();

    public View findView(int id) {
        return mView.findViewById(id);
    }

    public abstract void initViews();

    public abstract void initEvents();
}
