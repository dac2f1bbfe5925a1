/*
 * Loads the native jpeg-turbo library once, then exposes its bitmap-to-JPEG-file compression entry
 * point.
 */
package com.image.compress;

import android.graphics.Bitmap;

public class ImageCompress {

    static {
        System.loadLibrary("jpeg-turbo");
    }

    public static native int nativeCompressBitmap(Bitmap bitmap, int quality, String fileName,
                                                  boolean optimize);
}
