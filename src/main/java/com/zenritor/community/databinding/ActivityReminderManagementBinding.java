/*
 * Gives typed access to the activity_reminder_management layout. The banner and add-reminder
 * images, the recycler and the top bar are held as final fields, with no view model or other
 * bindable variable. The static bind and inflate overloads that take no component pass
 * DataBindingUtil's default component to the overloads that do take one. Those give the layout
 * resource id to the ViewDataBinding base and cast the result to this type.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

public abstract class ActivityReminderManagementBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBanner;
    @NonNull
    public final ImageView ivReminderAdd;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TopBar topBar;

    /**
     * The views arrive already located by the subclass, which passes 0 observable fields because
     * nothing here is bound to data.
     */
    public ActivityReminderManagementBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             ImageView ivBanner, ImageView ivReminderAdd,
                                             RecyclerView recycler, TopBar topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBanner = ivBanner;
        this.ivReminderAdd = ivReminderAdd;
        this.recycler = recycler;
        this.topBar = topBar;
    }

    public static ActivityReminderManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityReminderManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityReminderManagementBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base which binding to build for the view, and that binding is
        // what the cast expects.
        return (ActivityReminderManagementBinding)bind(component, view, R.layout.activity_reminder_management);
    }

    @Deprecated
    @NonNull
    public static ActivityReminderManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                           @Nullable Object component) {
        return (ActivityReminderManagementBinding)inflateInternal(inflater, R.layout.activity_reminder_management, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityReminderManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityReminderManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The result is always detached: with a null parent and attachToRoot false, the caller
        // adds the root.
        return (ActivityReminderManagementBinding)inflateInternal(inflater, R.layout.activity_reminder_management, null, false, component);
    }
}
