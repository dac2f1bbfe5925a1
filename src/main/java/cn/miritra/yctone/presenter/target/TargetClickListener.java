/*
 * Handles a tap on a home index item. It logs the item's route path and records an analytics click
 * event chosen by the item's target type. It then navigates through the route path, or through
 * TargetUtil when the route path is empty. Analytics and navigation sit in separate try blocks, so
 * a failure in one is logged and does not stop the other. The click aspect is notified in the
 * finally block whatever happens.
 */
package cn.miritra.yctone.presenter.target;

import android.view.View;

import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;

import com.miritra.base.route.AStart;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.LG;

public class TargetClickListener implements View.OnClickListener {

    /**
     * Set once at construction and read on every click, so each listener is bound to one item.
     */
    private IndexItemBean mItem;

    public TargetClickListener(IndexItemBean item) {
        this.mItem = item;
    }

    @Override
    public void onClick(View v) {
        try {
            // A null targetType makes the string switch in setAJDataAnalysis throw. That exception
            // lands here and skips only the analytics event, not the navigation.
            try {
                LG.e("TargetClickListener->routePath->" + mItem.routePath);
                setAJDataAnalysis();
            } catch (Exception e) {
                LG.e("TargetClickListener->setAJDataAnalysis->Exception");
            }
            try {
                // 跳转到路由
                if (BaseStringUtils.isEmpty(mItem.routePath)) {
                    TargetUtil.targetClick(v.getContext(), mItem);
                } else {
                    AStart.routePath(v.getContext(), mItem.routePath);
                }
            } catch (Exception e) {
                LG.e("TargetClickListener->targetClick+routePath->Exception");
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * Groups target types by destination kind and reports the matching AJDataAnalysis event with
     * the item's targetId, name, eventTrackValue and id. The groups match the cases TargetListener
     * uses to open those destinations. A type in no group, such as "1", records nothing.
     */
    private void setAJDataAnalysis() {
        switch (mItem.targetType) {
            // 商品列表
            case "2":
            case "3":
            case "5":
            case "7":
            case "15":
            case "17":
            case "13000":
                AJDataAnalysis.getInstance().setAJClickEnterProductGroupList(mItem.targetId, mItem.name, mItem.eventTrackValue, mItem.id);
                break;
            // Web 页面
            case "4":
            case "531":
            case "990":
            case "7001":
            case "7002":
            case "7003":
                AJDataAnalysis.getInstance().setAJClickEnterWebviewPage(mItem.targetId, mItem.name, mItem.eventTrackValue, mItem.id);
                break;
            // 分类
            case "210":
            case "660":
                AJDataAnalysis.getInstance().setAJClickEnterCategory(mItem.targetId, mItem.name, mItem.eventTrackValue, mItem.id);
                break;
            // 限时抢购
            case "510":
                AJDataAnalysis.getInstance().setAJClickEnterFlashSale(mItem.targetId, mItem.name, mItem.eventTrackValue, mItem.id);
                break;
            // 区域供应
            case "515":
                AJDataAnalysis.getInstance().setAJClickHomeRegionProvision(mItem.targetId, mItem.name, mItem.eventTrackValue, mItem.id);
                break;
            case "615":
                AJDataAnalysis.getInstance().setAJClickEnterSupplierSelf(mItem.targetId, mItem.name, mItem.eventTrackValue, mItem.id);
                break;
            // 门店需求
            case "15000":
                AJDataAnalysis.getInstance().setAJClickHomeStoreNeeds(mItem.targetId, mItem.name, mItem.eventTrackValue, mItem.id);
                break;
            // 自定义页
            case "15003":
                AJDataAnalysis.getInstance().setAJClickEnterCustomPage(mItem.targetId, mItem.name, mItem.eventTrackValue, mItem.id);
                break;
            default:
                break;
        }
    }
}
