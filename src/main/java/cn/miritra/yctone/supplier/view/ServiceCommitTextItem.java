/*
 * A static text block from the layout supplier_item_commit_text, with no bound views and no data.
 * initView is empty because this class updates nothing in that layout from code.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.view.ViewCreator;

public class ServiceCommitTextItem extends ViewCreator {

    public ServiceCommitTextItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_item_commit_text;
    }

    @Override
    public void initView(View contentView) {

    }

    @Override
    public boolean attachToRoot() {
        return true;
    }
}
