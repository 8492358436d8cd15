/*
 * Gives typed access to the activity_property_setting layout. The notice and cache arrow items,
 * the logout and switch-to-owner text views and the top bar are held as final fields, next to the
 * current PropertySettingViewModel. The static bind and inflate overloads that take no component
 * pass DataBindingUtil's default component on to the overloads that do take one. Those overloads
 * give the layout resource id to the ViewDataBinding base and cast the result to this type.
 * Storing a view model is left to the subclass's setViewModel, and getViewModel only reads the
 * shared field.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.property.mine.PropertySettingViewModel;
import com.zenritor.widget.TopBar;
import com.zenritor.widget.TxtArrowItemView;

public abstract class ActivityPropertySettingBinding extends ViewDataBinding {

    /**
     * Written only by the subclass's setViewModel and null until then; the subclass's click
     * handlers do nothing while it is null.
     */
    @Bindable
    public PropertySettingViewModel mViewModel;
    @NonNull
    public final TxtArrowItemView itemCache;
    @NonNull
    public final TxtArrowItemView itemNotice;
    @NonNull
    public final TextView logout;
    @NonNull
    public final TextView switchToOwner;
    @NonNull
    public final TopBar topBar;

    /**
     * The views arrive already located by the subclass, and _localFieldCount tells the base how
     * many observable fields it watches, which the subclass passes as 1.
     */
    public ActivityPropertySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          TxtArrowItemView itemCache, TxtArrowItemView itemNotice,
                                          TextView logout, TextView switchToOwner, TopBar topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemCache = itemCache;
        this.itemNotice = itemNotice;
        this.logout = logout;
        this.switchToOwner = switchToOwner;
        this.topBar = topBar;
    }

    public static ActivityPropertySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPropertySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(@Nullable PropertySettingViewModel viewModel);

    @Nullable
    public PropertySettingViewModel getViewModel() {
        return mViewModel;
    }

    @Deprecated
    public static ActivityPropertySettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base which binding to build for this view, and that binding is
        // what the cast to this type expects.
        return (ActivityPropertySettingBinding)bind(component, view, R.layout.activity_property_setting);
    }

    @Deprecated
    @NonNull
    public static ActivityPropertySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                        @Nullable Object component) {
        return (ActivityPropertySettingBinding)inflateInternal(inflater, R.layout.activity_property_setting, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPropertySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPropertySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached root that the caller must add
        // itself.
        return (ActivityPropertySettingBinding)inflateInternal(inflater, R.layout.activity_property_setting, null, false, component);
    }
}
