package cn.miritra.yctone.view.cate_tab.widget;

import android.view.Gravity;

/**
 * A tab of VerticalTabLayout: icon, title and background, each with a selected and a normal look.
 */
public interface ITabView {

    ITabView setIcon(TabIcon icon);

    ITabView setTitle(TabTitle title);

    ITabView setBackground(int resid);

    /**
     * Badge of a tab. The category screen shows none.
     */
    class TabBadge {
    }

    /**
     * Icon of a tab: two drawables (selected, normal), their size and where they sit next to the
     * title.
     */
    class TabIcon {
        int mSelectedIcon;
        int mNormalIcon;
        int mIconGravity = Gravity.LEFT;
        int mIconWidth = -1;
        int mIconHeight = -1;
        int mMargin;

        public static class Builder {
            private final TabIcon mIcon = new TabIcon();

            public Builder setIcon(int selectIconResId, int normalIconResId) {
                mIcon.mSelectedIcon = selectIconResId;
                mIcon.mNormalIcon = normalIconResId;
                return this;
            }

            /**
             * Gravity.LEFT, TOP, RIGHT or BOTTOM.
             */
            public Builder setIconGravity(int gravity) {
                mIcon.mIconGravity = gravity;
                return this;
            }

            public Builder setIconSize(int width, int height) {
                mIcon.mIconWidth = width;
                mIcon.mIconHeight = height;
                return this;
            }

            public Builder setIconMargin(int margin) {
                mIcon.mMargin = margin;
                return this;
            }

            public TabIcon build() {
                return mIcon;
            }
        }
    }

    /**
     * Title of a tab: text, size in sp and two colours (selected, normal).
     */
    class TabTitle {
        String mContent = "";
        int mTitleTextSize = 16;
        int mColorSelected = 0xFFFF4081;
        int mColorNormal = 0xFF757575;

        public static class Builder {
            private final TabTitle mTitle = new TabTitle();

            public Builder setContent(String content) {
                mTitle.mContent = content;
                return this;
            }

            public Builder setTextSize(int sp) {
                mTitle.mTitleTextSize = sp;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                mTitle.mColorSelected = colorSelected;
                mTitle.mColorNormal = colorNormal;
                return this;
            }

            public TabTitle build() {
                return mTitle;
            }
        }
    }
}
