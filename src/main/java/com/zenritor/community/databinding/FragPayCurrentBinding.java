/*
 * Declares typed references to the five views of the frag_pay_current layout and its one bindable
 * PayMainViewModel, plus static factories that inflate or attach the layout. The constructor
 * stores views a subclass has already found and cast. That subclass also implements setViewModel,
 * and getViewModel returns whatever that setter stored, or null until it is called. Overloads
 * without a component pass DataBindingUtil's default component to the deprecated ones, which name
 * R.layout.frag_pay_current.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.feature.pay.main.PayMainViewModel;

public abstract class FragPayCurrentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bottomLayoutNew;
    @NonNull
    public final android.widget.Button btPayNew;
    @NonNull
    public final com.mcxtzhang.nestlistview.NestFullListView cstFullShowListView;
    @NonNull
    public final android.widget.ExpandableListView listView;
    @NonNull
    public final android.widget.TextView tvEmpty;
    @Bindable
    public PayMainViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass will register.
     * The five views are stored once and never reassigned.
     */
    public FragPayCurrentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout bottomLayoutNew
        , android.widget.Button btPayNew
        , com.mcxtzhang.nestlistview.NestFullListView cstFullShowListView
        , android.widget.ExpandableListView listView
        , android.widget.TextView tvEmpty
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayoutNew = bottomLayoutNew;
        this.btPayNew = btPayNew;
        this.cstFullShowListView = cstFullShowListView;
        this.listView = listView;
        this.tvEmpty = tvEmpty;
    }
    /**
     * Left to the subclass, which decides how assigning the model marks the binding for a rebind.
     */
    public abstract void setViewModel(@Nullable PayMainViewModel viewModel);
    @Nullable
    public PayMainViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragPayCurrentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragPayCurrentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps an existing view from frag_pay_current instead of inflating one.
     */
    public static FragPayCurrentBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragPayCurrentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragPayCurrentBinding>inflateInternal(inflater, com.zenritor.community.R.layout.frag_pay_current, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FragPayCurrentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null root with false inflates a detached tree, so the caller must add the binding's
        // root view to a parent itself.
        return androidx.databinding.ViewDataBinding.<FragPayCurrentBinding>inflateInternal(inflater, com.zenritor.community.R.layout.frag_pay_current, null, false, component);
    }
    @Deprecated
    public static FragPayCurrentBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (FragPayCurrentBinding)bind(component, view, com.zenritor.community.R.layout.frag_pay_current);
    }
}
