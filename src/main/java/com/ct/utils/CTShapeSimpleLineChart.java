/*
 * Draws a monthly line chart in which each value is placed at one of five height levels. setItem
 * supplies the month labels and must be called before setData, because setData scales each value
 * against the list maximum for each label and stores its level in mPointMap. onDraw reads
 * mPointMap, mMoney and the selection fields to draw labels, solid segments, dots and value texts.
 * Months without a level get a hollow dot on the baseline and grey dashed lines. The fields iLast
 * and IsiLast carry the last drawn point from one loop step to the next.
 */
package com.ct.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.List;

public class CTShapeSimpleLineChart extends View {

    /** y轴坐标字体大小（单位sp），默认为10sp */
    private float mYAxisFontSize = 10;

    /** 全部字体大小（单位sp），默认为12sp */
    private float mAllFontSize = 12;

    /** 折线的颜色，默认为红色 */
    private int mLineColor = Color.parseColor("#F73434");

    /** 折线的宽度，默认为5 */
    private float mStrokeWidth = 5;

    /** 顶点圆点半径，默认为4 */
    private float mPointRadius = 4;

    /** 无数据提示消息，默认为无数据 */
    private String mNoDataMsg = "暂时没数据";

    /** x轴坐标集合 */
    private String[] mXAxis = new String[0];

    /** y轴坐标集合 */
    private String[] mYAxis = {"50", "40", "30", "20", "10", "0" };

    /** 布局宽度 */
    private int mWidth;

    /** 布局高度 */
    private int mHeight;

    /** 第一段横线颜色值,默认为粉红色 */
    private int mStartLineColor = Color.parseColor("#FFB6B6");

    /** 月份文字颜色 */
    private int mTextMonthColor = Color.parseColor("#333333");

    /** 虚线颜色 */
    private int mDottedLineColor = Color.parseColor("#E6E6E6");

    /** 空心圆点的描边宽度 */
    private float mGradStrokeWidth = 4;

    /** top面值文字颜色 默认为#999999 */
    private int mTopTextColor = Color.parseColor("#999999");

    /** top面值顶部字体大小 默认为14 */
    private float mSelectTopTextSize = 14;

    /**
     * Maps each x index to a y level from 0 to 4; a value above 4 marks a month without data.
     */
    private HashMap<Integer, Integer> mPointMap;

    /**
     * Raw values, printed above the dots with two decimals.
     */
    private List<Double> mMoney;

    /** 是否选中月份 */
    private boolean mSelectIsMonth = false;

    /** 选中月份 */
    private int mSelectMonth;

    /** 最后绘制的点的索引 */
    private int iLast;

    /** 最后绘制的点是否为真实数据点 */
    private boolean IsiLast = false;

    /**
     * Shared paint for the value texts; its colour, size and alignment are reset before each text
     * is drawn.
     */
    private Paint mTextPaint;

    /**
     * Stroke paint for the hollow dots of months without data.
     */
    private Paint gradPointPaint;

    public CTShapeSimpleLineChart(Context context) {
        this(context, null);
    }

