/*
 * Generic RecyclerView adapter base that subclasses extend by implementing bindItem to fill one
 * row. It inflates rows from a stored layout id and wires click and long-click forwarding to an
 * optional OnItemClickListener2. The item list is held by reference: setItems swaps it and
 * refreshes everything, while addItems appends and announces only the new range.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.recycler.adapter.ItemViewHolder;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {

    public Context context;
    public List<T> items;
    /**
     * Indexed by viewType in onCreateViewHolder. The constructor stores one entry, which matches
     * the default view type of 0.
     */
    public int[] layoutIds;
    public OnItemClickListener2 onItemClickListener;

    public abstract void bindItem(ItemViewHolder holder, T model, int position);


    public BaseAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        layoutIds = new int[]{layoutId};
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final ItemViewHolder holder = ItemViewHolder.create(context, parent, layoutIds[viewType]);
        bindItemClicks(parent, holder, viewType);
        return holder;
    }

    /**
     * Listeners are attached once per holder at creation and read the position when the click
     * happens, so they stay correct after rows are reused. getAdapterPosition can return
     * RecyclerView.NO_POSITION (-1) during layout changes.
     */
    public void bindItemClicks(final ViewGroup parent, final ItemViewHolder holder, int viewType) {
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    int adapterPosition = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(v, holder, adapterPosition);
                }
            }
        });
        holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    int adapterPosition = holder.getAdapterPosition();
                    return onItemClickListener.onItemLongClick(v, holder, adapterPosition);
                }
                // Returning false leaves the long click unconsumed when no listener is set.
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        onItemClickListener = listener;
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in the adapter.
     */
    public void setItems(List<T> h_items) {
        items = h_items;
        notifyDataSetChanged();
    }

    /**
     * Use this when you have only added some new Items
     *
     * @param addedItems the newly added Items
     */
    public void addItems(final List<T> addedItems) {
        // Needs a non-null list. Example: 5 items plus 3 added gives a size of 8, so the inserted
        // range starts at 8 - 3 = 5 with a count of 3.
        items.addAll(addedItems);
        notifyItemRangeInserted(items.size() - addedItems.size(),
                addedItems.size());
    }

    public static interface OnItemClickListener2 {
        void onItemClick(View view, ItemViewHolder holder, int position);

        boolean onItemLongClick(View view, ItemViewHolder holder, int position);
    }

}
