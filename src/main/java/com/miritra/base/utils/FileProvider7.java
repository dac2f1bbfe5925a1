package com.miritra.base.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * File uris that other apps may open: from Android 7 on through the app's FileProvider (authority
 * "<package>.android7.fileprovider", declared in the manifest), before that plain file uris.
 */
public class FileProvider7 {

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return getUriForFile24(context, file);
        }
        return Uri.fromFile(file);
    }

    public static Uri getUriForFile24(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".android7.fileprovider", file);
    }

    /**
     * A new camera picture file (named by the current time) in the public pictures folder.
     */
    public static File createImageFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    /**
     * A new video file (named by the current time) in the public movies folder.
     */
    public static File createVideoFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".mp4");
    }

    public static boolean isLocalFilePathExist(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean isLocalPathIsFile(String path) {
        return path != null && path.length() > 0 && new File(path).isFile();
    }

    /**
     * Deletes the file at the path if there is one; returns whether there was one.
     */
    public static boolean isLocalFilePathExistDelete(String path) {
        if (!isLocalFilePathExist(path)) return false;
        new File(path).delete();
        return true;
    }
}
