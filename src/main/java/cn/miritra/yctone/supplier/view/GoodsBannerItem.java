/*
 * Builds a goods image carousel from a GoodsPreviewData and, when the goods has a video, a
 * duration label that starts the player. setData copies the image list and may put the video cover
 * first. It then hands the list to a pager adapter whose pages open an image preview at their own
 * position. A page listener shows the video label only while page 0, the cover's slot, is
 * selected. addItem creates the item and appends its content view to the given LinearLayout.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.miritra.gallery.ImageLoaderManager;
import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.GoodsPreviewData;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.base.views.banner.BannerView;
import com.miritra.base.views.viewpager.QuickPagerAdapter;
import com.miritra.base.views.viewpager.QuickPagerHolder;
import com.miritra.track.aspect.ClickAspect;
import com.player.activity.play.SimplePlayerActivity;
import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsBannerItem extends ViewCreator {
    private BannerView mBannerView;
    private TextView mTvVideoPlayer;

    public GoodsBannerItem(Activity mAppActivity, ViewGroup viewGroup) {
        super(mAppActivity, viewGroup);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_goods_preview_banner;
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public void initView(View contentView) {
        mBannerView = findViewById(R.id.banner_view);
        mTvVideoPlayer = findViewById(R.id.tv_video_player);
        // The label stays hidden until setData finds a media path.
        mTvVideoPlayer.setVisibility(View.GONE);
    }

    public static GoodsBannerItem addItem(Activity mActivity, LinearLayout ll_content) {
        GoodsBannerItem item = new GoodsBannerItem(mActivity, ll_content);
        ll_content.addView(item.getContentView());
        return item;
    }


    public void setData(GoodsPreviewData data) {
        List<String> goodsImages = data.getGoodsImages();
        // The list is copied before the cover is inserted at index 0, so the GoodsPreviewData's
        // own list is left unchanged. A null or empty image list ends setData with nothing bound,
        // even when a video exists.
        if (goodsImages != null && goodsImages.size() > 0) {
            goodsImages = new ArrayList(goodsImages);
        }
        if (goodsImages == null || goodsImages.size() <= 0) return;

        final String mediaPath = data.getMediaPath();
        if (!TextUtils.isEmpty(mediaPath)) {
            mTvVideoPlayer.setVisibility(View.VISIBLE);
            // 取到封面图片
            String mediaCoverImage = data.getMediaCoverImage();
            // Without a cover image the video label still shows, but page 0 is then the first
            // goods image.
            if (!TextUtils.isEmpty(mediaCoverImage)) {
                goodsImages.add(0, mediaCoverImage);
            }
            // The label text is the media duration, formatted by BaseStringUtils.formatDuringHMS.
            String mduration = BaseStringUtils.formatDuringHMS(data.getMediaDuration());
            mTvVideoPlayer.setText(mduration);

            mTvVideoPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SimplePlayerActivity.startActivity(mActivity, "", mediaPath);
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
        }
        // A final alias lets the page click listener capture the list. The list may now hold the
        // cover at index 0, so the preview indices match the page positions.
        final List<String> goodsImages2 = goodsImages;
        QuickPagerAdapter mPagerAdapter = new QuickPagerAdapter<String>(goodsImages, R.layout.item_view_banner, false) {

            @Override
            public void convert(QuickPagerHolder helper, String goodsImage, final int position) {
                helper.setImageUrl(R.id.iv_banner, goodsImage, R.drawable.transparent);
                helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ImageLoaderManager.preview(getAppActivity(), goodsImages2, position);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        };

        mBannerView.setAdapter(mPagerAdapter, false);

        mBannerView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Without a media path the label stays hidden on every page.
                if (TextUtils.isEmpty(mediaPath)) return;
                if (position == 0) {
                    mTvVideoPlayer.setVisibility(View.VISIBLE);
                } else {
                    mTvVideoPlayer.setVisibility(View.GONE);
                }
            }
        });
    }
}
