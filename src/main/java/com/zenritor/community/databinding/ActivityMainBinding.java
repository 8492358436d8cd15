/*
 * Declares the binding for activity_main: it holds the bottom tab bar, the home container and an
 * image view from the inflated layout, plus a bindable MainViewModel, and leaves setViewModel to a
 * subclass. Every static inflate and bind call ends in ViewDataBinding with
 * R.layout.activity_main, using the default DataBindingComponent when none is given.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.zenritor.community.R;
import com.zenritor.community.feature.main.ui.MainViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {
    @Bindable
    public MainViewModel mViewModel;
    @NonNull
    public final TabLayout bottomTabLayout;
    @NonNull
    public final FrameLayout homeContainer;
    @NonNull
    public final ImageView image;

    /**
     * _localFieldCount is the number of observable slots the concrete binding registers; the three
     * views are kept as final fields.
     */
    public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout bottomTabLayout, FrameLayout homeContainer, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomTabLayout = bottomTabLayout;
        this.homeContainer = homeContainer;
        this.image = image;
    }

    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, through the two-argument deprecated form.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding bind(@NonNull View view) {
        // Expects a view inflated from activity_main, passed on with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMainBinding)ViewDataBinding.bind(component, view, R.layout.activity_main);
    }

    @Nullable
    public MainViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
