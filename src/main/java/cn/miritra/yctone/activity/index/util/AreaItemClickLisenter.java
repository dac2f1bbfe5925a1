/*
 * Handles a click on an area item by copying its target type and id into a new TargetData, marking
 * supplierTypes as "3", and routing through TargetUtil.targetClick.
 */
package cn.miritra.yctone.activity.index.util;

import android.content.Context;
import android.view.View;

import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.presenter.target.TargetData;
import cn.miritra.yctone.presenter.target.TargetUtil;

import com.miritra.track.aspect.ClickAspect;

public class AreaItemClickLisenter implements View.OnClickListener {
    private IndexItemBean item;
    public Context context;

    public AreaItemClickLisenter(IndexItemBean item, Context context) {
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // An exception from building or routing the target is printed rather than rethrown, so a
        // bad item cannot crash the click, and the finally block still reports it to ClickAspect.
        try {
            TargetData data = new TargetData();
            data.targetType = item.targetType;
            data.targetId = item.targetId;
            data.supplierTypes = "3";
            TargetUtil.targetClick(context, data);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }
}
