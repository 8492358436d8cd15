/*
 * Binding for the item_pay_his_group row layout: it exposes the row's title TextView and bottom
 * divider View as fields. Its static factories either inflate that layout or attach to a view
 * already inflated from it. The bind and inflate overloads without a component argument forward to
 * the deprecated ones using DataBindingUtil's default component. Those pass the layout id to the
 * ViewDataBinding helpers and cast the result to this type.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public abstract class ItemPayHisGroupBinding extends ViewDataBinding {
    @NonNull
    public final View lineBottom;
    @NonNull
    public final TextView title;

    /**
     * Receives views already located by the subclass; the fields are final, so one binding object
     * stays tied to one inflated row.
     */
    public ItemPayHisGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View lineBottom, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lineBottom = lineBottom;
        this.title = title;
    }

    public static ItemPayHisGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPayHisGroupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPayHisGroupBinding bind(@NonNull View view,
        @Nullable Object _bindingComponent) {
        return (ItemPayHisGroupBinding)bind(_bindingComponent, view, R.layout.item_pay_his_group);
    }

    @Deprecated
    @NonNull
    public static ItemPayHisGroupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (ItemPayHisGroupBinding)inflateInternal(inflater, R.layout.item_pay_his_group, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static ItemPayHisGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPayHisGroupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object _bindingComponent) {
        // With no parent the view is inflated unattached, so the caller must add the returned root
        // to a container itself.
        return (ItemPayHisGroupBinding)inflateInternal(inflater, R.layout.item_pay_his_group, null, false, _bindingComponent);
    }
}
