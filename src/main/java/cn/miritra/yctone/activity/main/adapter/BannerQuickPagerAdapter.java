/*
 * Pager adapter that shows one IndexItemBean per banner page, putting its bgPic into iv_banner
 * over a transparent placeholder and opening the item's target on tap. The second constructor lets
 * a caller supply its own page layout, which must still contain iv_banner.
 */
package cn.miritra.yctone.activity.main.adapter;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.presenter.target.TargetClickListener;

import com.miritra.base.views.viewpager.QuickPagerAdapter;
import com.miritra.base.views.viewpager.QuickPagerHolder;

import java.util.List;

public class BannerQuickPagerAdapter extends QuickPagerAdapter<IndexItemBean> {
    public BannerQuickPagerAdapter(List<IndexItemBean> datas, boolean isAutoPlay) {
        super(datas, R.layout.item_view_banner, isAutoPlay);
    }

    public BannerQuickPagerAdapter(List<IndexItemBean> datas, int layoutId, boolean isAutoPlay) {
        super(datas, layoutId, isAutoPlay);
    }

    @Override
    public void convert(QuickPagerHolder<IndexItemBean> holder, final IndexItemBean item, int position) {
        holder.setImageUrl(R.id.iv_banner, item.bgPic, R.drawable.transparent);
        holder.setOnClickListener(new TargetClickListener(item));
    }

}
