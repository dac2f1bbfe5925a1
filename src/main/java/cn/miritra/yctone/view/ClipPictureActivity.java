/*
 * Lets the user crop a local image. The file path arrives in the "path_pathct" intent extra, and
 * the picture is placed under a ClipView frame, where one finger drags it and two fingers
 * pinch-zoom it. Once the ImageView is laid out, initClipView adds the frame and, after the frame
 * has drawn, scales and centres the bitmap in it. Tapping the sure view grabs the window pixels
 * inside the frame and passes them, with the same path, to StringUtils.compressBiamp at quality
 * 100, then finishes with result code 200. matrix holds the live transform, while savedMatrix and
 * start record where the current gesture began.
 */
package cn.miritra.yctone.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.track.aspect.ClickAspect;

import java.io.File;
import java.io.FileInputStream;

/**
 * 图片剪裁
 */
public class ClipPictureActivity extends Activity implements View.OnTouchListener, View.OnClickListener {

    private ImageView srcPic;
    public String path;
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    /**
     * 动作标志：无
     */
    private static final int NONE = 0;
    /**
     * 动作标志：拖动
     */
    private static final int DRAG = 1;
    /**
     * 动作标志：缩放
     */
    private static final int ZOOM = 2;
    /**
     * 初始化动作标志
     */
    private int mode = NONE;

