/*
 * Lets the user pick images from the device gallery, optionally take a photo and optionally crop
 * it, then hands the chosen list back through a static listener. Selections live in the list
 * returned by the static ImageLoaderManager.getSelectedImages(), and every refresh here reads that
 * list again. Loaded images arrive in onImageLoaded, which fills the top grid and the folder list.
 * The bottom strip mirrors the selection, and the commit button shows its count. Camera and crop
 * results return through onActivityResult in two steps, with mPath and isCamera carrying state
 * between them.
 */
package cn.miritra.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.permission.XPermission;
import cn.miritra.permission.callback.PermissionListenerAdapter;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.decoration.GridItemDistanceDecoration;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.ft_gallery.bean.CropData;
import com.miritra.base.ft_gallery.bean.DirBean;
import com.miritra.base.ft_gallery.bean.ImageBean;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ImageSelectActivity extends AppActivity implements ImageLoaderManager.OnImageLoadedListener, ImageAdapter.OnSelectedListener, View.OnClickListener {
    private ImageLoaderManager mLoaderManager;

    private ImageHelper mImageHelper;
    //上部分
    private RecyclerView mImageRecyclerView;
    //下部分
    private RecyclerView mRecyclerView;
    //提交按钮
    private TextView mBtnCommit;

    private ImageAdapter mImageAdapter;
    private XQuickAdapter<ImageBean> mBottomAdapter;
    private QuickDialog mImageDialog;

    //----------------------------定义参数----------------------------------

    private int mMode = 17;
    /**
     * 最多多少张图片
     */
    private int mMaxCount = 8;
    /**
     * 是否显示拍照
     */
    private boolean mShowCamera = true;
    private boolean mOnly = false;
    private String mDesc;
    private CropData mCropData;

    /**
     * Name of the folder currently shown; it is compared with DirBean.dirName to mark the checked
     * row in the folder dialog and to skip reloading the same folder.
     */
    private String mDirKey = "";
    /**
     * One entry per folder from the last load; onImageLoaded clears and refills this same list in
     * place, and the folder dialog's adapter reads it.
     */
    private List<DirBean> mDirs = new ArrayList<>();

    @Override
    public Object getContentLayout() {
        return R.layout.image_activity_image_select;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("选择图片");
        titleBar.setRightText("相册");
        titleBar.setRightTextClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickAspect.afterOnClick sits in finally so it runs even when the click handler
                // throws; the same pattern wraps every click handler below.
                try {
                    showDialog(v);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mImageHelper = ImageHelper.with(this);
        mLoaderManager = ImageLoaderManager.with(getAppActivity());
        Intent it = getIntent();
        // Each extra falls back to the field's current default when absent, e.g. without
        // EXTRA_SELECT_COUNT the limit stays at 8.
        mMode = it.getIntExtra("EXTRA_SELECT_MODE", mMode);
        mMaxCount = it.getIntExtra("EXTRA_SELECT_COUNT", mMaxCount);
        mShowCamera = it.getBooleanExtra("EXTRA_SHOW_CAMERA", mShowCamera);
        mOnly = it.getBooleanExtra("EXTRA_SELECT_ONLY", mOnly);
        mDesc = it.getStringExtra("EXTRA_DESC");
        mCropData = (CropData) it.getSerializableExtra("EXTRA_SELECT_CROP");
        // Images chosen before this screen opened keep their selection, but their isChange flag is
        // reset to false on entry.
        List<ImageBean> selectedImages = ImageLoaderManager.getSelectedImages();
        for (ImageBean image : selectedImages) {
            image.isChange = false;
        }
    }

    @Override
    public void initView(View view) {
        //上部分
        mImageRecyclerView = (RecyclerView) findViewById(R.id.two_way_view);
        //下部分
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mBtnCommit = (TextView) findViewById(R.id.btn_commit);

        //顶部适配器
        mImageAdapter = new ImageAdapter(ImageSelectActivity.this, null, R.layout.image_recycle_item_image_select, mShowCamera);
        mImageAdapter.setCropData(mCropData);
        mImageAdapter.setMaxCount(mMaxCount);
        // The limit is also written into the static ImageLoaderManager.mMaxCount, so code reading
        // it there sees the value from the latest launch of this screen.
        ImageLoaderManager.mMaxCount = mMaxCount;
        mImageRecyclerView.setLayoutManager(new GridLayoutManager(ImageSelectActivity.this, 4));
        mImageRecyclerView.setAdapter(mImageAdapter);
        mImageAdapter.setOnSelectedListener(this);

        //底部适配器
        mBottomAdapter = new XQuickAdapter<ImageBean>(ImageSelectActivity.this, null, R.layout.image_recycle_item_image_bottom_select) {
            @Override
            public void convert(QuickViewHolder helper, final ImageBean item, final int position) {
                // A cropped copy is shown in preference to the original path when one exists.
                if (!TextUtils.isEmpty(item.cropPath)) {
                    helper.displayImage(R.id.iv_normal, item.cropPath);
                } else {
                    helper.displayImage(R.id.iv_normal, item.path);
                }
                // Hidden first because rows are recycled; only the first thumbnail shows the
                // description, and only when EXTRA_DESC was non-empty.
                helper.setVisible(R.id.tv_desc, View.GONE);
                if (!TextUtils.isEmpty(mDesc) && position == 0) {
                    helper.setVisible(R.id.tv_desc, View.VISIBLE);
                    helper.setText(R.id.tv_desc, mDesc);
                }

                helper.setOnClickListener(R.id.iv_select, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Removes the image from the grid adapter's selection and from this
                            // strip, then recounts the button from the shared selected list.
                            mImageAdapter.removeSelectedItem(item);
                            remove(item);
                            // 通知改变
                            changeBtn(ImageLoaderManager.getSelectedImages());
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });

                // 点击 查看大图
                helper.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Previews the strip's current list starting at the tapped position,
                            // with the same crop settings.
                            ImageLoaderManager.preview(getAppActivity(), getData(), position, false, mCropData);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(getAppActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        // Horizontal strip of selected thumbnails, with a spacing of 5 passed to the decoration.
        mRecyclerView.addItemDecoration(new GridItemDistanceDecoration(getAppActivity(), 5));
        mRecyclerView.setAdapter(mBottomAdapter);
        mBtnCommit.setOnClickListener(this);
    }

    @Override
    public void initNet() {
        // Images load only after the camera permissions are granted; no other
        // PermissionListenerAdapter callback is overridden here, so a refusal leaves both lists
        // empty.
        new XPermission(getAppActivity()).permissions(ImageHelper.mPermissionsCamera).request(new PermissionListenerAdapter() {
            @Override
            public void onSucceed() {
                mLoaderManager.loadAllImage(ImageSelectActivity.this);
            }
        });
    }

    @Override
    public void onImageLoaded(List<ImageBean> allImages, Map<String, List<ImageBean>> dirs) {
        // The "Camera" folder is shown first when it exists and has images; otherwise every image
        // is shown under the all-images label.
        List<ImageBean> imageDir = dirs.get("Camera");
        if (imageDir != null && imageDir.size() > 0) {
            mDirKey = "Camera";
            mTitleBar.setTitle("Camera");
            setImageData(imageDir);
        } else {
            mDirKey = "所有图片";
            mImageAdapter.addAll(allImages);
            setImageData(allImages);
        }
        mDirs.clear();
        // Builds one DirBean per folder; the count is stored as text, and the cover path and
        // display name come from the first image, so an empty folder leaves them unset.
        for (Map.Entry<String, List<ImageBean>> entity : dirs.entrySet()) {
            String key = entity.getKey();
            List<ImageBean> images = entity.getValue();
            DirBean dirBean = new DirBean();
            dirBean.images = images;
            dirBean.dir = key;
            dirBean.count = images.size() + "";
            if (images.size() > 0) {
                dirBean.firstImagePath = images.get(0).path;
                dirBean.dirName = images.get(0).dirName;
            }
            mDirs.add(dirBean);
        }
        //已经选择了
        if (mBottomAdapter != null) {
            // This is skipped if the views are not built yet; otherwise the bottom strip and the
            // button catch up with images selected before loading finished.
            List<ImageBean> selectedImages = ImageLoaderManager.getSelectedImages();
            onImageSelected(selectedImages);
            changeBtn(selectedImages);
        }
    }

    /**
     * Replaces the grid contents; when the camera tile is enabled, a blank ImageBean goes first as
     * that tile, so 10 images give 11 items.
     */
    private void setImageData(List<ImageBean> images) {
        mImageAdapter.clear();
        if (mShowCamera) {
            ImageBean imageBean = new ImageBean();
            mImageAdapter.addFirst(imageBean);
        }
        mImageAdapter.addAll(images);
    }

    /**
     * Rebuilds the bottom strip from the whole given list instead of diffing it, then updates the
     * button count.
     */
    @Override
    public void onImageSelected(List<ImageBean> images) {
        mBottomAdapter.clear();
        mBottomAdapter.addAll(images);
        changeBtn(images);
    }

    @Override
    public void openCamera() {
        mImageHelper.openCamera();
    }

    /**
     * 点击选择相册
     */
    public void showDialog(View view) {
        // The dialog and its adapter are built once and reused; the dialog's height is fixed when
        // it is created.
        if (mImageDialog == null) {
            RecyclerView dialogRecyclerView = (RecyclerView) LayoutInflater.from(ImageSelectActivity.this).inflate(
                    R.layout.image_item_select_dialog, null, false);
            dialogRecyclerView.setLayoutManager(new LinearLayoutManager(ImageSelectActivity.this));
            XQuickAdapter<DirBean> adapter = new XQuickAdapter<DirBean>(ImageSelectActivity.this, mDirs,
                    R.layout.image_item_select_dir) {
                @Override
                public void convert(QuickViewHolder holder, final DirBean item, int position) {
                    // The first row's dirName is overwritten with the all-images label, which is
                    // the value onImageLoaded stores in mDirKey when no Camera folder exists.
                    if (position == 0) {
                        item.dirName = "所有图片";
                    }
                    holder.setText(R.id.dir_name, item.dirName);
                    holder.setText(R.id.dir_count, item.count);
                    holder.displayImage(R.id.dir_image, item.firstImagePath);
                    holder.setVisible(R.id.dir_right_image, View.INVISIBLE);
                    if (mDirKey.equals(item.dirName)) {
                        holder.setVisible(R.id.dir_right_image, View.VISIBLE);
                    }
                    holder.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Picking the folder already shown only closes the dialog;
                                // otherwise the title, check mark and grid all switch to the new
                                // folder.
                                if (!mDirKey.equals(item.dirName)) {
                                    mDirKey = item.dirName;
                                    mTitleBar.setTitle("" + mDirKey);
                                    // Rebinds the rows so the check mark moves to the new folder.
                                    notifyDataSetChanged();
                                    setImageData(item.images);
                                }
                                mImageDialog.dismiss();
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });
                }
            };
            dialogRecyclerView.setAdapter(adapter);
            mImageDialog = new QuickDialog.Builder(getAppActivity())
                    .fullWidth()
                    .fromBottom(true)
                    .setContentView(dialogRecyclerView)
                    .setHeight(getDialogHeight())
                    .create();
        }
        mImageDialog.show();
    }

    public int getDialogHeight() {
        WindowManager windowManager = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
        // Three quarters of the display height, e.g. a 1920-pixel display gives 1440.
        return (int) (windowManager.getDefaultDisplay().getHeight() * 0.75f);
    }

    /**
     * EventBus delivers any posted ImageBean here; apart from the null check, the bean itself is
     * not read, and it only triggers a full refresh.
     */
    @Subscribe
    public void onEvent(ImageBean imageBean) {
        if (imageBean == null) return;
        notifyImageData();
    }

    // 更新图片数据
    private void notifyImageData() {
        // Syncs the bottom strip, the grid's item state and the button from the shared selected
        // list.
        List<ImageBean> selectedImages = ImageLoaderManager.getSelectedImages();
        if (mBottomAdapter != null) {
            onImageSelected(selectedImages);
        }
        if (mImageAdapter != null) {
            // 更新所有图片
            mImageAdapter.notifyItemsData();
        }
        changeBtn(selectedImages);
    }

    private void changeBtn(List<ImageBean> selectedImages) {
        // The label shows the selected count over the limit on a second line, e.g. 3 chosen of 8
        // gives "确定\n3/8".
        mBtnCommit.setText("确定" + "\n" + selectedImages.size() + "/" + mMaxCount);
    }

    //--------------------往回返回数据--------------------------
    private static OnImageListener mImageListener;

    @Override
    public void onDestroy() {
        mImageListener = null;
        super.onDestroy();
    }

    /**
     * The listener is static so a caller can register it before launching; onDestroy clears it, so
     * each launch needs a new setImageListener call.
     */
    public static void setImageListener(OnImageListener imageListener) {
        mImageListener = imageListener;
    }

    @Override
    public void onClick(View v) {
        try {
            // Commit passes the shared selected list to the listener, if one is registered, and
            // closes the screen either way.
            if (v == mBtnCommit) {
                if (mImageListener != null) {
                    mImageListener.onImageSelected(ImageLoaderManager.getSelectedImages());
                }
                finish();
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    //------------------拍照，还有裁剪-----------------------------------
    private String mPath;
    /**
     * mPath holds the photo path from the camera step, and isCamera marks that the next crop
     * result belongs to that photo.
     */
    private boolean isCamera;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 裁剪返回
        String cropPath = mImageHelper.cropResult(requestCode, resultCode, data);
        // A non-empty crop path means this result came from cropping; otherwise the same result is
        // tried as a camera return.
        if (!TextUtils.isEmpty(cropPath)) {
            // After a camera photo, the crop is paired with that photo's path; a crop of a gallery
            // image passes the crop path as both arguments.
            if (isCamera && !TextUtils.isEmpty(mPath)) {
                mImageAdapter.setCropImage(mPath, cropPath);
            } else {
                mImageAdapter.setCropImage(cropPath, cropPath);
            }
            isCamera = false;
        } else {
            // 相机返回
            mPath = mImageHelper.handleCameraResult(this, requestCode);
            if (!TextUtils.isEmpty(mPath)) {
                // With crop settings, the new photo goes straight to a circular or x:y crop after
                // the adapter's current image is cleared; without them, it is added to the
                // selection as is.
                if (mCropData != null) {
                    isCamera = true;
                    // 裁剪
                    mImageAdapter.setCurrentImageBean(null);
                    if (mCropData.isCircle) {
                        mImageHelper.cropCircle(getAppActivity(), mPath);
                    } else {
                        mImageHelper.cropWithAspectRatio(getAppActivity(), mPath, mCropData.x, mCropData.y);
                    }
                } else {
                    ImageBean imageBean = new ImageBean();
                    imageBean.path = mPath;
                    ImageLoaderManager.getSelectedImages().add(imageBean);
                    notifyImageData();
                }
            }
        }
    }
}
