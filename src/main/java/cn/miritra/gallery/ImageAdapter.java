/*
 * Shows a grid of gallery images with optional camera tile at position 0 and lets the user tick
 * images into the shared selection held by ImageLoaderManager. Thumbnails use the crop path when
 * one is set, otherwise the original path. Tapping a cell opens the camera through the listener or
 * previews the list. Tapping the checkbox toggles selection up to mMaxCount. When crop data is
 * set, ticking starts a crop via ImageHelper, and the selection is only added when the host later
 * passes the crop result to setCropImage.
 */
package cn.miritra.gallery;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.ft_gallery.bean.CropData;
import com.miritra.base.ft_gallery.bean.ImageBean;
import com.miritra.track.aspect.ClickAspect;

import java.util.List;

public class ImageAdapter extends XQuickAdapter<ImageBean> {
    /**
     * When true, position 0 is drawn and handled as the camera tile, whatever bean the data holds
     * there.
     */
    private boolean isShowCamera;
    private OnSelectedListener mOnSelectedListener;
    /**
     * Defaults to 0, and size() >= 0 holds for any list, so every new selection is refused until
     * setMaxCount is given a positive value.
     */
    private int mMaxCount;
    /**
     * Non-null means ticking an image launches a crop (circle or aspect ratio) instead of
     * selecting it directly.
     */
    private CropData mCropData;
    /**
     * The item waiting for its crop result; set when a crop is launched and consumed by
     * setCropImage.
     */
    private ImageBean mCurrentImageBean;
    /**
     * Built from the same activity, so it also registers that helper's lifecycle callback on the
     * activity.
     */
    private final ImageHelper mHelper;

    public ImageAdapter(Activity activity, List<ImageBean> data, int itemlayoutId, boolean isShowCamera) {
        super(activity, data, itemlayoutId);
        this.isShowCamera = isShowCamera;
        mHelper = new ImageHelper(activity);
        // Field initialisers run before this body, so the default 200 is always replaced here; a
        // 1080px-wide screen gives 1080 / 4 = 270px per thumbnail.
        loadSize = activity.getResources().getDisplayMetrics().widthPixels / 4;
    }

    private int loadSize = 200;

