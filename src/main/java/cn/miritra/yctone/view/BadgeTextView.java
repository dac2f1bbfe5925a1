/*
 * TextView styled as a red rounded badge with white bold text, whose visibility follows its text:
 * empty or "0" hides it. setTargetView lays it over another view by adding it to the target's
 * FrameLayout parent, or, for any other parent, by putting a new FrameLayout holding the target
 * and then the badge in the target's place. The gravity and margin setters cast the layout params
 * to FrameLayout.LayoutParams, which init provides.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Red round badge with a count, laid over a target view. setTargetView wraps the target in a
 * FrameLayout (or uses its FrameLayout parent) and adds the badge on top of it.
 */
public class BadgeTextView extends TextView {

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Params of any other type, or none, are replaced with wrap-content params that put the
        // badge at the top right.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
            setLayoutParams(lp);
        }
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        // 5dp of side padding and 1dp of vertical padding keep the text away from the rounded
        // ends.
        setPadding(dip2Px(5), dip2Px(1), dip2Px(5), dip2Px(1));
        setBackground(9, Color.parseColor("#d3321b"));
    }

    private void setBackground(int dipRadius, int color) {
        float radius = dip2Px(dipRadius);
        // RoundRectShape takes an x and a y radius for each of the four corners, hence eight equal
        // values.
        float[] outerRadius = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        // Null inset and inner radii give a filled shape with no hole.
        ShapeDrawable bgDrawable = new ShapeDrawable(new RoundRectShape(outerRadius, null, null));
        bgDrawable.getPaint().setColor(color);
        setBackgroundDrawable(bgDrawable);
    }

    /**
     * Empty text or "0" hides the badge.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // The text is trimmed before both checks, so "  0 " also hides the badge; the text itself
        // is still stored by super.
        if (text == null || text.toString().trim().length() == 0 || "0".equals(text.toString().trim())) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        super.setText(text, type);
    }

    public void setBadgeCount(int count) {
        // Counts above 99 show "99+"; 0 hides the badge through setText, and a negative count is
        // shown as it is.
        setText(count > 99 ? "99+" : String.valueOf(count));
    }

    public void setBadgeGravity(int gravity) {
        // Relies on the params being FrameLayout.LayoutParams, as set by init or by a FrameLayout
        // parent.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * Margins are in dp.
     */
    public void setBadgeMargin(int leftDipMargin, int topDipMargin, int rightDipMargin, int bottomDipMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // Each margin is converted from dp to px with the same rounding as dip2Px.
        params.leftMargin = dip2Px(leftDipMargin);
        params.topMargin = dip2Px(topDipMargin);
        params.rightMargin = dip2Px(rightDipMargin);
        params.bottomMargin = dip2Px(bottomDipMargin);
        setLayoutParams(params);
    }

    /**
     * Message badge on a title-bar icon: top right, the count capped at "99+", hidden at 0.
     */
    public void setCTBadgeView(View target, int count) {
        // The 8dp text is set before the count and the target, and margins of 0 keep the badge in
        // the top-right corner.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        setBadgeCount(count);
        setTargetView(target);
        setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        setBadgeMargin(0, 0, 0, 0);
    }

    public void setTargetView(View target) {
        // Leaving any earlier parent first lets the badge move to a new target; ViewGroup.addView
        // rejects a view that still has a parent.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null target leaves the badge detached.
        if (target == null) {
            return;
        }
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            // The target is replaced by a FrameLayout holding the target and the badge.
            ViewGroup parentContainer = (ViewGroup) target.getParent();
            // The index is kept so the wrapper takes the target's old position among its siblings.
            int groupIndex = parentContainer.indexOfChild(target);
            parentContainer.removeView(target);

            FrameLayout badgeContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams parentLayoutParams = target.getLayoutParams();
            // The wrapper takes over the target's own params so it fills the same spot, and the
            // target then fills the wrapper.
            badgeContainer.setLayoutParams(parentLayoutParams);
            target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            parentContainer.addView(badgeContainer, groupIndex, parentLayoutParams);
            badgeContainer.addView(target);
            // Added last, so the badge is drawn above the target.
            badgeContainer.addView(this);
        } else {
            // A target without a ViewGroup parent cannot be wrapped, so the badge stays detached.
            Log.e(getClass().getSimpleName(), "ParentView is needed");
        }
    }

    private int dip2Px(float dip) {
        // Rounds to the nearest pixel: 9dp at density 3 gives 27.5, truncated to 27 px.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
