/*
 * Declares the binding type for the activity_com_video layout: five views as public final fields
 * plus a bindable VideoViewModel slot, with binding behaviour left to a subclass. The static
 * inflate and bind helpers all delegate to ViewDataBinding against that one layout id and cast the
 * result. The overloads without a component pass DataBindingUtil's default component.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.feature.more.community.video.VideoViewModel;
import com.zenritor.widget.TopBar;

public abstract class ActivityComVideoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView banner;
    @NonNull
    public final TextView ivDeviceEmpty;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TopBar topBar;
    @Bindable
    public VideoViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observables a subclass may register; the view
     * fields are fixed here and never reassigned.
     */
    public ActivityComVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView banner, TextView ivDeviceEmpty, ProgressBar pbLoading, RecyclerView recycler, TopBar topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.ivDeviceEmpty = ivDeviceEmpty;
        this.pbLoading = pbLoading;
        this.recycler = recycler;
        this.topBar = topBar;
    }

    /**
     * Each concrete binding decides whether setting the model also triggers a rebind.
     */
    public abstract void setViewModel(@Nullable VideoViewModel videoViewModel);

    @Nullable
    public VideoViewModel getViewModel() {
        return this.mViewModel;
    }

    @NonNull
    public static ActivityComVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the inflated view is not
     * added to it.
     */
    @Deprecated
    @NonNull
    public static ActivityComVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityComVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_com_video, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityComVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root view gets no layout parameters from a container.
     */
    @Deprecated
    @NonNull
    public static ActivityComVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityComVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_com_video, null, false, component);
    }

    public static ActivityComVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from activity_com_video; the cast relies on the library
     * returning a binding for that layout.
     */
    @Deprecated
    public static ActivityComVideoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityComVideoBinding) ViewDataBinding.bind(component, view, R.layout.activity_com_video);
    }
}
