/*
 * Draws a ring-shaped pie chart whose slices sweep in as an animation and then get leader lines
 * with value and name labels. setCakeData stores the slices, enlarging any below 15% of the total
 * while keeping the original values for the labels. onDraw paints each slice as a thick stroked
 * arc. While the sweep angle roundAngle is under 360, it posts a step that adds 60 degrees and
 * redraws after 50 ms. From the 300-degree step on it records label points per slice, and the
 * 360-degree frame uses them to draw dots, lines, icons and text.
 */
package com.ct.utils;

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

@SuppressWarnings("all")
public class CTShapePieView extends View {
    private float centerX; //中点的x
    private float centerY; //中点y
    private float radius;  //半径
	private Context ctx;
    /**
     * Holds the view only through a weak reference; the view uses it to post the animation steps
     * from onDraw and to cancel them.
     */
    private static class MyHandler extends Handler {
        private WeakReference<CTShapePieView> activityWeakReference;

        public MyHandler(CTShapePieView activity) {
            activityWeakReference = new WeakReference<CTShapePieView>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CTShapePieView activity = activityWeakReference.get();
        }
    }

    /**
     * Set by getBitmap as a side effect, to the pixel size of the decoded resource.
     */
    private float imgWidth;
    private float imgHeight;

    private MyHandler handler;
    /**
     * 画笔
     */
    private Paint arcPaint;
    /**
     * 线画笔
     */
    private Paint linePaint;

    /**
     * 字段画笔
     */
    private Paint textPaint;

    /**
     * 圆点画笔
     */
    private Paint pointPaint;


    /**
     * 线断画笔
     */
    private Paint pointlinePaint;

    /**
     * 开始角度
     */
    private float startAngle;
    /**
     * 整图旋转角度
     */
    private float roundAngle;
    /**
     * 两个数相加的值
     */
    private float total;
    /**
     * 扇形图的数据
     */

    private List<BaseMessage> mList;
    /**
     * Original slice values from setCakeData, in list order, so labels show them even after small
     * slices in mList were enlarged.
     */
    private List<Float> mList_no = new ArrayList<Float>();
    /**
     * 文字在饼状图位置的坐标
     */
    private List<PointF> textList;

    /**
     * 扇形中间线的坐标
     */
    private List<PointF[]> lineList;

    /**
     * 扇形中间线末的坐标
     */
    private List<PointF> lineMiddleList;


    /**
     * 文字的角度
     */
    private float textAngle;

    /**
     * 文字的x坐标    文字坐标
     */
    private float textPointFX;
    /**
     * 文字的y坐标
     */
    private float textPointFY;

    /**
     * 每项的数据的中心坐标(线头坐标)
     */
    private float pointFX;
    private float pointFY;

    /**
     * 文字左右线坐标
     */
    private float startX;
    private float startY;
    private float stopX;
    private float stopY;

    /**
     * Right end of the horizontal leader line for right-half labels; it works out to 2 × centerX
     * minus lienMargin, near the view's right edge.
     */
    private float rigthStopX;

    /**
     * 开始绘制文字
     */
    private boolean isAddText = false;

    /**
     * 是否可以设置开始角度
     */
    private boolean isFirstStartAngle = true;

    /**
     * 圆点半径
     */
    private float mPointRadius = 4;
    /**
     * 左右线的长度
     */
    private float lienMargin = 9;
    /**
     * 扇形中间线的向下斜角度
     */
    private float obliqueLinengle = 10;
    /**
     * 占比
     */
    private float minNub=0.15f;

    /**
     * Returns the default display's width and height in pixels; onMeasure uses them to cap
     * wrap_content sizes.
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return new int[]{outMetrics.widthPixels, outMetrics.heightPixels};
    }

    public CTShapePieView(Context context) {
        this(context, null);
    }

    public CTShapePieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass through here, so every instance runs init.
     */
    public CTShapePieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // These fields start as dp values and are converted to pixels here; at density 1.5, 9 dp
        // becomes 14 px.
        this.lienMargin = dip2px(lienMargin);
        this.mPointRadius = dip2px(mPointRadius);
        this.obliqueLinengle = dip2px(obliqueLinengle);

