/*
 * Click handler that opens an index item's target through TargetUtil.targetClick, then runs the
 * ClickAspect hook in a finally block so the hook fires even if navigation throws.
 */
package cn.miritra.yctone.activity.index.supplyarea.adapter;

import android.app.Activity;
import android.view.View;

import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.presenter.target.TargetUtil;

import com.miritra.track.aspect.ClickAspect;

public class CommListener implements View.OnClickListener {
    private IndexItemBean mItemBean;
    private Activity mActivity;

    public CommListener(Activity mActivity, IndexItemBean mItemBean, String supplierId) {
        this.mActivity = mActivity;
        this.mItemBean = mItemBean;
        // Writes into the passed bean itself, so the two-argument constructor overwrites any
        // existing supplierId with null.
        mItemBean.supplierId = supplierId;
    }

    public CommListener(Activity mActivity, IndexItemBean mItemBean) {
        this(mActivity, mItemBean, null);
    }

    @Override
    public void onClick(View v) {
        try {
            TargetUtil.targetClick(mActivity, mItemBean);
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }
}
