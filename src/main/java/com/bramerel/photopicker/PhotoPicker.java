package com.bramerel.photopicker;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.miritra.base.ft_gallery.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

import cn.miritra.gallery.ImageHelper;
import cn.miritra.gallery.OnImageListener;

/**
 * Picks photos from the album with the app's gallery screen ({@link cn.miritra.gallery.ImageSelectActivity}).
 * The chosen paths come back to the starting activity's onActivityResult with request code
 * {@link #REQUEST_CODE}, RESULT_OK and the extras {@link #KEY_SELECTED_PHOTOS} (ArrayList of paths)
 * and {@link #EXTRA_LIST_POSTION}.
 */
public class PhotoPicker {

    public static final int REQUEST_CODE = 233;

    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public static final String EXTRA_LIST_POSTION = "EXTRA_ListPostion";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {

        private int photoCount = 9;

        private boolean showCamera = true;

        private boolean previewEnabled = true;

        private int listPostion = -1;

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        /**
         * The gallery screen always offers its preview; kept for the callers' builder chains.
         */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            this.previewEnabled = previewEnabled;
            return this;
        }

        /**
         * Index of the photo list the pick is for, returned as {@link #EXTRA_LIST_POSTION}.
         */
        public PhotoPickerBuilder setListPostion(int listPostion) {
            this.listPostion = listPostion;
            return this;
        }

        public void start(final Activity activity) {
            // The gallery screen answers through a listener; a pending result hands its answer to
            // the caller's onActivityResult like a result of startActivityForResult.
            final PendingIntent result = activity.createPendingResult(REQUEST_CODE, new Intent(activity, activity.getClass()),
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);
            ImageHelper.with(activity)
                    .multi()
                    .count(photoCount)
                    .showCamera(showCamera)
                    .start(new OnImageListener() {
                        @Override
                        public void onImageSelected(List<ImageBean> selectedImages) {
                            ArrayList<String> paths = new ArrayList<>();
                            for (ImageBean image : selectedImages) {
                                paths.add(TextUtils.isEmpty(image.cropPath) ? image.path : image.cropPath);
                            }
                            Intent data = new Intent();
                            data.putStringArrayListExtra(KEY_SELECTED_PHOTOS, paths);
                            data.putExtra(EXTRA_LIST_POSTION, listPostion);
                            try {
                                result.send(activity, Activity.RESULT_OK, data);
                            } catch (PendingIntent.CanceledException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
}
