/*
 * Shows one tab as a FrameLayout holding a single centred TextView, whose text, size, colour and
 * compound icon come from the current TabTitle and TabIcon. setIcon, setTitle and setChecked each
 * store their input and then call refresh, which rebuilds the whole look from the stored values,
 * so these calls can come in any order. The checked flag picks the selected or normal colour and
 * icon, and also drives the view's selected state.
 */
package cn.miritra.yctone.view.cate_tab.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Tab of VerticalTabLayout: a centred title with the icon beside it; checked shows the selected
 * icon and colour.
 */
public class TabView extends FrameLayout implements ITabView, Checkable {

    private TextView mTitle;
    /**
     * Defaults exist so the refresh in the constructor has values to read; a default TabIcon has
     * icon resources of 0, so no drawable is shown until an icon is set.
     */
    private TabIcon mTabIcon = new TabIcon();
    private TabTitle mTabTitle = new TabTitle();
    private boolean mChecked;

    public TabView(Context context) {
        super(context);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        // 10 dp in pixels, e.g. density 2.0 gives 20 px above and below the title.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mTitle.setPadding(0, padding, 0, padding);
        addView(mTitle, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refresh();
    }

    @Override
    public TabView setIcon(TabIcon icon) {
        // A null icon keeps the previous one but still refreshes the view.
        if (icon != null) {
            mTabIcon = icon;
        }
        refresh();
        return this;
    }

    @Override
    public TabView setTitle(TabTitle title) {
        if (title != null) {
            mTabTitle = title;
        }
        refresh();
        return this;
    }

    /**
     * A positive value is a drawable resource; 0 or below (e.g. a colour int) means no background.
     */
    @Override
    public TabView setBackground(int resid) {
        if (resid > 0) {
            setBackgroundResource(resid);
        } else {
            setBackgroundDrawable(null);
        }
        return this;
    }

    /**
     * Rebuilds every visual property from mTabTitle, mTabIcon and mChecked, so repeated calls are
     * harmless.
     */
    private void refresh() {
        mTitle.setText(mTabTitle.mContent);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTabTitle.mTitleTextSize);
        mTitle.setTextColor(mChecked ? mTabTitle.mColorSelected : mTabTitle.mColorNormal);

        // A resource id of 0 means no icon for this state, and the compound drawable is cleared.
        int iconRes = mChecked ? mTabIcon.mSelectedIcon : mTabIcon.mNormalIcon;
        Drawable drawable = null;
        if (iconRes != 0) {
            drawable = getResources().getDrawable(iconRes);
            // -1, the TabIcon default, falls back to the drawable's intrinsic size; e.g.
            // setIconSize(48, -1) on a 64x64 drawable gives 48x64 bounds. setCompoundDrawables
            // needs these bounds set beforehand.
            int w = mTabIcon.mIconWidth != -1 ? mTabIcon.mIconWidth : drawable.getIntrinsicWidth();
            int h = mTabIcon.mIconHeight != -1 ? mTabIcon.mIconHeight : drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, w, h);
        }
        // Any gravity other than TOP, BOTTOM or RIGHT, including the LEFT default, puts the icon
        // left of the text.
        switch (mTabIcon.mIconGravity) {
            case Gravity.TOP:
                mTitle.setCompoundDrawables(null, drawable, null, null);
                break;
            case Gravity.BOTTOM:
                mTitle.setCompoundDrawables(null, null, null, drawable);
                break;
            case Gravity.RIGHT:
                mTitle.setCompoundDrawables(null, null, drawable, null);
                break;
            default:
                mTitle.setCompoundDrawables(drawable, null, null, null);
                break;
        }
        mTitle.setCompoundDrawablePadding(mTabIcon.mMargin);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        // Selected state lets state selectors on the background follow the check.
        setSelected(checked);
        refresh();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
