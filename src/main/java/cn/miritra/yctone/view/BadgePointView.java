/*
 * Small red dot that marks a target view. The constructor gives it 6dp FrameLayout params and a
 * rounded red background. isShow either hides it or attaches it to the target: it joins the
 * target's FrameLayout parent, or it wraps the target in a new FrameLayout at the target's old
 * position. After attaching, it sets gravity and margins. Gravity and margin changes cast to
 * FrameLayout.LayoutParams, so they rely on that attachment or on the params set in init.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 自定义badgeView
 */
public class BadgePointView extends View {

    public BadgePointView(Context context) {
        this(context, null);
    }

    public BadgePointView(Context context, AttributeSet attrs) {
        // Uses textViewStyle as the default style attribute when inflated from XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgePointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            // Gives the view FrameLayout params, 6dp square with top-right gravity, so the later
            // gravity and margin casts succeed even before attachment.
            if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dip2Px(6), dip2Px(6), Gravity.TOP | Gravity.RIGHT);
                setLayoutParams(lp);
            }

            // Corner radius of 9dp on the 6dp square.
            setBackground(9, Color.parseColor("#ff0000"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置圆角的背景
     *
     * @param dipRound
     */
    private void setBackground(int dipRound, int color) {
        int round = dip2Px(dipRound);
        float radius = round;
        // Eight values, an x and y radius for each of the four corners, all equal.
        float[] outerRadius = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape roundRectShape = new RoundRectShape(outerRadius, null, null);
        ShapeDrawable bgDrawable = new ShapeDrawable(roundRectShape);
        bgDrawable.getPaint().setColor(color);
        setBackgroundDrawable(bgDrawable);
    }

    /**
     * 设置badgeview的gravity
     *
     * @param gravity
     */
    private void setBadgeGravity(int gravity) {
        // Replaces the top-right gravity set in init.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.gravity = gravity;
        setLayoutParams(lp);
    }

    /**
     * 设置badgeView的margin
     *
     * @param dLeft
     * @param dTop
     * @param dRight
     * @param dBottom
     */
    private void setBadgeMargin(int dLeft, int dTop, int dRight, int dBottom) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.leftMargin = dip2Px(dLeft);
        lp.topMargin = dip2Px(dTop);
        lp.rightMargin = dip2Px(dRight);
        lp.bottomMargin = dip2Px(dBottom);
        setLayoutParams(lp);
    }

    /**
     * 设置目标View
     *
     * @param target
     */
    private void setTargetView(View target) {
        // Detaches from any previous parent first, so calling this again moves the badge instead
        // of adding it twice.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);// 把自己从父控件删除
        }
        if (target == null) {
            return;
        }
        if (target.getParent() instanceof FrameLayout) { // target是FramLayout
            (( ViewGroup) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            // target不是FramLayout时，分为以下几步
            // 1.获得target在父控件中的位置
            // 2.remove target
            // 3. new一个FrameLayout作为target的替代者，替代者占有了target的位置
            // 4. FrameLayout添加target
            // 5. FrameLayout添加自己，实际是addView
            ViewGroup parentContainer = (ViewGroup) target.getParent();
            // The index is taken before removal so the wrapper can take the target's exact
            // position.
            int index = parentContainer.indexOfChild(target);
            parentContainer.removeView(target);
            FrameLayout badgeContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams parentLayoutParams = target.getLayoutParams();
            // The wrapper takes the target's old params, and the target then fills the wrapper, so
            // the layout around it does not change.
            badgeContainer.setLayoutParams(parentLayoutParams);
            target.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parentContainer.addView(badgeContainer, index, parentLayoutParams);
            badgeContainer.addView(target);
            // Added after the target, so the badge draws on top of it.
            badgeContainer.addView(this);
        } else if (target.getParent() == null) {
            // 父级容器为null时，说明还未加入到父级容器
            Log.e(getClass().getSimpleName(), "ParentView is needed");
        }
    }

    private int dip2Px(float dip) {
        // Rounds to the nearest pixel. Example: 9dp at density 2.0 gives 18 + 0.5, truncated to
        // 18.
        return ( int ) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public void isShow(View target, boolean isRead) {
        // false only hides the badge and leaves it attached. A later true call finds the target
        // already inside a FrameLayout and reattaches there, so no second wrapper is added.
        final int mVisiable = isRead ? View.VISIBLE : View.GONE;
        try {
            setVisibility(mVisiable);
            if (isRead) {
                // 初始化位置：顶部水平居中
                setTargetView(target);
                setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                // Margins of 10dp from the left and top edges within the FrameLayout.
                setBadgeMargin(10, 10, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
