package cn.miritra.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.security.MessageDigest;

/**
 * Image loading through Glide. Loads started for a view whose activity is already destroyed are
 * dropped (Glide refuses them), as are null views.
 */
public class ImageLoaderFactory {
    private static final ImageLoaderFactory sInstance = new ImageLoaderFactory();
    /**
     * Placeholder while loading, so a recycled view does not show its previous picture.
     */
    private static final ColorDrawable TRANSPARENT = new ColorDrawable(Color.TRANSPARENT);

    public static ImageLoaderFactory getInstance() {
        return sInstance;
    }

    public void displayImage(ImageView view, String url) {
        show(view, url, 0);
    }

    /**
     * resId is shown while loading and when the load fails.
     */
    public void displayImage(ImageView view, String url, int resId) {
        show(view, url, resId);
    }

    public void displayImage(ImageView view, Uri uri) {
        show(view, uri, 0);
    }

    public void displayImage(ImageView view, Uri uri, int resId) {
        show(view, uri, resId);
    }

    /**
     * Loads the image as the view's background; resId is used when the load fails.
     */
    public void displayImage(View view, String url, int resId) {
        if (view == null) return;
        try {
            Glide.with(view).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(resId)
                    .into(new CustomViewTarget<View, Drawable>(view) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            getView().setBackground(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (errorDrawable != null) getView().setBackground(errorDrawable);
                        }

                        @Override
                        protected void onResourceCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void displayImage(ImageView view, int resId) {
        if (view == null) return;
        try {
            Glide.with(view).load(resId).into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads resId, showing placeholderResId until it is ready.
     */
    public void displayImage(ImageView view, int resId, int placeholderResId) {
        if (view == null) return;
        try {
            Glide.with(view).load(resId).placeholder(placeholderResId).into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void displayCircleImage(ImageView view, String url, int resId) {
        show(view, url, resId, new CircleCrop());
    }

    /**
     * Center-cropped with corners of the given radius in px; resId is the placeholder and error
     * image.
     */
    public void displayRadiusImage(ImageView view, String url, int radius, int resId) {
        show(view, url, resId, new CenterCrop(), new RoundTransformation(radius));
    }

    /**
     * Blurred copy of the image; radius is in px of the original size.
     */
    public void displayBlurImage(ImageView view, String url, int radius) {
        show(view, url, 0, new CenterCrop(), new BlurTransformation(radius));
    }

    /**
     * Loads model (a url or Uri) into the view, through the transformations if any.
     * Urls keep Glide's disk cache. resId is shown while loading and when the load fails; with
     * 0 a transparent placeholder is shown instead.
     */
    private void show(ImageView view, Object model, int resId, BitmapTransformation... transformations) {
        if (view == null) return;
        try {
            RequestBuilder<Drawable> request = Glide.with(view).load(model);
            if (model instanceof String) request = request.diskCacheStrategy(DiskCacheStrategy.ALL);
            if (transformations.length > 0) request = request.transform(transformations);
            if (resId != 0) {
                request = request.placeholder(resId).error(resId);
            } else {
                request = request.placeholder(TRANSPARENT);
            }
            request.into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the image as a bitmap and hands it to the target.
     */
    public void displayTargetImage(Context context, String url, Target<Bitmap> target) {
        if (context == null || target == null) return;
        try {
            Glide.with(context).asBitmap().load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees Glide's memory cache; must run on the main thread.
     */
    public void clear(Context context) {
        try {
            Glide.get(context).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A transformation with a radius in px: equal to another of its class with the same radius, and
     * cached under its id and radius.
     */
    private abstract static class RadiusTransformation extends BitmapTransformation {
        private final String id;
        final int radius;

        RadiusTransformation(String id, int radius) {
            this.id = id;
            this.radius = radius;
        }

        @Override
        public boolean equals(Object o) {
            return o != null && o.getClass() == getClass() && ((RadiusTransformation) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return id.hashCode() + radius;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update((id + radius).getBytes(CHARSET));
        }
    }

    /**
     * Rounds the corners of the bitmap.
     */
    private static class RoundTransformation extends RadiusTransformation {

        RoundTransformation(int radius) {
            super("cn.miritra.imageloader.RoundTransformation", radius);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            return result;
        }
    }

    /**
     * Box blur on a copy scaled down to an eighth, then stretched back by the view.
     */
    private static class BlurTransformation extends RadiusTransformation {
        private static final int SAMPLING = 8;

        BlurTransformation(int radius) {
            super("cn.miritra.imageloader.BlurTransformation", radius);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = Math.max(1, toTransform.getWidth() / SAMPLING);
            int height = Math.max(1, toTransform.getHeight() / SAMPLING);
            Bitmap scaled = Bitmap.createScaledBitmap(toTransform, width, height, true);
            int[] pixels = new int[width * height];
            scaled.getPixels(pixels, 0, width, 0, 0, width, height);
            int r = Math.max(1, radius / SAMPLING);
            // Three box passes in each direction approximate a gaussian blur.
            for (int i = 0; i < 3; i++) {
                boxBlur(pixels, width, height, r, true);
                boxBlur(pixels, width, height, r, false);
            }
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            if (scaled != toTransform) scaled.recycle();
            return result;
        }

        /**
         * Averages each pixel with its neighbours within r along rows (horizontal) or columns.
         */
        private static void boxBlur(int[] pixels, int width, int height, int r, boolean horizontal) {
            int lines = horizontal ? height : width;
            int length = horizontal ? width : height;
            int[] line = new int[length];
            for (int l = 0; l < lines; l++) {
                for (int i = 0; i < length; i++) {
                    line[i] = pixels[horizontal ? l * width + i : i * width + l];
                }
                for (int i = 0; i < length; i++) {
                    int a = 0, red = 0, green = 0, blue = 0, count = 0;
                    for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                        int c = line[k];
                        a += c >>> 24;
                        red += (c >> 16) & 0xff;
                        green += (c >> 8) & 0xff;
                        blue += c & 0xff;
                        count++;
                    }
                    pixels[horizontal ? l * width + i : i * width + l] =
                            (a / count) << 24 | (red / count) << 16 | (green / count) << 8 | (blue / count);
                }
            }
        }
    }
}
