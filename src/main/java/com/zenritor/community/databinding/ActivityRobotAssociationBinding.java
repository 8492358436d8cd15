/*
 * Gives typed access to the activity_robot_association layout. The save button, the edit
 * container, the top bar and the serial-number text view are final fields, and the current
 * ElderCareViewModel is kept alongside them. The static bind and inflate overloads that take no
 * component pass DataBindingUtil's default component to the overloads that do take one. Those give
 * the layout resource id to the ViewDataBinding base and cast the result to this type. The
 * subclass stores the view model through setViewModel, and getViewModel reads the same field.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.user.elder.robot.view_model.ElderCareViewModel;
import com.zenritor.widget.TopBar;

public abstract class ActivityRobotAssociationBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton btSave;
    @NonNull
    public final ConstraintLayout clEdit;
    @NonNull
    public final TopBar topBar;
    @NonNull
    public final TextView tvSerialNumber;
    /**
     * Set only through the subclass's setViewModel; while it is null, the subclass's save click
     * and text edits reach no view model.
     */
    @Bindable
    public ElderCareViewModel mViewModel;

    /**
     * The views arrive already located by the subclass, which passes 1 observable field, for the
     * view model's sn.
     */
    public ActivityRobotAssociationBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           AppCompatButton btSave, ConstraintLayout clEdit, TopBar topBar, TextView tvSerialNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btSave = btSave;
        this.clEdit = clEdit;
        this.topBar = topBar;
        this.tvSerialNumber = tvSerialNumber;
    }

    public static ActivityRobotAssociationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRobotAssociationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(@Nullable ElderCareViewModel viewModel);

    @Nullable
    public ElderCareViewModel getViewModel() {
        return mViewModel;
    }

    @Deprecated
    public static ActivityRobotAssociationBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed to the base selects which binding it builds for the view, and that
        // binding is what the cast expects.
        return (ActivityRobotAssociationBinding)bind(component, view, R.layout.activity_robot_association);
    }

    @Deprecated
    @NonNull
    public static ActivityRobotAssociationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                         @Nullable Object component) {
        return (ActivityRobotAssociationBinding)inflateInternal(inflater, R.layout.activity_robot_association, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRobotAssociationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityRobotAssociationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The result is detached: with no parent and no attach, the caller places the root.
        return (ActivityRobotAssociationBinding)inflateInternal(inflater, R.layout.activity_robot_association, null, false, component);
    }
}
