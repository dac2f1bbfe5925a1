/*
 * Shows a grid of image slots for a form, lets the user pick and crop images through ImageHelper,
 * and uploads each new pick in two steps through ImagePresenter. The adapter's data list is the
 * shared state. updateImage rebuilds it with the real images first, a preview slot when there are
 * none, and a trailing blank slot that acts as the add button. convert renders each slot,
 * itemClick opens the picker, onImageSelected refreshes the grid and starts the uploads, and
 * getImages reads back the uploaded URLs. initView must run before any setter that touches
 * mAdapter or the looked-up views.
 */
package cn.miritra.yctone.activity.login.view.join;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.miritra.gallery.ImageHelper;
import cn.miritra.gallery.OnImageListener;
import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.OssImageBean;
import cn.miritra.yctone.presenter.ImagePresenter;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.OssBean;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.ft_gallery.bean.CropData;
import com.miritra.base.ft_gallery.bean.ImageBean;
import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.miritra.track.aspect.ClickAspect;
import com.utils.Keys;
import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

public class JoinImageView extends ViewCreator implements OnImageListener {

    private TextView mTvName;
    private TextView mTvDesc;
    /**
     * Crop settings handed to the picker. initView sets a default and setCropData replaces it for
     * later picks.
     */
    private CropData mCropData;
    /**
     * Passed to the picker as its description, and shown on the first slot when isOut is set.
     */
    private String mImageDesc;

    private XGridLayout mGridLayout;
    /**
     * Chooses the red placeholder for empty slots. It is cleared on any slot click, so the
     * highlight lasts only until the user acts.
     */
    private boolean isRed;
    /**
     * Maximum number of images the picker allows, 3 unless setCount changes it.
     */
    private int mCount = 3;
    private View mLineView;
    private boolean isOut;
    private CommAdapter<ImageBean> mAdapter;
    /**
     * Passed unchanged as the key argument of ossCreateDir for every upload.
     */
    public static final int KEY = 1220;
    /**
     * When true, an empty grid gets a leading slot showing mPreviewRes before the add slot.
     */
    private boolean isPreview = true;
    private int mPreviewRes;


    public JoinImageView(Activity activity, ViewGroup container) {
        super(activity, container);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.item_join_item_image;
    }

