/*
 * Draws an animated donut chart in which each data entry becomes a coloured ring segment sized by
 * its share of the total, with small shares raised to a minimum. setCakeData fills mList, mList_no
 * and total, and onSizeChanged sets the centre, radius and ring width. onDraw paints the arcs and,
 * while roundAngle is below 360, posts a runnable that adds 60 degrees and redraws. Once isAddText
 * is set, each pass records ring-edge, icon and callout points per segment. The final pass hands
 * those lists to drawText, which draws dots, polyline callouts, icons and the original values.
 */
package com.miritra.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 饼状图
 */
public class CTShapePieView extends View {
    private Context ctx;
    private MyHandler handler;
    private Paint arcPaint;   //圆弧画笔
    private Paint linePaint;// 间隔线画笔
    private Paint textPaint;  //标题画笔
    private Paint pointlinePaint; //定位点与中心点间的引用线
    private float pointFX, pointFY;//圆弧间隔的中间点坐标
    private Paint pointPaint;//标定圆点画笔
    private float mPointRadius = 4;  //小点半径
    private float lienMargin = 9f;//标线间距
    private float obliqueLinengle = 10;//小斜线长度
    private float stopX, stopY;//折点斜线结束点
    private float startX, startY, rigthStopX;//标引线图标X Y 折线结束X
    /**
     * Shares below this fraction are raised in setCakeData so that thin segments stay visible and
     * have room for a callout.
     */
    private float minNub = 0.15f;// 占比低于15%的固定仅占15%
    private float startAngle;// 圆弧起始角度
    /**
     * Sweep of the whole ring. It starts at 0 and grows by 60 per animation step until it reaches
     * 360, when the callouts are drawn.
     */
    private float roundAngle;// 圆弧的度数
    private float centerX;// 圆心x坐标
    private float centerY;
    private float radius;// 饼状图半径
    private float total;// 数值之和
    private boolean isAddText = false;// 是否添加文字说明
    private List<PointF[]> lineList;// 间隔点列表
    private List<PointF> lineMiddleList;//间隔半径点
    private List<BaseMessage> mList;  // 数据列表   标题必须用户录入进去
    /**
     * Original values, kept before setCakeData raises small shares; drawText prints these, not the
     * adjusted percent values.
     */
    private List<Float> mList_no = new ArrayList<>();  //显示原始的比例
    private List<PointF> textList;// 文字列表
    private DecimalFormat format;// 格式化小数
    private float textAngle;// 文字描述的角度
    private float textPointFX, textPointFY;//标定文字点X,Y坐标
    private float imgWidth;//欲载入的图标原始宽高
    private float imgHeight;
    /**
     * Only the first setStartAngle call sets the angle; later calls reset the sweep instead.
     */
    private boolean isFirstStartAngle = true;// 是否第一次赋值角度

    public CTShapePieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CTShapePieView(Context context) {
        this(context, null);
    }

