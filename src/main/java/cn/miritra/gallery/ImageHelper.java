/*
 * Configures and launches the multi-image picker, and separately drives camera capture and
 * cropping through UCrop. The fluent setters store options that start() copies into the intent for
 * ImageSelectActivity, after a storage and camera permission grant. Selected images live in the
 * shared list from ImageLoaderManager; start() seeds it from the origin data, and a lifecycle
 * callback on the constructing activity clears it when that activity is destroyed. Camera use
 * needs openCamera() before handleCameraResult(), because mPhotoFile is set by the first and read
 * by the second. A crop result path is read back with cropResult().
 */
package cn.miritra.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.miritra.permission.XPermission;
import cn.miritra.permission.callback.PermissionListenerAdapter;

import com.miritra.base.ft_gallery.bean.CropData;
import com.miritra.base.ft_gallery.bean.ImageBean;
import com.miritra.base.utils.DefActivityLifecycleCallbacks;
import com.miritra.base.utils.FileProvider7;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 多图选择器封装
 */
public class ImageHelper {
    /**
     * Passed to the picker as EXTRA_SELECT_CROP; null means no crop step.
     */
    private CropData mCropData;

    private int mMaxCount = 9;// 图片的最大选择数量
    private int mMode = MODE_MULTI; // 图片选择模式
    private boolean mShowCamera = true; //是否显示相机，默认显示
    /**
     * Set by onlySelect() and sent as EXTRA_SELECT_ONLY.
     */
    private boolean mOnly;
    private String mDesc;
    /**
     * Copied into the shared selection by start(), so these images appear already ticked.
     */
    private List<ImageBean> mOriginData; // 原始数据，用于标记已经选中的数据
    // 多选模式
    public static final int MODE_MULTI = 0x11;
    // 单选
    public static final int MODE_SINGLE = 0x12;
    private Activity mActivity;
    /**
     * Registered on the application in the constructor and removed when the owning activity is
     * destroyed.
     */
    private DefActivityLifecycleCallbacks mCallback;
    /**
     * Target file for the current camera capture; null until createFilePath() runs.
     */
    private File mPhotoFile;

    public ImageHelper(Activity activity) {
        mActivity = activity;
        if (mActivity != null) {
            mCallback = new DefActivityLifecycleCallbacks() {
                @Override
                public void onActivityDestroyed(Activity activity) {
                    // The application reports every activity's destruction, so only the activity
                    // given to this helper is acted on.
                    if (mActivity == activity) {
                        mActivity.getApplication().unregisterActivityLifecycleCallbacks(mCallback);
                        mCallback = null;
                        mActivity = null;
                        // 如果是从选择界面，以及单个大图预览界面打开的图片，就不能清楚选择及裁剪的图片
                        if (!(activity instanceof ImageSelectActivity) && !(activity instanceof ImagePreViewActivity)) {
                            // 进行选择的图片
                            ImageLoaderManager.getSelectedImages().clear();
                        }
                    }
                }
            };
            mActivity.getApplication().registerActivityLifecycleCallbacks(mCallback);
        }
    }

    /**
     * Each call builds a new helper and so registers a new lifecycle callback.
     */
    public static ImageHelper with(Activity activity) {
        return new ImageHelper(activity);
    }

    /**
     * 单一选择
     */
    public ImageHelper single() {
        this.mMode = MODE_SINGLE;
        return this;
    }

    /**
     * 仅选择
     */
    public ImageHelper onlySelect() {
        this.mOnly = true;
        return this;
    }

    /**
     * 裁剪参数
     */
    public ImageHelper crop(CropData mCropData) {
        this.mCropData = mCropData;
        return this;
    }

    /**
     * 提示信息
     */
    public ImageHelper desc(String mDesc) {
        this.mDesc = mDesc;
        return this;
    }

    /**
     * 多个选择
     */
    public ImageHelper multi() {
        this.mMode = MODE_MULTI;
        return this;
    }

