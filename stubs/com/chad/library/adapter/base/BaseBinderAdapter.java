// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): a list of mixed item classes, each
// class drawn and clicked through its own item binder (addItemBinder).
package com.chad.library.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BaseBinderAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<BaseItemBinder<Object, BaseViewHolder>> binders = new ArrayList<>();

    public BaseBinderAdapter() {
        this(null);
    }

    public BaseBinderAdapter(List<Object> list) {
        super(0, list);
    }

    @SuppressWarnings("unchecked")
    public <T> BaseBinderAdapter addItemBinder(Class<T> clazz, BaseItemBinder<T, ?> binder) {
        int index = classes.indexOf(clazz);
        BaseItemBinder<Object, BaseViewHolder> b = (BaseItemBinder<Object, BaseViewHolder>) (BaseItemBinder<?, ?>) binder;
        if (index >= 0) {
            binders.set(index, b);
        } else {
            classes.add(clazz);
            binders.add(b);
        }
        b.setAdapter(this);
        return this;
    }

    private int typeOf(Object item) {
        int index = classes.indexOf(item.getClass());
        if (index < 0) {
            for (int i = 0; i < classes.size(); i++) {
                if (classes.get(i).isInstance(item)) {
                    return i;
                }
            }
            throw new IllegalStateException("no item binder added for " + item.getClass());
        }
        return index;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return typeOf(getData().get(position));
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        binders.get(typeOf(item)).convert(holder, item);
    }

    @Override
    protected void onItemClick(BaseViewHolder holder, View v, int position) {
        Object item = getData().get(position);
        binders.get(typeOf(item)).onClick(holder, v, item, position);
        super.onItemClick(holder, v, position);
    }
}