    public CTShapePieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        // The dp constants become pixels once here, truncated to whole pixels; calling init again
        // would scale them twice.
        this.lienMargin = (int) dip2px(lienMargin);
        this.mPointRadius = (int) dip2px(mPointRadius);
        this.obliqueLinengle = (int) dip2px(obliqueLinengle);
        this.ctx = context;
        handler = new MyHandler(this);
        lineList = new ArrayList<PointF[]>();
        lineMiddleList = new ArrayList<PointF>();
        textList = new ArrayList<PointF>();
        mList = new ArrayList<BaseMessage>();
        format = new DecimalFormat("##0.00");

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setStyle(Paint.Style.STROKE);


        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dip2px(1f));
        linePaint.setColor(Color.parseColor("#FFFFFF"));


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(dip2px(12f));
        textPaint.setColor(Color.parseColor("#999999"));

        pointlinePaint = new Paint();
        pointlinePaint.setAntiAlias(true);
        pointlinePaint.setDither(true);
        pointlinePaint.setStyle(Paint.Style.STROKE);
        pointlinePaint.setStrokeWidth(dip2px(1f));

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setDither(true);
        pointPaint.setStyle(Paint.Style.FILL);


    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int MeasureSpecWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int MeasureSpecWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int MeasureSpecHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int MeasureSpecHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        // A wrap_content side takes the exact size of the other side, capped by the smaller screen
        // dimension. With both sides wrap_content the view becomes a square of that screen
        // minimum.
        if (MeasureSpecWidthMode == MeasureSpec.AT_MOST
                && MeasureSpecHeightMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(
                    Math.min(MeasureSpecHeightSize,
                            Math.min(getScreenSize(ctx)[0], getScreenSize(ctx)[1])),
                    MeasureSpecHeightSize);
        } else if (MeasureSpecWidthMode == MeasureSpec.EXACTLY
                && MeasureSpecHeightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(
                    MeasureSpecWidthSize,
                    Math.min(MeasureSpecWidthSize,
                            Math.min(getScreenSize(ctx)[0], getScreenSize(ctx)[1])));
        } else if (MeasureSpecWidthMode == MeasureSpec.AT_MOST
                && MeasureSpecHeightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(Math.min(getScreenSize(ctx)[0], getScreenSize(ctx)[1]), Math
                    .min(getScreenSize(ctx)[0], getScreenSize(ctx)[1]));
        } else {
            setMeasuredDimension(MeasureSpecWidthSize, MeasureSpecHeightSize);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.centerX = w / 2;// 圆心X坐标
        this.centerY = h / 2;// 圆心Y坐标
        // Example: a 400x300 view gives centre (200,150), radius 150*0.49=73.5 and a ring stroke
        // of (int)(73.5/1.2)=61. The ring is stroked on the radius, so it spans about 43 to 104 px
        // from the centre.
        this.radius = Math.min(centerX, centerY) * 0.49f;// 半径为宽高一半中较小值的0.49
        arcPaint.setStrokeWidth((int) (radius/1.2));//圆弧宽度

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The point lists are rebuilt every frame, so they hold only the positions computed in
        // this pass; drawText indexes them in step with mList.
        textList.clear();
        lineList.clear();
        lineMiddleList.clear();
        lineList = new ArrayList<PointF[]>();
        textList = new ArrayList<PointF>();
        lineMiddleList = new ArrayList<PointF>();

        if (mList != null) {
            RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            for (int i = 0; i < mList.size(); i++) {
                arcPaint.setColor(mList.get(i).color);
                // Each arc sweeps 2 degrees past its share, so neighbouring segments overlap
                // instead of leaving hairline gaps.
                canvas.drawArc(rectF, startAngle, (mList.get(i).percent / total) * roundAngle + 2, false, arcPaint);
                if (isAddText) {//是否有说明文字
                    lineList.add(getLinePointFs(startAngle));
                    // Midpoint of the segment. Example: a 0.25 share at roundAngle 360 spans 90
                    // degrees, so the label angle is startAngle+45.
                    textAngle = startAngle + ((mList.get(i).percent / total) * roundAngle) / 2;

                    textList.add(getTextPointF(textAngle));
                    lineMiddleList.add(getlineMiddlePointF(textAngle));

                    // startAngle only advances while labels are enabled. In earlier frames every
                    // arc starts at the same angle, and later arcs are painted over earlier ones.
                    startAngle += (mList.get(i).percent / total) * roundAngle;
                }
            }
        }
        // Every frame below 360 posts one new step. From 0 that takes six 50 ms steps (60, 120,
        // and so on up to 360) before the callouts appear.
        if (roundAngle < 360) {
            //使用delay做延迟 使效果更明显
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("onDraw", roundAngle+"=postDelayed=====");
                    roundAngle += 60f;
                    // Increments of 60 are exact in float, so the equality is reached. Labels turn
                    // on one step before the sweep completes, and that frame records the
                    // positions.
                    if (roundAngle == 300) {
                        isAddText = true;
                    }
                    postInvalidate();
                }
            }, 50);
        } else {
            // At a full circle the callouts are drawn and any pending steps are dropped, so the
            // animation stops until roundAngle is lowered again.
            drawSpacingLine(canvas, lineList);
            drawText(canvas);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }

    }

    /**
     * Point on the ring's centre line at the given angle. Canvas angles start at 3 o'clock and go
     * clockwise, which matches cos/sin with y pointing down.
     */
    private PointF getTextPointF(float angle) {
        return new PointF((float) (centerX + radius * Math.cos(Math.toRadians(angle))),
                (float) (centerY + radius * Math.sin(Math.toRadians(angle))));
    }

    /**
     * The callout anchor sits at 1.55 radius, beyond the ring's outer edge at radius plus half the
     * stroke (about 1.42 radius). Example: a radius of 73.5 puts it about 114 px out.
     */
    private PointF getlineMiddlePointF(float angle) {
        return new PointF((float) (centerX + radius * 1.55f * Math.cos(Math.toRadians(angle))),
                (float) (centerY + radius * 1.55f * Math.sin(Math.toRadians(angle))));
    }

    /**
     * Returns the inner and outer edge points of the ring band at the angle, for a divider line
     * across the stroke.
     */
    private PointF[] getLinePointFs(float angle) {
        return new PointF[]{
                new PointF((float) (centerX + (radius - arcPaint.getStrokeWidth() / 2) * Math.cos(Math.toRadians(angle))), (float) (centerY + (radius - arcPaint.getStrokeWidth() / 2) * Math.sin(Math.toRadians(angle)))),
                new PointF((float) (centerX + (radius+arcPaint.getStrokeWidth() / 2) * Math.cos(Math.toRadians(angle))), (float) (centerY + (radius + arcPaint.getStrokeWidth() / 2) * Math.sin(Math.toRadians(angle))))

            };
    }

    /**
     * drawSpacingLine:遍历间隔线，当前不绘制任何内容. <br/>
     */
    private void drawSpacingLine(Canvas canvas, List<PointF[]> lineList) {
        if (lineList.size() > 1) {
            for (PointF[] points : lineList) {
            }
        }
    }


    /**
     * Reads the resource's bounds first to record imgWidth and imgHeight, then decodes it fully.
     * Returns null if decoding throws.
     */
    private Bitmap getBitmap(int pos) {
        Bitmap btm = null;
        try {
            BitmapFactory.Options bfo = new BitmapFactory.Options();
            bfo.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getContext().getResources(), mList.get(pos).resId, bfo);
            imgWidth = bfo.outWidth;
            imgHeight = bfo.outHeight;
            bfo.inJustDecodeBounds = false;
            btm = BitmapFactory.decodeResource(getContext().getResources(), mList.get(pos).resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return btm;
    }



    /**
     * Width and height scale independently, so aspect ratio is not kept. Example: 60x30 to 45x45
     * scales by 0.75 and 1.5.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidht = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }


    /**
     * Iterates textList, so only segments given positions in the last pass are labelled. The other
     * lists are read by the same index.
     */
    private void drawText(Canvas canvas) {
        for (int i = 0; i < textList.size(); i++) {
            String name = mList.get(i).content;
            Bitmap bmp_logo = mList.get(i).imageBtm;
            if (bmp_logo != null) {

                // The icon is scaled to 15 dp and offset 9 dp up and left, which roughly centres
                // it on the ring point.
                Bitmap bp = zoomImg(bmp_logo, dip2px(15), dip2px(15));

                textPointFX = textList.get(i).x;
                textPointFY = textList.get(i).y;
                canvas.drawBitmap(bp, (int) (textPointFX - dip2px(9)),
                        (int) (textPointFY - dip2px(9)), textPaint);

            }

            pointFX = lineMiddleList.get(i).x;
            pointFY = lineMiddleList.get(i).y;
            textPaint.setColor(Color.parseColor("#999999"));
            // Segments whose anchor is right of centre get a dot, a short diagonal down or up,
            // then a horizontal rule to the right edge. The text is right-aligned at the end of
            // that rule.
            if (pointFX >= centerX) {
                startX = pointFX;
                startY = pointFY;
                if (pointFY > centerY) {
                    stopX = pointFX + lienMargin;
                    stopY = pointFY + obliqueLinengle;
                    // The pointFX terms cancel, so the rule ends lienMargin short of twice
                    // centerX, the view width (minus one for odd widths).
                    rigthStopX = centerX * 2 + pointFX - pointFX - lienMargin;
                    pointPaint.setColor(mList.get(i).color);
                    canvas.drawCircle(startX, startY, mPointRadius, pointPaint);
                    pointlinePaint.setColor(mList.get(i).color);
                    canvas.drawLine(startX, startY, stopX, stopY, pointlinePaint);
                    canvas.drawLine(stopX, stopY, rigthStopX, stopY, pointlinePaint);

                } else {
                    stopX = pointFX + lienMargin;
                    stopY = pointFY - obliqueLinengle;
                    rigthStopX = centerX * 2 + pointFX - pointFX - lienMargin;

                    pointPaint.setColor(mList.get(i).color);
                    canvas.drawCircle(startX, startY, mPointRadius, pointPaint);
                    pointlinePaint.setColor(mList.get(i).color);
                    canvas.drawLine(startX, startY, stopX, stopY, pointlinePaint);
                    canvas.drawLine(stopX, stopY, rigthStopX, stopY, pointlinePaint);
                }
                textPaint.setTextAlign(Paint.Align.RIGHT);
                textPaint.setTextSize(dip2px(12f));
                // Entries whose content and midtitle both equal the literal "暂无" show "0.00"
                // instead of their original value. The value sits above the rule and the name
                // below.
                if (mList.get(i).content.equals("暂无") && mList.get(i).midtitle.equals("暂无")) {
                    canvas.drawText("0.00", rigthStopX, stopY - lienMargin + mPointRadius, textPaint);
                } else {
                    canvas.drawText("" + format(mList_no.get(i)), rigthStopX, stopY - lienMargin + mPointRadius, textPaint);
                }
                canvas.drawText("" + name, rigthStopX, stopY + lienMargin + mPointRadius, textPaint);

            } else {
                startX = lienMargin;
                if (pointFY > centerY) {
                    startY = pointFY + obliqueLinengle;
                    stopX = pointFX - lienMargin;
                    stopY = pointFY + obliqueLinengle;
                    pointlinePaint.setColor(mList.get(i).color);
                    canvas.drawLine(startX, startY, stopX, stopY, pointlinePaint);
                    canvas.drawLine(stopX, stopY, pointFX, pointFY, pointlinePaint);
                    pointPaint.setColor(mList.get(i).color);
                    canvas.drawCircle(pointFX, pointFY, mPointRadius, pointPaint);

                } else {
                    startY = pointFY - obliqueLinengle;
                    stopX = pointFX - lienMargin;
                    stopY = pointFY - obliqueLinengle;
                    pointlinePaint.setColor(mList.get(i).color);
                    canvas.drawLine(startX, startY, stopX, stopY, pointlinePaint);
                    canvas.drawLine(stopX, stopY, pointFX, pointFY, pointlinePaint);
                    pointPaint.setColor(mList.get(i).color);
                    canvas.drawCircle(pointFX, pointFY, mPointRadius, pointPaint);
                }
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setTextSize(dip2px(12f));
                if (mList.get(i).content.equals("暂无") && mList.get(i).midtitle.equals("暂无")) {
                    canvas.drawText("0.00", startX, startY - lienMargin + mPointRadius, textPaint);
                } else {
                    canvas.drawText("" + format(mList_no.get(i)), startX, startY - lienMargin + mPointRadius, textPaint);
                }
                canvas.drawText("" + name, startX, startY + lienMargin + mPointRadius, textPaint);
            }

        }

    }

    /**
     * Formats to two decimals and falls back to "0.00" if String.format throws.
     */
    private String format(Object o) {
        String str = "0.00";
        try {
            str = String.format("%.2f", o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * setSpacingLineColor:设置间隔线颜色
     */
    public void setSpacingLineColor(int color) {
        linePaint.setColor(color);
    }

    /**
     * setTextColor:设置文字颜色
     */
    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    /**
     * setStartAngle:设置起始角度. <br/>
     * 注意： 角度换算，圆的右侧中心点为0度，顺时针方向为角度增大方向。
     */
    public void setStartAngle(float startAngle) {
        // Only the first call sets the start angle. Later calls rewind the sweep to 180, which
        // replays the last three animation steps on the next frame.
        if (isFirstStartAngle) {
            this.startAngle = startAngle;
            isFirstStartAngle = false;
        } else {
            this.roundAngle = 180;
        }
    }


    /**  * form: 设置饼状图颜色和比例
     */
    public void setCakeData(List<BaseMessage> percent) {
        // total is cleared even when null is passed, but then the old list stays in place with a
        // zero total.
        total = 0f;
        if (percent == null)
            return;
        mList.clear();
        mList_no.clear();
        // total must hold the full sum before the adjustment loop, because each share is tested
        // against it.
        for (int i = 0; i < percent.size(); i++) {
            total += percent.get(i).percent;
        }
        for (int i = 0; i < percent.size(); i++) {
            mList_no.add(percent.get(i).percent);
            // The caller's objects are changed in place. Example: values 90 and 10 give total 100;
            // 10/100 is below 0.15, so it becomes 15 and total becomes 105. Later entries are
            // tested against this updated total.
            if (percent.get(i).percent / total < minNub) {
                float oldTotal = total;
                total = oldTotal - percent.get(i).percent;
                percent.get(i).percent = minNub * oldTotal;
                total += percent.get(i).percent;
            }
            mList.add(percent.get(i));
        }
        // Requests a redraw; drawing only animates while roundAngle is below 360.
        invalidate();
    }



        public static class BaseMessage  {
            public String id;
            public String content;
            public float percent;
            public Bitmap imageBtm;//图片url 的 bitmap
            public String midtitle;
            public String image;
            public int color;
            public int resId;
        }

    /**
     * Holds the view weakly and handles no messages; the view uses it only to post the delayed
     * animation steps and to cancel them.
     */
    public static class MyHandler extends Handler {
        private WeakReference<CTShapePieView> activityWeakReference;

        public MyHandler(CTShapePieView activity) {
            activityWeakReference = new WeakReference<CTShapePieView>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CTShapePieView activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }

        }
    }

    /**
     * Rounds to the nearest pixel. Example: 12 dp at density 2.75 gives 33 + 0.5 = 33.5, which
     * truncates to 33.
     */
    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取屏幕尺寸
     *
     * @param context
     * @return int[0]->宽（width）  int[1]->高（hidth）
     */
    public static int[] getScreenSize(Context context) {

        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);

        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
