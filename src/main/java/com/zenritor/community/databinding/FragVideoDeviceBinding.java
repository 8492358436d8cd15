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

import d.b.i0;
import d.b.j0;
import d.o.c_2;
import d.o.k_2;

/**
 * Base type for R.layout.frag_video_device. It exposes the four id'd views as final fields, filled
 * once by the subclass constructor.
 */
public abstract class FragVideoDeviceBinding extends ViewDataBinding {
    @i0
    public final ImageView ivDeviceEmpty;
    @i0
    public final ProgressBar pbLoading;
    @i0
    public final RecyclerView recycler;
    @i0
    public final TextView title;
    /**
     * Set only through the subclass setViewModel. It stays null until then.
     */
    @c_2
    public VideoPreviewViewModel mViewModel;

    /**
     * Parameters follow field names in alphabetical order, not slot order. The subclass passes the
     * matching slot for each.
     */
    public FragVideoDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivDeviceEmpty, ProgressBar pbLoading, RecyclerView recycler, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDeviceEmpty = ivDeviceEmpty;
        this.pbLoading = pbLoading;
        this.recycler = recycler;
        this.title = title;
    }

    public abstract void setViewModel(@j0 VideoPreviewViewModel viewModel);

    @j0
    public VideoPreviewViewModel getViewModel() {
        return mViewModel;
    }

    @i0
    public static FragVideoDeviceBinding inflate(@i0 LayoutInflater inflater,
        @j0 ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, k_2.i());
    }

    @Deprecated
    @i0
    public static FragVideoDeviceBinding inflate(@i0 LayoutInflater inflater,
        @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
        return ViewDataBinding.<FragVideoDeviceBinding>inflateInternal(inflater, R.layout.frag_video_device, root, attachToRoot, component);
    }

    @i0
    public static FragVideoDeviceBinding inflate(@i0 LayoutInflater inflater) {
        return inflate(inflater, k_2.i());
    }

    @Deprecated
    @i0
    public static FragVideoDeviceBinding inflate(@i0 LayoutInflater inflater,
        @j0 Object component) {
        // A null parent with false means the layout is inflated detached, with no parent layout
        // params.
        return ViewDataBinding.<FragVideoDeviceBinding>inflateInternal(inflater, R.layout.frag_video_device, null, false, component);
    }

    public static FragVideoDeviceBinding bind(@i0 View view) {
        return bind(view, k_2.i());
    }

    @Deprecated
    public static FragVideoDeviceBinding bind(@i0 View view, @j0 Object component) {
        // The view must be the root inflated from R.layout.frag_video_device for this cast to
        // apply.
        return (FragVideoDeviceBinding)bind(component, view, R.layout.frag_video_device);
    }
}
