/*
 * Abstract binding for the item_work_main_epidemic layout that exposes its single image view as a
 * public final field. Every inflate and bind overload ends in one of the two deprecated overloads,
 * which ask ViewDataBinding to inflate or bind that layout and cast the result. The non-deprecated
 * overloads only add DataBindingUtil's default component. The concrete subclass supplies the image
 * view through the constructor.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public abstract class ItemWorkMainEpidemicBinding extends ViewDataBinding {
    @NonNull
    public final ImageView workMainPic;

    /**
     * _localFieldCount is forwarded to ViewDataBinding as the number of observable fields the
     * subclass tracks, and the subclass passes 0.
     */
    public ItemWorkMainEpidemicBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView workMainPic) {
        super(_bindingComponent, _root, _localFieldCount);
        this.workMainPic = workMainPic;
    }

    @NonNull
    public static ItemWorkMainEpidemicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component registered through DataBindingUtil, which is null
        // unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemWorkMainEpidemicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemWorkMainEpidemicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false inflates the layout detached, so the caller must add the
        // returned root view itself.
        return (ItemWorkMainEpidemicBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_epidemic, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemWorkMainEpidemicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemWorkMainEpidemicBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_epidemic, root, attachToRoot, component);
    }

    public static ItemWorkMainEpidemicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemWorkMainEpidemicBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding to build for the already inflated view
        // tree.
        return (ItemWorkMainEpidemicBinding) ViewDataBinding.bind(component, view, R.layout.item_work_main_epidemic);
    }
}
