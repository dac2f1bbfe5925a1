/*
 * Loads an image into an ImageView through Glide, sized to fixed pixels and center-cropped, with a
 * placeholder.
 */
package cn.miritra.gallery;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class LoadGridImageUtils {
    /**
     * Square overload that uses size for both width and height.
     */
    public static void loadGridImage(ImageView imageView, String url, int size) {
        loadGridImage(imageView, url, size, size);
    }

    public static void loadGridImage(ImageView imageView, String url, int width, int height) {

        // Returns quietly when there is no view or context to load with.
        if (imageView == null) return;
        if (imageView.getContext() == null) return;

        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext()).load(url);
        // Decodes at the given pixel size, e.g. 200 and 150 request a 200x150 image, then
        // center-crops to fill it.
        requestBuilder.override(width, height);
        requestBuilder.centerCrop();
        requestBuilder.apply(new RequestOptions()
                .placeholder(R.drawable.bg))
                .into(imageView);
    }
}
