/*
 * Keeps the QuickPopupBuilder settings but overrides create, so even a call made through a
 * QuickPopupBuilder reference returns a QuickPop.
 */
package cn.miritra.yctone.view.popup;

import android.content.Context;
import android.view.View;

/**
 * Older name of {@link QuickPopupBuilder}; builds a QuickPop.
 */
public class QuickPopBuilder extends QuickPopupBuilder {

    private QuickPopBuilder(Context context) {
        super(context);
    }

    public static QuickPopBuilder create(Context context) {
        return new QuickPopBuilder(context);
    }

    /**
     * The covariant return keeps the chain typed as QuickPopBuilder. The other setters still
     * return QuickPopupBuilder.
     */
    @Override
    public QuickPopBuilder setContentView(View view) {
        super.setContentView(view);
        return this;
    }

    @Override
    public QuickPop create() {
        return new QuickPop(mContext, mContentView, mWidth, mHeight, mDimEnabled, mOutsideTouchable, mAnimationStyle);
    }
}
