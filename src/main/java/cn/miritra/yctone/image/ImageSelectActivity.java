/*
 * Shows the device's images in a four-column grid, mirrors the current selection in a horizontal
 * strip at the bottom, and on commit passes the selection to a static listener and closes. The
 * selection lives in ImageLoaderManager's static list, so the grid, the strip, the preview events
 * and the button label all read the same list. initData reads the intent extras and initView
 * builds both adapters. initNet then asks for permission and loads the images, which arrive in
 * onImageLoaded; that method fills the grid and builds the album list for the dialog.
 * onActivityResult checks for a crop result first, then handles a camera photo.
 */
package cn.miritra.yctone.image;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.permission.XPermission;
import cn.miritra.permission.callback.PermissionListenerAdapter;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.uitls.ChatFileUtils;
import cn.miritra.yctone.adapter.recycviewadapter.GridItemDistanceDecoration;
import cn.miritra.gallery.ImageAdapter;
import cn.miritra.gallery.ImageHelper;
import cn.miritra.gallery.ImageLoaderManager;
import cn.miritra.gallery.OnImageListener;
import com.miritra.base.ft_gallery.bean.CropData;
import com.miritra.base.ft_gallery.bean.DirBean;
import com.miritra.base.ft_gallery.bean.ImageBean;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

/**
 * 图片选择页面
 */
