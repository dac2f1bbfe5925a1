/*
 * Builds a title bar by inflating a header layout into the toolbar and wiring up its back icon,
 * optional search view and right icon. The constructor calls initViewInflate, which a subclass may
 * override to use a different layout, and then initView. initView sizes the header to full width
 * and 45dp, adds it, and looks up the children, so those lookups depend on the ids in whatever
 * layout was inflated. The setters return this so calls can be chained. setBackgroundColorAlpha
 * and setBackgroundColor store the listener that onClick forwards back and right icon taps to, and
 * pass the colour to TitleBarUtil.
 */
package cn.miritra.yctone.activity.goods.store.uitls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.views.magicindicator.buildins.UIUtil;
import com.miritra.track.aspect.ClickAspect;

/**
 * 功能：3个点，搜索框, 返回
 */
public class XToolbar extends Toolbar implements View.OnClickListener {
    /**
     * Receives taps from the back and right icons and is also handed to the search view; it stays
     * null until one of the background setters runs.
     */
    public XToolbarListen xToolbarListen;
    public View mTitleView;
    public ImageView mImgRight;
    public XSearchView mSearchView;
    public ImageView mImgBack;
    public Context mContext;

    public ImageView getImgRight() {
        return mImgRight;
    }

    public interface XToolbarListen {
        void onClickListen(String key, View view, int positon) throws Exception;
    }

    public XToolbar(Context context) {
        this(context, null);
    }

    public XToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViewInflate();
        initView();
    }

    public void initViewInflate() {
        // Inflated with this toolbar as the parent for layout parameters but not attached;
        // initView attaches it.
        mTitleView = LayoutInflater.from(mContext).inflate(R.layout.x_toolbar_title, this, false);
    }

    private void initView() {
        try {
            // -1 is MATCH_PARENT for the width; the height is 45dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int) UIUtil.dip2px(getContext(), 45));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            mTitleView.setLayoutParams(layoutParams);
            addView(mTitleView);

            mImgBack = mTitleView.findViewById(R.id.iv_back);
            // Each child is optional: if the layout lacks the id, the field stays null and later
            // methods check for null before using it.
            if (mImgBack != null) {
                mImgBack.setOnClickListener(this);
            }

            // 搜索框
            mSearchView = mTitleView.findViewById(R.id.title_goods_search_view1);
            // 右边点
            mImgRight = mTitleView.findViewById(R.id.title_goods_img_dian);
            if (mImgRight != null) {
                mImgRight.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置透明度
     */
    public XToolbar setBackgroundColorAlpha(float alpha, boolean isCollected, XToolbarListen
            xToolbarListen) {
        try {
            this.xToolbarListen = xToolbarListen;
            if (mImgBack != null && mImgRight != null) {
                // The icon tint uses the fraction 1 - alpha, while the background below uses
                // alpha, so the two change in opposite directions as alpha goes from 0 to 1.
                int color = ArgbUtil.getDefault().evaluate(1 - alpha, 0xFF5F646E, Color.WHITE);
                mImgBack.setColorFilter(color);
                mImgRight.setColorFilter(color);
            }
            if (mSearchView != null) {
                mSearchView.onSetBackgroundColor(alpha);
                mSearchView.setOnClickListenEnabled(true, xToolbarListen);
            }
            // The background moves from fully transparent to opaque white as alpha rises; it is
            // applied only when the context is an Activity.
            int color = ArgbUtil.getDefault().evaluate(alpha, Color.parseColor("#00000000"), Color.parseColor("#ffffffff"));
            if (mContext instanceof Activity) {
                TitleBarUtil.initTitle((Activity) mContext, this, color, isCollected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public XToolbar setBackgroundColor(int bgColor, XToolbarListen xToolbarListen) {
        try {
            this.xToolbarListen = xToolbarListen;
            if (mContext instanceof Activity) {
                // The collected flag is fixed to true here, unlike setBackgroundColorAlpha, which
                // passes on the caller's value.
                TitleBarUtil.initTitle((Activity) mContext, this, bgColor, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public XToolbar setRightImageResource(int image3) {
        if (mImgRight != null && mTitleView != null) {
            // A zero or negative id hides the icon and gives the header a 15dp right margin
            // instead; the margin is set only when the header's params are Toolbar.LayoutParams.
            if (image3 <= 0) {
                mImgRight.setVisibility(GONE);
                // 隐藏，调整右边距
                if (mTitleView.getLayoutParams() instanceof Toolbar.LayoutParams) {
                    Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) mTitleView.getLayoutParams();
                    layoutParams.rightMargin = (int) UIUtil.dip2px(getContext(), 15);
                    mTitleView.setLayoutParams(layoutParams);
                }
            } else {
                mImgRight.setVisibility(VISIBLE);
                mImgRight.setImageResource(image3);
            }
        }
        return this;
    }

    public XToolbar setLeftImageResource(int image1) {
        if (mImgBack != null && mTitleView != null) {
            if (image1 <= 0) {
                mImgBack.setVisibility(GONE);
                //调整左边距
                if (mTitleView.getLayoutParams() instanceof Toolbar.LayoutParams) {
                    Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) mTitleView.getLayoutParams();
                    layoutParams.leftMargin = (int) UIUtil.dip2px(getContext(), 15);
                    mTitleView.setLayoutParams(layoutParams);
                }
            } else {
                mImgBack.setVisibility(VISIBLE);
                mImgBack.setImageResource(image1);
            }
        }
        return this;
    }

    /**
     * 显示搜索框
     */
    public void setSearchViewVisibility(int visibility) {
        if (mSearchView != null) {
            mSearchView.setVisibility(visibility);
            // Taps on the search view are enabled only while it is VISIBLE; INVISIBLE and GONE
            // both disable them.
            mSearchView.setClickable(visibility == View.VISIBLE);
        }
    }

    /**
     * 获取搜索框的实例
     */
    public XSearchView getSearchView() {
        if (mSearchView == null) {
            // When the layout has no search view, this returns a new, detached view instead of
            // null, so changes made to it do not appear in the toolbar.
            return new XSearchView(getContext());
        }
        return mSearchView;
    }

    @Override
    public void onClick(View v) {
        try {
            // Every tap sends an empty key and position 0, so a listener tells the icons apart by
            // the view. Exceptions are printed, and the finally block reports the click to
            // ClickAspect in either case.
            xToolbarListen.onClickListen("", v, 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }
}
