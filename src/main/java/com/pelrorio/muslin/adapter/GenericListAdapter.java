package com.pelrorio.muslin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * One binder supplies layouts and binding; with a TypedItemBinder it also supplies view types,
 * otherwise every item has type 0.
 */
public class GenericListAdapter<T> extends RecyclerView.Adapter {
    private List<T> items;
    private ItemBinder<T> binder;
    private TypedItemBinder<T> typedBinder;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    public GenericListAdapter(List<T> items, ItemBinder<T> binder) {
        this.items = items;
        this.binder = binder;
    }

    /**
     * The typed binder is stored in both fields so creation and binding go through binder while
     * view types come from typedBinder.
     */
    public GenericListAdapter(List<T> items, TypedItemBinder<T> typedBinder) {
        this.items = items;
        this.typedBinder = typedBinder;
        this.binder = typedBinder;
    }

    @Override
    public int getItemViewType(int position) {
        return typedBinder != null ? typedBinder.getViewType(position) : 0;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return ItemViewHolder.create(parent, binder.getLayoutRes(viewType));
    }

    public void bindItem(ItemViewHolder holder, int position) {
        // Passes the view type again so the binder can tell layouts apart without repeating the
        // lookup.
        binder.bind(items.get(position), holder, position, getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    /**
     * Supplies the layout for a view type and binds an item to its holder.
     */
    public interface ItemBinder<T> {
        public int getLayoutRes(int viewType);

        public void bind(T item, ItemViewHolder holder, int position,
                         int viewType);
    }

    public interface TypedItemBinder<T> extends ItemBinder<T> {
        /**
         * Return the view type of the item at <code>position</code>.
         *
         * @param position position to query
         * @return integer value identifying the type of the view needed to represent the item at
         * <code>position</code>.
         */
        public int getViewType(int position);
    }

    /**
     * Replacing the list notifies a full refresh, so no item animations run.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
