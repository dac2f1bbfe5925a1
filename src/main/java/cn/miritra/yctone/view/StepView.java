/*
 * Draws a horizontal progress row of labelled steps: labels sit at 30% of the height, and a line
 * at 60% is split into a filled part up to the selected step and a paler part after it, with an
 * icon on each step. Callers pass the labels and selected index through setListData, which
 * triggers a redraw. Each slot is an equal share of the width stored by onSizeChanged. While the
 * view is attached and the selected step is not the last, onDraw and the handler form a loop: each
 * draw queues a message 300 ms later, the handler moves to the next hourglass frame and
 * invalidates, and that causes the next draw.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.miritra.yctone.R;

import com.utils.LG;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StepView extends View {

    /**
     * Message code the handler checks; onDraw posts it to advance the hourglass frame.
     */
    private static final int STEPWHAT = 1;
    private Paint mLinePaint;
    private Paint mTextPaint;
    private int mWidth;
    private int mHeight;
    private Drawable mCompleteIcon;
    private Drawable mNoramIcon;

    private Drawable mUnNoramIcon;
    private Drawable mSelectedDrawable;

    /**
     * Animation frames for the selected step's icon, used in order by the handler and wrapping
     * around after the last.
     */
    public int[] drawables = {R.drawable.hourglass_00000, R.drawable.hourglass_00001, R.drawable.hourglass_00002,
            R.drawable.hourglass_00003, R.drawable.hourglass_00004, R.drawable.hourglass_00005,
            R.drawable.hourglass_00006, R.drawable.hourglass_00007, R.drawable.hourglass_00008,
            R.drawable.hourglass_00009, R.drawable.hourglass_00010, R.drawable.hourglass_00011};

    /**
     * Frame counter that is only ever incremented; it is reduced modulo the frame count when used,
     * e.g. 13 with 12 frames picks index 1.
     */
    private int mPosition = 0;

    public List<String> mDatas = new ArrayList<>();
    /**
     * Index of the current step; labels at or below it are dark, and the filled line ends at its
     * centre.
     */
    private int mSelectedPos = 0;
    private boolean mIsComplete = true;
    /**
     * Set by attach and detach; onDraw schedules the next frame only while it is true, so the loop
     * stops after detach.
     */
    private boolean isAnima = false;

    public StepView(Context context) {
        super(context);
        init(context);
    }

    public StepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mLinePaint = new Paint();
        mLinePaint.setDither(true);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(Color.parseColor("#ff22dd"));
        // Sizes are converted from dp so line thickness and text size are the same on any screen
        // density.
        mLinePaint.setStrokeWidth(dip2dx(2));
        mTextPaint = new Paint();
        mTextPaint.setDither(true);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextSize(dip2dx(13));

        mCompleteIcon = ContextCompat.getDrawable(getContext(), R.drawable.img_afs_08);
        mNoramIcon = ContextCompat.getDrawable(getContext(), R.drawable.img_afs_07);
        mUnNoramIcon = ContextCompat.getDrawable(getContext(), R.drawable.img_afs_09);
        // Load frame 0 now so the first draw has an icon before any handler message arrives.
        mSelectedDrawable = ContextCompat.getDrawable(getContext(), drawables[mPosition]);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDatas.size() == 0) {
            return;
        }
        // Integer division drops the remainder: 1000 px over 3 steps gives 333 px slots with
        // centres at 166.5, 499.5 and 832.5.
        int itemWidth = mWidth / mDatas.size();
        mLinePaint.setColor(Color.parseColor("#dd2828"));
        // Filled segment from the first centre to the selected centre; with mSelectedPos 0 it has
        // zero length.
        canvas.drawLine(itemWidth * 0.5f, mHeight * 0.6f, itemWidth * 0.5f + mSelectedPos * itemWidth, mHeight * 0.6f, mLinePaint);
        mLinePaint.setColor(Color.parseColor("#FEE2E2"));
        // Pale segment from the selected centre to the last slot's centre, found as mWidth minus
        // half a slot.
        canvas.drawLine(itemWidth * 0.5f + mSelectedPos * itemWidth, mHeight * 0.6f, mWidth - itemWidth * 0.5f, mHeight * 0.6f, mLinePaint);

        for (int i = 0; i < mDatas.size(); i++) {
            float width = mTextPaint.measureText(mDatas.get(i));
            if (i <= mSelectedPos) {
                mTextPaint.setColor(Color.parseColor("#333333"));
            } else {
                mTextPaint.setColor(Color.parseColor("#999999"));
            }
            // Centres the label in its slot by subtracting half its measured width from the slot
            // centre.
            canvas.drawText(mDatas.get(i), itemWidth * i + itemWidth * 0.5f - width / 2 + 0.5f, mHeight * 0.3f, mTextPaint);

            // A 34 dp square, 17 dp on each side of the step's point on the line.
            Rect rect = new Rect((int) (itemWidth * 0.5f - dip2dx(17) + itemWidth * i), (int) (mHeight * 0.6f - dip2dx(17)), (int) (itemWidth * 0.5f + dip2dx(17) + itemWidth * i), (int) (mHeight * 0.6f) + dip2dx(17));
            // Branch order matters: a selected step that is not last shows the animated frame, the
            // last step always shows the complete icon even when selected, earlier steps show the
            // normal icon and later ones the unselected icon.
            if (i == mSelectedPos && mSelectedPos != mDatas.size() - 1) {
                mSelectedDrawable.setBounds(rect);
                mSelectedDrawable.draw(canvas);
            } else if (i == mDatas.size() - 1) {
                mCompleteIcon.setBounds(rect);
                mCompleteIcon.draw(canvas);
            } else if (i < mSelectedPos) {
                mNoramIcon.setBounds(rect);
                mNoramIcon.draw(canvas);
            } else {
                mUnNoramIcon.setBounds(rect);
                mUnNoramIcon.draw(canvas);
            }

        }
        // Queues the next frame 300 ms ahead; the handler's invalidate triggers the next draw,
        // which closes the loop.
        if (mSelectedPos != mDatas.size() - 1 && isAnima) {
            if (isAnima) {
                mHander.sendEmptyMessageDelayed(STEPWHAT, 300);
            }
        }

    }

    /**
     * Bound to the looper of the thread that creates the view, so frame changes run there.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == STEPWHAT) {
                mPosition++;
                LG.e("mPosition==" + mPosition % (drawables.length));
                mSelectedDrawable = ContextCompat.getDrawable(getContext(), drawables[mPosition%(drawables.length)]);
                postInvalidate();

            }
        }
    };


    /**
     * Replaces the labels and selected index; when the selected step is the last one, the complete
     * icon is swapped for another drawable. Neither overload restores the earlier icon, so the
     * swap stays in place for later calls.
     */
    public void setListData(String[] datas, int selectedPos) {
        mDatas.clear();
        mIsComplete = true;
        mDatas.addAll(Arrays.asList(datas));
        mSelectedPos = selectedPos;
        if (mSelectedPos == mDatas.size() - 1) {
            mCompleteIcon = ContextCompat.getDrawable(getContext(), R.drawable.img_afs_10);
        }
        invalidate();
    }

    /**
     * Same as the other overload, but here the last step's icon is swapped only when isComplete is
     * false.
     */
    public void setListData(String[] datas, int selectedPos, boolean isComplete) {
        mDatas.clear();
        mDatas.addAll(Arrays.asList(datas));
        mSelectedPos = selectedPos;
        mIsComplete = isComplete;
        if (!mIsComplete) {
            mCompleteIcon = ContextCompat.getDrawable(getContext(), R.drawable.img_afs_05);
        }
        invalidate();
    }

    public int dip2dx(int dip) {
        // Converts dp to pixels and rounds: at density 2.75, 13 dp gives 35.75 + 0.5, which
        // truncates to 36.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the flag means the next onDraw queues no message, which ends the frame loop.
        this.isAnima = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Enables the frame loop again once the view is on screen.
        this.isAnima = true;
    }
}
