/*
 * Inflates the news card and registers itself as the click listener of its header frame. The click
 * handler only forwards the view to the ClickAspect hook, and setData leaves the views untouched.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierManagerIndexData;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;

public class BusinessNewsItem extends ViewCreator implements View.OnClickListener {

    private View mTitleView;

    public BusinessNewsItem(Activity activity, ViewGroup parent) {
        super(activity, parent);

    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_business_news;
    }

    @Override
    public boolean attachToRoot() {
        return true;
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public void initView(View rootView) {
        // This frame is the only view given this listener here, so taps reaching onClick through
        // this wiring come from mTitleView.
        mTitleView = findViewById(R.id.fl_news);
        mTitleView.setOnClickListener(this);
    }

    public void setData(SupplierManagerIndexData data) {
    }


    @Override
    public void onClick(View v) {
        ClickAspect.aspectOf().afterOnClick(v);
    }
}
