/*
 * Single action-button row, inflated from layout_item_btn, whose label, click listener and padding
 * are set through small setters. Each setter uses views found in initView, so it only works after
 * the view has been initialised.
 */
package cn.miritra.yctone.activity.login.view.comm;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.view.ViewCreator;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ItemBtnView extends ViewCreator {
    private LinearLayout mLLRoot;
    private TextView mTvNext;

    public ItemBtnView(Activity activity, ViewGroup parentView) {
        super(activity, parentView);
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.layout_item_btn;
    }

    @Override
    public void initView(View rootView) {
        mLLRoot = (LinearLayout) findViewById(R.id.ll_root);
        mTvNext = (TextView) findViewById(R.id.tv_next);

        // Sets 28dp on both sides and no top padding by default.
        setPadding(DensityUtil.dp2px(28), 0);

    }
    /**
     * Left is mirrored to the right side and the bottom is always 0.
     */
    public void setPadding(int left, int top) {
        mLLRoot.setPadding(left, top, left, 0);
    }
    public void setOnClickListener(View.OnClickListener listener){
        mTvNext.setOnClickListener(listener);
    }
    public void setText(String text){
        mTvNext.setText(text);
    }
}
