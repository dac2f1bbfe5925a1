/*
 * Wraps a single footer button. addItem builds it and appends it to a LinearLayout, after which
 * callers set its label, click listener and side margins. Clicks are taken by the inner TextView
 * only, not by the whole row.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.view.ViewCreator;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SupplierButtonItem extends ViewCreator {
    private TextView mTvButton;

    public SupplierButtonItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_address_footer;
    }

    @Override
    public void initView(View mRootView) {
        mTvButton = (TextView) findViewById(R.id.tv_button);
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mTvButton.setOnClickListener(listener);
    }

    public void setText(String text) {
        mTvButton.setText(text);
    }

    /**
     * Sets the left and right margins, in dp.
     */
    public void setMargin(int margin) {
        // The cast requires the button's layout params to be FrameLayout params. Margins are
        // converted from dp, so 16 becomes 16 times the screen density in pixels, and
        // setLayoutParams applies them.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTvButton.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dp2px(margin);
        layoutParams.rightMargin = DensityUtil.dp2px(margin);
        mTvButton.setLayoutParams(layoutParams);
    }

    public static SupplierButtonItem addItem(Activity activity, LinearLayout linearLayout) {
        SupplierButtonItem joinView = new SupplierButtonItem(activity, linearLayout);
        linearLayout.addView(joinView.getContentView());
        return joinView;
    }
}
