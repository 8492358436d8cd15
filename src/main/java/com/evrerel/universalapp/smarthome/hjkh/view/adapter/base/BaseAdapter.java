/*
 * A generic RecyclerView adapter that keeps a list of items and one or more layout ids. It
 * inflates a holder for each view type and leaves the binding of each row to subclasses through
 * bindItem. Every holder gets click and long-click handlers when it is created. Those handlers
 * read itemListener only when a click happens, so a listener set after the holders exist still
 * receives the clicks.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.recycler.adapter.ItemViewHolder;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {

    public Context context;
    public List<T> items;
    public OnItemClickListener itemListener;
    /**
     * Indexed by viewType in onCreateViewHolder. The single-layout constructor wraps its id in a
     * one-element array, so in that case only viewType 0 can be served.
     */
    public int[] layoutIds;

    public BaseAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutIds = new int[]{layoutId};
    }

    public BaseAdapter(Context context, List<T> items, int[] layoutIds) {
        this.context = context;
        this.items = items;
        this.layoutIds = layoutIds;
    }

    public List<T> getItems() {
        return items;
    }

    public void bindClickListeners(ViewGroup parent, final ItemViewHolder holder, final int viewType) {

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // The position is read when the click happens rather than when the holder is
                    // created, so it follows the row after items move.
                    int position = holder.getAdapterPosition();
                    itemListener.onItemClick(v, holder, position);
                }
            }
        });

        holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null) {
                    int position = holder.getAdapterPosition();
                    return itemListener.onItemLongClick(v, holder, position);
                } else {
                    // Returning false leaves the long press unconsumed, so the view's normal
                    // long-press handling continues.
                    return false;
                }
            }
        });
    }

    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The position always comes from RecyclerView within getItemCount, so it stays inside the
        // list's bounds.
        bindItem(holder, items.get(position), position);
    }

    public abstract void bindItem(ItemViewHolder holder, T item, int position);

    public void setItems(List<T> items) {
        this.items = items;
        // The list is replaced by reference and every row is redrawn; there is no per-item
        // diffing.
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = ItemViewHolder.create(context, parent, layoutIds[viewType]);
        bindClickListeners(parent, holder, viewType);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with a null list.
        return items == null ? 0 : items.size();
    }

    /**
     * The long-click method returns whether the press was consumed; that value is passed straight
     * back to the view.
     */
    public interface OnItemClickListener {

        void onItemClick(View itemView, ItemViewHolder holder, int position);

        boolean onItemLongClick(View itemView, ItemViewHolder holder, int position);

    }
}
