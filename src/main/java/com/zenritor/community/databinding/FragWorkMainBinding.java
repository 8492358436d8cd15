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

import d.b.i0;
import d.b.j0;
import d.o.c_2;
import d.o.k_2;

/**
 * Base type for R.layout.frag_work_main. It holds two variables: toolbarVM and viewModel.
 */
public abstract class FragWorkMainBinding extends ViewDataBinding {
    @i0
    public final AppBarLayout appbar;
    /**
     * This is a nested binding for an included layout, not a plain view. Its own views are reached
     * through it.
     */
    @i0
    public final LayoutWorkMainToolbarBinding layoutWorkMainToolbar;
    @i0
    public final RecyclerView ryWorkMain;
    @i0
    public final SwipeRefreshLayout srlWorkMain;
    /**
     * Typed as plain View, so only generic View operations apply without a cast.
     */
    @i0
    public final View statusBar;
    @i0
    public final TabLayout tabLayout;
    @i0
    public final ViewPager2 viewPager;
    /**
     * Null until setToolbarVM runs. The getter returns it unchanged.
     */
    @c_2
    public HomeViewModel mToolbarVM;
    /**
     * Null until setViewModel runs. The getter may return null.
     */
    @c_2
    public WorkMainVM mViewModel;

    /**
     * Arguments follow alphabetical field-name order. The subclass supplies the matching slots.
     */
    public FragWorkMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appbar, LayoutWorkMainToolbarBinding layoutWorkMainToolbar,
        RecyclerView ryWorkMain, SwipeRefreshLayout srlWorkMain, View statusBar, TabLayout tabLayout,
        ViewPager2 viewPager) {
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
     * Implemented by the subclass, which decides whether setting it triggers a rebind.
     */
    public abstract void setToolbarVM(@j0 HomeViewModel toolbarVM);

    @j0
    public HomeViewModel getToolbarVM() {
        return mToolbarVM;
    }

    public abstract void setViewModel(@j0 WorkMainVM viewModel);

    @j0
    public WorkMainVM getViewModel() {
        return mViewModel;
    }

    @i0
    public static FragWorkMainBinding inflate(@i0 LayoutInflater inflater,
        @j0 ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, k_2.i());
    }

    @Deprecated
    @i0
    public static FragWorkMainBinding inflate(@i0 LayoutInflater inflater,
        @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
        return ViewDataBinding.<FragWorkMainBinding>inflateInternal(inflater, R.layout.frag_work_main, root, attachToRoot, component);
    }

    @i0
    public static FragWorkMainBinding inflate(@i0 LayoutInflater inflater) {
        return inflate(inflater, k_2.i());
    }

    @Deprecated
    @i0
    public static FragWorkMainBinding inflate(@i0 LayoutInflater inflater,
        @j0 Object component) {
        // Inflates detached with no parent. The caller attaches the root.
        return ViewDataBinding.<FragWorkMainBinding>inflateInternal(inflater, R.layout.frag_work_main, null, false, component);
    }

    public static FragWorkMainBinding bind(@i0 View view) {
        return bind(view, k_2.i());
    }

    @Deprecated
    public static FragWorkMainBinding bind(@i0 View view, @j0 Object component) {
        // The view must be the root of R.layout.frag_work_main for this cast to hold.
        return (FragWorkMainBinding)bind(component, view, R.layout.frag_work_main);
    }
}
