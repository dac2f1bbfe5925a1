/*
 * Writes photo-picker options into an Intent as extras under fixed string keys. Each setter only
 * calls putExtra, so a later call with the same key replaces the earlier value.
 */
package com.bramerel.photopicker.utils;

import android.content.Intent;

import java.util.ArrayList;

@Deprecated
public class PhotoPickerIntent {
    public static void setPhotoCount(Intent intent,int count) {
        intent.putExtra("MAX_COUNT",count);
    }

    public static void setShowCamera(Intent intent,boolean can) {
        intent.putExtra("SHOW_CAMERA", can);
    }

    public static void setShowGif(Intent intent,boolean can) {
        intent.putExtra("SHOW_GIF", can);
    }

    public static void setColumn(Intent intent,int column) {
        intent.putExtra("column", column);
    }

    public static void setSelected(Intent intent,ArrayList<String> imagePaths){
        intent.putExtra("ORIGINAL_PHOTOS", imagePaths);
    }

}
