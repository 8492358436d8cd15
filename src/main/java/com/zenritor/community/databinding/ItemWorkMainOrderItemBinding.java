/*
 * Abstract binding for the item_work_main_order_item layout that exposes ten of its views as
 * public final fields. The constructor sets these once, from views the subclass has already
 * located. The static inflate and bind methods are how callers obtain it. Overloads without a
 * component supply DataBindingUtil's default component, and the deprecated overloads pass this
 * layout's id to ViewDataBinding and cast the binding it returns.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public abstract class ItemWorkMainOrderItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView createTime;
    @NonNull
    public final LinearLayout lyInformation;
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
    @NonNull
    public final TextView workOrderAddress;
    @NonNull
    public final TextView workOrderDetail;
    @NonNull
    public final TextView workOrderType;

    /**
     * Seven of the ten view parameters are TextViews, so the compiler cannot catch a swapped
     * argument. Callers must keep this exact order for each view to land in its matching field.
     */
    public ItemWorkMainOrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView createTime, LinearLayout lyInformation, ConstraintLayout top, View viewBottom, TextView workMainOrderCount, TextView workMainOrderMore, TextView workMainOrderName, TextView workOrderAddress, TextView workOrderDetail, TextView workOrderType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.createTime = createTime;
        this.lyInformation = lyInformation;
        this.top = top;
        this.viewBottom = viewBottom;
        this.workMainOrderCount = workMainOrderCount;
        this.workMainOrderMore = workMainOrderMore;
        this.workMainOrderName = workMainOrderName;
        this.workOrderAddress = workOrderAddress;
        this.workOrderDetail = workOrderDetail;
        this.workOrderType = workOrderType;
    }

    @NonNull
    public static ItemWorkMainOrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemWorkMainOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemWorkMainOrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachment off, so the XML root's layout parameters are not
        // applied until the caller adds the view to a parent.
        return (ItemWorkMainOrderItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_order_item, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemWorkMainOrderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes ViewDataBinding produced the binding registered for this layout id.
        return (ItemWorkMainOrderItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_order_item, root, attachToRoot, component);
    }

    public static ItemWorkMainOrderItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemWorkMainOrderItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Unlike inflate, this wraps a view tree that already exists, so it can serve views
        // inflated elsewhere from this layout.
        return (ItemWorkMainOrderItemBinding) ViewDataBinding.bind(component, view, R.layout.item_work_main_order_item);
    }
}
