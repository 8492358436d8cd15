// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): draws and clicks one item class
// inside a BaseBinderAdapter.
package com.chad.library.adapter.base.binder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class BaseItemBinder<T, VH extends BaseViewHolder> {
    private BaseBinderAdapter adapter;

    public void setAdapter(BaseBinderAdapter adapter) {
        this.adapter = adapter;
    }

    public Context getContext() {
        return adapter.getContext();
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void convert(VH holder, T data);

    public void onClick(VH holder, View view, T data, int position) {
    }
}
