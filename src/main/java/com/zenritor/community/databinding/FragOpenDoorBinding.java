/*
 * Declares the typed view references and the two bindable variables of the frag_open_door layout,
 * plus the static factories that inflate or attach it. The constructor only stores the views its
 * subclass has found and cast. The abstract setters are implemented in that subclass, and the
 * getters return the fields those setters fill. Each inflate or bind overload without a component
 * passes DataBindingUtil's default component to the matching deprecated overload, which calls the
 * library with R.layout.frag_open_door.
 */
package com.zenritor.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.base.viewmodel.HomeViewModel;

import com.zenritor.community.feature.lock.door.OpenDoorVM;

public abstract class FragOpenDoorBinding extends ViewDataBinding {
    @NonNull
    public final com.youth.banner.Banner banner;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clAccessReminder;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clBanner;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clCloudTalk;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clTitle;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clToolbar;
    /**
     * Holds the binding of the included empty-door layout rather than a plain view. Its variables
     * and rebinds are driven by the parent binding.
     */
    @NonNull
    public final com.zenritor.community.databinding.LayoutEmptyDoorBinding emptyDoor;
    @NonNull
    public final android.widget.ImageView ivPassRecord;
    @NonNull
    public final android.widget.ImageView ivSort;
    @NonNull
    public final View line;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh;
    @NonNull
    public final com.gcssloop.widget.RCRelativeLayout rlBanner;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView ryDoorType;
    @NonNull
    public final View statusBar;
    @NonNull
    public final android.widget.TextView tvAccessReminder;
    @NonNull
    public final android.widget.TextView tvCloudTalk;
    @NonNull
    public final android.widget.TextView tvLocation;
    @NonNull
    public final com.zenritor.widget.NoScrollViewPager viewPager;
    /**
     * Filled only through setToolbarVM in the subclass, so reading it before then gives null.
     */
    @Bindable
    public HomeViewModel mToolbarVM;
    @Bindable
    public OpenDoorVM mViewModel;

    /**
     * _localFieldCount is how many observable fields the subclass registers. Each view argument
     * must already be cast to its declared type, because the fields are final and assigned once
     * here.
     */
    public FragOpenDoorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.youth.banner.Banner banner
        , androidx.constraintlayout.widget.ConstraintLayout clAccessReminder
        , androidx.constraintlayout.widget.ConstraintLayout clBanner
        , androidx.constraintlayout.widget.ConstraintLayout clCloudTalk
        , androidx.constraintlayout.widget.ConstraintLayout clTitle
        , androidx.constraintlayout.widget.ConstraintLayout clToolbar
        , com.zenritor.community.databinding.LayoutEmptyDoorBinding emptyDoor
        , android.widget.ImageView ivPassRecord
        , android.widget.ImageView ivSort
        , View line
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh
        , com.gcssloop.widget.RCRelativeLayout rlBanner
        , androidx.recyclerview.widget.RecyclerView ryDoorType
        , View statusBar
        , android.widget.TextView tvAccessReminder
        , android.widget.TextView tvCloudTalk
        , android.widget.TextView tvLocation
        , com.zenritor.widget.NoScrollViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.clAccessReminder = clAccessReminder;
        this.clBanner = clBanner;
        this.clCloudTalk = clCloudTalk;
        this.clTitle = clTitle;
        this.clToolbar = clToolbar;
        this.emptyDoor = emptyDoor;
        this.ivPassRecord = ivPassRecord;
        this.ivSort = ivSort;
        this.line = line;
        this.refresh = refresh;
        this.rlBanner = rlBanner;
        this.ryDoorType = ryDoorType;
        this.statusBar = statusBar;
        this.tvAccessReminder = tvAccessReminder;
        this.tvCloudTalk = tvCloudTalk;
        this.tvLocation = tvLocation;
        this.viewPager = viewPager;
    }
    /**
     * Left abstract so the subclass decides whether assigning the toolbar model schedules a
     * rebind.
     */
    public abstract void setToolbarVM(@Nullable HomeViewModel toolbarVM);
    @Nullable
    public HomeViewModel getToolbarVM() {
        return mToolbarVM;
    }
    public abstract void setViewModel(@Nullable OpenDoorVM viewModel);
    @Nullable
    public OpenDoorVM getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters, and the returned binding's
     * root is not yet added to it.
     */
    @NonNull
    public static FragOpenDoorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragOpenDoorBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from frag_open_door instead of inflating a new one.
     */
    public static FragOpenDoorBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragOpenDoorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here. The layout id tells the library which binding class to
        // build.
        return androidx.databinding.ViewDataBinding.<FragOpenDoorBinding>inflateInternal(inflater, com.zenritor.community.R.layout.frag_open_door, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FragOpenDoorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragOpenDoorBinding>inflateInternal(inflater, com.zenritor.community.R.layout.frag_open_door, null, false, component);
    }
    @Deprecated
    public static FragOpenDoorBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (FragOpenDoorBinding)bind(component, view, com.zenritor.community.R.layout.frag_open_door);
    }
}
