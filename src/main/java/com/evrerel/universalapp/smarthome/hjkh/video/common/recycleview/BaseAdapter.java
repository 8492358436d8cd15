/*
 * Supplies a RecyclerView adapter base that inflates every row from one layout, hands each item to
 * the subclass's bindItem, and routes row clicks and long clicks to a single optional listener.
 * Click handlers are attached once per created holder and read the listener and position only when
 * a click happens. So the listener may be set or replaced after rows already exist.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.recycleview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.recycler.adapter.ItemViewHolder;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * Read directly by onBindViewHolder and getItemCount; a null list shows zero rows.
     */
    public List<T> items;
    public Context context;
    public int[] layoutIds;
    public OnItemClickListener2 listener;

    public interface OnItemClickListener2 {
        void onItemClick(View view, ItemViewHolder holder, int position);

        boolean onItemLongClick(View view, ItemViewHolder holder, int position);
    }

    public BaseAdapter(Context context, List<T> items, int itemLayoutId) {
        this.context = context;
        this.items = items;
        this.layoutIds = new int[]{itemLayoutId};
    }

    public void setupClickListeners(ViewGroup parent, final ItemViewHolder holder, int viewType) {
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time because holders are reused and rebound to
                    // other rows.
                    int pos = holder.getAdapterPosition();
                    listener.onItemClick(v, holder, pos);
                }
            }
        });
        holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    int pos = holder.getAdapterPosition();
                    return listener.onItemLongClick(v, holder, pos);
                }
                // Returning false leaves the long press unconsumed when no listener is set.
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, items.get(position), position);
    }

    /**
     * Bind data to your views.
     */
    public abstract void bindItem(ItemViewHolder vh, T item, int position);


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        // The view type is used as an index into layoutIds; the default single view type 0 picks
        // the only layout given to the constructor.
        ItemViewHolder holder = ItemViewHolder.create(context, parent, layoutIds[layoutId]);
        setupClickListeners(parent, holder, layoutId);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
