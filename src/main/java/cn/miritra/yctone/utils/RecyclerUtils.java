/*
 * Returns the adapter position of the first visible item for linear, grid or staggered layout
 * managers, and -1 when there is no layout manager or its type is not one of these. For staggered
 * grids it takes the smallest of the per-span first positions.
 */
package cn.miritra.yctone.utils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerUtils {
	public static int findFirstVisibleItemPosition(RecyclerView recyclerView) {
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager == null) {
			return -1;
		}
		// GridLayoutManager extends LinearLayoutManager, so this branch makes the same call as the
		// next one.
		if (layoutManager instanceof GridLayoutManager) {
			return ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
		} else if (layoutManager instanceof LinearLayoutManager) {
			return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
			// One slot per span; for first positions {4, 2, 7} across three spans, getMin returns
			// 2.
			int[] firstVisiblePositions = new int[manager.getSpanCount()];
			manager.findFirstVisibleItemPositions(firstVisiblePositions);
			return getMin(firstVisiblePositions);
		} else {
			return -1;
		}

	}

	private static int getMin(int[] firstVisiblePositions) {
		// Starts from the first element, so the array must have at least one entry, which a span
		// count of at least one gives.
		int minValue = firstVisiblePositions[0];
		for (int index = 1; index < firstVisiblePositions.length; index++) {
			if (firstVisiblePositions[index] < minValue) {
				minValue = firstVisiblePositions[index];
			}
		}
		return minValue;

	}
}
