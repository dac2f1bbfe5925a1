/*
 * An image view split into a grid of mRow rows by mSpan columns, both 1 by default and set through
 * setRow and setSpan. On each finger lift it works out from the view's size which cell was
 * touched. It then reports that cell's index, counted row by row from 0, to an
 * OnPartClickListener.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PartImageView extends AppCompatImageView {

    private int mRow = 1; //行
    private int mSpan = 1; //列
    private int mWidth;
    private int mHeight;
    private int mPosition;

    public PartImageView(Context context) {
        super(context);
    }

    public PartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PartImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Normal view touch handling runs first, so ordinary click listeners and pressed states
        // still work; its result is ignored and true is returned.
        super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean isInDd = false;
            float x = event.getX();
            float y = event.getY();
            mPosition = -1;
            // mPosition goes up once per cell checked, so it ends as row * mSpan + column.
            // Example: 2 rows, 3 columns, size 300 x 200, tap at (150, 150): row 0 fails on y >
            // 100 after indexes 0 to 2, then in row 1 the column whose right edge is 200 matches,
            // giving 4.
            for (int i = 0; i < mRow; i++) {
                if (isInDd) {
                    break;
                }
                for (int j = 0; j < mSpan; j++) {
                    mPosition++;
                    int right = mWidth * (j + 1) / mSpan;
                    int bottom = mHeight * (i + 1) / mRow;
                    if (x <= right && y <= bottom) {
                        isInDd = true;
                        break;
                    }
                }
            }
            // A tap to the right of or below the view's measured size matches no cell and is not
            // reported.
            if (isInDd && mOnPartClickListener != null) {
                mOnPartClickListener.OnPartClick(mPosition);
            }
        }
        return true;
    }

    public void setRow(int row) {
        this.mRow = row;
    }

    public void setSpan(int span) {
        this.mSpan = span;
    }

    //区域点击
    public OnPartClickListener mOnPartClickListener;

    public interface OnPartClickListener {

        void OnPartClick(int position);
    }

    public void setOnPartClickListener(OnPartClickListener onPartClickListener) {
        mOnPartClickListener = onPartClickListener;
    }
}
