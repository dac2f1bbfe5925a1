/*
 * Title bar that inflates a layout with a back icon, title text and a background frame, and opts
 * out of events through isNeedEvent returning false. setTitle and setIvLeftVisibility do nothing
 * if initView has not bound their views. setBackgroundResource needs initView to have run first.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.view.ViewCreator;

public class SupplierTitle extends ViewCreator {
    private TextView mTvTitle;
    private ImageView mIvLeft;
    private FrameLayout mFlTitle;

    public SupplierTitle(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }
    @Override
    public Object getContentLayout() {
        return R.layout.supplier_layout_title;
    }

    @Override
    public void initView(View contentView) {
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mFlTitle = (FrameLayout) findViewById(R.id.fl_title);
    }

    public void setTitle(String title) {

        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public void setIvLeftVisibility(int visibility) {
        if (mIvLeft != null) {
            mIvLeft.setVisibility(visibility);
            // Each call also installs a listener that finishes the host through finish(),
            // replacing any earlier listener on the icon.
            mIvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void setBackgroundResource(int styleId) {
        this.mFlTitle.setBackgroundResource(styleId);
    }
}
