/*
 * Hosts an EditorItemLayout row and forwards text, hint, icon, clear-icon and enablement calls to
 * it. Both the constructor and setData are private, so rows can only come from addItem. addItem
 * fills the row before appending it to the parent.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.view.EditorItemLayout;

import com.miritra.base.titlebar.view.ViewCreator;

public class SupplierEditorItem extends ViewCreator {
    private EditorItemLayout mEditorItem;

    private SupplierEditorItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_item_editor_text;
    }

    @Override
    public void initView(View mRootView) {
        mEditorItem = (EditorItemLayout) findViewById(R.id.eil);
    }


    @Override
    public boolean isNeedEvent() {
        return false;
    }

    private void setData(String text, String hint, int icon) {
        // The setters chain, so the text, hint and icon are applied in one statement.
        mEditorItem.setText(text).setHint(hint).setIcon(icon);
    }
    public void setOnIconClick(View.OnClickListener listener) {
        mEditorItem.setOnIconClick(listener);
    }
    public void setEditTextEnable(boolean editTextEnable){
        mEditorItem.setEditTextEnable(editTextEnable);
    }
    /**
     * Creates an item and adds it to the given LinearLayout.
     *
     * @param activity     Activity
     * @param linearLayout parent layout
     * @param iconRes      icon resource id
     * @param hint         hint text
     */
    public static SupplierEditorItem addItem(Activity activity, LinearLayout linearLayout, String text, String hint, int iconRes) {
        SupplierEditorItem item = new SupplierEditorItem(activity, linearLayout);
        item.setData(text, hint, iconRes);
        // Appended only after setData, so the row never enters the layout empty.
        linearLayout.addView(item.getContentView());
        return item;
    }

    public void setText(String text) {
        // Uses setEditText, not the chained setText used when the row was created.
        mEditorItem.setEditText(text);
    }

    public String getText() {
        return mEditorItem.getText();
    }

    public void setClearIconVisible(boolean visible) {
        mEditorItem.setClearIconVisible(visible);
    }
}
