package cn.miritra.yctone.view.limit;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the tab views of a TabLayoutView and restyles them when the selection moves.
 */
public abstract class TabAdapter<T> {

    public abstract int getCount();

    /**
     * Creates the view of the tab at position; parent is the TabLayoutView.
     */
    public abstract View getView(int position, ViewGroup parent);

    /**
     * Called when the tab at position becomes the selected one.
     */
    public void onTabSelected(View view, int position) {
    }

    /**
     * Called when the tab at position stops being the selected one.
     */
    public void onTabReset(View view, int position) {
    }
}
