/*
 * Abstract binding for the item_work_main_order_empty layout that exposes seven of its views as
 * public final fields. The constructor assigns these once, from views the subclass has already
 * located. Callers get an instance through the static inflate and bind methods. The methods
 * without a component look up DataBindingUtil's default component and forward to the deprecated
 * overloads, which ask ViewDataBinding to inflate or bind this layout and cast the result.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public abstract class ItemWorkMainOrderEmptyBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout itemNotifyAnnounceContent;
    @NonNull
    public final TextView title;
    @NonNull
    public final ConstraintLayout top;
    @NonNull
    public final View viewBottom;
    @NonNull
    public final TextView workMainOrderCount;
    @NonNull
    public final TextView workMainOrderMore;
    @NonNull
    public final TextView workMainOrderName;

    /**
     * Each view argument maps to the field of the same name. The subclass must pass them in this
     * exact order, since several share the TextView type and a swap would compile but bind the
     * wrong view.
     */
    public ItemWorkMainOrderEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout itemNotifyAnnounceContent, TextView title, ConstraintLayout top, View viewBottom, TextView workMainOrderCount, TextView workMainOrderMore, TextView workMainOrderName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemNotifyAnnounceContent = itemNotifyAnnounceContent;
        this.title = title;
        this.top = top;
        this.viewBottom = viewBottom;
        this.workMainOrderCount = workMainOrderCount;
        this.workMainOrderMore = workMainOrderMore;
        this.workMainOrderName = workMainOrderName;
    }

    @NonNull
    public static ItemWorkMainOrderEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards root and attachToRoot unchanged, adding only the default component, which is
        // null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemWorkMainOrderEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemWorkMainOrderEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemWorkMainOrderEmptyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_order_empty, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemWorkMainOrderEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemWorkMainOrderEmptyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_order_empty, root, attachToRoot, component);
    }

    public static ItemWorkMainOrderEmptyBinding bind(@NonNull View view) {
        // Binds an already inflated view tree of this layout rather than inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemWorkMainOrderEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemWorkMainOrderEmptyBinding) ViewDataBinding.bind(component, view, R.layout.item_work_main_order_empty);
    }
}
