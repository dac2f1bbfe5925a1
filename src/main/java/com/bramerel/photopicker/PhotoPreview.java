/*
 * Builds the intent for the app's preview screen from a list of photo paths and starts it, either
 * plainly or with a shared-element transition. The builder only stores values; getIntent does the
 * work, wrapping each path in an ImageBean, clamping the start index and posting the image list as
 * a sticky EventBus event for the screen. When there is no context or no photo, neither start
 * method does anything.
 */
package com.bramerel.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.miritra.base.ft_gallery.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import cn.miritra.gallery.ImagePreViewActivity;

/**
 * Shows photos full screen, starting at one of them, in the app's preview screen
 * ({@link ImagePreViewActivity}, show-only mode: it has no delete or save button, so those
 * options are taken but nothing is returned to the caller).
 */
public class PhotoPreview {

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {

        /**
         * Paths in display order; null or empty means nothing is started.
         */
        private ArrayList<String> photos;

        /**
         * Index of the photo shown first; getIntent clamps it into the list.
         */
        private int currentItem;

        private boolean showDeleteButton = true;

        private boolean showExtarShowOPT;

        private boolean showLoadButton;

        private int listPostion = -1;

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            this.photos = photos;
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        public PhotoPreviewBuilder setShowDeleteButton(boolean showDeleteButton) {
            this.showDeleteButton = showDeleteButton;
            return this;
        }

        public PhotoPreviewBuilder setShowExtarShowOPT(boolean showExtarShowOPT) {
            this.showExtarShowOPT = showExtarShowOPT;
            return this;
        }

        public PhotoPreviewBuilder setShowLoadButton(boolean showLoadButton) {
            this.showLoadButton = showLoadButton;
            return this;
        }

        public PhotoPreviewBuilder setListPostion(int listPostion) {
            this.listPostion = listPostion;
            return this;
        }

        /**
         * Outside an activity the intent gets FLAG_ACTIVITY_NEW_TASK, since startActivity from a
         * non-activity context needs a task to start in.
         */
        public void start(Context context) {
            Intent intent = getIntent(context);
            if (intent == null) return;
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        /**
         * Starts the preview with a shared-element transition from the tapped view.
         */
        public void start(Activity activity, View view, String transitionName) {
            Intent intent = getIntent(activity);
            if (intent == null) return;
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, transitionName);
            activity.startActivity(intent, options.toBundle());
        }

        private Intent getIntent(Context context) {
            // Null here tells both start methods to return without starting anything.
            if (context == null || photos == null || photos.size() <= 0) {
                return null;
            }
            List<ImageBean> images = new ArrayList<>();
            // Each path becomes an ImageBean with only its path set.
            for (String path : photos) {
                ImageBean image = new ImageBean();
                image.path = path;
                images.add(image);
            }
            Intent intent = new Intent(context, ImagePreViewActivity.class);
            // Clamps into 0 to size-1: with 3 photos, currentItem 5 gives 2 and -1 gives 0.
            intent.putExtra(ImagePreViewActivity.POSITION, Math.max(0, Math.min(currentItem, images.size() - 1)));
            intent.putExtra(ImagePreViewActivity.isOnlyShow, true);
            // The preview screen takes its pictures from this sticky event.
            EventBus.getDefault().postSticky(images);
            // The list is posted before the caller starts the screen; being sticky, it stays
            // stored and is still delivered to a subscriber that registers afterwards.
            return intent;
        }
    }
}
