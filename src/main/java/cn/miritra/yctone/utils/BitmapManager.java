/*
 * Static helpers that load images with Glide into an ImageView, or into any View's background, and
 * that decode a drawable resource scaled down to the screen size. Every string address first
 * passes through httpsDealCT. The URL loaders then build a request that caches the source data on
 * disk, shows the shared TRANSPARENT drawable while loading, and uses a caller-given or
 * transparent error image. Every public method returns quietly on a null view and prints rather
 * than rethrows any exception, so a failed load never reaches the caller.
 */
package cn.miritra.yctone.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.miritra.yctone.utils.city.GlideRoundTransform;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ct.utils.ProgressWheel;

public class BitmapManager {

    /**
     * One shared transparent drawable, used as placeholder and default error image by every
     * request, so each load needs no new object.
     */
    private static final ColorDrawable TRANSPARENT = new ColorDrawable(
            Color.TRANSPARENT);

    public static void displayImageView(ImageView iv, String uri) {
        if (iv == null) {
            return;
        }
        try {
            getDrawableTypeRequest(iv, uri).error(TRANSPARENT).into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void displayImageView(ImageView iv, String uri, int defaultImgResId) {
        if (iv == null) {
            return;
        }

        try {
            getDrawableTypeRequest(iv, uri).error(defaultImgResId).into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the common part of the two plain displayImageView overloads: a crossfade transition,
     * DATA disk caching and the transparent placeholder. The caller adds the error drawable and
     * the target.
     */
    private static RequestBuilder<Drawable> getDrawableTypeRequest(ImageView iv, String uri) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(iv.getContext()).load(httpsDealCT(uri));
        requestBuilder.downloadOnly(480, 800);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(TRANSPARENT).transition(DrawableTransitionOptions.withCrossFade());
        return requestBuilder;
    }

    /**
     * Same as the plain overload, but also stops the given ProgressWheel. Both the wheel and the
     * view must be non-null, or nothing is loaded.
     */
    public static void displayImageView(final ImageView iv, String uri, int defaultImgResId, final ProgressWheel pw) {
        if (pw == null || iv == null) {
            return;
        }

        try {
            final RequestBuilder<Drawable> requestBuilder = Glide.with(iv.getContext()).load(httpsDealCT(uri));
            requestBuilder.downloadOnly(480, 800);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(defaultImgResId).placeholder(TRANSPARENT).into(new DrawableImageViewTarget(iv) {
                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> anim) {
                    // The super call sets the drawable on the ImageView first, so the image is
                    // already visible when the wheel stops.
                    super.onResourceReady(drawable, anim);
                    // The wheel is stopped only here, when a drawable arrives; no failure callback
                    // is overridden.
                    pw.stopSpinning();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void displayView(final View view, String uri, int defaultImgResId) {
        // An empty uri returns before any request, so the view keeps whatever background it
        // already has.
        if (view == null || StringUtils.isEmpty(uri)) {
            return;
        }
        if (view == null) {
            return;
        }
        try {
            // Decodes to a Bitmap, not a Drawable, because the result becomes a background and not
            // an ImageView's content.
            Glide.with(view.getContext()).asBitmap().load(httpsDealCT(uri))
                    .skipMemoryCache(false).error(defaultImgResId).into(new SimpleTarget<Bitmap>(480, 800) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                    // BitmapDrawable is built from the bitmap alone, without the view's Resources.
                    view.setBackgroundDrawable(new BitmapDrawable(resource));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void displayImageView_noPlaceholder(ImageView iv, String uri) {
        if (iv == null) {
            return;
        }
        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(iv.getContext()).load(httpsDealCT(uri));
            requestBuilder.downloadOnly(480, 800);
            requestBuilder.fitCenter().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(TRANSPARENT)
                    .into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads a local drawable resource instead of a URL; skipMemoryCache(true) makes each call
     * bypass Glide's memory cache.
     */
    public static void displayImageView(final ImageView iv, int resourceId) {
        if (iv == null) {
            return;
        }
        try {
            RequestBuilder<Drawable> load = Glide.with(iv.getContext()).load(resourceId);
            load.downloadOnly(480, 800);
            load.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA).into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void displayCircleImageView(ImageView iv, String uri, int defaultImgResId) {
        if (iv == null) {
            return;
        }
        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(iv.getContext()).load(httpsDealCT(uri));
            requestBuilder.downloadOnly(480, 800);
            requestBuilder.fitCenter().transform(new BitmapTransformation[]{new GlideCircleTransform(iv.getContext())})
                    .diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(TRANSPARENT).error(defaultImgResId).into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * roundPx is passed unchanged to GlideRoundTransform.
     */
    public static void displayRoundImageView(ImageView iv, String uri, int defaultImgResId, int roundPx) {
        if (iv == null) {
            return;
        }
        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(iv.getContext()).load(httpsDealCT(uri));
            requestBuilder.downloadOnly(480, 800);
            requestBuilder.fitCenter().transform(new BitmapTransformation[]{new GlideRoundTransform(iv.getContext(), roundPx)})
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(TRANSPARENT).error(defaultImgResId).into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Decodes resId twice. The first pass reads only the bounds; the second decodes with a
     * whole-number sample size from integer division of image size by screen size, taking the
     * larger ratio. Example: a 2160x3840 image on a 1080x1920 screen gives ratios 2 and 2, so
     * scale 2. A 1000x1500 image gives 0 and 0, so scale stays 1 and the image is decoded at full
     * size. BitmapFactory rounds a non-power-of-two sample size down, so a scale of 3 decodes like
     * 2.
     */
    public static Bitmap compressImg(Context mContext, int resId) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();

        int screenWidth = display.getWidth();

        int screenHeight = display.getHeight();

        BitmapFactory.Options opts = new BitmapFactory.Options();

        // With inJustDecodeBounds set, decodeResource fills only outWidth and outHeight and
        // allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(mContext.getResources(), resId, opts);
        int imgWidth = opts.outWidth;

        int imgHeight = opts.outHeight;

        int widthScale = imgWidth / screenWidth;

        int heightScale = imgHeight / screenHeight;

        int scale = 1;
        if (heightScale > 1 || widthScale > 1) {
            if (widthScale > heightScale) {
                scale = widthScale;
            } else {
                scale = heightScale;
            }
        }

        opts.inSampleSize = scale;

        // Must be reset, or the second decode would again return no bitmap.
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId, opts);

        return bitmap;
    }

    /**
     * Returns its argument as is; every string address above passes through here before it reaches
     * Glide.
     */
    private static String httpsDealCT(String uri) {
        return uri;
    }
}
