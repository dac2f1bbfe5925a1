package cn.miritra.yctone.view.limit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of equally wide tabs built by a TabAdapter. One tab is selected at a time; a tap selects
 * the tab and reports it to the OnItemClickListener.
 */
public class TabLayoutView extends LinearLayout {

    private TabAdapter mAdapter;
    private int mCurrentPosition = -1;
    private OnItemClickListener mOnItemClickListener;

    public TabLayoutView(Context context) {
        this(context, null);
    }

    public TabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Builds the tabs with none selected.
     */
    public void setAdapter(TabAdapter adapter) {
        setAdapter(adapter, -1);
    }

    /**
     * Builds the tabs and selects the one at position, without reporting a click.
     */
    public void setAdapter(TabAdapter adapter, int position) {
        mAdapter = adapter;
        removeAllViews();
        mCurrentPosition = -1;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, this);
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            final int index = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentPosition(index);
                }
            });
            addView(view, lp);
        }
        setItemSelected(position);
    }

    /**
     * Builds the tabs bound to a ViewPager: a tap shows that page, a page change selects its tab.
     */
    public void setAdapter(TabAdapter adapter, final ViewPager viewPager) {
        setAdapter(adapter, viewPager.getCurrentItem());
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                viewPager.setCurrentItem(position, false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setItemSelected(position);
            }
        });
    }

    public TabAdapter getAdapter() {
        return mAdapter;
    }

    public View getTabItemView(int position) {
        if (position < 0 || position >= getChildCount()) {
            return null;
        }
        return getChildAt(position);
    }

    /**
     * Moves the selection to position without reporting a click.
     */
    public void setItemSelected(int position) {
        if (mAdapter == null || position < 0 || position >= getChildCount()) {
            return;
        }
        if (mCurrentPosition != position) {
            if (mCurrentPosition >= 0 && mCurrentPosition < getChildCount()) {
                mAdapter.onTabReset(getChildAt(mCurrentPosition), mCurrentPosition);
            }
            mCurrentPosition = position;
            for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
            mAdapter.onTabSelected(getChildAt(position), position);
        }
    }

    /**
     * Selects the tab at position as a tap does: the selection moves and the listener is called.
     */
    public void setCurrentPosition(int position) {
        if (mAdapter == null || position < 0 || position >= getChildCount()) {
            return;
        }
        setItemSelected(position);
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position, getChildAt(position));
        }
    }
}
