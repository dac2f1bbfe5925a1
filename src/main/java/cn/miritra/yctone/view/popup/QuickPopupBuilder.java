/*
 * Collects settings in protected fields, which subclasses such as QuickPopBuilder read in their
 * own create. create passes them all to QuickPopup, whose constructor measures the content view
 * immediately, so a content view must be set before create.
 */
package cn.miritra.yctone.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builder of QuickPopup: content view, size, dimming and animation.
 */
public class QuickPopupBuilder {

    protected Context mContext;
    protected View mContentView;
    /**
     * The size defaults to WRAP_CONTENT. Dimming is off, and outside touch is on.
     */
    protected int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected boolean mDimEnabled;
    protected boolean mOutsideTouchable = true;
    /**
     * Zero means no animation style is set on the popup.
     */
    protected int mAnimationStyle;

    protected QuickPopupBuilder(Context context) {
        mContext = context;
    }

    public static QuickPopupBuilder create(Context context) {
        return new QuickPopupBuilder(context);
    }

    public QuickPopupBuilder setContentView(int layoutId) {
        // With a null parent, the layout's root layout_ attributes are not applied. Only the size
        // given to this builder counts.
        mContentView = LayoutInflater.from(mContext).inflate(layoutId, null);
        return this;
    }

    public QuickPopupBuilder setContentView(View view) {
        mContentView = view;
        return this;
    }

    /**
     * MATCH_PARENT width. The content is still measured at its natural width, so getMeasureWidth
     * reports that.
     */
    public QuickPopupBuilder fullWidth() {
        mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        return this;
    }

    public QuickPopupBuilder setWidth(int width) {
        mWidth = width;
        return this;
    }

    public QuickPopupBuilder setHeight(int height) {
        mHeight = height;
        return this;
    }

    /**
     * true dims the activity window while the popup shows.
     */
    public QuickPopupBuilder setIsDimEnabled(boolean isEnabled) {
        mDimEnabled = isEnabled;
        return this;
    }

    public QuickPopupBuilder animationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    public QuickPopupBuilder setOutsideTouchable(boolean touchable) {
        mOutsideTouchable = touchable;
        return this;
    }

    /**
     * Each call makes a new popup from the current settings, so one builder can produce several.
     */
    public QuickPopup create() {
        return new QuickPopup(mContext, mContentView, mWidth, mHeight, mDimEnabled, mOutsideTouchable, mAnimationStyle);
    }
}
