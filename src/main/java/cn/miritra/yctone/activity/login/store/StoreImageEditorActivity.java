/*
 * Edits a store's image grid. initData turns the intent's BusinessImage list into ImageBeans and
 * appends an empty ImageBean, which the adapter draws as an add tile. Tapping that tile opens a
 * single-image cropping picker. onImageSelected inserts the result before the tile and starts
 * uploadImage, which sends each new cropped image through three steps: ossCreateDir, then
 * ossUpload, then uploadImageToBackground to register it, showing the progress in that cell. Items
 * without a businessImageId are removed locally. Server-backed items are deleted after
 * confirmation, and a long press can make one the cover. Positions are shared between the adapter
 * data and the grid's child views.
 */
package cn.miritra.yctone.activity.login.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.miritra.gallery.ImageHelper;
import cn.miritra.gallery.ImageLoaderManager;
import cn.miritra.gallery.OnImageListener;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.view.store.FaceDialog;
import cn.miritra.yctone.bean.BusinessImageUploadData;
import cn.miritra.yctone.bean.OssImageBean;
import cn.miritra.yctone.presenter.ImagePresenter;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.BusinessImage;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.OssBean;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.request.HandlerUtils;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.ft_gallery.bean.CropData;
import com.miritra.base.ft_gallery.bean.ImageBean;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseSPUtils;
import com.utils.Keys;
import com.utils.LG;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StoreImageEditorActivity extends AppActivity implements OnImageListener {
    /**
     * Intent extra key; the value is read as a serialized ArrayList of BusinessImage.
     */
    public static final String IMAGES = "mImages";
    private XGridLayout mGridLayout;
    /**
     * Backing list of the adapter; the code treats its last element as the add placeholder.
     */
    private ArrayList<ImageBean> mImages;
    private CommAdapter<ImageBean> mAdapter;
    private CropData mCropData;
    /**
     * Kept in a field so the confirm button's listener can dismiss the same dialog.
     */
    private QuickDialog mDialog;
    private String mBusinessId;
    /**
     * One reusable one-element list, cleared and refilled with a single URL on each backend
     * upload.
     */
    private List<String> mImageUpload;

    @Override
    public Object getContentLayout() {
        return R.layout.activity_store_image_editor;
    }

    @Override
    public void initTitle(DefTitleBar titlebar) {
        titlebar.setTitle("编辑图片");
    }

    @Override
    public void initData(Bundle bundle) {

        // 裁剪的类
        mCropData = new CropData(false, 375, 230);

        // A missing extra leaves the grid with only the add placeholder.
        ArrayList<BusinessImage> list = (ArrayList<BusinessImage>) getIntent().getSerializableExtra(IMAGES);
        mImages = new ArrayList<>();
        if (list != null) {
            for (BusinessImage businessImage : list) {
                ImageBean bean = new ImageBean();
                bean.businessImageId = businessImage.businessImageId;
                bean.path = businessImage.sourcePath;
                bean.isCoverDefault = businessImage.isCoverDefault;
                mImages.add(bean);
            }
        }
        // 添加最后一个数据
        mImages.add(new ImageBean());

    }

    @Override
    public void initView(View v) {
        mGridLayout = (XGridLayout) findViewById(R.id.grid_layout);
        mGridLayout.setAdapter(mAdapter = new CommAdapter<ImageBean>(this, mImages, R.layout.item_store_editor_image) {

            @Override
            public void convert(final XQuickViewHolder holder, final ImageBean item, final int position) {
                // 加载什么图片
                if (TextUtils.isEmpty(item.path)) {
                    holder.setVisible(R.id.iv_add, View.VISIBLE);
                } else {
                    if (!TextUtils.isEmpty(item.cropPath)) {
                        holder.displayImage(R.id.iv_head_icon, item.cropPath);
                    } else {
                        holder.displayImage(R.id.iv_head_icon, item.path);
                    }
                    holder.setVisible(R.id.iv_add, View.GONE);
                }

                // 封面标识
                holder.setVisible(R.id.tv_face, View.GONE);
                if ("1".equals(item.isCoverDefault)) {
                    holder.setVisible(R.id.tv_face, View.VISIBLE);

                }

                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            itemClick(position);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });

                holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            deleteImage(item);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });

                // 长按
                holder.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press on the last tile (the add placeholder) returns false and is
                        // not consumed.
                        if (position == mAdapter.getCount() - 1) {
                            return false;
                        }
                        setFaceImage(item);
                        return true;
                    }
                });
            }
        });
    }

    /**
     * The last position opens the picker; any other position opens a preview. Path-less items are
     * filtered out of a copy of the data, but position is passed unchanged. This works because the
     * removed placeholder is last: with [A, B, +], tapping B at position 1 previews [A, B] at
     * index 1.
     */
    private void itemClick(int position) {
        // 先判断点最后一个
        if (position == mAdapter.getCount() - 1) {
            selectedImage();
        } else {
            // 点击其他的，浏览
            // 获取总的
            List<ImageBean> datas = mAdapter.getData();
            List<ImageBean> imageBeens = new ArrayList<>(datas);
            // 移除没有数据的
            Iterator<ImageBean> iterator = imageBeens.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.isEmpty(iterator.next().path)) {
                    iterator.remove();
                }
            }
            ImageLoaderManager.preview(getAppActivity(), imageBeens, position, true);
        }
    }

    private void deleteImage(final ImageBean item) {
        // 本地图片，删除
        if (TextUtils.isEmpty(item.businessImageId)) {
            mAdapter.remove(item);
            return;
        }

        // 网络图片
        mDialog = DialogUtil.two(getAppActivity(), "删除门店图片", "确定要删除吗?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mDialog.dismiss();
                    // 删除
                    StoreInfoPresenter.deleteBusinessImage(getAppActivity(), item.businessImageId, new DialogCallback<Object>(getAppActivity()) {
                        @Override
                        public void onSucceed(BaseResponseHead head, Object result) {
                            // 删除成功
                            EventBean.width(16).data(item.businessImageId).post();
                            // 移除
                            mAdapter.remove(item);
                            // 提示
                            TSUtil.show("门店图片删除成功");
                        }
                    });
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        mDialog.show();
    }

    private void selectedImage() {
        //调用相册
        ImageHelper.with(getAppActivity())
                .showCamera(true)// 是否显示拍照
                .count(1)
                .crop(mCropData)
                .start(this);
    }

    @Override
    public void onImageSelected(List<ImageBean> list) {
        // 选择完成图片
        if (checkList(list)) {
            // 刷新适配器
            updateImage(list);
            // 上传图片
            uploadImage();
        }
    }

    /**
     * Scans the whole adapter each time, not just the new picks, and starts an independent request
     * chain for each item that needs uploading. Each cell's progress text is found with
     * getChildAt(index), which assumes grid children line up with adapter positions.
     */
    private void uploadImage() {
        // 获取总数据
        final List<ImageBean> data = mAdapter.getData();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            final ImageBean imageBean = data.get(i);
            // 没有http，没有businessId,有CropPath,上传到服务器
            if ((TextUtils.isEmpty(imageBean.imageUrl) || imageBean.isChange)
                    && TextUtils.isEmpty(imageBean.businessImageId)
                    && !TextUtils.isEmpty(imageBean.cropPath)) {

                final int position = i;
                // The index is stored on the bean so uploadImageToBackground's error handler can
                // find the item and its cell again.
                imageBean.position = position;
                // 上传图片
                // 第一步:调用接口获取创建在服务端创建目录、更新图片
                // 第二部:返回http地址、上传图片到服务器
                LG.e("ImageBean-------->>", "上传图片");
                TextView tv1 = (TextView) mGridLayout.getChildAt(position).findViewById(R.id.tv_progress);

                tv1.setVisibility(View.VISIBLE);
                tv1.setText("0%");

                // 创建目录
                ImagePresenter.ossCreateDir(getAppActivity(), 1220, imageBean.cropPath, position, new BeanCallback<OssBean>() {
                    @Override
                    public void onSucceed(BaseResponseHead head, final OssBean ossBean) {
                        LG.e("ImageBean-------->>", "创建DIR");
                        ossBean.position = ossBean.index;

                        ImagePresenter.ossUpload(getAppActivity(), ossBean, new BeanCallback<OssImageBean>() {
                            @Override
                            public void onSucceed(BaseResponseHead head, OssImageBean result) {
                                ImageBean imageData = mAdapter.getData().get(ossBean.position);
                                final ImageBean imageBean = imageData;
                                // 上传成功
                                imageBean.imageUrl = Keys.AliyunOssImageNetIp + result.imageUrl;
                                imageBean.state = 2;
                                imageBean.position = position;
                                imageBean.isChange = false;
                                final TextView tv = (TextView) mGridLayout.getChildAt(ossBean.position).findViewById(R.id.tv_progress);
                                // View changes and the follow-up backend registration are posted
                                // to the main thread through HandlerUtils.
                                HandlerUtils.runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 进度的显示
                                        tv.setVisibility(View.GONE);
                                        // 上传到后台
                                        uploadImageToBackground(imageBean);
                                    }
                                });
                            }

                            @Override
                            public void onProgress(final float progress, float currentSize, float totalSize) {
                                // A report with a total size of zero is ignored, so no progress is
                                // shown for it.
                                if (totalSize == 0) {
                                    return;
                                }
                                ImageBean imageBean = mAdapter.getData().get(position);
                                imageBean.state = 1;
                                imageBean.progress = (int) progress;
                                final TextView tv = (TextView) mGridLayout.getChildAt(position).findViewById(R.id.tv_progress);
                                // 在主线程修改
                                HandlerUtils.runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv.setVisibility(View.VISIBLE);
                                        // The progress is truncated, not rounded: 42.7 shows as
                                        // "42%".
                                        tv.setText((int) progress + "%");
                                    }
                                });
                            }

                            @Override
                            public void onError(BaseResponseHead head, Throwable e) {
                                // The failed item is looked up by ossBean.index, is marked with
                                // state 3, and its cell shows the failure text.
                                ImageBean imageBean = mAdapter.getData().get(ossBean.index);

                                imageBean.state = 3;
                                final TextView tv = (TextView) mGridLayout.getChildAt(ossBean.index).findViewById(R.id.tv_progress);
                                // 在主线程显示失败
                                HandlerUtils.runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv.setVisibility(View.VISIBLE);
                                        tv.setText("上传失败");
                                    }
                                });
                                HandlerUtils.cancelAll();
                            }
                        });
                    }
                });
            }
        }

    }

    /**
     * businessId is read from the saved user info on the first call and cached. The single OSS URL
     * is sent with type 4. On success an EventBean with code 15 is posted, and the first returned
     * id is written into the bean. The item then counts as server-backed: deleting it asks for
     * confirmation, a long press can make it the cover, and uploadImage skips it.
     */
    private void uploadImageToBackground(final ImageBean imageBean) {
        if (TextUtils.isEmpty(mBusinessId)) {
            mBusinessId = BaseSPUtils.getUserInfo().businessId;
        }
        if (mImageUpload == null) {
            mImageUpload = new ArrayList<>(1);
        }
        mImageUpload.clear();
        mImageUpload.add(imageBean.imageUrl);
        LG.e("ImageBean-------->>", "上传到后台");
        // 上传图片
        ImagePresenter.uploadImageUpdate(getAppActivity(), mBusinessId, 4, mImageUpload, new DialogCallback<BusinessImageUploadData>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, BusinessImageUploadData result) {
                LG.e("ImageBean-------->>", "上传到后台成功");

                EventBean.width(15).post();

                // 上传成功
                List<BusinessImage> imageList = result.imageList;
                if (checkList(imageList)) {
                    BusinessImage businessImage = imageList.get(0);
                    // 赋值id
                    imageBean.businessImageId = businessImage.businessImageId;
                }
                TSUtil.show("门店图片添加成功");

            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                try {
                    LG.e("ImageBean-------->>", "上传到后台失败" + e.getMessage());
                    // The item and its cell are found by the index stored in uploadImage. Any
                    // exception here, such as an index with no child view, only prints its stack
                    // trace.
                    ImageBean imageBean2 = mAdapter.getData().get(imageBean.position);
                    imageBean2.state = 3;
                    final TextView tv = (TextView) mGridLayout.getChildAt(imageBean.position).findViewById(R.id.tv_progress);
                    // 在主线程显示失败
                    mGridLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            tv.setVisibility(View.VISIBLE);
                            tv.setText("上传失败");
                        }
                    });
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces the placeholder with the picks and a new placeholder. For example, [A, +] plus pick
     * C: removing index 1 gives [A], and adding [C, +] gives [A, C, +].
     */
    private void updateImage(List<ImageBean> list) {
        // 新建数组
        List<ImageBean> newList = new ArrayList<>();
        newList.addAll(list);
        // 就是点击最后的加号
        newList.add(new ImageBean());
        // 移除最后一个
        mAdapter.remove(mAdapter.getCount() - 1);
        // 追加新图片和加号
        mAdapter.addAll(newList);
    }

    /**
     * Only server-backed images can become the cover; local ones return at once. Confirming calls
     * setCoverDefault. On success every item's flag is set to "0" and the chosen one to "1", so
     * exactly one badge shows after the adapter refreshes, and an EventBean with code 15 is
     * posted.
     */
    public void setFaceImage(final ImageBean faceImage) {
        // 如果是本地图片，
        if (TextUtils.isEmpty(faceImage.businessImageId)) {
            return;
        }

        final FaceDialog dialog = new FaceDialog(getAppActivity());
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    StoreInfoPresenter.setCoverDefault(getAppActivity(),
                            faceImage.businessImageId, new DialogCallback<Object>(getAppActivity()) {
                                @Override
                                public void onSucceed(BaseResponseHead head, Object result) {
                                    List<ImageBean> images = mAdapter.getData();
                                    for (ImageBean imageBean : images) {
                                        imageBean.isCoverDefault = "0";
                                    }
                                    faceImage.isCoverDefault = "1";
                                    // 刷新适配器
                                    mAdapter.notifyDataSetChanged();
                                    EventBean.width(15).post();
                                    TSUtil.show("设置封面成功");
                                }
                            });
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        dialog.show();
    }

}
