/*
 * A custom Android view that draws a single line chart: one X label and one point per column, with
 * each value snapped to one of five height levels. Callers set the column labels with setItem,
 * then pass values with setData, which turns each value into a level index in mPointMap and
 * triggers a redraw. onDraw reads mPointMap to place points, the solid segments between them and
 * dashed segments for columns without data. setSelectMonth picks one column whose value is drawn
 * larger in the line colour. setItem must come before setData, because setData reads mXAxis.length
 * to decide how many levels to build.
 */
package com.miritra.base.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.List;

public class CTShapeSimpleLineChart extends View {

    private int mWidth;
    private int mHeight;

    private float mYAxisFontSize = 10;    //Y轴文字大小
    private float mAllFontSize = 12;
    private int mLineColor = Color.parseColor("#F73434");     //曲线颜色
    private float mStrokeWidth = 5;               // 曲线宽度
    private float mPointRadius = 4;               //曲线交点半径

    /**
     * Raw values behind the points, indexed by column; onDraw prints them with two decimals above
     * each point.
     */
    private List<Double> mMoney;               //交点Y轴值

    private String mNoDataMsg = "暂时没数据";  //无数据时显示的提示语

    /**
     * Month numbers used as column labels; each is drawn with "月" appended, and setSelectMonth
     * matches against them after Integer.parseInt.
     */
    private String[] mXAxis = new String[0];   //X轴刻度（坐标）
    /**
     * Only the count of entries and the width of entry 1 are used; the labels themselves are never
     * drawn.
     */
    private String[] mYAxis = new String[]{"50", "40", "30", "20", "10", "0"};   //Y轴刻度（坐标）

    private int mStartLineColor = Color.parseColor("#FFB6B6"); //起始线
    private int mTextMonthColor = Color.parseColor("#333333"); //X轴文字颜色
    private int mDottedLineColor = Color.parseColor("#E6E6E6"); //虚线颜色
    private float mGradStrokeWidth = 4;               // 网格虚点空心圆圈宽度
    private int mTopTextColor = Color.parseColor("#999999");   //顶部文字颜色
    private float mSelectTopTextSize = 14;
    private boolean mSelectIsMonth = false;

    //画笔对象
    private Paint mTextPaint;
    private Paint gradPointPaint;
    /**
     * Column of the last point drawn, kept as a field so the trailing dashed line after the loop
     * knows where to start.
     */
    private int iLast;
    /**
     * True when the previous column was a real data point; it is not reset at the start of onDraw,
     * so it carries over from the previous draw.
     */
    private boolean IsiLast = false;
    /**
     * Column index to level index: 0 to 4 are height levels, and anything above 4 marks a column
     * drawn as having no data.
     */
    private HashMap<Integer, Integer> mPointMap;
    private int mSelectMonth;

    public CTShapeSimpleLineChart(Context context) {
        this(context, null);
    }

