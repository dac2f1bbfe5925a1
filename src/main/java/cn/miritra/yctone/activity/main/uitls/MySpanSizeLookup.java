/*
 * Sets how many grid spans each RecyclerView item takes, based only on the adapter's view type for
 * that position.
 */
package cn.miritra.yctone.activity.main.uitls;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;

public class MySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private RcyQuickAdapter adapter;

    public MySpanSizeLookup(final RcyQuickAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        int viewType = adapter.getItemViewType(position);
        // The position is passed on but not used; only the view type decides the width.
        return getSpanSize(position, viewType);
    }

    public int getSpanSize(int position, int viewType) {
        // Unlisted view types take 30 spans. Compared with that, type 8 takes a third (10) and
        // types 7, 12 and 90 take half (15).
        int spanSize = 30;
        switch (viewType) {
            case 8:
                spanSize = 10;
                break;
            case 7:
            case 12:
            case 90:
                spanSize = 15;
                break;
        }
        return spanSize;
    }
}
