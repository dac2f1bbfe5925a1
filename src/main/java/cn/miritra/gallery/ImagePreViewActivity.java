/*
 * Full-screen pager that shows an image list received as a sticky EventBus event, starting at the
 * position taken from the Intent. The title shows a page counter and a checkbox icon that reflects
 * whether the current image is in the selection list shared through ImageLoaderManager. Tapping
 * the icon toggles selection, or, when crop data was passed, starts a crop through ImageHelper and
 * selects the image only once the crop result returns. Each change is posted as a plain EventBus
 * event so the calling screen can update.
 */
package cn.miritra.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.miritra.base.ft_gallery.bean.CropData;
import com.miritra.base.ft_gallery.bean.ImageBean;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.viewpager.QuickPagerAdapter;
import com.miritra.base.views.viewpager.QuickPagerHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import static cn.miritra.gallery.ImageLoaderManager.getSelectedImages;
import static cn.miritra.gallery.ImageLoaderManager.mMaxCount;

/**
 * 大图预览界面
 */
public class ImagePreViewActivity extends AppActivity {

    /**
     * Intent extra keys shared with ImageLoaderManager.preview.
     */
    public static final String POSITION = "position";
    public static final String isOnlyShow = "isOnlyShow";
    public static final String isShowCamera = "isShowCamera";
    public static final String IMAGE_BEANS = "ImageBeans";
    // Views
    private ViewPager mViewPager;
    private ImageView mIvTitleRight;
    //集合中位置
    private int position;
    //原始
    private List<ImageBean> mResultList;

    private ImagePagerAdapter mAdapter;
    private ImageHelper mHelper;
    /**
     * Null unless the caller passed crop settings; when set, choosing an image goes through
     * cropping instead of being added directly.
     */
    private CropData mCropData;


    @Override
    public Object getContentLayout() {
        return R.layout.image_activity_pre_view;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.addRightView(R.layout.image_item_preview_title_right);
        mIvTitleRight = titleBar.findViewById(R.id.iv_image_title_right);
        mIvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeImage();
            }
        });
        // View-only mode removes the select control, so changeImage is reached only when this flag
        // is false.
        if (getIntent().getBooleanExtra(isOnlyShow, false)) {
            mIvTitleRight.setVisibility(View.GONE);
        }
    }

    // 切换图片
    private void changeImage() {
        // 改变状态
        ImageBean imgPath = mResultList.get(position);
        // Toggling off removes the bean from the shared list and clears its flag; toggling on
        // first checks the cap, e.g. with mMaxCount 8 and 8 already selected a toast appears and
        // nothing changes.
        if (getSelectedImages().contains(imgPath)) {
            getSelectedImages().remove(imgPath);
            imgPath.isSelected = false;
        } else {
            // 检查是否已经达到最大限度
            if (getSelectedImages().size() >= mMaxCount) {
                Toast.makeText(getAppActivity(), "最多选择" + mMaxCount + "张", Toast.LENGTH_SHORT).show();
                return;
            }

            // With crop settings the bean is remembered and selection waits for onActivityResult,
            // so nothing is posted here; a circle crop takes precedence over the x:y aspect ratio.
            if (mCropData != null) {
                mCurrentImageBean = imgPath;
                if (mCropData.isCircle) {
                    mHelper.cropCircle(getAppActivity(), imgPath.path);
                } else {
                    mHelper.cropWithAspectRatio(getAppActivity(), imgPath.path, mCropData.x, mCropData.y);
                }
                return;
            }

            getSelectedImages().add(imgPath);
            imgPath.isSelected = true;
        }

        // Refreshes the checkbox icon for the current page before the changed bean is posted to
        // listeners.
        changeTitle(position);
        // 传给上个界面
        EventBus.getDefault().post(imgPath);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mHelper = new ImageHelper(this);
        // onListImages uses this position and mViewPager, so both need to be set before the sticky
        // list is delivered.
        position = getIntent().getIntExtra(POSITION, 0);
        mCropData = (CropData) getIntent().getSerializableExtra("EXTRA_SELECT_ONLY");
    }

    /**
     * Handles the list when it arrives as an ArrayList by forwarding it to the List handler.
     */
    @Subscribe(sticky = true)
    public void onImages(ArrayList<ImageBean> images) {
        onListImages(images);
    }

    @Subscribe(sticky = true)
    public void onListImages(List<ImageBean> images) {
        // Each delivery builds a new adapter and adds another page listener; the listener keeps
        // position in step with the visible page through changeTitle.
        mResultList = images;
        mAdapter = new ImagePagerAdapter(images, R.layout.image_item_preview_banner, false);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeTitle(position);
            }
        });
        // Jumps without animation to the requested page, then sets the title directly so it is
        // right even when no page-change callback follows.
        mViewPager.setCurrentItem(position, false);
        changeTitle(position);
    }

    @Override
    public void initView(View view) {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    // 改变标题
    private void changeTitle(int pos) {
        // Stores pos first so changeImage acts on the visible page, even before the list is ready.
        position = pos;
        // Nothing is shown without a list; otherwise the counter is 1-based, e.g. pos 2 in a list
        // of 5 reads (3/5).
        if (mResultList == null || mResultList.size() <= 0) {
            return;
        }
        // 页数文字说明
        mTitleBar.setTitle("查看大图(" + (pos % mResultList.size() + 1) + "/" + mResultList.size() + ")");
        // 当前点击的对象
        ImageBean imgPath = mResultList.get(pos);
        // 如果属于已点击集合就填充一张图片
        if (!getSelectedImages().contains(imgPath)) {
            // The icon mirrors membership in the shared selection list, not the bean's isSelected
            // flag.
            mIvTitleRight.setImageResource(R.drawable.image_gmacs_btn_checkbox_unchecked);
        } else {
            mIvTitleRight.setImageResource(R.drawable.image_gmacs_btn_checkbox_checked);
        }
    }

    /**
     * Bean awaiting a crop result, set in changeImage just before the crop starts.
     */
    private ImageBean mCurrentImageBean;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null or empty path leaves the selection and the pages unchanged.
        String path = mHelper.cropResult(requestCode, resultCode, data);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (mCurrentImageBean != null) {
            // The cropped file path is stored on the bean, and the adapter shows cropPath in
            // preference to the original path.
            mCurrentImageBean.isChange = true;
            mCurrentImageBean.cropPath = path;
            mCurrentImageBean.isSelected = true;

            getSelectedImages().add(mCurrentImageBean);
            // 视图
            changeTitle(position);
            // Setting the same adapter again rebuilds the pages so the cropped image replaces the
            // original, then the current page is restored without animation.
            mViewPager.setAdapter(mAdapter);
            mViewPager.setCurrentItem(position, false);
            EventBus.getDefault().post(mCurrentImageBean);
        }
    }

    /**
     * Built with isLooper false, so pages do not wrap around.
     */
    public class ImagePagerAdapter extends QuickPagerAdapter<ImageBean> {

        public ImagePagerAdapter(List<ImageBean> list, int layoutId, boolean isLooper) {
            super(list, layoutId, isLooper);
        }

        @Override
        public void convert(QuickPagerHolder<ImageBean> holder, ImageBean item, int position) {
            // 1,显示图片
            if (!TextUtils.isEmpty(item.cropPath)) {
                holder.setImageUrl(R.id.iv_banner, item.cropPath);
            } else {
                holder.setImageUrl(R.id.iv_banner, item.path);
            }
            // Tapping the image closes the preview.
            holder.setOnClickListener(R.id.iv_banner, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }
}