public class ImageSelectActivity extends AppActivity implements ImageLoaderManager.OnImageLoadedListener,
        ImageAdapter.OnSelectedListener, View.OnClickListener {

    /**
     * 回调接口
     */
    public static OnImageListener mImageListener;
    /**
     * 选择模式
     */
    public int mMode = 17;
    /**
     * 最大选择数量
     */
    public int mMaxCount = 8;
    /**
     * 是否显示照相机
     */
    public boolean mShowCamera = true;
    /**
     * 是否拍照单选
     */
    public boolean mOnly = false;
    /**
     * 拍照得到的图片路径
     */
    public String mPath;
    /**
     * 当前选择的图片来自于拍照
     */
    public boolean isCamera;
    /**
     * 适配器
     */
    public ImageAdapter mImageAdapter;
    /**
     * 底部选中的Adapter
     */
    public XQuickAdapter<ImageBean> mBottomAdapter;
    /**
     * 控件
     */
    public RecyclerView mImageRecyclerView;
    /**
     * Bottom strip listing the selected images, driven by mBottomAdapter.
     */
    public RecyclerView mRecyclerView;
    /**
     * Commit button; its label shows the selected count against mMaxCount.
     */
    public TextView mBtnCommit;
    /**
     * dialog
     */
    public QuickDialog mImageDialog;
    /**
     * 图片选择和裁剪帮助类
     */
    public ImageHelper mImageHelper;
    /**
     * 图片加载类
     */
    public ImageLoaderManager mLoaderManager;
    /**
     * 当前文件夹key
     */
    public String mDirKey = "";
    /**
     * 文件夹集合
     */
    public List<DirBean> mDirs = new ArrayList<>();
    /**
     * 描述
     */
    public String mDesc;
    /**
     * 裁剪数据
     */
    public CropData mCropData;

    @Override
    public Object getContentLayout() {
        return R.layout.image_activity_image_select;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("选择图片");
        titleBar.setRightText("相册");
        // The right-hand title text opens the album picker dialog.
        titleBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(v);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both helpers are created here, before initView and initNet, because the later steps use
        // them.
        mImageHelper = ImageHelper.with(this);
        mLoaderManager = ImageLoaderManager.with(this.getAppActivity());

        Intent intent = getIntent();
        // Each extra falls back to the field's current default when the caller did not set it.
        mMode = intent.getIntExtra("EXTRA_SELECT_MODE", mMode);
        mMaxCount = intent.getIntExtra("EXTRA_SELECT_COUNT", mMaxCount);
        mShowCamera = intent.getBooleanExtra("EXTRA_SHOW_CAMERA", mShowCamera);
        mOnly = intent.getBooleanExtra("EXTRA_SELECT_ONLY", mOnly);
        mDesc = intent.getStringExtra("EXTRA_DESC");
        // A null mCropData means no cropping; onActivityResult uses it to choose between starting
        // a crop and adding the photo directly.
        mCropData = (CropData) intent.getSerializableExtra("EXTRA_SELECT_CROP");

        // Entries already selected in the shared static list carry over into this screen, and each
        // one has isChange reset to false on entry.
        List<ImageBean> list = ImageLoaderManager.getSelectedImages();
        for (ImageBean bean : list) {
            bean.isChange = false;
        }

    }

    @Override
    public void initView(View container) {
        mImageRecyclerView = (RecyclerView) findViewById(R.id.two_way_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mBtnCommit = (TextView) findViewById(R.id.btn_commit);
        // The grid adapter starts with no data; the mShowCamera flag tells it whether a camera
        // tile is present.
        mImageAdapter = new ImageAdapter(this, null, R.layout.image_recycle_item_image_select, mShowCamera);
        mImageAdapter.setCropData(mCropData);
        mImageAdapter.setMaxCount(mMaxCount);
        // The limit is also copied into ImageLoaderManager's static field so that code outside
        // this adapter sees the same maximum.
        ImageLoaderManager.mMaxCount = mMaxCount;
        mImageRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mImageRecyclerView.setAdapter(mImageAdapter);
        mImageAdapter.setOnSelectedListener(this);
        mBottomAdapter = new XQuickAdapter<ImageBean>(this, null, R.layout.image_recycle_item_image_bottom_select) {

            @Override
            public void convert(QuickViewHolder holder, final ImageBean item, final int position) {

                // A cropped version, when present, is shown instead of the original path.
                if (!TextUtils.isEmpty(item.cropPath)) {
                    holder.displayImage(R.id.iv_normal, item.cropPath);
                } else {
                    holder.displayImage(R.id.iv_normal, item.path);
                }
                holder.setVisible(R.id.tv_desc, View.GONE);
                // The description appears only on the first thumbnail, and only when one was
                // passed in.
                if (!TextUtils.isEmpty(mDesc) && position == 0) {
                    holder.setVisible(R.id.tv_desc,View.VISIBLE);
                    holder.setText(R.id.tv_desc, mDesc);
                }
                holder.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing an image updates the grid's selection and the strip, then
                        // relabels the button from the shared list.
                        mImageAdapter.removeSelectedItem(item);
                        remove(item);
                        changeBtn(ImageLoaderManager.getSelectedImages());
                    }
                });
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Preview opens on the strip's own list at the tapped position, with the
                        // same crop settings.
                        ImageLoaderManager.preview(getAppActivity(), getData(), position, false, mCropData);
                    }
                });
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getAppActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridItemDistanceDecoration(getAppActivity(), 5));
        mRecyclerView.setAdapter(mBottomAdapter);
        mBtnCommit.setOnClickListener(this);
    }

    @Override
    public void initNet() {
        // Image loading starts only inside onSucceed, so the grid stays empty until the permission
        // is granted.
        new XPermission(getAppActivity()).permissions(ChatFileUtils.mPermissionsCamera)
                .request(new PermissionListenerAdapter() {
                    @Override
                    public void onSucceed() {
                        // 加载所有的图片
                        mLoaderManager.loadAllImage(ImageSelectActivity.this);
                    }
                });
    }

    @Override
    public void onImageLoaded(List<ImageBean> images, Map<String, List<ImageBean>> mGroupMap) {
        // 相机专属相册
        List<ImageBean> mImageBeans = mGroupMap.get("Camera");
        // The "Camera" group is preferred whenever it has images, and the title shows its key;
        // otherwise the key becomes "所有图片" and the full list is shown.
        if (mImageBeans != null && mImageBeans.size() > 0) {
            mDirKey = "Camera";
            mTitleBar.setTitle(mDirKey);
            setImageData(mImageBeans);
        } else {
            mDirKey = "所有图片";
            mImageAdapter.addAll(images);
            setImageData(images);
        }
        // The album list is rebuilt on every load; the dialog adapter was handed this same list
        // object, so it sees the new contents.
        mDirs.clear();

        Set<Entry<String, List<ImageBean>>> sets = mGroupMap.entrySet();
        Iterator<Entry<String, List<ImageBean>>> it = sets.iterator();
        while (it.hasNext()) {
            Entry<String, List<ImageBean>> entry = it.next();
            String key = entry.getKey();
            List<ImageBean> value = entry.getValue();
            DirBean dirBean = new DirBean();
            dirBean.images = value;
            dirBean.dir = key;
            // The count is stored as text for direct display; the cover path and name are set only
            // for non-empty groups.
            dirBean.count = "" + value.size();
            if (value.size() > 0) {
                dirBean.firstImagePath = value.get(0).path;
                dirBean.dirName = value.get(0).dirName;
            }
            mDirs.add(dirBean);
        }

        // Brings the strip and the button up to date with any selection carried over from before
        // the load.
        if (mBottomAdapter != null) {
            List<ImageBean> list = ImageLoaderManager.getSelectedImages();
            onImageSelected(list);
            changeBtn(list);
        }
    }

    /**
     * Replaces the grid contents; when the camera is shown, an empty ImageBean goes first as the
     * camera tile, so each real image sits one position later.
     */
    private void setImageData(List<ImageBean> images) {
        mImageAdapter.clear();
        if (mShowCamera) {
            ImageBean bean = new ImageBean();
            mImageAdapter.addFirst(bean);
        }
        mImageAdapter.addAll(images);
    }

    @Override
    public void onImageSelected(List<ImageBean> selectedImages) {
        // The strip is cleared and refilled instead of diffed, so its order always matches the
        // given list.
        mBottomAdapter.clear();
        mBottomAdapter.addAll(selectedImages);
        changeBtn(selectedImages);
    }

    @Override
    public void openCamera() {
        mImageHelper.openCamera();
    }

    public void showDialog(View container) {
        // The dialog is built once and reused; its adapter reads mDirs directly.
        if (mImageDialog == null) {
            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.image_item_select_dialog, null, false);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new XQuickAdapter<DirBean>(this, mDirs, R.layout.image_item_select_dir) {
                @Override
                public void convert(QuickViewHolder holder, final DirBean item, int position) {
                    // The first row is renamed to "所有图片", which changes that DirBean's dirName in
                    // place.
                    if (position == 0) {
                        item.dirName = "所有图片";
                    }
                    holder.setText(R.id.dir_name, item.dirName);
                    holder.setText(R.id.dir_count, item.count);
                    holder.displayImage(R.id.dir_image, item.firstImagePath);
                    holder.setVisible(R.id.dir_right_image, View.INVISIBLE);
                    // The check mark appears on the row whose dirName equals the current key.
                    if (mDirKey.equals(item.dirName)) {
                        holder.setVisible(R.id.dir_right_image, View.VISIBLE);
                    }
                    holder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the album that is already open only closes the dialog.
                            if (!mDirKey.equals(item.dirName)) {
                                mDirKey = item.dirName;
                                mTitleBar.setTitle(mDirKey + "");
                                // Redraws the rows so the check mark moves to the new album before
                                // the grid is refilled.
                                notifyDataSetChanged();
                                setImageData(item.images);
                            }
                            mImageDialog.dismiss();
                        }
                    });
                }
            });
            // The dialog is full width, slides in from the bottom and takes the height from
            // getDialogHeight.
            mImageDialog = DialogUtil.build(this).fullWidth().fromBottom(true).setContentView(recyclerView).
                    setHeight(getDialogHeight()).create();
        }
        mImageDialog.show();
    }

    public int getDialogHeight() {
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Takes three quarters of the display height, for example 1920 px gives 1440 px.
        return (int) (windowManager.getDefaultDisplay().getHeight() * 0.75f);
    }

    /**
     * EventBus callback; any non-null ImageBean triggers a full refresh from the shared selection,
     * whichever image it refers to.
     */
    @Subscribe
    public void onEvent(ImageBean bean) {
        if (bean != null) {
            notifyImageData();
        }
    }

    /**
     * 更新图片
     */
    private void notifyImageData() {
        // Reads the shared list again so that changes made on other screens, such as preview, show
        // up here.
        List<ImageBean> selectedImages = ImageLoaderManager.getSelectedImages();
        if (mBottomAdapter != null) {
            onImageSelected(selectedImages);
        }
        if (mImageAdapter != null) {
            mImageAdapter.notifyItemsData();
        }
        changeBtn(selectedImages);
    }

    /**
     * 改变底部按钮值
     */
    private void changeBtn(List<ImageBean> selects) {
        // For example, 3 selected with a limit of 8 gives "确定" on one line and "3/8" below it.
        mBtnCommit.setText("确定\n" + selects.size() + "/" + mMaxCount);
    }

    @Override
    public void onDestroy() {
        // Clears the static listener so it does not outlive this screen; callers must set it again
        // before each launch.
        mImageListener = null;
        super.onDestroy();
    }

    /**
     * Must be called before the activity starts, because the commit button reads this static
     * field.
     */
    public static void setImageListener(OnImageListener imageListener) {
        mImageListener = imageListener;
    }

    @Override
    public void onClick(final View v) {
        // Only the commit button is handled here; with no listener set, the screen simply closes.
        if (v == mBtnCommit) {
            // 确定
            if (mImageListener != null) {
                mImageListener.onImageSelected(ImageLoaderManager.getSelectedImages());
            }
            finish();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 裁剪
        String path = mImageHelper.cropResult(requestCode, resultCode, data);
        if (!TextUtils.isEmpty(path)) {
            // For a camera photo, the crop is attached under the photo's path; for a gallery
            // image, the crop path itself is the key.
            if (isCamera && !TextUtils.isEmpty(mPath)) {
                mImageAdapter.setCropImage(mPath, path);
            } else {
                mImageAdapter.setCropImage(path, path);
            }
            // Resets the flag so that a later gallery crop is not mistaken for a camera one.
            isCamera = false;
            return;
        }
        // 拍照
        mPath = mImageHelper.handleCameraResult(this, requestCode);
        if (!TextUtils.isEmpty(mPath)) {
            // 裁剪
            if (mCropData != null) {
                // 相机
                isCamera = true;
                // 去掉勾选
                mImageAdapter.setCurrentImageBean(null);
                // 裁剪
                if (mCropData.isCircle) {
                    // 圆形
                    mImageHelper.cropCircle(getAppActivity(), mPath);
                } else {
                    // 普通裁剪
                    mImageHelper.cropWithAspectRatio(getAppActivity(), mPath, mCropData.x, mCropData.y);
                }
            } else {
                // 直接返回
                ImageBean bean = new ImageBean();
                // Without crop settings, the photo goes straight into the shared selection; the
                // maximum count is not checked on this path.
                bean.path = mPath;
                ImageLoaderManager.getSelectedImages().add(bean);
                // 通知更新
                notifyImageData();
            }
        }
    }
}
