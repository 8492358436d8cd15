// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): an item binder whose row is a
// data-binding layout made by onCreateDataBinding.
package com.chad.library.adapter.base.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class QuickDataBindingItemBinder<T, DB extends ViewDataBinding>
        extends BaseItemBinder<T, QuickDataBindingItemBinder.BinderDataBindingHolder<DB>> {

    public static class BinderDataBindingHolder<DB extends ViewDataBinding> extends BaseViewHolder {
        private final DB dataBinding;

        public BinderDataBindingHolder(DB dataBinding) {
            super(dataBinding.getRoot());
            this.dataBinding = dataBinding;
        }

        public DB getDataBinding() {
            return dataBinding;
        }
    }

    public abstract DB onCreateDataBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType);

    @Override
    public BinderDataBindingHolder<DB> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BinderDataBindingHolder<>(onCreateDataBinding(LayoutInflater.from(parent.getContext()), parent, viewType));
    }
}
