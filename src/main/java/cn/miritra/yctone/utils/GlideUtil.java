/*
 * Loads a bitmap by URL on ThreadManager's normal pool, using Glide's blocking future,
 * center-cropped to the requested size. It hands the result to the registered listener on the main
 * thread. The listener is read only when the load finishes, so setListener can still be called
 * after loadBitmap. A failed load or a missing listener produces no callback and no error.
 */
package cn.miritra.yctone.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

/**
 * Glide 工具类
 */
public class GlideUtil {

    public GlideUtil() {
    }

    public void loadBitmap(final String url, final int width, final int height) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // into(width, height).get() blocks the pool thread until Glide finishes. That
                    // is why the call runs off the main thread, and the result is posted back
                    // afterwards.
                    final Bitmap bitmap = Glide.with(UIUtils.getContext())
                            .asBitmap()
                            .load(url)
                            .centerCrop()
                            .into(width, height)
                            .get();
                    if (bitmap != null && listener != null) {
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onLoadBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception o_o) {
                }
            }
        });
    }


    /**
     * May stay null; then finished bitmaps are dropped.
     */
    private OnLoadBitmapListener listener;

    public void setListener(OnLoadBitmapListener listener) {
        this.listener = listener;
    }

    public interface OnLoadBitmapListener {
        void onLoadBitmap(Bitmap bitmap);
    }
}
