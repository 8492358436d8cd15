/*
 * Declares the typed view handles and the VideoPreviewViewModel variable for the frag_video_device
 * layout, plus static factories that inflate that layout or attach to an existing view of it. Each
 * inflate overload without a component fills in DataBindingUtil.getDefaultComponent() and forwards
 * to the component-taking form, which calls inflateInternal with R.layout.frag_video_device. The
 * bind pair works the same way over an existing view. The concrete subclass supplies setViewModel
 * and passes the looked-up views into the constructor.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.feature.property.work.VideoPreviewViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class FragVideoDeviceBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivDeviceEmpty;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView title;
    @Bindable
    public VideoPreviewViewModel mViewModel;

    public FragVideoDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivDeviceEmpty, ProgressBar pbLoading, RecyclerView recycler, TextView title) {
        // _localFieldCount is the number of observable fields the subclass tracks;
        // FragVideoDeviceBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDeviceEmpty = ivDeviceEmpty;
        this.pbLoading = pbLoading;
        this.recycler = recycler;
        this.title = title;
    }

    public abstract void setViewModel(@Nullable VideoPreviewViewModel viewModel);

    @Nullable
    public VideoPreviewViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragVideoDeviceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is non-null it supplies layout parameters for the inflated view, whether or
        // not attachToRoot adds the view to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragVideoDeviceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragVideoDeviceBinding>inflateInternal(inflater, R.layout.frag_video_device, root, attachToRoot, component);
    }

    @NonNull
    public static FragVideoDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root is not attached anywhere and takes no layout
        // parameters from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragVideoDeviceBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragVideoDeviceBinding>inflateInternal(inflater, R.layout.frag_video_device, null, false, component);
    }

    public static FragVideoDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragVideoDeviceBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of a frag_video_device hierarchy.
        return (FragVideoDeviceBinding)bind(component, view, R.layout.frag_video_device);
    }
}
