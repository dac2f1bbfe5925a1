/*
 * Creates target files for camera photos and videos, resolves a picked image Uri to a file path,
 * and launches the system gallery, camera and video recorder. Each launcher asks for a permission
 * set through setXPermission and starts the activity only inside the granted callback. The camera
 * and video launchers create and return their output file before the permission answer, so the
 * caller holds the path even when permission is refused. Target files go under the PathUtil image
 * or video directory when it is set; otherwise FileProvider7 creates them.
 */
package cn.miritra.yctone.activity.chat.uitls;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import cn.miritra.permission.XPermission;
import cn.miritra.permission.callback.PermissionListenerAdapter;

import com.miritra.base.utils.FileProvider7;
import com.hyphenate.util.PathUtil;

import java.io.File;

/**
 * 发送处理
 */

public class ChatFileUtils {

    /**
     * Request codes for the gallery and photo launchers; the video launcher uses 1002 instead.
     */
    public static final int REQUEST_CODE_CAMERA = 2; // 相机
    public static final int REQUEST_CODE_LOCAL = 3; // 图库

    /**
     * Each set pairs both external storage permissions with one feature permission: audio, camera
     * or phone state.
     */
    public static String[] mPermissionsVoice = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    public static String[] mPermissionsCamera = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    public static String[] mPermissionsPhone = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /**
     * 照相获取图片
     */
    public static File createImgFile() {
        // With no image directory FileProvider7 supplies the file. Otherwise the name is the
        // current time in milliseconds plus .jpg, so two calls within the same millisecond get the
        // same name, and the parent directories are made first.
        if (PathUtil.getInstance().getImagePath() == null) {
            return FileProvider7.createImageFile();
        } else {
            File tempFile = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis() + ".jpg");
            tempFile.getParentFile().mkdirs();
            return tempFile;
        }
    }

    public static File createVideoFile() {
        if (PathUtil.getInstance().getVideoPath() == null) {
            return FileProvider7.createVideoFile();
        } else {
            File tempFile = new File(PathUtil.getInstance().getVideoPath(), System.currentTimeMillis() + ".mp4");
            tempFile.getParentFile().mkdirs();
            return tempFile;
        }
    }

    public static File createVideoFileCopy() {
        if (PathUtil.getInstance().getVideoPath() == null) {
            return FileProvider7.createVideoFile();
        } else {
            // Unlike createVideoFile, this appends no file name: it returns the video directory
            // path itself and creates only that directory's parent.
            File tempFile = new File(PathUtil.getInstance().getVideoPath().getAbsolutePath());
            tempFile.getParentFile().mkdirs();
            return tempFile;
        }
    }

    /**
     * 获取图片路径
     */
    public static String getPicByUri(Activity activity, Uri uri) {
        // The path comes from the MediaStore DATA column of the first row. When the query gives no
        // cursor, the Uri's path is checked as a plain file. Each path found replaces this empty
        // string, and each failure returns null, so the empty string is never returned.
        String picPath = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        // 好像是android多媒体数据库的封装接口，具体的看Android文档
        Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            // 将光标移至开头
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(proj[0]);
            // 最后根据索引值获取图片路径
            String path = cursor.getString(column_index);
            cursor.close();
            // A null column value and the literal text null both count as not found: a centered
            // toast is shown and null is returned.
            if (path != null && !path.equals("null")) {
                picPath = path;
            } else {
                Toast toast = Toast.makeText(activity, "找不到图片", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return null;
            }
        } else {
            File file = new File(uri.getPath());
            if (file.exists()) {
                picPath = file.getAbsolutePath();
            } else {
                Toast toast = Toast.makeText(activity, "找不到图片", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return null;
            }
        }
        return picPath;
    }

    /**
     * 跳转到系统相册
     */
    public static void startActivitySystemImages(final Activity activity) {
        // The gallery asks for the phone-state set, which includes both storage permissions.
        setXPermission(activity, mPermissionsPhone, new PermissionListenerAdapter() {
            @Override
            public void onSucceed() {
                Intent intent;
                // Below API 19 it uses GET_CONTENT filtered to images; from API 19 on it picks
                // from external MediaStore images.
                if (Build.VERSION.SDK_INT < 19) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                activity.startActivityForResult(intent, REQUEST_CODE_LOCAL);
            }
        });
    }

    /**
     * 跳转到系统相机
     */
    public static File startActivitySystemCamera(final Activity activity) {
        final File cameraFile = createImgFile();
        setXPermission(activity, mPermissionsCamera, new PermissionListenerAdapter() {
            @Override
            public void onSucceed() {
                // The file already exists as a path before the prompt; if createImgFile returned
                // null, nothing is launched.
                if (activity != null && cameraFile != null) {
                    activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(activity, cameraFile)), REQUEST_CODE_CAMERA);
                }
            }

        });
        return cameraFile;
    }

    /**
     * 跳转到系统拍摄
     */
    public static File startActivitySystemVideo(final Activity activity) {
        final File cameraFile = createVideoFile();
        setXPermission(activity, mPermissionsCamera, new PermissionListenerAdapter() {
            @Override
            public void onSucceed() {
                if (activity != null && cameraFile != null) {
                    Intent intent = new Intent();
                    // From API 24 the intent also carries the read-grant flag for the content Uri
                    // that is set as output below.
                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // 指定视频输出的位置
                    Uri uri = FileProvider7.getUriForFile(activity, cameraFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // Uses the literal request code 1002 rather than either constant above.
                    activity.startActivityForResult(intent, 1002);
                }
            }
        });
        return cameraFile;
    }

    /**
     * Opens the file at the given path in a video/mp4 viewer through its FileProvider7 content
     * Uri, granting read access.
     */
    private void startActivitySystemStartVideo(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider7.getUriForFile(activity, new File(path)), "video/mp4");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    public static void setXPermission(Activity activity, String[] permissions, PermissionListenerAdapter adapter) {
        // A null activity returns before any request, so the listener is never called; an
        // exception from the permission library is printed and also leaves the listener uncalled.
        if (activity == null) return;
        try {
            XPermission.with(activity)
                    .permissions(permissions)
                    .request(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
