/*
 * Supplies the supplier bottom-bar tabs to TabLayoutView. The tab list comes from
 * SupplierCommentBean.getSupplierBottomItems(), and getView inflates one icon-and-text item per
 * entry. Selection is shown only through the views' selected state: getView and onTabReset clear
 * it, and onTabSelected sets it and records the position that getPosition returns.
 */
package cn.miritra.yctone.supplier.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierCommentBean;
import cn.miritra.yctone.view.limit.TabAdapter;

import java.util.List;

public class SupplierMainTabAdapter extends TabAdapter<View> {
    /**
     * getCount follows this list's size, so SupplierMainActivity's last-tab status-bar check
     * depends on how many items it holds.
     */
    private List<SupplierCommentBean> mTabs = SupplierCommentBean.getSupplierBottomItems();
    private int mPosition;

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.supplier_item_tab_main, parent, false);
        ImageView tabIcon = (ImageView) inflate.findViewById(R.id.tab_icon);
        TextView tabText = (TextView) inflate.findViewById(R.id.tab_text);
        SupplierCommentBean commentBean = mTabs.get(position);
        tabIcon.setImageResource(commentBean.icon);
        tabText.setText(commentBean.name);
        updateTabData(position, tabIcon, tabText, false);
        return inflate;
    }

    private void updateTabData(int position, ImageView tabIcon, TextView tabText, boolean isSelect) {
        // Exceptions, such as calling setSelected on a null view from findViewById, are printed
        // rather than thrown.
        try {
            tabIcon.setSelected(isSelect);
            tabText.setSelected(isSelect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabSelected(View view, int position) {
        mPosition = position;
        ImageView tabIcon = (ImageView) view.findViewById(R.id.tab_icon);
        TextView tabText = (TextView) view.findViewById(R.id.tab_text);
        updateTabData(position, tabIcon, tabText, true);
    }

    @Override
    public void onTabReset(View view, int position) {
        ImageView tabIcon = (ImageView) view.findViewById(R.id.tab_icon);
        TextView tabText = (TextView) view.findViewById(R.id.tab_text);
        updateTabData(position, tabIcon, tabText, false);
    }

    public int getPosition() {
        return mPosition;
    }
}