    /**
     * 记录起始坐标
     */
    private PointF start = new PointF();
    /**
     * 记录缩放时两指中间点坐标
     */
    private PointF mid = new PointF();
    /**
     * Finger distance at the moment the second finger went down; a zoom scales by the new distance
     * divided by this.
     */
    private float oldDist = 1f;
    private ClipView clipview;
    private View sure;
    private Bitmap bitmap;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_crop_image);
        path = getIntent().getStringExtra("path_pathct");

        // Without a path the activity shows its layout but attaches no touch or click handlers.
        if (path == null || path.equals("")) {
            return;
        }
        srcPic = (ImageView) findViewById(R.id.src_pic);
        srcPic.setOnTouchListener(this);
        //获取到ImageView的top值
        srcPic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the frame is created just once, after the first layout has
                // given a real top value.
                srcPic.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //测量完成后各控件都已经初始化完毕。
                //那么我们在这里调用设置不同大小的裁减框，最后获取一下裁减框的top值。在和ImageView的top进行比较

                initClipView(srcPic.getTop());


            }
        });

        sure = findViewById(R.id.sure);
        sure.setOnClickListener(this);

    }

    /**
     * 初始化截图区域，并将源图按裁剪框比例缩放
     *
     * @param top
     */
    private void initClipView(int top) {
        bitmap = BitmapFactory.decodeFile(path);
        clipview = new ClipView(ClipPictureActivity.this);
        // The frame is told the ImageView's top so that its margins can be turned into ImageView
        // coordinates.
        clipview.setCustomTopBarHeight(top);//保存ImageView的top值。
        clipview.addOnDrawCompleteListener(new ClipView.OnDrawListenerComplete() {

            public void onDrawCompelete() {
                clipview.removeOnDrawCompleteListener();
                int clipHeight = clipview.getClipHeight();
                int clipWidth = clipview.getClipWidth();
                int midX = clipview.getClipLeftMargin() + (clipWidth / 2);//裁剪框中心x
                int midY = clipview.getClipTopMargin() + (clipHeight / 2);//裁剪框中心y

                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();
                // 按裁剪框求缩放比例
                float scale = (clipWidth * 1.0f) / imageWidth;
                if (imageWidth > imageHeight) {
                    scale = (clipHeight * 1.0f) / imageHeight;
                }
                float height = (imageHeight * scale) / 2;//缩放以后的图像的一半。
                float width = (imageWidth * scale) / 2;
                // Centres the scaled picture on the frame. In the example, a frame centre of (360,
                // 700) and a top of 100 give x = 360 - 450 = -90 and y = 700 - (300 + 100) = 300;
                // the top is subtracted because the matrix works inside the ImageView.
                float x = midX - width;//ImageView的左外边缘。
                float y = midY - (height + clipview.getCustomTopBarHeight());//ImageView的上边缘。

                //进行缩放和移动
                srcPic.setScaleType(ImageView.ScaleType.MATRIX);
                matrix.postScale(scale, scale);
                matrix.postTranslate(x, y);
                srcPic.setImageMatrix(matrix);
                srcPic.setImageBitmap(bitmap);
            }
        });

        // Added as a full-screen overlay on top of the existing layout.
        this.addContentView(clipview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

    }


    /**
     * 裁剪本地图片  path
     *
     * @param path
     * @return
     */
    public Bitmap getBitmapFromPath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            System.err.println("getBitmapFromPath: file not exists");
            return null;
        }
        Bitmap bitmap = null;
        // Reads once into a 1 MB buffer and decodes what that read returned; any exception is
        // printed and null is returned.
        int size = 1024 * 1024;
        byte[] buffer = new byte[size];
        try {
            FileInputStream fis = new FileInputStream(path);

            int len = fis.read(buffer, 0, size);
            bitmap = BitmapFactory.decodeByteArray(buffer, 0, len);
            if (bitmap == null) {
                System.out.println("len= " + len);
                System.err.println("path: " + path + "  could not be decode!!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // Masking the action lets second-finger events match ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP whatever the pointer index.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Saves the transform and the touch point so that each move rebuilds from them
                // instead of adding up small steps.
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());//记录ImageView当前的移动位置
                mode = DRAG;//设置拖动模式
                break;

            case MotionEvent.ACTION_UP:
                mode = NONE;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the gesture; dragging resumes only after a fresh
                // ACTION_DOWN.
                mode = NONE;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Fingers closer than 10 pixels are ignored, which keeps oldDist from being near
                // zero when it is later used as a divisor.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;//设置缩放模式
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {//是否是移动
                    // Applies the total offset since ACTION_DOWN to the saved transform; e.g.
                    // moving from (100, 200) to (130, 180) shifts the picture by (30, -20).
                    matrix.set(savedMatrix);
                    //矩阵向指定的坐标位移指定值。
                    matrix.postTranslate(event.getX() - start.x,
                            event.getY() - start.y);//创建了一次图片位移的矩阵
                } else if (mode == ZOOM) {//缩放
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // A ratio against the starting distance; e.g. fingers 100 pixels apart
                        // that spread to 150 zoom the picture 1.5 times around the midpoint saved
                        // at ACTION_POINTER_DOWN.
                        float tScale = newDist / oldDist;
                        //矩阵以指定点缩放指定大小。
                        matrix.postScale(tScale, tScale, mid.x, mid.y);//缩放矩阵。
                    }
                }
                break;
        }
        view.setImageMatrix(matrix);
        // Returning true keeps the later events of the gesture coming to this listener.
        return true;
    }


    // 触碰两点间距离
    private float spacing(MotionEvent event) {
        // Uses pointers 0 and 1, so it is only called while at least two fingers are down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    //取手势中心点
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    public void onClick(View v) {
        try {
            // The crop is taken and compressed before the result is set, so the caller gets code
            // 200 only after compressBiamp has run with the same path.
            StringUtils.compressBiamp(getBitmap(), path, 100);
            setResult(200);
            finish();
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }


    /**
     * 获取截图图片
     *
     * @return
     */
    private Bitmap getBitmap() {
        //获取到当前窗口；
        View view = getWindow().getDecorView();
        //设置当前窗口可以获取绘图缓存。
        view.setDrawingCacheEnabled(true);
        //强制创建一个绘图缓存；
        view.buildDrawingCache();
        Rect frame = new Rect();
        //getWindowVisibleDisplayFrame: 获取当前视图（View）在窗口中可视显示区域。
        //获取上下文窗口可视区域
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int width = clipview.getClipWidth();
        int height = clipview.getClipHeight();
        // The drawing cache covers the whole window, while the frame margins count from the
        // content area below the status bar, so the bar's height is added to the top; e.g. a
        // 60-pixel bar and a 300-pixel margin crop from y = 360.
        int top = clipview.getClipTopMargin() + statusBarHeight;
        int lefe = clipview.getClipLeftMargin();
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), lefe, top, width, height);
        // Frees the cache after the crop has been taken.
        view.destroyDrawingCache();
        return bmp;

    }
}
