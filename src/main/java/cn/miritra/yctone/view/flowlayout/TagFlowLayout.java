/*
 * setAdapter and every adapter notification run changeAdapter, which drops all children, wraps
 * each adapter view in a TagView whose state it mirrors, and checks the adapter's pre-selected
 * positions. mSelectedView holds the selected positions; tags are added in item order, so a
 * position is also a child index, which doSelect relies on to reach the previously selected tag. A
 * tap goes through doSelect, which applies the maximum and keep-one rules and reports a copy of
 * the set to OnSelectListener, and then to OnTagClickListener.
 */
package cn.miritra.yctone.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout filled from a TagAdapter. Tapping a tag toggles its selection (within the maximum
 * set by setMaxSelectCount, -1 for no limit) and reports the click and the selected positions.
 * Selected tags are in the checked and selected states, so selector drawables follow them.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    /**
     * doSelect enforces a limit only when this is above 0.
     */
    private int mSelectedMax = -1;
    private boolean isNeedSelectOneChild;
    /**
     * Positions of selected tags; cleared before each rebuild and refilled from the adapter's
     * pre-selection.
     */
    private Set<Integer> mSelectedView = new HashSet<Integer>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Registers this layout so later data changes rebuild it; the adapter must not be null,
        // since it is used at once.
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Drops every earlier wrapper and its click listener; checked looks come back only from
        // preCheckedList.
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        HashSet<Integer> preCheckedList = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagViewContainer = new TagView(getContext());
            // The tag view copies the wrapper's drawable state, so its selectors react to checked
            // and pressed although only the wrapper is clickable.
            tagView.setDuplicateParentStateEnabled(true);
            // The adapter's own margins move to the wrapper, which FlowLayout measures and places;
            // without them the wrapper gets 5 dp on every side.
            if (tagView.getLayoutParams() instanceof MarginLayoutParams) {
                tagViewContainer.setLayoutParams(new MarginLayoutParams((MarginLayoutParams) tagView.getLayoutParams()));
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = dip2px(5);
                lp.setMargins(margin, margin, margin, margin);
                tagViewContainer.setLayoutParams(lp);
            }
            // In both branches the tag view gets FrameLayout params, since it now sits inside the
            // wrapper.
            if (mColumnCount > 0) {
                // Equal columns: the tag fills its cell.
                ((MarginLayoutParams) tagViewContainer.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
                tagView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                tagView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            tagViewContainer.addView(tagView);
            addView(tagViewContainer);

            // Runs after addView, so the wrapper is already child i.
            if (preCheckedList.contains(i)) {
                setChildChecked(i, tagViewContainer);
            }
            final int position = i;
            tagViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A disabled layout ignores taps: no selection change and no click callback.
                    if (!isEnabled()) {
                        return;
                    }
                    doSelect(tagViewContainer, position);
                    if (mOnTagClickListener != null) {
                        // Called even when doSelect refused the change; the returned boolean is
                        // not used.
                        mOnTagClickListener.onTagClick(tagViewContainer.getTagView(), position, TagFlowLayout.this);
                    }
                }
            });
        }
        // Added after the loop so the set matches the wrappers checked above.
        mSelectedView.addAll(preCheckedList);
    }

    /**
     * -1 means no limit. A lower limit than the current selection clears the selection.
     */
    public void setMaxSelectCount(int count) {
        // A negative count never clears the selection.
        if (mSelectedView.size() > count && count >= 0) {
            mSelectedView.clear();
        }
        mSelectedMax = count;
    }

    /**
     * true keeps the last selected tag from being deselected.
     */
    public void setisNeedSelectOneChild(boolean needSelectOneChild) {
        isNeedSelectOneChild = needSelectOneChild;
    }

    /**
     * true shows the tags as a grid of three equal columns, as in the filter popups.
     */
    public void setChenTaoPopupAdapter(boolean isPopup) {
        // Rebuilds at once so the wrappers get the widths matching the new column count.
        mColumnCount = isPopup ? 3 : 0;
        if (mTagAdapter != null) {
            changeAdapter();
        }
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the layout's selection.
        return new HashSet<Integer>(mSelectedView);
    }

    private void setChildChecked(int position, TagView view) {
        view.setChecked(true);
    }

    private void setChildUnChecked(int position, TagView view) {
        view.setChecked(false);
    }

    private void doSelect(TagView child, int position) {
        // Example with a maximum of 1: tag 2 selected, tap tag 5; tag 2 is unchecked, tag 5
        // checked, and the set becomes {5}.
        if (!child.isChecked()) {
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                // Single choice: the new tag replaces the old one.
                Integer preIndex = mSelectedView.iterator().next();
                // Works because child index equals position; pre is null when that index has no
                // child.
                TagView pre = (TagView) getChildAt(preIndex);
                if (pre != null) {
                    setChildUnChecked(preIndex, pre);
                }
                setChildChecked(position, child);
                mSelectedView.remove(preIndex);
                mSelectedView.add(position);
            } else {
                // Example: maximum 3 with {0, 1, 2} selected; tapping tag 4 returns here and no
                // select callback fires.
                if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                    return;
                }
                setChildChecked(position, child);
                mSelectedView.add(position);
            }
        } else {
            // With this flag, tapping the only selected tag is ignored.
            if (isNeedSelectOneChild && mSelectedView.size() == 1) {
                return;
            }
            setChildUnChecked(position, child);
            mSelectedView.remove(position);
        }
        if (mOnSelectListener != null) {
            // Receives a copy, so it can keep or change the set freely.
            mOnSelectListener.onSelected(new HashSet<Integer>(mSelectedView));
        }
    }

    @Override
    public void onChanged() {
        // A data change discards the user's taps; only the adapter's pre-selected positions
        // return.
        mSelectedView.clear();
        changeAdapter();
    }

    private int dip2px(float dpValue) {
        // Adds 0.5 before truncating to round; e.g. 5 dp at density 1.5 is 7.5 + 0.5, giving 8 px.
        return (int) (dpValue * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Holder of one tag view; its checked state is shared with the tag through duplicateParentState.
     */
    static class TagView extends FrameLayout implements Checkable {
        private boolean isChecked;
        /**
         * Merged into the drawable state while checked so state_checked selectors apply.
         */
        private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};

        TagView(Context context) {
            super(context);
        }

        View getTagView() {
            return getChildAt(0);
        }

        @Override
        public int[] onCreateDrawableState(int extraSpace) {
            // One extra slot is reserved for state_checked, which mergeDrawableStates needs room
            // for.
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (isChecked()) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            // An unchanged value skips the state refresh.
            if (this.isChecked != checked) {
                this.isChecked = checked;
                // Sets selected too, so state_selected selectors follow as well;
                // refreshDrawableState reruns onCreateDrawableState.
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return isChecked;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked);
        }
    }
}
