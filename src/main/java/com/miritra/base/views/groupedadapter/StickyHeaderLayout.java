/*
 * Catches the first RecyclerView added as a child and puts an overlay FrameLayout above it. On
 * each scroll it finds the group of the topmost laid-out row and shows that group's header in the
 * overlay. The overlay holder is inflated once per header view type and bound again only when the
 * group changes, so scrolling within one group does no binding.
 */
package com.miritra.base.views.groupedadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps the RecyclerView of a GroupedRecyclerViewAdapter (its first child) and keeps a copy of
 * the current group's header pinned at the top while the list scrolls.
 */
public class StickyHeaderLayout extends FrameLayout {

    private RecyclerView mRecyclerView;
    private FrameLayout mStickyLayout;
    private BaseViewHolder mStickyHolder;
    private int mStickyGroup = -1;
    private int mStickyType;

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only the first RecyclerView is watched; later ones are added as plain children.
        if (mRecyclerView == null && child instanceof RecyclerView) {
            mRecyclerView = (RecyclerView) child;
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    updateStickyView();
                }
            });
            mStickyLayout = new FrameLayout(getContext());
            // super.addView bypasses this override, so the overlay is not inspected; index -1 adds
            // it last, so it is drawn above the list.
            super.addView(mStickyLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void updateStickyView() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // Nothing is pinned until this adapter type is set and rows are laid out; updates run only
        // on scroll events, so the overlay stays empty until the first scroll.
        if (!(adapter instanceof GroupedRecyclerViewAdapter) || mRecyclerView.getChildCount() == 0) return;
        GroupedRecyclerViewAdapter grouped = (GroupedRecyclerViewAdapter) adapter;
        // Child 0 is the first laid-out row; its adapter position can be -1 while the adapter
        // changes, which the next line treats as no group.
        int first = mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(0));
        int group = first < 0 ? -1 : grouped.getGroupPositionForPosition(first);
        // A group without a header, or no group at all, clears the overlay.
        if (group < 0 || !grouped.hasHeader(group)) {
            mStickyLayout.removeAllViews();
            mStickyHolder = null;
            mStickyGroup = -1;
            return;
        }
        int type = grouped.getHeaderViewType(group);
        // A different header view type may need another layout, so a fresh holder is inflated;
        // resetting mStickyGroup forces it to be bound below.
        if (mStickyHolder == null || mStickyType != type) {
            mStickyLayout.removeAllViews();
            mStickyHolder = new BaseViewHolder(android.view.LayoutInflater.from(getContext())
                    .inflate(grouped.getHeaderLayout(type), mStickyLayout, false));
            mStickyLayout.addView(mStickyHolder.itemView);
            mStickyType = type;
            mStickyGroup = -1;
        }
        // Same group and same holder means the header is already bound, so no rebind.
        if (mStickyGroup != group) {
            grouped.onBindHeaderViewHolder(mStickyHolder, group);
            mStickyGroup = group;
        }
    }
}
