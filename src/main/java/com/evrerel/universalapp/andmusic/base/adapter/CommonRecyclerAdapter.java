package com.evrerel.universalapp.andmusic.base.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.BaseViewHolder2;
import app.ui.holder.ItemState;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over ItemStates: an item's position is its view type and its section the layout of its
 * row; the factory makes the holder, which binds the item. An optional header row comes first and
 * a footer row last; getData holds the items only.
 */
public class CommonRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 10;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 11;

    private final Context context;
    private final ViewHolderFactory factory;
    private final List<ItemState> data = new ArrayList<>();
    private final SparseIntArray layouts = new SparseIntArray();
    private View headerView;
    private View footerView;
    private CommonItemClickListener itemClickListener;

    public interface CommonItemClickListener {
        <T> void onItemClick(View view, int position, ItemState<T> itemState);
    }

    public CommonRecyclerAdapter(Context context, ViewHolderFactory factory) {
        this.context = context;
        this.factory = factory;
    }

    public void setItemClickListener(CommonItemClickListener listener) {
        itemClickListener = listener;
    }

    public List<ItemState> getData() {
        return data;
    }

    public void setData(List<? extends ItemState> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    public void setFooterView(View view) {
        footerView = view;
        notifyDataSetChanged();
    }

    public boolean hasHeader() {
        return headerView != null;
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    @Override
    public int getItemCount() {
        return data.size() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    private int dataIndex(int position) {
        return hasHeader() ? position - 1 : position;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        ItemState item = data.get(dataIndex(position));
        layouts.put(item.getPosition(), item.getSection());
        return item.getPosition();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            View view = viewType == TYPE_HEADER ? headerView : footerView;
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }
        View itemView = LayoutInflater.from(context).inflate(layouts.get(viewType), parent, false);
        return factory.createViewHolder(viewType, itemView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof BaseViewHolder2)) {
            return;
        }
        final int index = dataIndex(position);
        final ItemState item = data.get(index);
        final BaseViewHolder2 itemHolder = (BaseViewHolder2) holder;
        itemHolder.bindItem(this, itemHolder, item, index);
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, index, item);
                }
            }
        });
    }
}
