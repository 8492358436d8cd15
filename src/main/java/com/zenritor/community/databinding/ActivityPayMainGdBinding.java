/*
 * Declares the view fields and the view-model property for the layout activity_pay_main_gd, plus
 * static factories that either inflate that layout or bind an already inflated view, each
 * returning the binding for it. The view references are final and set once by the constructor.
 * mViewModel is the one mutable, @Bindable property and is meant to be set through the abstract
 * setViewModel.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenritor.community.R;
import com.zenritor.community.feature.pay.main.PayMainViewModel;
import com.zenritor.widget.TopBar;

public abstract class ActivityPayMainGdBinding extends ViewDataBinding {

    @NonNull
    public final TextView address;
    @NonNull
    public final ConstraintLayout clTab;

    @NonNull
    public final TabLayout tablayout;

    @NonNull
    public final TopBar topBar;

    @NonNull
    public final ViewPager2 viewpager2;


    /**
     * Written by subclasses in setViewModel and read by getViewModel; null until a view model is
     * set.
     */
    @Bindable
    public PayMainViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks and is passed
     * straight to ViewDataBinding.
     */
    public ActivityPayMainGdBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView address, ConstraintLayout clTab, TabLayout tablayout, TopBar topBar,
        ViewPager2 viewpager2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.clTab = clTab;
        this.tablayout = tablayout;
        this.topBar = topBar;
        this.viewpager2 = viewpager2;
    }

    public abstract void setViewModel(@Nullable PayMainViewModel viewModel);

    @Nullable
    public PayMainViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityPayMainGdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which stays null unless one was set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPayMainGdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPayMainGdBinding>inflateInternal(inflater, R.layout.activity_pay_main_gd, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPayMainGdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPayMainGdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the returned root has no parent and gets no
        // layout params from a container.
        return ViewDataBinding.<ActivityPayMainGdBinding>inflateInternal(inflater, R.layout.activity_pay_main_gd, null, false, component);
    }

    public static ActivityPayMainGdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPayMainGdBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_pay_main_gd, the layout id the base
        // bind is given.
        return (ActivityPayMainGdBinding)bind(component, view, R.layout.activity_pay_main_gd);
    }
}
