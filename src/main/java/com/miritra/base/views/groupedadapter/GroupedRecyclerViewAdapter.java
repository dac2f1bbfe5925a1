/*
 * Maps flat RecyclerView positions onto groups laid end to end, each taking a header row if
 * present, its child rows, then a footer row if present. Each lookup walks the groups from 0,
 * summing countGroupItem, so its cost grows with the number of groups and it reads the subclass's
 * counts live. getItemViewType records the position it was given so that onCreateViewHolder, which
 * gets only a view type, can tell whether to ask for a header, footer or child layout.
 */
package com.miritra.base.views.groupedadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter of groups: each group is an optional header, its children and an
 * optional footer. Subclasses say how many groups and children there are and which layouts they
 * use; the view types they return (default 1 header, 2 footer, 3 child) are handed back to the
 * get...Layout methods.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    /**
     * Context used to inflate every holder's layout.
     */
    protected Context mContext;
    /**
     * The position of the last getItemViewType call; onCreateViewHolder is called right after it.
     */
    private int mTempPosition;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    /**
     * Receives the value returned by getHeaderViewType, not a group position.
     */
    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER;
    }

    public int getFooterViewType(int groupPosition) {
        return TYPE_FOOTER;
    }

    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Number of adapter rows of one group.
     */
    public int countGroupItem(int groupPosition) {
        // Example: a group with a header, 3 children and no footer counts 4 rows.
        int count = getChildrenCount(groupPosition);
        if (hasHeader(groupPosition)) count++;
        if (hasFooter(groupPosition)) count++;
        return count;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A group with no children, header or footer counts 0 and takes no rows.
        for (int i = 0; i < getGroupCount(); i++) {
            count += countGroupItem(i);
        }
        return count;
    }

    /**
     * TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD for an adapter position.
     */
    public int judgeType(int position) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            int count = countGroupItem(i);
            // Example: group 0 with counts 4 (header and 3 children) and group 1 with 3 (2
            // children and a footer): position 0 is a header, 1 to 3 and 4 to 5 are children, 6 is
            // a footer.
            if (position < start + count) {
                if (hasHeader(i) && position == start) return TYPE_HEADER;
                if (hasFooter(i) && position == start + count - 1) return TYPE_FOOTER;
                return TYPE_CHILD;
            }
            start += count;
        }
        // Positions past the last row fall back to child.
        return TYPE_CHILD;
    }

    public int getGroupPositionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            start += countGroupItem(i);
            if (position < start) return i;
        }
        // -1 for a position past the last row.
        return -1;
    }

    public int getChildPositionForPosition(int groupPosition, int position) {
        int start = 0;
        for (int i = 0; i < groupPosition; i++) {
            start += countGroupItem(i);
        }
        // Example, with the groups above: group 1 starts at 4 and has no header, so position 5 is
        // child 1.
        int child = position - start - (hasHeader(groupPosition) ? 1 : 0);
        // -1 when the position is the group's header or footer, or falls outside the group.
        return child >= 0 && child < getChildrenCount(groupPosition) ? child : -1;
    }

    @Override
    public int getItemViewType(int position) {
        mTempPosition = position;
        int groupPosition = getGroupPositionForPosition(position);
        int type = judgeType(position);
        if (type == TYPE_HEADER) return getHeaderViewType(groupPosition);
        if (type == TYPE_FOOTER) return getFooterViewType(groupPosition);
        return getChildViewType(groupPosition, getChildPositionForPosition(groupPosition, position));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the stored position rather than viewType, since a custom view type number alone
        // does not say which kind of row it came from.
        int type = judgeType(mTempPosition);
        int layoutId;
        if (type == TYPE_HEADER) {
            layoutId = getHeaderLayout(viewType);
        } else if (type == TYPE_FOOTER) {
            layoutId = getFooterLayout(viewType);
        } else {
            layoutId = getChildLayout(viewType);
        }
        // Inflated against the parent for its LayoutParams but not attached; RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Group and row kind are worked out again from the position being bound.
        int groupPosition = getGroupPositionForPosition(position);
        int type = judgeType(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, groupPosition);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, groupPosition);
        } else {
            onBindChildViewHolder(holder, groupPosition, getChildPositionForPosition(groupPosition, position));
        }
    }
}