    @Override
    public void convert(QuickViewHolder holder, final ImageBean item, final int position) {
        // 是否显示照相机
        if (position == 0 && isShowCamera) {
            holder.setVisible(R.id.iv_normal, View.GONE);
            holder.setVisible(R.id.iv_select, View.GONE);
            holder.setVisible(R.id.fl_camera, View.VISIBLE);
        } else {
            holder.setVisible(R.id.iv_normal, View.VISIBLE);
            holder.setVisible(R.id.iv_select, View.VISIBLE);
            holder.setVisible(R.id.fl_camera, View.GONE);
            ImageView imageview = holder.getView(R.id.iv_normal);
            if (!TextUtils.isEmpty(item.cropPath)) {
                LoadGridImageUtils.loadGridImage(imageview, item.cropPath, loadSize);
            } else {
                LoadGridImageUtils.loadGridImage(imageview, item.path, loadSize);
            }
        }
        // 是否选中
        if (ImageLoaderManager.getSelectedImages().contains(item)) {
            // Copies the crop path from the matching selected entry (matched by path) onto this
            // bean, so a crop stored on the selection shows in the grid.
            for (ImageBean select : ImageLoaderManager.getSelectedImages()) {
                if (select.path.equals(item.path)) {
                    // 选中列表中更新
                    item.cropPath = select.cropPath;
                    break;
                }
            }

            // Reloads the thumbnail after the crop path may have changed, replacing the load done
            // above.
            ImageView imageview = holder.getView(R.id.iv_normal);
            if (!TextUtils.isEmpty(item.cropPath)) {
                LoadGridImageUtils.loadGridImage(imageview, item.cropPath, loadSize);
            } else {
                LoadGridImageUtils.loadGridImage(imageview, item.path, loadSize);
            }

            holder.setImageResource(R.id.iv_select, R.drawable.image_gmacs_btn_checkbox_checked);
        } else {
            holder.setImageResource(R.id.iv_select, R.drawable.image_gmacs_btn_checkbox_unchecked);
        }
        // 查看大图
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The camera tile only forwards to the listener; nothing happens if no
                    // listener is set.
                    if (position == 0 && isShowCamera) {
                        if (mOnSelectedListener != null) {
                            mOnSelectedListener.openCamera();
                        }
                    } else {
                        // Preview receives the whole data list, the tapped position, the camera
                        // flag and the crop settings.
                        ImageLoaderManager.preview(mContext, getData(), position, isShowCamera,
                                mCropData);
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        /**选择图片*/
        holder.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Second tap on a selected image removes it; the max-count check applies only
                    // to adding.
                    if (ImageLoaderManager.getSelectedImages().contains(item)) {
                        ImageLoaderManager.getSelectedImages().remove(item);
                    } else {
                        // 是否超过了最大的数量
                        if (ImageLoaderManager.getSelectedImages().size() >= mMaxCount) {
                            Toast.makeText(mContext, "最多选择" + mMaxCount + "张", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 是否需要进行裁剪的操作
                        if (mCropData != null) {
                            // 设置一下当前选中的图片
                            mCurrentImageBean = item;
                            if (mCropData.isCircle) {
                                mHelper.cropCircle(mContext, item.path);
                            } else {
                                mHelper.cropWithAspectRatio(mContext, item.path, mCropData.x, mCropData.y);
                            }
                            // Returns before the listener and refresh; setCropImage performs both
                            // after the crop succeeds.
                            return;
                        } else {
                            ImageLoaderManager.getSelectedImages().add(item);
                        }
                    }
                    if (mOnSelectedListener != null) {
                        mOnSelectedListener.onImageSelected(ImageLoaderManager.getSelectedImages());
                    }
                    // Only this cell is redrawn after a plain add or remove.
                    notifyItemChanged(position);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        mOnSelectedListener = onSelectedListener;
    }

    /**
     * 移除一个选中的Item
     */
    public void removeSelectedItem(ImageBean item) {
        // Removal redraws every item through notifyItemsData rather than one position.
        if (ImageLoaderManager.getSelectedImages() != null) {
            ImageLoaderManager.getSelectedImages().remove(item);
            notifyItemsData();
        }
    }

    // 设置裁剪文件的路径
    public void setCropImage(String path, String cropPath) {
        // An empty crop path does nothing in either branch, so a cancelled or failed crop leaves
        // the selection unchanged.
        if (mCurrentImageBean != null && !TextUtils.isEmpty(cropPath)) {
            // The cropped file path is written onto the remembered bean, so its grid cell shows
            // the crop.
            mCurrentImageBean.cropPath = cropPath;
            mCurrentImageBean.isChange = true;
            ImageLoaderManager.getSelectedImages().add(mCurrentImageBean);
            notifyItemsData();
            if (mOnSelectedListener != null) {
                mOnSelectedListener.onImageSelected(ImageLoaderManager.getSelectedImages());
            }
        } else if (!TextUtils.isEmpty(cropPath)) {
            ImageBean bean = new ImageBean();
            bean.path = path;
            bean.cropPath = cropPath;
            bean.isChange = true;
            bean.isSelected = true;
            ImageLoaderManager.getSelectedImages().add(bean);
            notifyItemsData();
            if (mOnSelectedListener != null) {
                mOnSelectedListener.onImageSelected(ImageLoaderManager.getSelectedImages());
            }
        }
    }

    public void setCropData(CropData cropData) {
        mCropData = cropData;
    }

    /**
     * Lets the host choose which bean setCropImage will fill when the crop was started outside
     * this adapter's checkbox.
     */
    public void setCurrentImageBean(ImageBean currentImageBean) {
        this.mCurrentImageBean = currentImageBean;
    }

    /**
     * onImageSelected receives the shared selection list itself after each change; openCamera is
     * called when the camera tile is tapped.
     */
    public interface OnSelectedListener {
        void onImageSelected(List<ImageBean> bean);

        void openCamera();
    }
}
