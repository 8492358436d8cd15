/*
 * Exposes the twelve views of the activity_device_sharing layout as public final fields under the
 * class name ActivityPelmeRiaBinding; it has no bound variable. Callers get an instance from the
 * static bind or inflate methods. The short forms supply DataBindingUtil's default component and
 * pass on to overloads that bind or inflate R.layout.activity_device_sharing and cast the result.
 * The concrete subclass locates the views and passes them to the constructor.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

/**
 * Device sharing screen
 */
public abstract class ActivityPelmeRiaBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clShareToFamily;
    @NonNull
    public final ConstraintLayout clShareToPhone;
    /**
     * Typed as a plain View, so widget-specific methods need a cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView ivShareFamily;
    @NonNull
    public final ImageView ivShareFamilyMore;
    @NonNull
    public final ImageView ivSharePhone;
    @NonNull
    public final ImageView ivSharePhoneMore;
    @NonNull
    public final RecyclerView rvShare;
    @NonNull
    public final TopBar topBar;
    @NonNull
    public final TextView tvShareFamily;
    @NonNull
    public final TextView tvSharePhone;
    @NonNull
    public final TextView tvSharedTitle;

    /**
     * Only stores the references. The order of the parameters, not their names, decides which view
     * lands in which field, so the subclass must pass them in exactly this order.
     */
    public ActivityPelmeRiaBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clShareToFamily, ConstraintLayout clShareToPhone, View divider,
        ImageView ivShareFamily, ImageView ivShareFamilyMore, ImageView ivSharePhone,
        ImageView ivSharePhoneMore, RecyclerView rvShare, TopBar topBar, TextView tvShareFamily,
        TextView tvSharePhone, TextView tvSharedTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clShareToFamily = clShareToFamily;
        this.clShareToPhone = clShareToPhone;
        this.divider = divider;
        this.ivShareFamily = ivShareFamily;
        this.ivShareFamilyMore = ivShareFamilyMore;
        this.ivSharePhone = ivSharePhone;
        this.ivSharePhoneMore = ivSharePhoneMore;
        this.rvShare = rvShare;
        this.topBar = topBar;
        this.tvShareFamily = tvShareFamily;
        this.tvSharePhone = tvSharePhone;
        this.tvSharedTitle = tvSharedTitle;
    }

    public static ActivityPelmeRiaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPelmeRiaBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view tree already inflated from R.layout.activity_device_sharing. The layout name
     * differs from the class name, so a search for one will not find the other.
     */
    @Deprecated
    public static ActivityPelmeRiaBinding bind(@NonNull View view, @Nullable Object
        component) {
        return (ActivityPelmeRiaBinding)bind(component, view, R.layout.activity_device_sharing);
    }

    @Deprecated
    @NonNull
    public static ActivityPelmeRiaBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view is added to root; with false, root only supplies layout
        // parameters.
        return (ActivityPelmeRiaBinding)inflateInternal(inflater, R.layout.activity_device_sharing, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPelmeRiaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPelmeRiaBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and no attach: the caller receives a detached root view and must add it to a
        // hierarchy.
        return (ActivityPelmeRiaBinding)inflateInternal(inflater, R.layout.activity_device_sharing, null, false, component);
    }
}
