/*
 * Binding for the item_pay_main_child row: a checkbox, title and price text, two divider views and
 * an inner ConstraintLayout are exposed as final fields. It also holds three bindable variables:
 * the child order entry, its parent PayEntity and the PayMainViewModel. Callers inflate or bind
 * through the static factories, then supply the variables through the abstract setters. The
 * implementation of each setter stores the value, marks it dirty and schedules a rebind. Getters
 * only return the last stored value and are null until a setter runs.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.PayEntity;
import com.zenritor.community.feature.pay.main.PayMainViewModel;

public abstract class ItemPayMainChildBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox itemCb;
    @NonNull
    public final View lineBottom;
    @NonNull
    public final View lineBottom2;
    @NonNull
    public final TextView price;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView title;
    /**
     * The order shown in this row; its lifeTypeName, amount and checked field drive the title,
     * price and checkbox.
     */
    @Bindable
    public PayEntity.OrdersBean mChildInfo;
    /**
     * Parent group of this row; no view displays it, it is only handed to the view model when the
     * checkbox is clicked.
     */
    @Bindable
    public PayEntity mGroupInfo;
    /**
     * Target of checkbox clicks; while null, clicks are ignored.
     */
    @Bindable
    public PayMainViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass watches; the implementation
     * passes 1 for the checked field.
     */
    public ItemPayMainChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox itemCb, View lineBottom, View lineBottom2, TextView price,
        ConstraintLayout rootLayout, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemCb = itemCb;
        this.lineBottom = lineBottom;
        this.lineBottom2 = lineBottom2;
        this.price = price;
        this.rootLayout = rootLayout;
        this.title = title;
    }

    public static ItemPayMainChildBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPayMainChildBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPayMainChildBinding bind(@NonNull View view,
        @Nullable Object _bindingComponent) {
        return (ItemPayMainChildBinding)bind(_bindingComponent, view, R.layout.item_pay_main_child);
    }

    @Deprecated
    @NonNull
    public static ItemPayMainChildBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (ItemPayMainChildBinding)inflateInternal(inflater, R.layout.item_pay_main_child, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static ItemPayMainChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPayMainChildBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object _bindingComponent) {
        return (ItemPayMainChildBinding)inflateInternal(inflater, R.layout.item_pay_main_child, null, false, _bindingComponent);
    }

    /**
     * Implemented by ItemPayMainChildBindingImpl, which sets dirty bit 0x2 so the next rebind
     * refreshes the title, price and checkbox.
     */
    public abstract void setChildInfo(@Nullable PayEntity.OrdersBean ChildInfo);

    @Nullable
    public PayEntity.OrdersBean getChildInfo() {
        return mChildInfo;
    }

    /**
     * Changing the group triggers a rebind but updates no view, because no binding expression
     * reads it.
     */
    public abstract void setGroupInfo(@Nullable PayEntity GroupInfo);

    @Nullable
    public PayEntity getGroupInfo() {
        return mGroupInfo;
    }

    public abstract void setViewModel(@Nullable PayMainViewModel ViewModel);

    @Nullable
    public PayMainViewModel getViewModel() {
        return mViewModel;
    }
}
