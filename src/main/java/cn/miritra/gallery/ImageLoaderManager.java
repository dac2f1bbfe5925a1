/*
 * Queries MediaStore for image rows through a LoaderManager CursorLoader and turns each row into
 * an ImageBean. The listener gets a flat list and a map of lists keyed by folder name, with the
 * flat list first under the key "所有图片". The static preview overloads open ImagePreViewActivity,
 * passing the position and flags as Intent extras while the image list travels as a sticky
 * EventBus event posted just before the activity starts. A static selection list and the static
 * maximum count are shared with the preview screen, which reads and changes them directly.
 */
package cn.miritra.gallery;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.miritra.base.ft_gallery.bean.CropData;
import com.miritra.base.ft_gallery.bean.ImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ImageLoaderManager {
    /**
     * Upper bound on how many images may be selected; it is public and non-final, so callers can
     * change it, and the preview screen reads it when refusing further selections.
     */
    public static int mMaxCount = 8;
    /**
     * Loader id; initLoader reuses an existing loader with this id in the same activity rather
     * than starting a second query.
     */
    private static final int ALL_IMAGE_ID = 0x11;
    /**
     * Process-wide selection shared by every caller of getSelectedImages; it is static, so it
     * outlives individual activities and nothing here clears it.
     */
    private static List<ImageBean> mSelectedImages = new ArrayList<>();
    /**
     * The generic files table on external storage, so the MIME type condition in the selection is
     * what narrows rows to images.
     */
    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    /**
     * Column order matters because the loader callbacks address columns by index: 0 path, 1 name,
     * 2 date added, 3 MIME type, 4 size.
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media._ID
    };
    private Activity mActivity;

    private ImageLoaderManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * 构造方法
     */
    public static ImageLoaderManager with(Activity activity) {
        // Each call returns a new instance; the activity supplies both the LoaderManager and the
        // Context for the CursorLoader.
        return new ImageLoaderManager(activity);
    }

    /**
     * Results arrive asynchronously in onLoadFinished, and the listener is called only when the
     * cursor is non-null and has columns, so a query with no rows still yields one call with an
     * empty list and a map holding only the all-images entry.
     */
    public void loadAllImage(OnImageLoadedListener imageLoadedListener) {

        // 加载所有的图片
        mActivity.getLoaderManager().initLoader(ALL_IMAGE_ID, null,
                new LoaderManager.LoaderCallbacks<Cursor>() {
                    @Override
                    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
                        // 构造条件语句
                        String selection = PROJECTION[4] + " >" + 100 * 1024
                                + " AND " + PROJECTION[3] + " =? OR " + PROJECTION[3] + " =? ";
                        // The two arguments fill the two ? placeholders in order, png for the
                        // first MIME comparison and jpeg for the second; the size limit is 100 *
                        // 1024 = 102400 bytes.
                        String[] selectionArgs = {"image/png", "image/jpeg"};
                        // 按时间进行降序排列
                        String sortOrder = PROJECTION[2] + " DESC";

                        // Rows come newest first, and beans are appended as the cursor is read, so
                        // the flat list and each folder list keep that order.
                        return new CursorLoader(mActivity, QUERY_URI, PROJECTION,
                                selection, selectionArgs, sortOrder);
                    }

                    @Override
                    public void onLoadFinished(Loader<Cursor> loader,
                                               Cursor cursor) {
                        // 将数据库读取的数据转换为Bean类
                        List<ImageBean> allImages = new ArrayList<>();
                        // LinkedHashMap keeps insertion order, so the all-images entry stays first
                        // and folders follow in the order their newest image was met.
                        Map<String, List<ImageBean>> allImageMaps = new LinkedHashMap<>();

                        // The flat list goes into the map before any rows are read; it is filled
                        // by reference afterwards, so this entry sees every image.
                        allImageMaps.put("所有图片", allImages);
                        if (cursor != null && cursor.getColumnCount() > 0) {
                            while (cursor.moveToNext()) {
                                ImageBean imageBean = new ImageBean();
                                // Added before its fields are read, so the flat list also holds
                                // rows that the checks below leave out of the folder map.
                                allImages.add(imageBean);

                                imageBean.path = cursor.getString(cursor
                                        .getColumnIndexOrThrow(PROJECTION[0]));
                                imageBean.name = cursor.getString(cursor
                                        .getColumnIndexOrThrow(PROJECTION[1]));
                                imageBean.dataTime = cursor.getString(cursor
                                        .getColumnIndexOrThrow(PROJECTION[2]));
                                imageBean.size = cursor.getLong(cursor
                                        .getColumnIndexOrThrow(PROJECTION[4]));

                                // 根据路径加载file
                                File parentFile = new File(imageBean.path).getParentFile();
                                // A path with no parent directory keeps the bean in the flat list
                                // but leaves parentDir, dirName and the folder map untouched.
                                if (parentFile == null) continue;
                                String parentDir = parentFile.getAbsolutePath();
                                if (parentDir == null) continue;
                                // Folders are keyed by their short name, not the absolute path, so
                                // /a/Camera and /b/Camera share one list while parentDir keeps
                                // each bean's own directory.
                                String key = parentFile.getName();
                                List<ImageBean> imageList = allImageMaps.get(key);
                                if (imageList == null) {
                                    imageList = new ArrayList<>();
                                }
                                imageBean.parentDir = parentDir;
                                imageBean.dirName = parentFile.getName();
                                imageList.add(imageBean);
                                // Storing the list matters only when it was just created; for an
                                // existing key the same list is put back.
                                allImageMaps.put(key, imageList);
                            }

                            if (imageLoadedListener != null) {
                                imageLoadedListener.onImageLoaded(allImages, allImageMaps);
                            }
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<Cursor> loader) {
                    }
                });
    }

    /**
     * For grids whose first cell is a camera tile, the list is copied without element 0 and the
     * position shifted down by one, e.g. grid position 3 becomes preview index 2; the caller's
     * list itself is not modified.
     */
    public static void preview(Context activity, List<ImageBean> images,
                               int position, boolean isShowCamera, CropData cropData) {
        if (activity == null || images == null || images.size() <= 0)
            return;
        // 有相机资源,去掉第0张
        if (isShowCamera) {
            if (images != null && images.size() > 0) {
                List<ImageBean> mImagesTemp = new ArrayList<>(images);
                mImagesTemp.remove(0);
                position -= 1;
                images = mImagesTemp;
            }

        }

        Intent intent = new Intent(activity, ImagePreViewActivity.class);
        intent.putExtra(ImagePreViewActivity.POSITION, position);
        intent.putExtra(ImagePreViewActivity.isShowCamera, isShowCamera);
        // Crop settings go under the key the preview reads with getSerializableExtra; a null
        // cropData makes the preview add selections directly without cropping.
        intent.putExtra("EXTRA_SELECT_ONLY", cropData);
        // 传值
        EventBus.getDefault().postSticky(images);
        activity.startActivity(intent);
    }

    /**
     * Shows the list without dropping a camera cell; isOnlyShow hides the select button in the
     * preview's title bar.
     */
    public static void preview(Activity activity, List<ImageBean> images,
                               int position, boolean isOnlyShow) {
        if (activity == null || images == null || images.size() <= 0)
            return;

        Intent intent = new Intent(activity, ImagePreViewActivity.class);
        intent.putExtra(ImagePreViewActivity.POSITION, position);
        intent.putExtra(ImagePreViewActivity.isOnlyShow, isOnlyShow);
        // 传值
        EventBus.getDefault().postSticky(images);
        activity.startActivity(intent);
    }

    /**
     * Wraps plain paths into beans that have only path set and opens them view-only; paths is
     * iterated before the delegate's empty check, so it must not be null.
     */
    public static void preview(Activity activity, List<String> paths,
                               int position) {
        List<ImageBean> images = new ArrayList<>();
        for (String path : paths) {
            ImageBean info = new ImageBean();
            info.path = path;
            images.add(info);
        }
        preview(activity, images, position, true);
    }


    /**
     * Returns the live shared list, not a copy; adding or removing changes the selection seen by
     * every screen.
     */
    public static List<ImageBean> getSelectedImages() {
        return mSelectedImages;
    }


    /**
     * The flat list passed here is the same object as the map's first value.
     */
    public interface OnImageLoadedListener {
        void onImageLoaded(List<ImageBean> allImages,
                           Map<String, List<ImageBean>> allImageMaps);
    }

}