    /**
     * 数量
     */
    public ImageHelper count(int maxCount) {
        this.mMaxCount = maxCount;
        return this;
    }

    /**
     * 是否显示相机，默认显示
     */
    public ImageHelper showCamera(boolean showCamera) {
        this.mShowCamera = showCamera;
        return this;
    }

    /**
     * 原始数据，用于标记已经选中的数据
     */
    public ImageHelper origin(List<ImageBean> origin) {
        this.mOriginData = origin;
        return this;
    }

    /**
     * 原始数据，用于标记已经选中的数据
     */
    public ImageHelper origin(ImageBean origin) {
        if (origin == null) {
            return this;
        }
        // A new one-item list replaces any origin list set before; a null bean leaves the earlier
        // value in place.
        mOriginData = new ArrayList<>();
        this.mOriginData.add(origin);
        return this;
    }

    public void start(final OnImageListener imageListener) {
        // The picker opens only after all three permissions are granted; the listener is stored on
        // ImageSelectActivity statically before the launch.
        new XPermission(mActivity)
                .permissions(mPermissionsCamera)
                .request(new PermissionListenerAdapter() {
                    @Override
                    public void onSucceed() {
                        Intent intent = new Intent(mActivity, ImageSelectActivity.class);
                        addParamsByIntent(intent);
                        ImageSelectActivity.setImageListener(imageListener);
                        mActivity.startActivity(intent);
                    }
                });
    }

    public static final String EXTRA_SHOW_CAMERA = "EXTRA_SHOW_CAMERA";
    public static final String EXTRA_DESC = "EXTRA_DESC";
    public static final String EXTRA_SELECT_CROP = "EXTRA_SELECT_CROP";
    public static final String EXTRA_SELECT_MODE = "EXTRA_SELECT_MODE";
    public static final String EXTRA_SELECT_COUNT = "EXTRA_SELECT_COUNT";
    public static final String EXTRA_SELECT_ONLY = "EXTRA_SELECT_ONLY";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "EXTRA_DEFAULT_SELECTED_LIST";
    public static final String EXTRA_RESULT = "EXTRA_RESULT";

    private void addParamsByIntent(Intent intent) {
        intent.putExtra(EXTRA_SHOW_CAMERA, mShowCamera);
        intent.putExtra(EXTRA_SELECT_ONLY, mOnly);
        intent.putExtra(EXTRA_SELECT_COUNT, mMaxCount);
        intent.putExtra(EXTRA_DESC, mDesc);
        intent.putExtra(EXTRA_SELECT_CROP, mCropData);
        // The shared selection is cleared first so choices from an earlier session do not carry
        // over, then refilled from the origin data.
        getSelectedImages().clear();
        if (mOriginData != null && mOriginData.size() > 0) {
            getSelectedImages().addAll(mOriginData);
        }
        intent.putExtra(EXTRA_SELECT_MODE, mMode);
    }

    public void photo(final OnImageListener imageListener) {
        // Single-photo shortcut: limit of one, select-only mode, then the normal start flow.
        count(1).onlySelect().start(imageListener);
    }


