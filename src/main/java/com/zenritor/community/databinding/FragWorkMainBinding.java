/*
 * Declares the typed views of the frag_work_main layout: the app bar, an included toolbar binding,
 * the list, the swipe-refresh container, a status-bar spacer, the tabs and the pager. It also
 * declares two bindable variables, a HomeViewModel for the toolbar and a WorkMainVM for the
 * screen. The concrete subclass supplies both setters, and the getters return whatever was last
 * stored. Static factories resolve to inflateInternal or bind with R.layout.frag_work_main,
 * filling in DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.base.viewmodel.HomeViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zenritor.community.R;
import com.zenritor.community.feature.property.work.WorkMainVM;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class FragWorkMainBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final LayoutWorkMainToolbarBinding layoutWorkMainToolbar;
    @NonNull
    public final RecyclerView ryWorkMain;
    @NonNull
    public final SwipeRefreshLayout srlWorkMain;
    /**
     * Typed as a plain View, so only general View operations are available on it without a cast.
     */
    @NonNull
    public final View statusBar;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;
    @Bindable
    public HomeViewModel mToolbarVM;
    @Bindable
    public WorkMainVM mViewModel;

    public FragWorkMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appbar, LayoutWorkMainToolbarBinding layoutWorkMainToolbar,
        RecyclerView ryWorkMain, SwipeRefreshLayout srlWorkMain, View statusBar, TabLayout tabLayout,
        ViewPager2 viewPager) {
        // _localFieldCount must match the number of observable fields the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.layoutWorkMainToolbar = layoutWorkMainToolbar;
        this.ryWorkMain = ryWorkMain;
        this.srlWorkMain = srlWorkMain;
        this.statusBar = statusBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Abstract, so the concrete binding decides whether storing the toolbar model also marks dirty
     * bits and schedules a rebind.
     */
    public abstract void setToolbarVM(@Nullable HomeViewModel toolbarVM);

    @Nullable
    public HomeViewModel getToolbarVM() {
        return mToolbarVM;
    }

    public abstract void setViewModel(@Nullable WorkMainVM viewModel);

    @Nullable
    public WorkMainVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragWorkMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is non-null it supplies layout parameters; the view is added to it only if
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragWorkMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragWorkMainBinding>inflateInternal(inflater, R.layout.frag_work_main, root, attachToRoot, component);
    }

    @NonNull
    public static FragWorkMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes through to the component form, which inflates with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragWorkMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragWorkMainBinding>inflateInternal(inflater, R.layout.frag_work_main, null, false, component);
    }

    public static FragWorkMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragWorkMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of a frag_work_main hierarchy.
        return (FragWorkMainBinding)bind(component, view, R.layout.frag_work_main);
    }
}
