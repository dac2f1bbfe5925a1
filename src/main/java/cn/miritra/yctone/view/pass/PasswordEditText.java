/*
 * A custom edit field that shows a fixed-length numeric password as a row of boxes with a filled
 * dot per typed character, instead of the text itself. It reads colours and sizes from XML
 * attributes, then caps input at the item count. onSizeChanged splits the width into equal cells
 * that the three draw passes in onDraw share: border, then dividers, then dots. External keyboards
 * feed it through addPassword and deleteLastPassword, and once the text reaches the item count
 * each redraw reports it to the full-password listener.
 */
package cn.miritra.yctone.view.pass;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import cn.miritra.yctone.R;

public class PasswordEditText extends AppCompatEditText
{
    private int mBorderlineColor = Color.GRAY;
    private float mBorderlineWidth;
    private float mBorderlineRadius = 0;

    private int mDivideColor = Color.GRAY;
    private float mDivideWidth;

    /**
     * Number of password cells; it sizes the length filter, the cell width and the full check, so
     * it must not be zero.
     */
    private int mPasswordItemCount = 6;
    private int mPasswordColor = Color.BLACK;
    private float mPasswordWidth = 0;

    /**
     * Cell width in pixels, set in onSizeChanged; stays 0 until the view is first laid out.
     */
    private int mItemWidth;

    private Paint mPaint;

    public PasswordEditText(Context context)
    {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    /**
     * Attributes are read by index within the PasswordEditText styleable, so these indexes must
     * follow the attribute order declared there.
     */
    private void initAttrs(Context context, AttributeSet attrs)
    {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
        mBorderlineColor = typedArray.getColor(0, mBorderlineColor);
        // Border and divider widths default to half a dip, converted to pixels for the current
        // screen.
        mBorderlineWidth = typedArray.getDimension(2, dip2px(0.5f));
        mBorderlineRadius = typedArray.getDimension(1, 0);

        mDivideColor = typedArray.getColor(3, mDivideColor);
        mDivideWidth = typedArray.getDimension(4, dip2px(0.5f));

        mPasswordColor = typedArray.getColor(5, mPasswordColor);
        // Used as the dot radius in drawPassword, defaulting to 5dp.
        mPasswordWidth = typedArray.getDimension(7, dip2px(5));
        typedArray.getInt(6, mPasswordItemCount);
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // The cursor is hidden because the cells show no caret, and the filter cuts any longer
        // text to the cell count.
        setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setCursorVisible(false);
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(mPasswordItemCount) });
    }

    private float dip2px(float dpValue)
    {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division: a 600px wide view with 6 cells gives 100px cells; a 605px view also
        // gives 100px, leaving 5px unused on the right.
        mItemWidth = w / mPasswordItemCount;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        drawBg(canvas);
        drawDivide(canvas);
        drawPassword(canvas);
        // Runs on every draw, so the listener can be told more than once while the text stays
        // full.
        if (getText().length() == mPasswordItemCount && onPasswordFullListener != null)
        {
            onPasswordFullListener.passwordFull(getText().toString());
        }
    }

    private void drawPassword(Canvas canvas)
    {
        mPaint.setStrokeWidth(mPasswordWidth);
        mPaint.setColor(mPasswordColor);
        mPaint.setStyle(Paint.Style.FILL);

        for (int i = 0; i < getText().length(); i++)
        {
            // Dot i sits at the centre of cell i, offset by the border; with 100px cells and a 1px
            // border the first dot is at x = 51.
            canvas.drawCircle(mBorderlineWidth + mItemWidth / 2 + mItemWidth * i, getHeight() / 2, mPasswordWidth, mPaint);
        }
    }

    private void drawDivide(Canvas canvas)
    {
        mPaint.setStrokeWidth(mDivideWidth);
        mPaint.setColor(mDivideColor);
        mPaint.setStyle(Paint.Style.FILL);

        // Draws one line fewer than the cell count, between neighbours: 6 cells give 5 lines at
        // border plus 100, 200 … 500px.
        for (int i = 1; i < mPasswordItemCount; i++)
        {
            canvas.drawLine(mBorderlineWidth + mItemWidth * i, mBorderlineWidth, mBorderlineWidth + mItemWidth * i, getHeight() - mBorderlineWidth, mPaint);
        }
    }

    private void drawBg(Canvas canvas)
    {
        mPaint.setStrokeWidth(mBorderlineWidth);
        mPaint.setColor(mBorderlineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // The rectangle is inset by the border width so the stroke is not clipped at the view
        // edges.
        RectF rectF = new RectF(mBorderlineWidth, mBorderlineWidth, getWidth() - mBorderlineWidth, getHeight() - mBorderlineWidth);
        if (mBorderlineRadius > 0)
        {
            canvas.drawRoundRect(rectF, mBorderlineRadius, mBorderlineRadius, mPaint);
        } else
        {
            canvas.drawRect(rectF, mPaint);
        }
    }

    /**
     * Appends to the trimmed current text; if the result would exceed the cell count the whole
     * input is dropped, e.g. "12345" plus "67" gives length 7 and nothing changes.
     */
    public void addPassword(String password)
    {
        String oldPw = getText().toString().trim();
        String pwd = oldPw + password;
        int length = pwd.length();
        if (length > mPasswordItemCount)
        {
            return;
        }
        setText(pwd);
    }

    /**
     * Removes one trailing character of the trimmed text, e.g. "123" becomes "12"; empty text is
     * left alone.
     */
    public void deleteLastPassword()
    {
        String pwd = getText().toString().trim();
        if (TextUtils.isEmpty(pwd))
            return;
        setText(pwd.substring(0, pwd.length() - 1));
    }

    private OnPasswordFullListener onPasswordFullListener;

    public void setOnPasswordFullListener(OnPasswordFullListener onPasswordFullListener)
    {
        this.onPasswordFullListener = onPasswordFullListener;
    }

    /**
     * Receives the complete password text once its length equals the cell count.
     */
    public interface OnPasswordFullListener
    {
        public void passwordFull(String password);
    }
}
