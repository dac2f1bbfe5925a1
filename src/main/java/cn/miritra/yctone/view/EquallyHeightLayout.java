/*
 * A frame layout whose height is a whole number of equal rows, each one screen width divided by
 * the column count. For example, a 1080-pixel screen with 5 columns gives 216-pixel rows, so 2
 * lines give 432 pixels. The column and line counts default to 5 and 2. Both can be set from XML,
 * and the line count can also be changed with setLine or setLineBySize.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.miritra.yctone.R;

/**
 * 等高帧布局
 */

public class EquallyHeightLayout extends FrameLayout {

    private int mHeight;
    private int mLine;
    private int mCount;
    private int mScreenWidth;

    public EquallyHeightLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCount = 5;
        mLine = 2;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.EquallyLayout);
        // Reads the styleable's first two entries by index, keeping the defaults when they are
        // absent.
        mCount = t.getInt(0, mCount);
        mLine = t.getInt(1, mLine);
        t.recycle();
        // Fixed at construction from the screen width, not from the parent's width.
        mHeight = mScreenWidth / mCount;
    }

    public EquallyHeightLayout(@NonNull Context context) {
        this(context, null);
    }

    public EquallyHeightLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children are measured first, then the measured size is replaced so the height comes
        // out as mLine rows of mHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(mLine * mHeight, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置行数
     *
     * @param line 设置固定的高
     */
    public void setLine(int line) {
        // Only a changed count triggers a redraw.
        if (mLine != line) {
            mLine = line;
            invalidate();
        }
    }

    /**
     * 设置行数
     *
     * @param itemsSize     大小
     * @param colunmItemNum 大小
     */
    public void setLineBySize(int itemsSize, int colunmItemNum) {
        // Rounds the row count up; e.g. 7 items at 3 per row give 2 full rows plus 1 for the
        // leftover item, 3 in all. Zero items per row throws ArithmeticException.
        int lines = itemsSize % colunmItemNum;
        lines = itemsSize / colunmItemNum + (lines == 0 ? 0 : 1);
        setLine(lines);
    }
}
