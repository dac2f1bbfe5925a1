/*
 * A free-text input for a service check. getText returns what the user typed with leading and
 * trailing whitespace removed; for example, "  ok " gives "ok". The constructor is private, so
 * instances come only from addItem.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.view.ViewCreator;

public class ServiceCheckEditorItem extends ViewCreator {

    private EditText mEtContent;

    private ServiceCheckEditorItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_order_service_check_editor;
    }

    @Override
    public void initView(View contentView) {
        mEtContent = (EditText) findViewById(R.id.et_content);
    }

    /**
     * The container is passed to the constructor as the parent, and this method makes no addView
     * call itself.
     */
    public static ServiceCheckEditorItem addItem(Activity activity, LinearLayout container) {
        ServiceCheckEditorItem detailTextItem = new ServiceCheckEditorItem(activity, container);
        return detailTextItem;
    }

    public String getText() {
        return mEtContent.getText().toString().trim();
    }

    @Override
    public boolean attachToRoot() {
        return true;
    }
}
