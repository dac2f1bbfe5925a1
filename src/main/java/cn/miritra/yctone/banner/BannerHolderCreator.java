/*
 * Supplies pager holders for an advertisement banner. Each holder uses the configured layout,
 * loads the ad image into iv_banner, and sends clicks either to a custom listener or to the
 * default target handler. The holders are inner classes that read the creator's fields, so all
 * holders from one creator share the same activity, layout, radius and listener.
 */
package cn.miritra.yctone.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.main.AdvList;
import cn.miritra.yctone.presenter.target.TargetUtil;

import com.miritra.base.views.viewpager.QuickViewPagerHolder;
import com.miritra.base.views.viewpager.ViewPagerHolder;
import com.miritra.base.views.viewpager.ViewPagerHolderCreator;
import com.miritra.track.aspect.ClickAspect;

public class BannerHolderCreator implements ViewPagerHolderCreator {
    private Activity mActivity;
    private int mLayoutId;
    /**
     * Optional; when it is null, a click falls back to TargetUtil.targetClick.
     */
    private BHCCTInteronClick interonClick;// >回调,自定义点击事件

    // 需要角度的图片
    private int radius;

    public BannerHolderCreator(Activity mActivity, int layoutId) {
        this(mActivity, layoutId, 0);
    }

    /**
     * This constructor leaves radius at 0, so banners built this way always use the plain image
     * load.
     */
    public BannerHolderCreator(Activity mActivity, int layoutId, BHCCTInteronClick interonClick) {
        this.mActivity = mActivity;
        this.mLayoutId = layoutId;
        this.interonClick = interonClick;
    }

    public BannerHolderCreator(Activity mActivity, int layoutId, int radius) {
        this.mActivity = mActivity;
        this.mLayoutId = layoutId;
        this.radius = radius;
    }

    @Override
    public ViewPagerHolder createViewPagerHolder() {
        return new BannerHolder();
    }

    public class BannerHolder extends QuickViewPagerHolder<AdvList> {
        private BannerHolder() {
        }

        @Override
        public void onBind(QuickViewPagerHolder<AdvList> holder, Context context, final int position, final AdvList advList) {
            // 显示图片
            if (radius == 0) {
                holder.setImageUrl(R.id.iv_banner, advList.adFile, R.drawable.transparent);
            } else {
                holder.displayRoundImageView(R.id.iv_banner, advList.adFile, R.drawable.c_f5, radius);
            }
            // 点击事件
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The finally block reports the click to ClickAspect even if the listener or
                    // the target handling throws.
                    try {
                        if (interonClick != null) {
                            interonClick.onClick(position, advList);
                        } else {
                            TargetUtil.targetClick(mActivity, advList);
                        }
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(view);
                    }
                }
            });
        }

        @Override
        public int getLayoutId() {
            return mLayoutId;
        }
    }

    public interface BHCCTInteronClick {
        void onClick(int position, AdvList advList);
    }
}
