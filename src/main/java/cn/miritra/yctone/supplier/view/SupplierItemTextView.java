/*
 * Text row whose name view, when tapped, opens FindPasswordFragment in its SET_LOGIN_PASSWORD mode
 * with a fixed title. Nothing else is bound, so the row's label comes entirely from
 * supplier_layout_item_text.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.fragment.FindPasswordFragment;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;

/**
 * Text item that opens the reset login password page.
 */
public class SupplierItemTextView extends ViewCreator {
    public SupplierItemTextView(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_layout_item_text;
    }

    @Override
    public void initView(View mRootView) {
        View tvName = findViewById(R.id.tv_name);
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only tv_name is clickable; the finally block reports the tap to ClickAspect
                    // whether or not the fragment starts.
                    FindPasswordFragment.startFragment(mActivity, "重置密码", FindPasswordFragment.SET_LOGIN_PASSWORD);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }



}
