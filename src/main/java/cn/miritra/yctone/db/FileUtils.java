/*
 * Manages app folders under the "acxw" root: on external storage when it is mounted, otherwise
 * under the internal files directory. deleteFileDir removes a tree recursively. deleteCacheImage
 * clears the image folder on a pool thread and then broadcasts a media scan request for it.
 */
package cn.miritra.yctone.db;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import cn.miritra.yctone.utils.ThreadManager;
import cn.miritra.yctone.utils.UIUtils;

import java.io.File;

public class FileUtils {
    private static String ROOT_DIR = "acxw";
    public static String DB_DIR = "database";
    public static String IMAGE = "image";

    /**
     * True only when the external storage state equals MEDIA_MOUNTED.
     */
    public static boolean checkSDExist() {
        return Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Example: dir "image" with storage mounted gives <external files dir>/acxw/image. Missing
     * folders are created, but the mkdirs result is ignored, so the returned File may not exist.
     */
    public static File createCacheDir(String dir) {
        File cache;
        // 判断SD卡是否存在
        boolean sdCardExist = checkSDExist();
        // 如果SD卡存在，存在SD卡目录下
        if (sdCardExist) {
            // ExternalFilesDir：getExternalFilesDir()= SDCard/Android/data/你的应用包名/files/
            cache = new File(UIUtils.getContext().getExternalFilesDir(null), File.separator + ROOT_DIR + File.separator + dir);
        } else {// 不存在，已内存目录
            // InternalFileDir：getFilesDir()= /data/data/<application package>/files/
            cache = new File(UIUtils.getContext().getFilesDir(), File.separator + ROOT_DIR + File.separator + dir);
        }
        // 不存在，直接创建文件夹
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache;
    }

    /**
     * Depth-first: children are handled before the final delete, so a directory is empty by the
     * time it is removed.
     */
    public static void deleteFileDir(File dir) {
        if (dir.exists()) {// 判断文件是否存在
            if (dir.isFile()) {// 判断是否是文件
                // deleteOnExit only schedules removal at process exit; the dir.delete() after the
                // branch also removes the file immediately.
                dir.deleteOnExit();// 删除文件
            } else if (dir.isDirectory()) {// 否则如果它是一个目录
                File[] files = dir.listFiles();// 声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) {// 遍历目录下所有的文件
                    deleteFileDir(files[i]);// 把每个文件用这个方法进行迭代
                }
            }
            dir.delete();// 删除文件夹
        }
    }

    /**
     * 删除缓存的图片
     */
    public static void deleteCacheImage(final Activity activity) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // createCacheDir runs again after the delete, so the image folder is recreated
                // empty before the scan broadcast points at it.
                FileUtils.deleteFileDir(createCacheDir(IMAGE));
                // 最后通知图库更新
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(createCacheDir(IMAGE))));
            }
        });
    }
}
