/*
 * Inflates a single clickable text row from layout_item_text. A tap anywhere on the root opens the
 * find-password flow through CommRegisterUtils, and each tap is reported to ClickAspect.
 */
package cn.miritra.yctone.activity.login.view.comm;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.comm.CommRegisterUtils;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ItemTextView extends ViewCreator {
    private LinearLayout mLLRoot;
    private TextView mTvText;


    public ItemTextView(Activity activity, ViewGroup container) {
        super(activity, container);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.layout_item_text;
    }

    @Override
    public void initView(View rootView) {
        mLLRoot = findViewById(R.id.ll_root);
        mTvText = findViewById(R.id.tv_name);

        // The default is 28dp on both sides and no top padding.
        setPadding(DensityUtil.dp2px(28), 0);

        mLLRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The click is bound to the whole root layout, not only the text, so the
                    // entire row is the tap target.
                    CommRegisterUtils.findPassword(mActivity);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    /**
     * The left value is used for both horizontal sides and the bottom is always 0. The method
     * needs initView to have run first, because mLLRoot is assigned there.
     */
    public void setPadding(int left, int top) {
        mLLRoot.setPadding(left, top, left, 0);
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }
}
