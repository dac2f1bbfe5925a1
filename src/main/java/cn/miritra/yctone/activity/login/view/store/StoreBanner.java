/*
 * Builds the store banner block: a paging image banner, a counter-and-edit label, and a default
 * image shown when there are no pictures. setData fills the banner from a list of BusinessImage.
 * Tapping a page opens a preview of all images starting at that page, and switching pages updates
 * the counter. Tapping the edit label or the default image starts StoreImageEditorActivity with
 * the current list under the extra key "mImages".
 */
package cn.miritra.yctone.activity.login.view.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.gallery.ImageLoaderManager;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.store.StoreImageEditorActivity;

import com.miritra.base.app.bean.BusinessImage;
import com.miritra.base.ft_gallery.bean.ImageBean;
import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.base.views.banner.BannerView;
import com.miritra.base.views.viewpager.QuickPagerAdapter;
import com.miritra.base.views.viewpager.QuickPagerHolder;
import com.miritra.track.aspect.ClickAspect;

import java.util.ArrayList;
import java.util.List;

public class StoreBanner extends ViewCreator implements OnClickListener {
    private BannerView mBannerView;
    /**
     * Holds the last list given to setData, kept even when null or empty so the editor screen
     * still receives it.
     */
    private ArrayList<BusinessImage> mImages;
    private QuickPagerAdapter<BusinessImage> mAdapter;
    private TextView mTvEditor;
    private ImageView mIvDef;

    public StoreBanner(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.item_store_item_banner;
    }

    @Override
    public void initView(View contentView) {
        // Attaches its own content view to the parent, so the banner appears without the caller
        // adding it.
        mParent.addView(contentView);
        mBannerView = (BannerView) findViewById(R.id.banner_view);
        mTvEditor = (TextView) findViewById(R.id.tv_editor_banner);
        mIvDef = (ImageView) findViewById(R.id.iv_default);
        mBannerView.setShowPoint(false);
        mTvEditor.setOnClickListener(this);
        mIvDef.setOnClickListener(this);
    }

    public void setData(ArrayList<BusinessImage> images) {
        mImages = images;
        // On a null or empty list the default image is shown and the method returns before
        // touching the adapter, page listener or counter, so getAdapter keeps returning the
        // previous adapter, or null if none was ever made.
        if (images != null && images.size() > 0) {
            mIvDef.setVisibility(View.GONE);
        } else {
            mIvDef.setVisibility(View.VISIBLE);
            return;
        }
        mAdapter = new QuickPagerAdapter<BusinessImage>(images, R.layout.item_view_banner) {
            @Override
            public void convert(QuickPagerHolder holder, BusinessImage iamge, int position) {
                holder.setImageUrl(R.id.iv_banner, iamge.sourcePath);
                holder.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Reads the adapter's data at click time and copies each sourcePath
                            // into a new ImageBean, so the preview gets every image and opens at
                            // the tapped position; for example, the third page of five passes
                            // index 2.
                            List<BusinessImage> images = mAdapter.getData();
                            List<ImageBean> datas = new ArrayList();
                            for (BusinessImage image : images) {
                                ImageBean bean = new ImageBean();
                                bean.path = image.sourcePath;
                                datas.add(bean);
                            }

                            // 预览
                            ImageLoaderManager.preview(mActivity, datas, position, true);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        };

        mBannerView.setOnPageSelectedListener(new BannerView.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so page 0 of 3 images reads "1/3" followed by the edit
                // label.
                mTvEditor.setText((position + 1) + "/" + mAdapter.getData().size() + "  " + "编辑图片");
            }
        });
        mBannerView.setAdapter(mAdapter);

        // Sets the counter for the first page directly, giving the same text the page listener
        // would produce for position 0.
        mTvEditor.setText("1/" + mAdapter.getData().size() + "  " + "编辑图片");

    }

    @Override
    public void onClick(View v) {
        try {
            // Both the edit label and the default image open the editor, and ClickAspect is
            // notified in finally either way.
            if (v == mTvEditor || mIvDef == v) {
                openEditorActivity();
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    private void openEditorActivity() {
        Intent intent = new Intent(mActivity, StoreImageEditorActivity.class);
        intent.putExtra("mImages", mImages);
        mActivity.startActivity(intent);
    }

    public QuickPagerAdapter<BusinessImage> getAdapter() {
        return mAdapter;
    }

}
