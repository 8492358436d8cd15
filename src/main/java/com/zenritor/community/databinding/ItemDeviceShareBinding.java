/*
 * Declares the binding type for the device share item layout, holding an ImageView, a
 * RoundedImageView and a TextView plus one bindable variable of type ServiceRsq. Subclasses supply
 * setInfo, while getInfo reads the shared mInfo field directly. The bind and inflate overloads
 * without a component argument use DataBindingUtil's default component and forward to the
 * deprecated overloads. Those overloads pass item_device_share to ViewDataBinding and cast the
 * result.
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

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.ServiceRsq;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ItemDeviceShareBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final RoundedImageView ivFace;
    @NonNull
    public final TextView tvName;
    /**
     * Written by the subclass's setInfo and read by getInfo; it is null until a value is set.
     */
    @Bindable
    public ServiceRsq mInfo;

    public ItemDeviceShareBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivDelete, RoundedImageView ivFace, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDelete = ivDelete;
        this.ivFace = ivFace;
        this.tvName = tvName;
    }
    public static ItemDeviceShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDeviceShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    public abstract void setInfo(@Nullable ServiceRsq Info);

    @Nullable
    public ServiceRsq getInfo() {
        return mInfo;
    }

    /**
     * @deprecated Use {@link #bind(View)}
     */
    @Deprecated
    public static ItemDeviceShareBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to create for the view; the cast assumes
        // the view came from item_device_share.
        return (ItemDeviceShareBinding)bind(component, view, R.layout.item_device_share);
    }

    /**
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static ItemDeviceShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemDeviceShareBinding)inflateInternal(inflater, R.layout.item_device_share, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemDeviceShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and nothing is attached, so the returned root has no container layout
        // params.
        return (ItemDeviceShareBinding)inflateInternal(inflater, R.layout.item_device_share, null, false, component);
    }
}
