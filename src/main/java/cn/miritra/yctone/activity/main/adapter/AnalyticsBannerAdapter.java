/*
 * Binds each banner page to the item_view_banner layout by loading the item's bgPic into
 * iv_banner, and sends taps on the page to a TargetClickListener built from that item. A width and
 * height set beforehand make the image load at a fixed size.
 */
package cn.miritra.yctone.activity.main.adapter;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.presenter.target.TargetClickListener;

import com.miritra.base.views.viewpager.QuickPagerAdapter;
import com.miritra.base.views.viewpager.QuickPagerHolder;

import java.util.List;

public class AnalyticsBannerAdapter extends QuickPagerAdapter<IndexItemBean> {
    /**
     * 图片
     */
    private int width;
    private int height;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public AnalyticsBannerAdapter(List<IndexItemBean> datas, boolean isAutoPlay) {
        super(datas, R.layout.item_view_banner, isAutoPlay);
    }

    @Override
    public void convert(QuickPagerHolder<IndexItemBean> holder, final IndexItemBean item, int position) {

        // Both fields start at 0, so the sized load is used only after both setters have been
        // given positive values. Setting just one of them falls back to the plain load.
        if (width > 0 && height > 0) {
            holder.setImageUrl(R.id.iv_banner, item.bgPic, width, height);
        } else {
            holder.setImageUrl(R.id.iv_banner, item.bgPic);
        }
        holder.setOnClickListener(new TargetClickListener(item));

    }

}
