/*
 * Shrinks an image file and writes the result as a JPEG through the native encoder. The path-based
 * entry picks a quality from the source file size, decodes a downsampled bitmap bounded by the
 * fixed width and height, and hands it to the bitmap overload. That overload calls the native
 * method with optimization turned on.
 */
package com.image.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class ImageCompressUtil {

    /**
     * Target bounds: a source is subsampled by how many whole times it exceeds these.
     */
    private static int WIDTH = 1152;
    private static int HEIGHT = 2048;

    /**
     * 压缩
     *
     * @param fromPath 要压缩的图片
     * @param outH     压缩后的图片 覆盖要压缩的图片或生成新的文件需要自己做处理
     */
    public static void compress(String fromPath, String outH) {
        try {
            File file = new File(fromPath);
            int quality = 50;
            // Size in whole kilobytes; files under 2 KB keep quality 50, and all larger files drop
            // to 30.
            long size = file.length() / 1024;
            if (size < 2) {
                quality = 50;
            } else {
                quality = 30;
            }
            // A decode that yields null writes nothing, and any exception thrown here ends the
            // call without output.
            Bitmap bitmap = compress(fromPath, WIDTH, HEIGHT);
            if (bitmap != null) {
                compress(bitmap, outH, quality);
            }
        } catch (Exception e) {

        }
    }

    public static void compress(Bitmap bitmap, String outPath, int quality) {
        ImageCompress.nativeCompressBitmap(bitmap, quality, outPath, true);
    }

    /**
     * @param imagePath 要压缩图片的路径
     * @param width     要压缩的宽
     * @param height    要压缩的高
     * @return 压缩后的图片
     */
    private static Bitmap compress(String imagePath, int width, int height) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 只读取图片尺寸
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, newOpts);// 读取图片尺寸

        int originalWidth = newOpts.outWidth; // 原始图片宽度
        int originalHeight = newOpts.outHeight; // 原始图片高度

        int be = 1;

        // Integer ratios pick the larger overshoot: a 4000x3000 source gives ww=3 and hh=1, so
        // inSampleSize becomes 3; anything within both bounds keeps 1.
        int ww = originalWidth / width;
        int hh = originalHeight / height;

        if (hh > 1 || ww > 1) {
            if (ww > hh) {
                be = ww;
            } else {
                be = hh;
            }
        }
        newOpts.inSampleSize = be;
        newOpts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(imagePath, newOpts);
        return bitmap;
    }
}