    public CTShapeSimpleLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTShapeSimpleLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are stored as dp and converted to pixels once here, so later drawing code adds and
        // subtracts plain pixel values.
        mYAxisFontSize = dip2px(mYAxisFontSize);
        mPointRadius = dip2px(mPointRadius);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mTopTextColor);
        mTextPaint.setTextSize(dip2px(mAllFontSize));

        gradPointPaint = new Paint();

        gradPointPaint.setColor(mDottedLineColor);
        gradPointPaint.setStrokeWidth(mGradStrokeWidth);

        gradPointPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Only EXACTLY specs set the size; with UNSPECIFIED, mWidth and mHeight keep their earlier
     * values, which start at 0.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int hightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int hightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            throw new IllegalArgumentException("width must be EXACTLY,you should set like android:width=\"200dp\"");
        }
        if (hightMode == MeasureSpec.EXACTLY) {
            mHeight = hightSize;
        } else if (widthMeasureSpec == MeasureSpec.AT_MOST) {
            throw new IllegalArgumentException("height must be EXACTLY,you should set like android:height=\"200dp\"");
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        //如果X或Y轴的刻度为空，则不做任何处理
        if (this.mXAxis.length == 0 || this.mYAxis.length == 0) {
            return;
        }

        Paint allPaint = new Paint();
        allPaint.setTextSize(dip2px(mAllFontSize));
        allPaint.setColor(Color.parseColor("#3F51B5"));
        // mPointMap is null until setData runs, so a view with labels but no data shows only the
        // centred message.
        if (mPointMap == null||mPointMap.size()==0) {
            int textWidth = (int) allPaint.measureText(mNoDataMsg);
            canvas.drawText(mNoDataMsg, mWidth / 2 - textWidth / 2, mHeight / 2, allPaint);

            return;
        }

        //计算Y轴每段的长度（总高度去除x轴文字高度，再根据y轴段数做等分），从下到上
        int[] YPoint = new int[mYAxis.length];
        // Splits the height into mYAxis.length + 0.5 bands after reserving the label font height.
        // Example: height 600 and a 20px font give (600-20-2)/6.5 = 88.
        int YLength = (int) ((mHeight - mYAxisFontSize - 2) / (mYAxis.length + 0.5));
        Paint.FontMetrics fm = allPaint.getFontMetrics();

        //X轴文字画笔设置
        allPaint.setColor(mTextMonthColor);
        allPaint.setTextSize(dip2px(mAllFontSize));
        allPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        int Yfontheight = (int) Math.ceil(fm.descent - fm.ascent);
        //计算每项值点的Y轴坐标
        for (int iaxis = 0; iaxis < mYAxis.length; iaxis++) {
            // Index 0 gets the largest y, which is the bottom of the canvas. With 6 entries and
            // the numbers above, YPoint[0] = 6*88-20 = 508 and YPoint[5] = 88-20 = 68, so higher
            // levels sit higher on screen.
            YPoint[iaxis] = (int) ((mYAxis.length - iaxis) * YLength - mYAxisFontSize);
        }
        int[] XPoint = new int[mXAxis.length];
        int defaultleft = 50;
        // The width of this label is used only as a left offset for the columns, so mYAxis needs
        // at least two entries.
        int YmaxLength = (int) allPaint.measureText(mYAxis[1]);
        // Example: width 1000 with 12 labels gives (1000-50)/12 = 79 px per column.
        int XLength = (mWidth - defaultleft) / mXAxis.length;
        //计算X轴坐标
        for (int iaxis = 0; iaxis < mXAxis.length; iaxis++) {
            String itemmonth = mXAxis[iaxis] + "月";
            int itemleft = iaxis * XLength + YmaxLength;
            canvas.drawText(itemmonth, itemleft + defaultleft + 10, (int) (mYAxisFontSize + YLength * mYAxis.length), allPaint);
            // Centres the point over the bare label, without "月", and adds a fixed 20 px shift.
            XPoint[iaxis] = (int) (itemleft + allPaint.measureText(mXAxis[iaxis]) / 2 + defaultleft + 20);
        }
        //交点画笔
        Paint linePaint2 = new Paint();
        linePaint2.setColor(mLineColor);

        //绘制曲线
        Paint TubePaint = new Paint();             //曲线画笔
        TubePaint.setAntiAlias(true);
        TubePaint.setStrokeWidth(mStrokeWidth);
        linePaint2.setStyle(Paint.Style.FILL);
        TubePaint.setColor(mStartLineColor);

        if (mMoney != null && mMoney.size() > 0) {
            // Lead-in line from the left edge to the first point, drawn in the lighter start
            // colour at the first column's level.
            canvas.drawLine(0, YPoint[mPointMap.get(0)], XPoint[0], YPoint[mPointMap.get(0)], TubePaint);
        } else {
            canvas.drawLine(0, YPoint[0], XPoint[0], YPoint[0], TubePaint);
        }

        TubePaint.setColor(mLineColor);
        for (int iaxis = 0; iaxis < mXAxis.length; iaxis++) {
            try {
                // A missing key returns null here, and unboxing it throws into the outer catch,
                // which stops drawing the remaining columns.
                if (mPointMap.get(iaxis) > 4) {
                    if (iaxis > 0 && IsiLast) {
                        setFrontLastPaintLine(canvas, YPoint, XPoint, iaxis);
                    }
                    // Columns without data get a hollow circle on the baseline, and a dashed line
                    // runs from them to the right.
                    canvas.drawCircle(XPoint[iaxis], YPoint[0], mPointRadius, gradPointPaint);
                    iLast = iaxis;
                    IsiLast = false;
                    setLastPaintLine(canvas, YPoint[0], XPoint[iaxis]);
                } else {

                    if (iaxis > 0) {
                        // Joins to the previous column using its level; when that column had no
                        // data its level index is above 4.
                        canvas.drawLine(XPoint[iaxis - 1], YPoint[mPointMap.get(iaxis - 1)], XPoint[iaxis], YPoint[mPointMap.get(iaxis)], TubePaint);//画线

                    }
                    try {
                        // A label that is not a number throws here, and the empty catch skips both
                        // the circle and the value text for that column.
                        if (mSelectIsMonth && mSelectMonth == Integer.parseInt(mXAxis[iaxis])) {

                            if (mMoney.size() > 0 && mMoney.size() >= iaxis) {
                                mTextPaint.setColor(mLineColor);
                                mTextPaint.setTextSize(dip2px(mSelectTopTextSize));
                                mTextPaint.setTextAlign(Paint.Align.CENTER);
                                canvas.drawText("" + formatDouble(mMoney.get(iaxis)), XPoint[iaxis] - 5, YPoint[mPointMap.get(iaxis)] - mYAxisFontSize, mTextPaint); //画上点的数值
                            }
                            canvas.drawCircle(XPoint[iaxis], YPoint[mMoney.size() > 0 ? mPointMap.get(iaxis) : 0], mPointRadius + dip2px(2), linePaint2);//点
                        } else {


                            mTextPaint.setColor(mTopTextColor);
                            mTextPaint.setTextSize(dip2px(mAllFontSize));
                            mTextPaint.setTextAlign(Paint.Align.CENTER);
                            canvas.drawCircle(XPoint[iaxis], YPoint[mMoney != null && mMoney.size() > 0 ? mPointMap.get(iaxis) : 0], mPointRadius, linePaint2);//点

                            canvas.drawText("" + formatDouble(mMoney.get(iaxis)), XPoint[iaxis] - 5, YPoint[mPointMap.get(iaxis)] - mYAxisFontSize, mTextPaint); //画上点的数值
                        }

                    } catch (Exception e2) {


                    }
                    iLast = iaxis;
                    IsiLast = true;
                }
            } catch (Exception e) {
                // Rewinds iLast to the last column drawn, so the trailing dashed line after the
                // loop starts there.
                e.printStackTrace();
                IsiLast = false;
                iLast = iaxis - 1;
                break;
            }
        }

        // Extends a dashed line to the right from the last drawn point, at its level if it held
        // data, else on the baseline.
        if (mPointMap.size() >= iLast) {
            setLastPaintLine(canvas, YPoint[IsiLast ? mPointMap.get(iLast) : 0], XPoint[iLast]);
        }


    }

    /**
     * Returns "0.00" if formatting throws; for example, 3.456 becomes "3.46".
     */
    private String formatDouble(Object obj) {
        String format = "0.00";
        try {
            format = String.format("%.2f", obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    /**
     * Dashed line from the previous real point down to the baseline of a column that has no data.
     */
    private void setFrontLastPaintLine(Canvas canvas, int[] YPoint, int[] XPoint, int iaxis) {
        try {
            Paint lastLinePaint = new Paint();
            lastLinePaint.setAntiAlias(true);
            lastLinePaint.setStyle(Paint.Style.STROKE);
            lastLinePaint.setColor(mDottedLineColor);
            lastLinePaint.setStrokeWidth(mStrokeWidth);
            DashPathEffect effects = new DashPathEffect(new float[]{0, 10, 15, 5}, 1);
            Path apath = new Path();
            apath.moveTo(XPoint[iaxis - 1], YPoint[mMoney != null && mMoney.size() > 0 ? mPointMap.get(iaxis - 1) : 0]);
            apath.lineTo(XPoint[iaxis], YPoint[0]);
            lastLinePaint.setPathEffect(effects);
            canvas.drawPath(apath, lastLinePaint);
        } catch (Exception e) {

        }
    }

    private void setLastPaintLine(Canvas canvas, int y, int x) {
        Paint lastLinePaint = new Paint();
        lastLinePaint.setAntiAlias(true);
        lastLinePaint.setStyle(Paint.Style.STROKE);
        lastLinePaint.setColor(mDottedLineColor);
        lastLinePaint.setStrokeWidth(mStrokeWidth);
        DashPathEffect effects = new DashPathEffect(new float[]{0, 10, 15, 5}, 1);
        Path apath = new Path();
        apath.moveTo(x, y);
        // Runs a full view width past x; everything beyond the view's edge is clipped.
        apath.lineTo(x + mWidth, y);
        lastLinePaint.setPathEffect(effects);
        canvas.drawPath(apath, lastLinePaint);
    }

    public void setItem(String[] strings) {
        this.mXAxis = strings;
    }

    /**
     * Scales each value against the list maximum to 0–10 and buckets it by the first test that
     * passes. Example: max 50 and value 25 give 5; the first test fails (0>=5 false, 5<2 false),
     * the second fails (5<4 false) and the third passes (5<6), so the level is 2.
     */
    public void setData(List<Double> testData) {
        mMoney = testData;
        HashMap<Integer, Integer> pointMap = new HashMap<>();
        if (mMoney != null && mMoney.size() > 0) {
            double max = getMax(mMoney);
            // Prevents division by zero when every value is 0; all levels then come out 0.
            if (max == 0) {
                max = 1;
            }
            for (int i = 0; i < mXAxis.length; i++) {
                try {

                    double itemmax0 = ((double) mMoney.get(i) / max) * 10;
                    if (0 >= itemmax0 || itemmax0 < 2) {
                        pointMap.put(i, 0);
                    } else if (2 >= itemmax0 || itemmax0 < 4) {
                        pointMap.put(i, 1);
                    } else if (4 >= itemmax0 || itemmax0 < 6) {
                        pointMap.put(i, 2);
                    } else if (6 >= itemmax0 || itemmax0 < 8) {
                        pointMap.put(i, 3);
                    } else if (8 <= itemmax0) {
                        pointMap.put(i, 4);
                    }
                } catch (Exception e) {
                    // Columns beyond the end of the list land here. For i of 1 or more the level
                    // is above 4, so onDraw treats them as having no data, while column 0 gets
                    // level 4.
                    pointMap.put(i, 4 + i);
                }
            }
        } else {
            for (int i = 0; i < mXAxis.length; i++) {
                pointMap.put(i, 4 + i);
            }
        }
        mPointMap = pointMap;
        invalidate();
    }

    /**
     * Expects a non-empty list; setData calls it only after checking the size.
     */
    public static double getMax(List<Double> list) {

        double t = list.get(0);

        for (int i = 1; i < list.size(); i++) {
            if (list.get(i) > t)
                t = list.get(i);
        }

        return t;
    }

    /**
     * Marks a column by its month number; on redraw that column's value is drawn in the line
     * colour at the larger size.
     */
    public void setSelectMonth(int month) throws Exception {

        mSelectMonth = month;
        mSelectIsMonth = true;

        invalidate();
    }

    /**
     * Adds 0.5 before truncating, so the result is rounded. Example: 4dp at density 2.75 gives
     * 11.5, which becomes 11.
     */
    public int dip2px(float f) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) ((f * scale) + 0.5f);
    }
}
