/*
 * Adds a title to XToolbar that is either text or an image; setting one hides the other. The
 * title's alpha is tied to the toolbar's background alpha. initViewInflate inflates the title
 * layout into mTitleView and turns fading on. Each later setBackgroundColorAlpha call then copies
 * its alpha onto both title views while fading stays on. The setters return this, so calls can be
 * chained.
 */
package cn.miritra.yctone.activity.index.limit.uitls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.XToolbar;

/**
 * 功能：返回, 标题（文字或图片）, 右边图标。The title fades in with the background alpha unless
 * setTextAlphaTitle(false) is called.
 */
public class XToolbarLimitBuy extends XToolbar {
    /**
     * Assigned by initViewInflate during the super constructor, so no initializers here.
     */
    public TextView mTvTitle;
    public ImageView mImgTitle;
    /**
     * Set to true in initViewInflate, not by an initializer: a field initializer runs after the
     * super constructor and would reset it.
     */
    private boolean mIsTextAlphaTitle;

    public XToolbarLimitBuy(Context context) {
        super(context);
    }

    public XToolbarLimitBuy(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViewInflate() {
        // attachToRoot is false, so the title gets the toolbar's layout params but is not added to
        // it by this call.
        mTitleView = LayoutInflater.from(mContext).inflate(R.layout.x_toolbar_title_limit_buy, this, false);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.tv_limit_buy_title);
        mImgTitle = (ImageView) mTitleView.findViewById(R.id.iv_limit_buy_title);
        mIsTextAlphaTitle = true;
    }

    /**
     * 文字标题
     */
    public XToolbarLimitBuy setTextTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
            mTvTitle.setVisibility(VISIBLE);
        }
        if (mImgTitle != null) {
            mImgTitle.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 图片标题，替代文字标题
     */
    public XToolbarLimitBuy setImageTitle(int resId) {
        if (mImgTitle != null) {
            mImgTitle.setImageResource(resId);
            mImgTitle.setVisibility(VISIBLE);
        }
        if (mTvTitle != null) {
            mTvTitle.setVisibility(GONE);
        }
        return this;
    }

    /**
     * true: 标题透明度跟随背景透明度; false: 标题一直显示
     */
    public XToolbarLimitBuy setTextAlphaTitle(boolean isTextAlphaTitle) {
        mIsTextAlphaTitle = isTextAlphaTitle;
        if (!isTextAlphaTitle) {
            // Turning fading off restores full opacity at once. Turning it back on changes nothing
            // until the next setBackgroundColorAlpha.
            setTitleAlpha(1);
        }
        return this;
    }

    public XToolbarLimitBuy setTextColorTitle(int color) {
        if (mTvTitle != null) {
            mTvTitle.setTextColor(color);
        }
        return this;
    }

    @Override
    public XToolbar setBackgroundColorAlpha(float alpha, boolean isCollected, XToolbarListen xToolbarListen) {
        super.setBackgroundColorAlpha(alpha, isCollected, xToolbarListen);
        if (mIsTextAlphaTitle) {
            // Both title views take the same alpha, so at 0.5 the text and the image title are
            // both half transparent, whichever one is visible.
            setTitleAlpha(alpha);
        }
        // Returns this toolbar itself rather than the result of the super call.
        return this;
    }

    private void setTitleAlpha(float alpha) {
        if (mTvTitle != null) {
            mTvTitle.setAlpha(alpha);
        }
        if (mImgTitle != null) {
            mImgTitle.setAlpha(alpha);
        }
    }
}
