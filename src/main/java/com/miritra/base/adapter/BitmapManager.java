/*
 * Static helpers that load images into views. Most calls go to the shared loader from
 * `ImageLoaderFactory.getInstance()`. The width/height overload calls Glide directly so it can set
 * an explicit target size. None of these methods check the view for null.
 */
package com.miritra.base.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import cn.miritra.imageloader.ImageLoaderFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

public class BitmapManager {

    public static void displayImageView(ImageView view, String url) {
        ImageLoaderFactory.getInstance().displayImage(view, url);
    }

    /**
     * Width and height are in dp and become pixels through `dip2px`. Glide caches both the source
     * and the resized result on disk, shows a transparent placeholder and decodes as ARGB_8888.
     * For example, at density 2.0, 100 x 50 dp loads at 200 x 100 px.
     */
    public static void displayImageView(ImageView view, String uri, int width, int height) {
        Glide.with(view)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(new ColorDrawable(Color.TRANSPARENT))
                .format(DecodeFormat.PREFER_ARGB_8888)
                .override(dip2px(width), dip2px(height))
                .into(view);
    }

    /**
     * Uses the system display metrics, and the int cast truncates. For example, 3 dp at density
     * 2.625 gives 7.875, which becomes 7.
     */
    private static int dip2px(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    public static void displayImageView(ImageView view, String url, int resId) {
        ImageLoaderFactory.getInstance().displayImage(view, url, resId);
    }

    public static void displayImageView(ImageView view, Uri uri) {
        ImageLoaderFactory.getInstance().displayImage(view, uri);
    }

    public static void displayImageView(ImageView view, Uri uri, int resId) {
        ImageLoaderFactory.getInstance().displayImage(view, uri, resId);
    }

    public static void displayView(View view, String imgUrl, int resId) {
        ImageLoaderFactory.getInstance().displayImage(view, imgUrl, resId);
    }

    public static void displayImageView(ImageView view, int resId) {
        ImageLoaderFactory.getInstance().displayImage(view, resId);
    }

    public static void displayImageView(ImageView view, int resId, int resId2) {
        ImageLoaderFactory.getInstance().displayImage(view, resId, resId2);
    }

    /**
     * 加载圆形图片
     */
    public static void displayCircleImageView(ImageView mImg, String url, int resId) {
        ImageLoaderFactory.getInstance().displayCircleImage(mImg, url, resId);
    }

    /**
     * 加载圆角图片
     */
    public static void displayRoundImageView(ImageView img, String url, int cornerRadius, int margin) {
        // Passes `margin` before `cornerRadius`, the reverse of this method's own parameter order.
        ImageLoaderFactory.getInstance().displayRadiusImage(img, url, margin, cornerRadius);
    }

    /**
     * 加载模糊图片
     */
    public static void displayBlurImageView(ImageView mImg, String url, int resId) {
        ImageLoaderFactory.getInstance().displayBlurImage(mImg, url, resId);
    }


    // 显示Target 图片
    public static void displayTargetImage(Context context, String uri, Target<Bitmap> target) {
        // The bitmap goes to the given Glide `Target` instead of a view, so the caller decides how
        // to use it.
        ImageLoaderFactory.getInstance().displayTargetImage(context, uri, target);
    }

    /**
     * 清理缓存
     */
    public static void clear(Context context) {
        ImageLoaderFactory.getInstance().clear(context);
    }
}
