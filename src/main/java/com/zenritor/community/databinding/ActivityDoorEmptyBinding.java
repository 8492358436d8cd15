/*
 * Exposes the five views of the activity_door_empty layout as public final fields and carries an
 * AppBaseViewModel variable. Instances come from the static bind and inflate methods. Their short
 * forms add DataBindingUtil's default component and pass on to overloads that bind or inflate
 * R.layout.activity_door_empty and cast the result. The subclass supplies the views and the
 * setViewModel behaviour.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.base.viewmodel.AppBaseViewModel;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;
import com.youth.banner.Banner;

/**
 * Gate empty state screen
 */
public abstract class ActivityDoorEmptyBinding extends ViewDataBinding {
    @NonNull
    public final Banner banner;
    @NonNull
    public final ImageView ivPic;
    @NonNull
    public final TopBar topBar;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvTip;
    /**
     * Held for the subclass and returned by getViewModel; it stays null until setViewModel stores
     * a model.
     */
    @Bindable
    public AppBaseViewModel mViewModel;

    /**
     * Only stores the view references; the count of watched observable fields comes from the
     * subclass.
     */
    public ActivityDoorEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Banner banner, ImageView ivPic, TopBar topBar, TextView tvDesc, TextView tvTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.ivPic = ivPic;
        this.topBar = topBar;
        this.tvDesc = tvDesc;
        this.tvTip = tvTip;
    }

    /**
     * The subclass decides whether setting a model also refreshes any views.
     */
    public abstract void setViewModel(@Nullable AppBaseViewModel viewModel);
    @Nullable
    public AppBaseViewModel getViewModel() {
        return mViewModel;
    }
    public static ActivityDoorEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDoorEmptyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDoorEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDoorEmptyBinding)bind(component, view, R.layout.activity_door_empty);
    }

    @Deprecated
    @NonNull
    public static ActivityDoorEmptyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing attachToRoot as false returns the root unattached even when a parent is given;
        // the parent then only lends layout parameters.
        return (ActivityDoorEmptyBinding)inflateInternal(inflater, R.layout.activity_door_empty, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDoorEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDoorEmptyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent, the root view gets no layout parameters from one and must be added to a
        // hierarchy by the caller.
        return (ActivityDoorEmptyBinding)inflateInternal(inflater, R.layout.activity_door_empty, null, false, component);
    }
}