    public CTShapeSimpleLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTShapeSimpleLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Converted to pixels once here; mAllFontSize stays in dp and is converted each time it is
        // used.
        mYAxisFontSize = this.dip2px(mYAxisFontSize);
        mPointRadius = this.dip2px(mPointRadius);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mTopTextColor);
        mTextPaint.setTextSize(dip2px(mAllFontSize));

        gradPointPaint = new Paint();
        gradPointPaint.setColor(mDottedLineColor);
        gradPointPaint.setStrokeWidth(mGradStrokeWidth);
        gradPointPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only an EXACTLY spec updates mWidth; an UNSPECIFIED width keeps the earlier value, which
        // starts at 0.
        if (widthMode == MeasureSpec.EXACTLY) {
            // Parent has told us how big to be. So be it.
            this.mWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            throw new IllegalArgumentException("width must be EXACTLY,you should set like android:width=\"200dp\"");
        }

        // Only an EXACTLY height spec updates mHeight.
        if (heightMode == MeasureSpec.EXACTLY) {
            // Parent has told us how big to be. So be it.
            this.mHeight = heightSize;
        } else if (widthMeasureSpec == MeasureSpec.AT_MOST) {
            throw new IllegalArgumentException("height must be EXACTLY,you should set like android:height=\"200dp\"");
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mXAxis.length == 0 || mYAxis.length == 0) {
            return;
        }

        Paint paint = new Paint();
        paint.setTextSize(dip2px(mAllFontSize));
        paint.setColor(Color.parseColor("#3F51B5"));

        // Without levels from setData only the no-data message is drawn, centred on the view.
        if (mPointMap == null || mPointMap.size() == 0) {
            int len = (int) paint.measureText(this.mNoDataMsg);
            canvas.drawText(this.mNoDataMsg, this.mWidth / 2 - len / 2, this.mHeight / 2, paint);
        } else {
            // y轴上的格子数与刻度文字集合的长度一致
            int[] yPoints = new int[mYAxis.length];

            // y坐标每格高度
            int yItem = (int) ((mHeight - mYAxisFontSize - 2) / (mYAxis.length + 0.5));
            // Y轴 文字高深
            Paint.FontMetrics fm = paint.getFontMetrics();

            paint.setColor(mTextMonthColor);
            paint.setTextSize(dip2px(mAllFontSize));
            Typeface fontB = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            paint.setTypeface(fontB);
            int strHeight = (int) Math.ceil(fm.descent - fm.ascent);

            // 刻度索引越小，y坐标越靠下
            for (int i = 0; i < mYAxis.length; i++) {
                // Level 0 is lowest. With six labels, yItem 88 and a 20px label size, yPoints[0] =
                // 6*88 - 20 = 508 and yPoints[4] = 2*88 - 20 = 156.
                yPoints[i] = (int) ((mYAxis.length - i) * yItem - mYAxisFontSize);
            }

            // 获取x轴要显示多少个坐标点
            int[] xPoints = new int[mXAxis.length];

            int barLeft = 50;
            // The width of the second y label sets the left offset, so mYAxis needs at least two
            // entries.
            int leFloat = (int) paint.measureText(mYAxis[1]);
            // Columns share the width left after the 50px margin equally. Each point sits 20px
            // plus half its label width to the right of the column start.
            int barInterval = (this.mWidth - barLeft) / mXAxis.length;
            // Month labels sit on the baseline one row below the lowest level: 20 + 6*88 = 548 in
            // the example above.
            int barTop = (int) (mYAxisFontSize + mYAxis.length * yItem);
            for (int i = 0; i < mXAxis.length; i++) {
                canvas.drawText(mXAxis[i] + "月", leFloat + barLeft + 10 + i * barInterval, barTop, paint);
                xPoints[i] = (int) (leFloat + barLeft + barInterval * i + paint.measureText(mXAxis[i]) / 2 + 20);
            }

            Paint pLine = new Paint();
            pLine.setColor(mLineColor);
            Paint gradPaint = new Paint();
            gradPaint.setAntiAlias(true);
            gradPaint.setStrokeWidth(mStrokeWidth);
            pLine.setStyle(Paint.Style.FILL);

            gradPaint.setColor(mStartLineColor);
            // The lead-in line from the left edge to the first point is drawn at the first point's
            // level, or at the lowest level when there are no values.
            if (mMoney != null && mMoney.size() > 0) {
                int indext = mPointMap.get(0);
                canvas.drawLine(0, yPoints[indext], xPoints[0], yPoints[indext], gradPaint);
            } else {
                canvas.drawLine(0, yPoints[0], xPoints[0], yPoints[0], gradPaint);
            }
            gradPaint.setColor(mLineColor);
            for (int i = 0; i < mXAxis.length; i++) {
                    try {
                        // A missing map key unboxes null here and throws, which the outer catch
                        // turns into the end of the loop.
                        if (mPointMap.get(i) > 4) {
                            if (i > 0) {
                                // A dashed line drops from the previous real point to this empty
                                // month only when the month before had data.
                                if (IsiLast) {
                                    /** 当存在真实数据及虚线开始消亡 */
                                    setFrontLastPaintLine(canvas, yPoints, xPoints, i);
                                }
                            }
                            canvas.drawCircle(xPoints[i], yPoints[0], mPointRadius, gradPointPaint);
                            iLast = i;
                            IsiLast = false;
                            // Each empty month draws its own dashed tail to the right at the
                            // lowest level.
                            setLastPaintLine(canvas, yPoints[0], xPoints[iLast]);
                            continue;
                        } else {
                            if (i > 0) {
                                canvas.drawLine(xPoints[i - 1], yPoints[mPointMap.get(i - 1)], xPoints[i], yPoints[mPointMap.get(i)], gradPaint);
                            }
                            try {
                                // A label that is not a number makes parseInt throw; the inner
                                // catch then skips that point's text.
                                if (mSelectIsMonth && mSelectMonth == Integer.parseInt(mXAxis[i])) {
                                    if (mMoney.size() > 0 && mMoney.size() >= i) {
                                        mTextPaint.setColor(mLineColor);
                                        mTextPaint.setTextSize(dip2px(mSelectTopTextSize));
                                        mTextPaint.setTextAlign(Paint.Align.CENTER);
                                        canvas.drawText(format(mMoney.get(i)) + "", xPoints[i] - 5, yPoints[mPointMap.get(i)] - mYAxisFontSize, mTextPaint);
                                    }
                                    // 产品选中的圆点效果
                                    canvas.drawCircle(xPoints[i], yPoints[mMoney.size() > 0 ? mPointMap.get(i) : 0], mPointRadius + dip2px(2), pLine);
                                } else {
                                    mTextPaint.setColor(mTopTextColor);
                                    mTextPaint.setTextSize(dip2px(mAllFontSize));
                                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                                    canvas.drawCircle(xPoints[i], yPoints[mMoney == null || mMoney.size() <= 0 ? 0 : mPointMap.get(i)], mPointRadius, pLine);
                                    // When mMoney is null or shorter than the labels, get throws
                                    // after the dot is drawn, so only the value text is skipped.
                                    canvas.drawText(format(mMoney.get(i)) + "", xPoints[i] - 5, yPoints[mPointMap.get(i)] - mYAxisFontSize, mTextPaint);
                                }
                            } catch (Exception e) {
                            }
                            iLast = i;
                            IsiLast = true;
                            /** 当不存在真实数据， 虚线开始消亡 */
                        }
                    } catch (Exception e) {
                        // After a failure the previous index becomes the last point, and the loop
                        // stops without drawing the remaining months.
                        e.printStackTrace();
                        IsiLast = false;
                        iLast = i - 1;
                        break;
                    }
            }
            if (mPointMap.size() >= iLast) {
                // The final dashed tail starts at the last point's level if it held data,
                // otherwise at the lowest level.
                setLastPaintLine(canvas, yPoints[IsiLast ? mPointMap.get(iLast) : 0], xPoints[iLast]);
            }
        }
    }

    private String format(Object obj) {
        try {
            // A Double gives two decimals, for example 1234.5 becomes "1234.50". A value that %.2f
            // cannot format throws, and "0.00" is returned.
            return String.format("%.2f", obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.00";
    }

    /**
     * 从前一个点到当前点实现虚线效果
     * @param canvas
     * @param yPoints
     * @param xPoints
     * @param i
     */
    private void setFrontLastPaintLine(Canvas canvas, int[] yPoints, int[] xPoints, int i) {
        try {
            Paint lastPaint = new Paint();
            lastPaint.setAntiAlias(true);
            lastPaint.setStyle(Paint.Style.STROKE);
            lastPaint.setColor(mDottedLineColor);
            lastPaint.setStrokeWidth(mStrokeWidth);

            // Dash pattern in pixels: 0 on, 10 off, 15 on, 5 off, starting 1px into the pattern.
            PathEffect pe = new DashPathEffect(new float[] {0, 10, 15, 5 }, 1);
            Path myPath = new Path();

            // Starts at the previous point's level, or at the lowest level without values, and
            // ends on the baseline under the current point.
            myPath.moveTo(xPoints[i - 1], yPoints[mMoney == null || mMoney.size() <= 0 ? 0 : mPointMap.get(i - 1)]);
            myPath.lineTo(xPoints[i], yPoints[0]);
            lastPaint.setPathEffect(pe);
            canvas.drawPath(myPath, lastPaint);
        } catch (Exception e) {
        }
    }

    /**
     * 圆到尾部实现虚线效果
     * @param canvas
     * @param yPoints
     * @param xPoints
     */
    private void setLastPaintLine(Canvas canvas, int yPoints, int xPoints) {
        Paint lastPaint = new Paint();
        lastPaint.setAntiAlias(true);
        lastPaint.setStyle(Paint.Style.STROKE);
        lastPaint.setColor(mDottedLineColor);
        lastPaint.setStrokeWidth(mStrokeWidth);

        PathEffect pe = new DashPathEffect(new float[] {0, 10, 15, 5 }, 1);
        Path myPath = new Path();

        myPath.moveTo(xPoints, yPoints);
        // Ends at x + mWidth, so the line always reaches past the right edge of the view.
        myPath.lineTo(mWidth + xPoints, yPoints);
        lastPaint.setPathEffect(pe);
        canvas.drawPath(myPath, lastPaint);
    }

    /**
     * 设置x轴坐标集合
     * @param xItem x轴坐标集合 */
    public void setItem(String[] xItem) {
        // Neither redraws nor rebuilds mPointMap; setData must follow for the new labels to get
        // levels.
        this.mXAxis = xItem;
    }

    /**
     * 设置数据集合
     * @param money 数据集合 */
    public void setData(List<Double> money) {
        this.mMoney = money;
        HashMap<Integer, Integer> temp = new HashMap<Integer, Integer>();
        if (mMoney != null && mMoney.size() > 0) {
            double max = getMax(mMoney);
            // An all-zero list would divide by zero, so it is scaled against 1 and every value
            // lands on level 0.
            if (max == 0) {
                max = 1;
            }
            for (int i = 0; i < mXAxis.length; i++) {
                try {
                    // Scales to 0..10 for non-negative values. With values 50, 100 and 20 and a
                    // maximum of 100 this gives 5, 10 and 2, so levels 2, 4 and 1.
                    double dou = (double) (money.get(i) / max * 10);
                    // Read in order, the tests are ranges: below 2 gives 0, from 2 to below 4
                    // gives 1, and so on, with 8 and up giving 4. Negative values also give 0.
                    if (0 >= dou || dou < 2) {
                        temp.put(i, 0);
                    } else if (2 >= dou || dou < 4) {
                        temp.put(i, 1);
                    } else if (4 >= dou || dou < 6) {
                        temp.put(i, 2);
                    } else if (6 >= dou || dou < 8) {
                        temp.put(i, 3);
                    } else if (8 <= dou) {
                        temp.put(i, 4);
                    }
                } catch (Exception e) {
                    // A label without a value (index past the list end) stores i + 4, which counts
                    // as an empty month when i is at least 1.
                    temp.put(i, i + 4);
                }
            }
        } else {
            for (int i = 0; i < mXAxis.length; i++) {
                // Without values, every month except the first is marked empty.
                temp.put(i, i + 4);
            }
        }
        mPointMap = temp;
        this.invalidate();
    }

    public static double getMax(List<Double> numbers) {
        // Throws on an empty list; setData only calls it after checking the size.
        double max = numbers.get(0);
        for (int i = 1; i < numbers.size(); i++) {
            if (numbers.get(i) > max) {
                max = numbers.get(i);
            }
        }
        return max;
    }

    /** 设置选中月份 */
    public void setSelectMonth(int SelectMonth) throws Exception {
        this.mSelectMonth = SelectMonth;
        // The month is matched against Integer.parseInt of each x label in onDraw.
        mSelectIsMonth = true;
        this.invalidate();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example 10dp at density
        // 2.75 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
