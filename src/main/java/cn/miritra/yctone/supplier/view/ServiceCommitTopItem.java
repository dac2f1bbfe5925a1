/*
 * A two-option selector for whether an invoice is returned, built from two tappable frames, each
 * with a radio-style icon. The class is the click listener for both frames. Each tap stores "1" or
 * "0" in isReturnInvoice and swaps the selected and normal icons, and getIsReturnInvoice hands the
 * stored value to the caller.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;

public class ServiceCommitTopItem extends ViewCreator implements View.OnClickListener {

    private FrameLayout mFlReturn;
    private FrameLayout mFlUnReturn;
    private ImageView mIvReturn;
    private ImageView mIvUnReturn;

    /**
     * Starts as "1", so a caller that reads the value before any tap gets the return option.
     */
    private String isReturnInvoice = "1";

    public ServiceCommitTopItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_order_service_commit_top;
    }

    @Override
    public void initView(View contentView) {
        mFlReturn = (FrameLayout) findViewById(R.id.fl_return);
        mFlUnReturn = (FrameLayout) findViewById(R.id.fl_un_return);
        mIvReturn = (ImageView) findViewById(R.id.iv_return);
        mIvUnReturn = (ImageView) findViewById(R.id.iv_un_return);

        mFlReturn.setOnClickListener(this);
        mFlUnReturn.setOnClickListener(this);
    }


    @Override
    public boolean attachToRoot() {
        return true;
    }

    public String getIsReturnInvoice() {
        return isReturnInvoice;
    }

    @Override
    public void onClick(View v) {
        try {
            // Views are matched by reference. A click from any other view changes nothing, but it
            // is still reported to ClickAspect in the finally block.
            if (v == mFlReturn) {
                isReturnInvoice = "1";
                mIvReturn.setImageResource(R.drawable.ic_red_selected);
                mIvUnReturn.setImageResource(R.drawable.ic_red_normal);
            } else if (v == mFlUnReturn) {
                isReturnInvoice = "0";
                mIvUnReturn.setImageResource(R.drawable.ic_red_selected);
                mIvReturn.setImageResource(R.drawable.ic_red_normal);
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }
}
