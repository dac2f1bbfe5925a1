/*
 * Supplies tab views for a TabAdapter strip from a list of IndexItemBean. getCount and getView
 * build one tab per bean, showing its desc text and bgPic image. onTabSelected and onTabReset then
 * restyle an already built tab view: the selected tab gets green text and a visible bottom line,
 * other tabs get black text and a hidden line.
 */
package cn.miritra.yctone.activity.index.activity.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.view.limit.TabAdapter;

import com.miritra.base.adapter.BitmapManager;

import java.util.ArrayList;

public class TabsAdapter extends TabAdapter {
    /**
     * Kept as the caller's reference, so getCount reflects later changes to that list; a null list
     * makes getCount throw.
     */
    private ArrayList<IndexItemBean> items;


    public TabsAdapter(ArrayList<IndexItemBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the tab container
        // attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_needs_tab_item, parent, false);
        IndexItemBean storeNeedsItemBean = items.get(position);
        TextView tvName = view.findViewById(R.id.tv_name);
        // Starts with the same black text as onTabReset, but the bottom line keeps whatever
        // visibility the layout file gives it.
        tvName.setTextColor(Color.parseColor("#000000"));
        tvName.setText(storeNeedsItemBean.desc);
        ImageView ivIcon = view.findViewById(R.id.iv_head_icon);
        BitmapManager.displayImageView(ivIcon, storeNeedsItemBean.bgPic);
        return view;
    }

    @Override
    public void onTabReset(View view, int position) {
        // The tab framework may pass no view; restyling is then skipped silently.
        if (view == null) {
            return;
        }

        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        View viewById = view.findViewById(R.id.v_item_bottom_line);
        tvName.setTextColor(Color.parseColor("#000000"));
        // INVISIBLE rather than GONE keeps the line's space, so the tab height does not change
        // between selected and reset states.
        viewById.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTabSelected(View view, int position) {
        if (view == null) {
            return;
        }
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        View viewById = view.findViewById(R.id.v_item_bottom_line);
        tvName.setTextColor(Color.parseColor("#21B454"));
        viewById.setVisibility(View.VISIBLE);


    }
}
