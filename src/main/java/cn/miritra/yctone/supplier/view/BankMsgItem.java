/*
 * Static message row: it only inflates layout_item_bank_msg and binds no views. addItem appends it
 * to the given layout and returns nothing, so callers keep no handle to it.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.view.ViewCreator;

public class BankMsgItem extends ViewCreator {


    public BankMsgItem(Activity activity, ViewGroup parentView) {
        super(activity, parentView);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.layout_item_bank_msg;
    }

    @Override
    public void initView(View view) {
    }

    public static void addItem(Activity activity, LinearLayout itemLayout) {
        BankMsgItem item = new BankMsgItem(activity, itemLayout);
        itemLayout.addView(item.getContentView());
    }

}