    @Override
    public void initView(View rootView) {
        mCropData = new CropData(false, 375, 230);

        mTvName = findViewById(R.id.tv_name);
        mTvDesc = findViewById(R.id.tv_desc);

        mGridLayout = findViewById(R.id.grid_layout);
        mGridLayout = findViewById(R.id.grid_layout);
        mLineView = findViewById(R.id.v_line_10_f3);

        // Each slot is drawn one of three ways: the preview drawable, an actual image with a
        // delete button, or an upload placeholder with no delete button.
        mAdapter = new CommAdapter<ImageBean>(mActivity, R.layout.item_grid_join_image) {
            @Override
            public void convert(final XQuickViewHolder helper, ImageBean item, final int position) {
                if (item.isPreview) {
                    helper.setImageResource(R.id.iv_image, mPreviewRes);
                    helper.setVisible(R.id.iv_delete, View.GONE);
                } else if (!TextUtils.isEmpty(item.cropPath) || !TextUtils.isEmpty(item.imageUrl)) {
                    if (!TextUtils.isEmpty(item.cropPath)) {
                        helper.displayImage(R.id.iv_image, item.cropPath);
                    } else {
                        helper.displayImage(R.id.iv_image, item.imageUrl, R.drawable.f3f3f3);
                    }
                    helper.setVisible(R.id.iv_delete, View.VISIBLE);
                } else {
                    if (isRed) {
                        helper.setImageResource(R.id.iv_image, R.drawable.ic_upload_image_red);
                    } else {
                        helper.setImageResource(R.id.iv_image, R.drawable.ic_upload_image_def);
                    }
                    helper.setVisible(R.id.iv_delete, View.GONE);
                }

                // The face label is only ever made visible on slot 0, and only when isOut was set.
                if (isOut) {
                    if (position == 0) {
                        helper.setVisible(R.id.tv_face, View.VISIBLE);
                        helper.setText(R.id.tv_face, mImageDesc);
                    }
                }
                // Both listeners capture the slot position from this bind. A tap on the slot opens
                // the picker, and a tap on its delete icon removes that slot.
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            itemClick(position);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
                helper.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            removeItem(position);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        };
        mGridLayout.setAdapter(mAdapter);
    }

    /**
     * For example, deleting A from [A, B, add] leaves [B, add], and the grid is simply refreshed.
     * Deleting B from [B, add] leaves one item, so updateImage(null) restores the empty layout,
     * with its preview slot if enabled.
     */
    private void removeItem(int position) {
        List<ImageBean> list = mAdapter.getData();
        list.remove(position);
        if (mAdapter.getData().size() <= 1) {
            updateImage(null);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The picker is seeded with the images that are already local, so they appear preselected.
     */
    private void itemClick(int position) {
        isRed = false;
        List<ImageBean> data = mAdapter.getData();
        // The list stays null when only the add slot exists, so the picker opens with nothing
        // preselected.
        List<ImageBean> originList = null;
        if (data.size() > 1) {
            originList = new ArrayList<>(data);
            // Drops the trailing add slot.
            originList.remove(originList.size() - 1);

            ImageBean item = mAdapter.getData().get(0);
            if (item.isPreview)
                originList.remove(item);

            // Removes beans without a local path, such as the preview slot or images loaded from
            // URLs through setImages. Those are not passed back to the picker.
            for (ImageBean imageBean : mAdapter.getData()) {
                if (TextUtils.isEmpty(imageBean.path)) {
                    originList.remove(imageBean);
                }
            }
        }
        ImageHelper.with(mActivity)
                .origin(originList)
                .showCamera(true)
                .desc(mImageDesc)
                .count(mCount)
                .crop(mCropData)
                .start(this);
    }

    @Override
    public void onImageSelected(List<ImageBean> imageBeen) {
        // The grid is rebuilt first so that slot i lines up with imageBeen[i] before its progress
        // view is looked up.
        updateImage(imageBeen);
        if (imageBeen != null && imageBeen.size() > 0) {
            for (int i = 0; i < imageBeen.size(); i++) {
                final ImageBean imageBean = imageBeen.get(i);
                // 选择图片上传
                if (TextUtils.isEmpty(imageBean.imageUrl) || imageBean.isChange) {
                    final TextView tvProgress = mGridLayout.getChildAt(i).findViewById(R.id.tv_progress);
                    tvProgress.setVisibility(View.VISIBLE);
                    // The loop index is copied into a final local so the progress callback can
                    // find its slot.
                    final int POSITION = i;
                    ImagePresenter.ossCreateDir(getAppActivity(), KEY, imageBean.cropPath, i, new BeanCallback<OssBean>() {
                        @Override
                        public void onSucceed(BaseResponseHead head, OssBean bean) {
                            // The success handler below finds its slot through bean.position,
                            // which is copied here from the index returned with the OSS directory.
                            bean.position = bean.index;
                            ImagePresenter.ossUpload(mActivity, bean, new BeanCallback<OssImageBean>() {
                                @Override
                                public void onSucceed(BaseResponseHead head, OssImageBean imageBean) {
                                    ImageBean data = mAdapter.getData().get(bean.position);
                                    // The stored URL is the OSS host prefix plus the path returned
                                    // by the upload. getImages later returns this full string.
                                    data.imageUrl = Keys.AliyunOssImageNetIp + imageBean.imageUrl;
                                    LG.e("imageUrl--->>" + data.imageUrl);
                                    // Upload state per bean is 1 while progressing, 2 on success
                                    // and 3 on error.
                                    data.state = 2;
                                    final TextView tv = (TextView) mGridLayout.getChildAt(bean.position).findViewById(R.id.tv_progress);
                                    // View changes go through mHandler, which is bound to the main
                                    // looper, so they run on the UI thread whatever thread the
                                    // callback arrives on.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            tv.setVisibility(View.GONE);
                                        }
                                    });
                                }

                                @Override
                                public void onProgress(float fraction, float currentSize, float totalSize) {
                                    // Progress reports with a total size of zero are ignored.
                                    if (totalSize != 0) {
                                        LG.e("progress--->>" + fraction);
                                        ImageBean data = mAdapter.getData().get(POSITION);
                                        data.state = 1;
                                        // The fraction is truncated for display. For example, 42.7
                                        // becomes 42 and is shown as "42%".
                                        data.progress = (int) (fraction);
                                        final TextView tv = (TextView) mGridLayout.getChildAt(POSITION).findViewById(R.id.tv_progress);
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                tv.setVisibility(View.VISIBLE);
                                                tv.setText((int) fraction + "%");
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onError(BaseResponseHead head, Throwable e) {
                                    // On failure the slot keeps its local image, is marked state
                                    // 3, and its progress text shows the failure message.
                                    mAdapter.getData().get(bean.index).state = 3;
                                    final TextView tv = (TextView) mGridLayout.getChildAt(bean.index).findViewById(R.id.tv_progress);
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            tv.setText("上传失败");
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            }
        }

    }

    /**
     * For example, [A, B] becomes [A, B, add]. null or an empty list becomes [preview, add] when
     * isPreview is set, or just [add] when it is not. Either way the adapter contents are replaced
     * wholesale.
     */
    private void updateImage(List<ImageBean> imageBeen) {
        List<ImageBean> imageBeanList = new ArrayList<>();
        if (imageBeen != null && imageBeen.size() > 0) {
            imageBeanList.addAll(imageBeen);
            imageBeanList.add(new ImageBean());
        } else {
            if (isPreview) {
                ImageBean bean = new ImageBean();
                bean.isPreview = true;
                imageBeanList.add(bean);
            }
            imageBeanList.add(new ImageBean());
        }
        mAdapter.clear();
        mAdapter.addAll(imageBeanList);
    }

    /**
     * Takes effect the next time the picker opens.
     */
    public void setCount(int count) {
        mCount = count;
    }

    /**
     * Also resets the grid to its empty layout, discarding any images already shown.
     */
    public void setPreviewRes(int resId) {
        mPreviewRes = resId;
        updateImage(null);
    }

    public void setName(String name) {
        mTvName.setText(name);
    }

    public void setDesc(String desc) {
        mTvDesc.setText(desc);
    }

    public void setOut(boolean out) {
        isOut = out;
    }

    /**
     * An empty URL is ignored, so the current grid stays as it is.
     */
    public void setImage(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) return;
        List<ImageBean> imageBeen = new ArrayList<>();
        ImageBean bean = new ImageBean();
        bean.imageUrl = imageUrl;
        imageBeen.add(bean);
        updateImage(imageBeen);
    }

    /**
     * Blank URLs are skipped. If every entry is blank, updateImage receives an empty list and the
     * grid falls back to its empty layout.
     */
    public void setImages(List<String> imageUrl) {
        if (imageUrl != null && imageUrl.size() > 0) {
            List<ImageBean> imageBeen = new ArrayList<>();
            for (String url : imageUrl) {
                if (TextUtils.isEmpty(url)) continue;
                ImageBean bean = new ImageBean();
                bean.imageUrl = url;
                imageBeen.add(bean);
            }
            updateImage(imageBeen);
        }
    }

    /**
     * A fresh pick is only included once its upload succeeds, because imageUrl is filled in on
     * success.
     */
    public List<String> getImages() {
        List<String> imageUrls = new ArrayList<>();
        for (ImageBean bean : mAdapter.getData()) {
            if (!TextUtils.isEmpty(bean.imageUrl)) {
                imageUrls.add(bean.imageUrl);
            }
        }
        return imageUrls;
    }

    /**
     * Forces a redraw so empty slots switch between the red and the default placeholder at once.
     */
    public void setRed(boolean isRed) {
        this.isRed = isRed;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the grid empty, so the current images are discarded.
     */
    public void setPreview(boolean isPreview) {
        this.isPreview = isPreview;
        updateImage(null);
    }

    public void setLineColor(int color) {
        mLineView.setBackgroundColor(color);
    }

    /**
     * Handler bound to the main looper, used by the upload callbacks to touch views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public void setImageDesc(String imageDesc) {
        mImageDesc = imageDesc;
    }

    public void setCropData(CropData cropData) {
        this.mCropData = cropData;
    }
}
