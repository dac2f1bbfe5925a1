/*
 * Binds a single-layout list of personal counters, each a name and a meCount, and routes a tap to
 * one of four screens by the item's itemPosition. The count is replaced by a dash placeholder when
 * logged out, and taps act only after StringUtils.checkLogin passes.
 */
package cn.miritra.yctone.activity.main.adapter;

import android.app.Activity;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.main.OftenBuyActivity;
import cn.miritra.yctone.activity.me.collect.CollectActivity;
import cn.miritra.yctone.activity.me.collect.GoodsBrowsingActivity;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.track.aspect.ClickAspect;

/**
 * 收藏 店铺 常购 浏览记录
 */
public class MeTwoAdapter extends XQuickAdapter<IndexItemBean> {

    public MeTwoAdapter(Activity context) {
        super(context, R.layout.me_item_two_item);
    }

    @Override
    public void convert(QuickViewHolder holder, final IndexItemBean item, int position) {
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_count, item.meCount + "");
        // Checked after the count is set so the placeholder overrides it for logged-out users.
        if (!StringUtils.isLogin()) {// 未登录
            holder.setText(R.id.tv_count, "- -");
        }
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (StringUtils.checkLogin(mContext)) {
                        // Routes by the data's itemPosition rather than the adapter position;
                        // collected goods and collected stores share CollectActivity with tab 0 or
                        // 1, and any value outside 0 to 3 does nothing.
                        switch (item.itemPosition) {
                            case 0: // 0 收藏商品
                                AJDataAnalysis.getInstance().setAJClickMyCollect();
                                CollectActivity.startActivity(mContext, 0);
                                AnalyticsManager.getInstance().sendClick("我的_收藏商品");
                                break;
                            case 1: // 1 收藏店铺
                                AJDataAnalysis.getInstance().setAJClickMyCollectStore();
                                CollectActivity.startActivity(mContext, 1);
                                AnalyticsManager.getInstance().sendClick("我的_收藏店铺");
                                break;
                            case 2:// 2 浏览记录
                                AJDataAnalysis.getInstance().setAJClickMyBrowse();
                                startActivity(GoodsBrowsingActivity.class);
                                AnalyticsManager.getInstance().sendClick("我的_浏览记录");
                                break;
                            case 3:// 3 常购清单
                                AJDataAnalysis.getInstance().setAJClickMyRegularList();
                                OftenBuyActivity.startActivity(getAppActivity());
                                AnalyticsManager.getInstance().sendClick("我的_常购清单");
                                break;
                        }
                    }
                } finally {
                    // In finally so the after-click hook runs even when the login check fails or a
                    // start call throws.
                    ClickAspect.aspectOf().afterOnClick(view); // AOP静态织入切面类
                }
            }
        });
    }
}