        ctx = context;

        handler = new MyHandler(this);

        lineList = new ArrayList<>();
        lineMiddleList = new ArrayList<>();
        textList = new ArrayList<>();
        mList = new ArrayList<>();

        /*画笔*/
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setStyle(Paint.Style.STROKE);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dip2px(1));
        linePaint.setColor(Color.parseColor("#FFFFFF"));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(dip2px(12));
        textPaint.setColor(Color.parseColor("#999999"));

        /*线画笔*/
        pointlinePaint = new Paint();
        pointlinePaint.setAntiAlias(true);
        pointlinePaint.setDither(true);
        pointlinePaint.setStyle(Paint.Style.STROKE);
        pointlinePaint.setStrokeWidth(dip2px(1));

        /*点画笔*/
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setDither(true);
        pointPaint.setStyle(Paint.Style.FILL);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        int heigth;
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.EXACTLY) {
            heigth = heightSpecSize;
            // A wrap_content width takes the exact height, capped at the screen's shorter side; a
            // height of 500 on a 1080×1920 screen gives width 500.
            width = Math.min(heightSpecSize, Math.min(getScreenSize(ctx)[0], getScreenSize(ctx)[1]));
        } else if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.AT_MOST) {
            width = widthSpecSize;
            heigth = Math.min(widthSpecSize, Math.min(getScreenSize(ctx)[0], getScreenSize(ctx)[1]));
        } else if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            // With both sides wrap_content the view is a square of the screen's shorter side, such
            // as 1080×1080.
            heigth = Math.min(getScreenSize(ctx)[0], getScreenSize(ctx)[1]);
            width = heigth;
        } else {
            // Any other mix of modes uses the given sizes as they are.
            width = widthSpecSize;
            heigth = heightSpecSize;
        }
        setMeasuredDimension(width, heigth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Integer division, so a 601 px width gives centerX 300.
        this.centerX = w / 2;
        this.centerY = h / 2;
        // A 600×400 view gives center (300, 200) and radius 200 × 0.49 = 98.
        this.radius = Math.min(centerX, centerY) * 0.49f;
        // The ring is a stroke centred on radius, truncated to whole pixels: radius 98 gives
        // stroke 81, so the ring spans about 57.5 to 138.5 from the center.
        arcPaint.setStrokeWidth(((int) (radius / 1.2)));
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // 清空数据
        textList.clear();
        lineList.clear();
        lineMiddleList.clear();
        lineList = new ArrayList<>();
        textList = new ArrayList<>();
        lineMiddleList = new ArrayList<>();
        if (mList != null) {
            RectF mRectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            for (int i = 0; i < mList.size(); i++) {
                arcPaint.setColor(mList.get(i).color);
                // The sweep is the slice's share of roundAngle plus 2 degrees, so neighbouring
                // arcs overlap slightly; a slice of 30 out of 120 at roundAngle 360 sweeps 92
                // degrees.
                canvas.drawArc(mRectF, startAngle, (mList.get(i).percent / total) * roundAngle + 2, false, arcPaint);
                // Until isAddText is set, startAngle is not advanced, so every slice starts at the
                // same angle and later slices paint over earlier ones. Afterwards each slice
                // starts where the previous one ended, and startAngle ends the frame moved by
                // roundAngle.
                if (isAddText) {
                    lineList.add(getLinePointFs(startAngle));
                    // Mid-angle of the slice: a start of 0 with a 90-degree share gives 45, where
                    // the icon point and leader anchor go.
                    textAngle = startAngle + ((mList.get(i).percent / total) * roundAngle) / 2;
                    textList.add(getTextPointF(textAngle));
                    lineMiddleList.add(getlineMiddlePointF(textAngle));
                    startAngle += ((mList.get(i).percent / total) * roundAngle);
                }
            }
        }

        // Starting from roundAngle 0, frames run at 0, 60, 120, 180, 240, 300 and 360 degrees,
        // about 50 ms apart.
        if (roundAngle < 360) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("onDraw", roundAngle + "=postDelayed=====");
                    roundAngle += 60;
                    // Exact equality works because the steps of 60 start from 0 or 180, and both
                    // sequences pass through 300.
                    if (roundAngle == 300) {
                        isAddText = true;
                    }
                    postInvalidate();
                }
            }, 50);
        } else {
            // The 360 frame recorded label points for all slices above, so labels are drawn only
            // now, and any pending steps are cancelled.
            drawSpacingLine(canvas, lineList);
            drawText(canvas);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }





    /**
     * 获取文字位置
     *
     * @return
     */
    private PointF getTextPointF(float angle) {
        // Point on the ring's center line at angle. Canvas angles start at 3 o'clock and grow
        // clockwise because y points down, so 90 gives (centerX, centerY + radius).
        float textPointX = (float) (centerX + (radius) * Math.cos(Math.toRadians(angle)));
        float textPointY = (float) (centerY + (radius) * Math.sin(Math.toRadians(angle)));
        return new PointF(textPointX, textPointY);
    }

    /**
     * 获取线头中间点位置
     *
     * @return
     */
    private PointF getlineMiddlePointF(float angle) {
        // With the stroke about radius / 1.2, the ring's outer edge lies near 1.42 × radius, so
        // 1.55 × radius puts the leader anchor just outside the ring.
        float textPointX = (float) (centerX + (radius * 1.55f) * Math.cos(Math.toRadians(angle)));
        float textPointY = (float) (centerY + (radius * 1.55f) * Math.sin(Math.toRadians(angle)));
        return new PointF(textPointX, textPointY);
    }

    /**
     * 准备画线坐标
     *
     * @param angle
     * @return
     */
    private PointF[] getLinePointFs(float angle) {

        // Outer and inner edges of the ring at angle, found by moving half the stroke width out
        // from and in from the center line.
        float stopX = (float) (centerX + (radius + arcPaint.getStrokeWidth() / 2) * Math.cos(Math.toRadians(angle)));
        float stopY = (float) (centerY + (radius + arcPaint.getStrokeWidth() / 2) * Math.sin(Math.toRadians(angle)));

        float startX = (float) (centerX + (radius - arcPaint.getStrokeWidth() / 2) * Math.cos(Math.toRadians(angle)));
        float startY = (float) (centerY + (radius - arcPaint.getStrokeWidth() / 2) * Math.sin(Math.toRadians(angle)));

        PointF startPoint = new PointF(startX, startY);
        PointF stopPoint = new PointF(stopX, stopY);

        return new PointF[]{startPoint, stopPoint};
    }




    /**
     * 分隔线（当前不绘制）
     *
     * @param canvas
     * @param pointFs
     */
    private void drawSpacingLine(Canvas canvas, List<PointF[]> pointFs) {
        if (pointFs.size() > 1) {
            for (PointF[] pointFs1 : pointFs) {
            }
        }
    }

    /**
     * 获取图片并且更新宽度
     *
     * @param i
     * @return
     */
    private Bitmap getBitmap(int i) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first decode reads only the size into imgWidth and imgHeight; the second decode
            // loads the pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getContext().getResources(), mList.get(i).resId, opts);
            imgWidth = opts.outWidth;
            imgHeight = opts.outHeight;
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(getContext().getResources(),  mList.get(i).resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 图片缩放
     *
     * @param bm
     * @param newWidth
     * @param newHeight
     * @return
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
        return newbm;
    }

    /**
     * 添加文字
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        // Loops over textList, which is filled only in the frame that calls this, and reads mList
        // and mList_no at the same index, so all three follow the slice order.
        for (int i = 0; i < textList.size(); i++) {
            // 文本
            String text = mList.get(i).content;
            Bitmap imageBtm = mList.get(i).imageBtm;

            if (imageBtm != null) {
                // The icon is resized to 15 dp square on every draw and placed 9 dp up and left of
                // the slice's mid-point on the ring.
                imageBtm = zoomImg(imageBtm, dip2px(15), dip2px(15));
                textPointFX = textList.get(i).x;
                textPointFY = textList.get(i).y;
                canvas.drawBitmap(imageBtm, (int) (textPointFX - dip2px(9)), (int) (textPointFY - dip2px(9)), textPaint);
            }

            pointFX = lineMiddleList.get(i).x;
            pointFY = lineMiddleList.get(i).y;

            // Resetting here means a color from setTextColor is replaced before each label.
            textPaint.setColor(Color.parseColor("#999999"));
            // The anchor's side of the center decides the layout: right-half labels run to the
            // right edge, left-half labels start at the left edge.
            if (pointFX >= centerX) {
                startX = pointFX;
                startY = pointFY;

                // Below center the diagonal goes down, above center it goes up, which moves the
                // label away from the ring vertically.
                if (pointFY > centerY) {
                    stopX = startX + lienMargin;
                    stopY = startY+(obliqueLinengle);
                    rigthStopX = (pointFX+(centerX)*2 - pointFX) - lienMargin ;

                    pointPaint.setColor(mList.get(i).color);
                    canvas.drawCircle(startX, startY, mPointRadius, pointPaint);

                    pointlinePaint.setColor(mList.get(i).color);
                    canvas.drawLine(startX, startY, stopX, stopY, pointlinePaint);
                    canvas.drawLine(stopX, stopY, rigthStopX, stopY, pointlinePaint);

                } else {
                    stopX = startX + lienMargin;
                    stopY = startY-(obliqueLinengle);
                    rigthStopX = (pointFX+(centerX)*2 - pointFX) - lienMargin;

                    pointPaint.setColor(mList.get(i).color);
                    canvas.drawCircle(startX, startY, mPointRadius, pointPaint);

                    pointlinePaint.setColor(mList.get(i).color);
                    canvas.drawLine(startX, startY, stopX, stopY, pointlinePaint);
                    canvas.drawLine(stopX, stopY, rigthStopX, stopY, pointlinePaint);
                }

                // Right alignment makes both text lines end at rigthStopX.
                textPaint.setTextAlign(Paint.Align.RIGHT);
                textPaint.setTextSize(dip2px(12));


                // When both content and midtitle equal the literal 暂无, the value line shows "0.00"
                // instead of the stored value.
                if(mList.get(i).content.equals("暂无")&&mList.get(i).midtitle.equals("暂无")){
                    // The value sits above the horizontal line and the name below it, each offset
                    // by lienMargin and shifted down by mPointRadius.
                    canvas.drawText(  "0.00", rigthStopX, stopY - (lienMargin) + mPointRadius, textPaint);
                }else{
                    canvas.drawText(  "" + format(mList_no.get(i)), rigthStopX, stopY - (lienMargin) + mPointRadius, textPaint);
                }
                canvas.drawText( "" + text, rigthStopX, stopY + (lienMargin) + mPointRadius, textPaint);


            } else {
                // Left-half text starts lienMargin from the view's left edge.
                startX = (lienMargin);

                if (pointFY > centerY) {
                    // The horizontal line runs at the anchor's y plus or minus obliqueLinengle,
                    // then a diagonal goes back up or down to the anchor dot.
                    startY =pointFY + (obliqueLinengle);
                    stopX = pointFX - (lienMargin);
                    stopY =pointFY + (obliqueLinengle);


                    pointlinePaint.setColor(mList.get(i).color);
                    canvas.drawLine(startX, startY, stopX, stopY, pointlinePaint);
                    canvas.drawLine(stopX, stopY, pointFX, pointFY, pointlinePaint);

                    pointPaint.setColor(mList.get(i).color);
                    canvas.drawCircle(pointFX, pointFY, mPointRadius, pointPaint);

                } else {
                    startY =pointFY - (obliqueLinengle);
                    stopX = pointFX - (lienMargin);
                    stopY =pointFY - (obliqueLinengle);

                    pointlinePaint.setColor(mList.get(i).color);
                    canvas.drawLine(startX, startY, stopX, stopY, pointlinePaint);
                    canvas.drawLine(stopX, stopY, pointFX, pointFY, pointlinePaint);

                    pointPaint.setColor(mList.get(i).color);
                    canvas.drawCircle(pointFX, pointFY, mPointRadius, pointPaint);

                }

                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setTextSize(dip2px(12));

                if(mList.get(i).content.equals("暂无")&&mList.get(i).midtitle.equals("暂无")){
                    canvas.drawText(  "0.00", startX, startY - (lienMargin) + mPointRadius, textPaint);
                }else{
                    canvas.drawText(  "" + format(mList_no.get(i)), startX, startY - (lienMargin) + mPointRadius , textPaint);
                }
                canvas.drawText(  "" +text, startX, startY + (lienMargin) + mPointRadius, textPaint);
            }
        }
    }

    private DecimalFormat format = new DecimalFormat("##0.00");


    /**
     * 把数值格式化成两位小数
     */
    private String format(Object object) {
        String text = "0.00";
        try {
            // %.2f turns a Float such as 10f into "10.00", rounding to two decimals; any
            // formatting failure leaves "0.00".
            text = String.format("%.2f", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }


    /**
     * 设置画线颜色
     *
     * @param spacingLineColor
     */
    public void setSpacingLineColor(int spacingLineColor) {
        linePaint.setColor(spacingLineColor);
    }


    /**
     * 设置字体颜色
     *
     * @param textColor
     */
    public void setTextColor(int textColor) {
        textPaint.setColor(textColor);
    }


    /**
     * 设置开始的角度
     *
     * @param startAngle
     */
    public void setStartAngle(float startAngle) {
        // Only the first call sets the starting angle. A later call sets roundAngle to 180
        // instead, so the next onDraw runs the sweep from half a turn through 240, 300 and 360.
        if (isFirstStartAngle) {
            this.startAngle = startAngle;
            isFirstStartAngle = false;
        } else {
            roundAngle = 180;
        }
    }

    /**
     * 设置扇形数据
     *
     * @param list
     */
    public void setCakeData(List<BaseMessage> list) {
        total = 0;
        if (list == null) return;
        mList.clear();
        mList_no.clear();

          // Sum of the raw values, used as the first denominator for the share test below.
          for(int i=0;i<list.size();i++) {
              total += list.get(i).percent;
         }
        for (int i = 0; i < list.size(); i++) {
            mList_no.add(list.get(i).percent);
            // Each share is tested against the running total, which earlier enlargements have
            // already raised. For 90 and 10: total is 100, 10/100 = 0.1 is under 0.15, so it
            // becomes 15 and total becomes 105. The arcs then use 90/105 and 15/105, while the
            // label still shows 10.
            float letoal=list.get(i).percent/total;
           if(letoal < minNub){
                float percent=minNub*total;
                total -= list.get(i).percent;
                // This writes into the caller's BaseMessage objects, which mList then holds by
                // reference.
                list.get(i).percent=percent;
                total += list.get(i).percent;
            }
            mList.add(list.get(i));
        }
        // Only requests a redraw; setCakeData does not reset roundAngle, so the sweep continues
        // from where it stands.
        invalidate();

    }

    /**
     * 名称: dip2px
     * 方法描述:
     * @param dpValue
     * @return 返回类型: int
     */
    public  int dip2px(float dpValue) {
        // Adding 0.5 before truncation rounds to the nearest pixel: at density 1.5, 9 dp gives
        // 13.5 + 0.5 = 14.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }



    /**
     * JavaBean 数据结构
     */
    public static class BaseMessage {
        /**
         * 标注名字
         */
        public String content;

        /**
         * 标注名字第二个
         */
        public String midtitle;

        /**
         * 标注数字
         */
        public float percent;
        /**
         * 颜色
         */
        public int color;

        /**
         * image 图片
         */
        public String image;

        /**
         * 图片资源id
         */
        public int resId;


        public String id;

        /**
         * image 图片btm
         */
        public Bitmap imageBtm;

    }

}
