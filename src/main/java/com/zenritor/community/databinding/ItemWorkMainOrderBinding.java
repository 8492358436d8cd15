/*
 * Abstract binding for the item_work_main_order layout, exposing its MyViewPager as a public final
 * field set by the constructor. The overloads without a component fetch DataBindingUtil's default
 * component and forward to the deprecated overloads. Those ask ViewDataBinding to inflate or bind
 * this layout and cast the result to this type.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.widget.MyViewPager;

public abstract class ItemWorkMainOrderBinding extends ViewDataBinding {
    @NonNull
    public final MyViewPager workMainVpOrder;

    /**
     * The pager arrives already located in the view tree; the subclass supplies it from its mapped
     * binding array along with the observable field count.
     */
    public ItemWorkMainOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, MyViewPager workMainVpOrder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.workMainVpOrder = workMainVpOrder;
    }

    @NonNull
    public static ItemWorkMainOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemWorkMainOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemWorkMainOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the inflated view unattached, so the layout
        // parameters of its XML root are not applied.
        return (ItemWorkMainOrderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_order, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemWorkMainOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemWorkMainOrderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_order, root, attachToRoot, component);
    }

    public static ItemWorkMainOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemWorkMainOrderBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets ViewDataBinding build the binding for an existing view tree instead
        // of inflating a new one.
        return (ItemWorkMainOrderBinding) ViewDataBinding.bind(component, view, R.layout.item_work_main_order);
    }
}
