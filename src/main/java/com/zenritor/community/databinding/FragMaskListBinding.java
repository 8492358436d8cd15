/*
 * Declares the mask list layout's binding, which exposes only its RecyclerView and has no bindable
 * variables. Every inflate overload ends in ViewDataBinding.inflateInternal, and every bind
 * overload ends in ViewDataBinding.bind, each with R.layout.frag_mask_list. Where no component is
 * passed, DataBindingUtil's default component is used.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;

public abstract class FragMaskListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recycler;

    /**
     * Stores the recycler that the subclass has looked up; _localFieldCount is passed on
     * unchanged.
     */
    public FragMaskListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  RecyclerView recycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
    }

    @NonNull
    public static FragMaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static FragMaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragMaskListBinding>inflateInternal(inflater, R.layout.frag_mask_list, root, attachToRoot, component);
    }
    @NonNull
    public static FragMaskListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static FragMaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragMaskListBinding>inflateInternal(inflater, R.layout.frag_mask_list, null, false, component);
    }

    /**
     * The cast in the two-argument form assumes the view was inflated from frag_mask_list.
     */
    public static FragMaskListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static FragMaskListBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragMaskListBinding)bind(component, view, R.layout.frag_mask_list);
    }
}
