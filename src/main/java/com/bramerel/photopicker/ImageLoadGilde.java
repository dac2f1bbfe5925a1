/*
 * Downloads the image at a URL when run, saving it through OkHttpPresenter under a time-stamped
 * .jpg name, then decodes the saved file into a Bitmap and reports the outcome to an
 * ImageDownLoadCallBack. Once a non-null file arrives, it also broadcasts a media-scanner intent
 * for that file's FileProvider7 URI, whether or not decoding succeeded.
 */
package com.bramerel.photopicker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.FileCallback;
import com.miritra.base.utils.FileProvider7;

import java.io.File;

public class ImageLoadGilde implements Runnable {


    private String url;

    private Context context;
    /**
     * 获取回调
     */
    private ImageDownLoadCallBack callBack;

    public ImageLoadGilde(Context context, String url, ImageDownLoadCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void run() {

        // The name is a fixed prefix plus the current time in milliseconds, so downloads started
        // in different milliseconds get different names.
        String fileName = "演示应用" + System.currentTimeMillis() + ".jpg";

        OkHttpPresenter.with().download(url, "image", fileName, new FileCallback() {
            @Override
            public void onSucceed(final File file) {

                // A null file ends the call with neither callback invoked and no broadcast sent.
                if (file == null)
                    return;

                // decodeFile returns null for data it cannot decode, which routes to
                // onDownLoadFailed.
                final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    callBack.onDownLoadSuccess(bitmap);
                } else {
                    callBack.onDownLoadFailed();
                }
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileProvider7.getUriForFile(context, new File(file.getAbsolutePath()))));
            }

            @Override
            public void onProgress(float progress, float current, float max) {
            }
        });

    }

    public interface ImageDownLoadCallBack {
        /**
         * 图片保存成功
         */
        void onDownLoadSuccess(Bitmap bitmpa);

        /**
         * 图片保存失败
         */
        void onDownLoadFailed();
    }

}