    /**
     * Requested before both the picker and the camera.
     */
    public static String[] mPermissionsCamera = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};


    /**
     * 创建拍照的Intent，照片输出到新建的文件
     */
    @NonNull
    private Intent getCameraIntent() {
        // Must run first so mPhotoFile names the output file the camera writes to.
        createFilePath();
        Intent cameraIntent = new Intent();
        cameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is exposed through a content URI, and the read-grant flag lets the camera app
        // access it.
        Uri fileUri = FileProvider7.getUriForFile(mActivity, mPhotoFile);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0x33);
        return cameraIntent;
    }

    public void createFilePath() {
        mPhotoFile = FileUtil.createImageFilePath();
    }

    public File getPhotoFile() {
        return mPhotoFile;
    }

    /**
     * 检测设备是否存在Camera硬件
     * return true 存在开启相机
     */
    private boolean hasCamera() {
        // Checks for any activity that can handle an image-capture intent, not for camera hardware
        // itself.
        return mActivity.getPackageManager()
                .queryIntentActivities(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                        PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * 打开摄像机
     */
    public void openCamera() {
        new XPermission(mActivity)
                .permissions(mPermissionsCamera)
                .request(new PermissionListenerAdapter() {
                    @Override
                    public void onSucceed() {
                        if (hasCamera()) {
                            Intent intent = getCameraIntent();
                            mActivity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
                        } else {
                            Toast.makeText(mActivity, "启动相机失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public static final int CAMERA_REQUEST_CODE = 0x33;
    public static final int PHOTO_REQUEST_CODE = 0x44;

    /**
     * Only the request code is checked, not the result code; the caller must have run openCamera()
     * on this instance so getPhotoFile() is not null.
     */
    public String handleCameraResult(final Activity activity, int requestCode) {
        String photoFilePath = null;
        if (requestCode == CAMERA_REQUEST_CODE) {
            final File photoFile = getPhotoFile();
            // A missing file, a non-file, or one of at most one byte returns null.
            if (photoFile.exists() && photoFile.isFile() && photoFile.length() > 1) {
                photoFilePath = photoFile.getAbsolutePath();
                // Asks the media scanner to index the new photo so it shows up in gallery queries.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(photoFile)));
            }
        }
        return photoFilePath;
    }

    /**
     * 获取已选中图片列表
     */
    public static List<ImageBean> getSelectedImages() {
        return ImageLoaderManager.getSelectedImages();
    }

    /**
     * 清楚所有的图片
     */
    public static void clear() {
        ImageLoaderManager.getSelectedImages().clear();
    }


    /**
     * Square 1:1 crop with a dimmed circle overlay and no grid, frame or bottom controls; the
     * result is written to a freshly created image file.
     */
    public void cropCircle(Activity activity, String originPath) {
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(Color.BLACK);
        options.setToolbarColor(Color.WHITE);
        options.setLogoColor(Color.BLACK);
        options.setToolbarWidgetColor(Color.BLACK);
        options.setCircleDimmedLayer(true);
        options.setShowCropGrid(false);
        options.setShowCropFrame(false);
        options.setHideBottomControls(true);
        options.setCompressionQuality(100);//不进行压缩
        UCrop.of(Uri.fromFile(new File(originPath)), Uri.fromFile(FileUtil.createImageFilePath()))
                .withAspectRatio(1, 1)
                .withMaxResultSize(DensityUtil.dp2px(150), DensityUtil.dp2px(150))
                .withOptions(options)
                .start(activity);
    }

    /**
     * Crops to an x:y ratio with the grid shown.
     */
    public void cropWithAspectRatio(Activity activity, String originPath, float x, float y) {
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(Color.BLACK);
        options.setToolbarColor(Color.WHITE);
        options.setToolbarWidgetColor(Color.BLACK);
        options.setLogoColor(Color.BLACK);
        options.setShowCropGrid(true);
        options.setShowCropFrame(false);
        options.setHideBottomControls(true);
        options.setCompressionQuality(100);//不进行压缩
        UCrop.of(Uri.fromFile(new File(originPath)), Uri.fromFile(FileUtil.createImageFilePath()))
                .withAspectRatio(x, y)
                .withMaxResultSize(DensityUtil.dp2px(x), DensityUtil.dp2px(y))
                .withOptions(options)
                .start(activity);
    }

    /**
     * Returns the cropped file path, or an empty string when data is null, the request is not
     * UCrop's, or UCrop gives no output; ImageAdapter.setCropImage ignores an empty path.
     */
    public String cropResult(int requestCode, int resultCode, Intent data) {
        if (data != null && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri == null) {
                return "";
            }
            return resultUri.getPath();
        }
        return "";
    }
}
