/*
 * Holds the sections in add order and maps each global position to a section and a local position
 * by summing the section counts on every call. getItemViewType translates view types on the fly
 * and records the owning section and the local type, so onCreateViewHolder can hand creation back
 * to that section. Each section's change notifications become a full refresh of the joined list.
 * clear unregisters from every section and forgets all type mappings.
 */
package cn.miritra.yctone.view.vlayout;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins several section adapters into one RecyclerView adapter. Positions run through the
 * sections in order. With hasConsistItemType true, a section's view types are used as they are
 * (sections must not reuse each other's types for different rows); otherwise each section's types
 * are kept apart.
 */
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final boolean mHasConsistItemType;
    private final List<Adapter> mAdapters = new ArrayList<Adapter>();
    /**
     * Keeps each section's observer so clear can unregister it.
     */
    private final Map<Adapter, RecyclerView.AdapterDataObserver> mObservers = new HashMap<Adapter, RecyclerView.AdapterDataObserver>();
    /**
     * Global view type to the section that creates it and the section's own type.
     */
    private final Map<Integer, Adapter> mTypeAdapters = new HashMap<Integer, Adapter>();
    /**
     * Global view type to the section's own type, filled together with mTypeAdapters.
     */
    private final Map<Integer, Integer> mTypeLocal = new HashMap<Integer, Integer>();
    /**
     * Key "sectionIndex:localType" to the global type handed out for it. Used only when types are
     * not consistent.
     */
    private final Map<String, Integer> mTypeIds = new HashMap<String, Integer>();

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        mHasConsistItemType = hasConsistItemType;
    }

    public void addAdapter(Adapter adapter) {
        if (adapter == null) {
            return;
        }
        // Any change in a section is reported as a full change of the joined list, so no
        // section-local positions need shifting into global ones.
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };
        adapter.registerAdapterDataObserver(observer);
        mObservers.put(adapter, observer);
        mAdapters.add(adapter);
        notifyDataSetChanged();
    }

    public void addAdapters(List<Adapter> adapters) {
        if (adapters == null) {
            return;
        }
        for (Adapter adapter : adapters) {
            addAdapter(adapter);
        }
    }

    public void clear() {
        for (Adapter adapter : mAdapters) {
            RecyclerView.AdapterDataObserver observer = mObservers.get(adapter);
            if (observer != null) {
                adapter.unregisterAdapterDataObserver(observer);
            }
        }
        mAdapters.clear();
        mObservers.clear();
        mTypeAdapters.clear();
        mTypeLocal.clear();
        mTypeIds.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Summed on each call, so it always reflects the sections' current counts.
        int count = 0;
        for (Adapter adapter : mAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // A position outside every section gets type -1, and onBindViewHolder binds nothing for
        // it.
        int index = findAdapterIndex(position);
        if (index < 0) {
            return -1;
        }
        Adapter adapter = mAdapters.get(index);
        int localType = adapter.getItemViewType(position - getStart(index));
        int type;
        if (mHasConsistItemType) {
            type = localType;
        } else {
            // Types are numbered in the order first seen. For example, section 0 with types 0 and
            // 1 and section 1 with type 0 give the keys "0:0", "0:1" and "1:0" and the global
            // types 0, 1 and 2.
            String key = index + ":" + localType;
            Integer id = mTypeIds.get(key);
            if (id == null) {
                id = mTypeIds.size();
                mTypeIds.put(key, id);
            }
            type = id;
        }
        // The first section to report a type owns it. onCreateViewHolder depends on
        // getItemViewType having seen the type first.
        if (!mTypeAdapters.containsKey(type)) {
            mTypeAdapters.put(type, adapter);
            mTypeLocal.put(type, localType);
        }
        return type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Adapter adapter = mTypeAdapters.get(viewType);
        if (adapter == null) {
            throw new IllegalArgumentException("no section adapter for view type " + viewType);
        }
        // The section creates the holder with its own type, not the global one.
        return adapter.onCreateViewHolder(parent, mTypeLocal.get(viewType));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = findAdapterIndex(position);
        if (index < 0) {
            return;
        }
        Adapter adapter = mAdapters.get(index);
        int local = position - getStart(index);
        adapter.onBindViewHolder(holder, local);
        // The hook runs after the normal bind. For example, with counts [3, 4], global position 5
        // is bound as local 2 of section 1 with offset 5.
        adapter.onBindViewHolderWithOffset(holder, local, position);
    }

    private int findAdapterIndex(int position) {
        int start = 0;
        // Sections with zero items are passed over. For example, counts [3, 0, 4] map position 3
        // to section 2, local 0.
        for (int i = 0; i < mAdapters.size(); i++) {
            int count = mAdapters.get(i).getItemCount();
            if (position < start + count) {
                return i;
            }
            start += count;
        }
        return -1;
    }

    /**
     * The number of rows in all sections before index, that is, the global position of that
     * section's first row.
     */
    private int getStart(int index) {
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += mAdapters.get(i).getItemCount();
        }
        return start;
    }

    /**
     * One section of a DelegateAdapter.
     */
    public static abstract class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        public abstract LayoutHelper onCreateLayoutHelper();

        /**
         * Called after onBindViewHolder with the row's position in the whole list.
         */
        public void onBindViewHolderWithOffset(VH holder, int position, int offsetTotal) {
        }
    }
}
