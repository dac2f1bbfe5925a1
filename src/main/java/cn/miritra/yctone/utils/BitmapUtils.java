/*
 * Loads images from paths with down-sampling, writes bitmaps as JPEG files into a shared
 * directory, reads EXIF rotation and rotates bitmaps, and turns drawables into bitmaps. Both
 * loaders decode bounds only first, pick inSampleSize from the image size against a target, then
 * decode again with it. The writers return the file's absolute path, or null when they stop early.
 */
package cn.miritra.yctone.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import com.miritra.base.utils.BaseFileUtil;
import com.utils.LG;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * 获取可用的Bitmap
     * 避免OOM
     */
    public static Bitmap getUsableBitmap(Context mContext, String imgPath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 只是解析图片边沿，方便设置图片压缩比例，以免出现OOM及加载图片卡顿现象
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, opts);
        // 当图片大于手机分辨率时，对图片进行缩小
        // 计算图片缩放比例
        int imageHeight = opts.outHeight;
        int imageWidth = opts.outWidth;
        // Integer division truncates. A 3000 px wide image on a 1080 px screen gives 2, while
        // anything under twice the screen gives 1 and is not sampled.
        int scaleX = imageWidth / PhoneUtils.getMobileWidth(mContext);
        int scaleY = imageHeight / PhoneUtils.getMobileHeight(mContext);
        int scale = 1;
        // The larger ratio is used so both sides fit. BitmapFactory rounds a non-power-of-two
        // inSampleSize down to a power of two.
        if (scaleX > 1 || scaleY > 1) {
            if (scaleX > scaleY) {
                scale = scaleX;
            } else {
                scale = scaleY;
            }
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scale;

        return BitmapFactory.decodeFile(imgPath, opts);
    }

    /**
     * bitmap写入到File中
     */
    public static String bitmap2File(Bitmap bitmap, String filename) {
        // Returns null without writing when the storage check fails or filename is null. It also
        // returns null if an exception happens before the path is taken. A file with the same name
        // is overwritten.
        if (!FileUtil.checkSDExist() || filename == null)
            return null;
        File outfile = null;
        FileOutputStream out = null;
        String newFileAbsPath = null;
        try {
            File filePath = BaseFileUtil.createPath(BaseFileUtil.mComsDir);
            outfile = new File(filePath, filename);
            out = new FileOutputStream(outfile);
            // Quality is fixed at 80. The compress result is only logged, so the path is returned
            // even when it is false.
            boolean b = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            newFileAbsPath = outfile.getAbsolutePath();
            LG.i("---------------com.image.compress--------------" + b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Flush and close run in finally, so the stream is released even if compress throws.
            try {
                if (null != out) {
                    out.flush();
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return newFileAbsPath;
    }

    /**
     * 压缩Bitmap
     *
     * @param bitmap
     * @param filename
     * @param quality
     * @return
     */
    public static String bitmap2File(Bitmap bitmap, String filename, int quality) {
        // Same steps as the other overload, with a caller-chosen JPEG quality from 0 to 100.
        if (!FileUtil.checkSDExist() || filename == null)
            return null;
        File outfile = null;
        FileOutputStream out = null;
        String newFileAbsPath = null;
        try {
            File filePath = BaseFileUtil.createPath(BaseFileUtil.mComsDir);
            outfile = new File(filePath, filename);
            out = new FileOutputStream(outfile);
            boolean b = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            newFileAbsPath = outfile.getAbsolutePath();
            LG.i("---------------com.image.compress--------------" + b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != out) {
                    out.flush();
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return newFileAbsPath;
    }


    public static Bitmap createBitmap(String imagePath) {
        if (imagePath == null)
            return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 只解析边界以取得图片宽高
        BitmapFactory.decodeFile(imagePath, options);
        // Fits into a 1080x1920 box, rounding up so any overflow raises the factor. E.g. 2000x3000
        // gives ceil(1.85)=2 and ceil(1.56)=2, so be=2.
        float w = options.outWidth;
        float h = options.outHeight;
        float ww = 1080;
        float hh = 1920;
        int be = 1;
        int beW = (int) Math.ceil(w / ww);
        int beH = (int) Math.ceil(h / hh);
        if (beW > 1 || beH > 1) {
            be = beW > beH ? beW : beH;
        }
        options.inSampleSize = be;
        options.inJustDecodeBounds = false;
        options.inDither = false;
        FileInputStream is = null;
        Bitmap bitmap = null;
        try {
            is = new FileInputStream(imagePath);
            // Decodes through the descriptor of an opened stream. An IOException, including a
            // missing file, leaves the result null.
            bitmap = BitmapFactory.decodeFileDescriptor(is.getFD(), null, options);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @return degree旋转的角度
     */
    public static int readBitmapDegree(String imagePath) {
        // Flip orientations, a missing tag or an IOException all give 0; only the three rotation
        // tags change the degree.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 选择变换
     *
     * @param angle  旋转的角度
     * @param bitmap 目标图像
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // For 90 or 270 degrees the result's width and height are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                false);

    }

    public static final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null)
            return null;
        // Uses ARGB_8888 unless the drawable reports itself opaque, then RGB_565. Both intrinsic
        // sizes must be positive, since createBitmap throws on -1 or 0.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        // The bounds are set to the full intrinsic size so the drawable fills the new canvas.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
