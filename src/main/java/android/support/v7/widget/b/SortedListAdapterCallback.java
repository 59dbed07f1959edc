/*
 * Relays a SortedList's insert, remove, change and move callbacks one-to-one to the matching
 * notify calls of a RecyclerView adapter, so the list view and its item animations follow each
 * change. Comparison and equality remain abstract for subclasses to supply.
 */
package android.support.v7.widget.b;

import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;

/**
 * Callback that forwards list changes to the adapter's notify calls.
 */
public abstract class SortedListAdapterCallback<T2> extends SortedList.Callback<T2> {
    /**
     * Positions are passed through unchanged, so they must be the adapter's own item positions.
     */
    final RecyclerView.Adapter adapter;

    public SortedListAdapterCallback(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onChanged(int position, int count) {
        adapter.notifyItemRangeChanged(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
    }
}
