/*
 * Loads an image URL into an ImageView through Glide, resized to the given size, centre-cropped,
 * with a placeholder; the square overload passes its size as both width and height.
 */
package cn.miritra.yctone.image;

import android.widget.ImageView;

import cn.miritra.yctone.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class LoadGridImageUtils {
    public static void loadGridImage(ImageView image, String url, int size) {
        loadGridImage(image, url, size, size);
    }

    public static void loadGridImage(ImageView image, String url, int width, int height) {
        // Skips the load when there is no view or context.
        if (image == null || image.getContext() == null) return;

        Glide.with(image.getContext()).load(url).override(width, height)
                .centerCrop()
                .apply(new RequestOptions().placeholder(R.drawable.bg))
                .into(image);
    }
}
