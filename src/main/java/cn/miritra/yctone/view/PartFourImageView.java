/*
 * An image view that turns each finger lift into one of four results and passes it to the listener
 * inherited from PartImageView. A touch on the margin band or the top strip gives 0, and a touch
 * inside the margins gives 1 to 3 for three equal columns.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.utils.BaseUIUtils;

public class PartFourImageView extends PartImageView {
    private int mHeight;
    private int mPosition;
    private int mWidth;
    /**
     * Height of the top strip that counts as outside; leftLine is the margin used on the left,
     * right and bottom.
     */
    private int topLine = BaseUIUtils.dip2px(84);
    private int leftLine = BaseUIUtils.dip2px(15);

    public PartFourImageView(Context context) {
        super(context);
    }

    public PartFourImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PartFourImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            mPosition = -1;
            // Example: if width is 330 and leftLine is 15 px, forWidth is 100, so x 50 gives 1, x
            // 150 gives 2 and x 250 gives 3; x exactly 115 falls in the first column.
            int forWidth = (mWidth - 2 * leftLine) / 3;
            //在区域外面
            if (x < leftLine || x > mWidth - leftLine || y < topLine || y > mHeight - leftLine) {
                mPosition = 0;
            } else if (x >= leftLine && x <= leftLine + forWidth) {
                mPosition = 1;
            } else if (x >= leftLine + forWidth && x <= leftLine + 2 * forWidth) {
                mPosition = 2;
            } else {
                mPosition = 3;
            }
            if (mPosition != -1 && mOnPartClickListener != null) {
                mOnPartClickListener.OnPartClick(mPosition);
            }
        }
        // Every event is consumed and super.onTouchEvent is not called, so the base class grid
        // logic does not run for this view.
        return true;
    }

}
