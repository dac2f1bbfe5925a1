/*
 * Holds static picture-directory paths, resolved under the public Pictures folder when the class
 * loads, plus helpers to test for a file and create a directory tree.
 */
package com.miritra.base.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件工具类
 */

public class BaseFileUtil {
    public static String mDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            + "/shopcar/camera";
    public static String mDelDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            + "/shopcar";
    public static String mComsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            + "/shopcar/upload";

    public static boolean isFileExist(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    public static File createPath(String fileDir) {
        File file = new File(fileDir);
        // The File is returned whether or not mkdirs succeeded, so callers may get a path that
        // does not exist.
        if (!file.exists()) file.mkdirs();
        return file;
    }
}
