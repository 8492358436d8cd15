/*
 * Binding for the item_pay_main_group header row: it exposes the date text, select-all checkbox,
 * detail text and two spacer views as final fields. It holds two bindable variables, the group's
 * PayEntity and the PayMainViewModel. Static factories inflate the item_pay_main_group layout or
 * attach to an already inflated view, forwarding to DataBindingUtil's default component when none
 * is given. The abstract setters are implemented by the subclass, which records the change and
 * schedules a rebind.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.PayEntity;
import com.zenritor.community.feature.pay.main.PayMainViewModel;

public abstract class ItemPayMainGroupBinding extends ViewDataBinding {
    @NonNull
    public final TextView date;
    @NonNull
    public final CheckBox itemCbAll;
    @NonNull
    public final View marginTop;
    @NonNull
    public final View titleLineTop;
    @NonNull
    public final TextView tvDetail;
    /**
     * Group whose formatted month and checked field the row displays; while null the date text
     * receives null and the box is unchecked.
     */
    @Bindable
    public PayEntity mInfo;
    /**
     * Receives select-all clicks and detail clicks; while null both are ignored.
     */
    @Bindable
    public PayMainViewModel mViewModel;

    /**
     * The subclass passes 1 here for its single observed field, info.checked.
     */
    public ItemPayMainGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView date, CheckBox itemCbAll, View marginTop, View titleLineTop,
        TextView tvDetail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.date = date;
        this.itemCbAll = itemCbAll;
        this.marginTop = marginTop;
        this.titleLineTop = titleLineTop;
        this.tvDetail = tvDetail;
    }

    public static ItemPayMainGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPayMainGroupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPayMainGroupBinding bind(@NonNull View view,
        @Nullable Object _bindingComponent) {
        return (ItemPayMainGroupBinding)bind(_bindingComponent, view, R.layout.item_pay_main_group);
    }

    @Deprecated
    @NonNull
    public static ItemPayMainGroupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (ItemPayMainGroupBinding)inflateInternal(inflater, R.layout.item_pay_main_group, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static ItemPayMainGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPayMainGroupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object _bindingComponent) {
        // Without a parent the root is returned unattached.
        return (ItemPayMainGroupBinding)inflateInternal(inflater, R.layout.item_pay_main_group, null, false, _bindingComponent);
    }

    /**
     * The subclass stores the value, sets dirty bit 0x2 and requests a rebind that refreshes the
     * date and checkbox.
     */
    public abstract void setInfo(@Nullable PayEntity Info);

    @Nullable
    public PayEntity getInfo() {
        return mInfo;
    }

    public abstract void setViewModel(@Nullable PayMainViewModel ViewModel);

    @Nullable
    public PayMainViewModel getViewModel() {
        return mViewModel;
    }
}
