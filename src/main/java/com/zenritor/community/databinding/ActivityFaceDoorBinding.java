/*
 * Declares the views and view-model slot of the face-door layout, along with the static methods
 * that inflate it or bind an existing view through data binding. A concrete subclass supplies
 * setViewModel and the lookup of views from the inflated tree.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.face.FaceDoorVM;
import com.zenritor.widget.TopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class ActivityFaceDoorBinding extends ViewDataBinding {

    /**
     * Set once by the constructor from the views the subclass found during mapping.
     */
    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final TopBar topBar;

    /**
     * Holds the last value the subclass stored in setViewModel. It is null until one is set.
     */
    @Bindable
    public FaceDoorVM mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks, and the shown
     * subclass passes 0.
     */
    public ActivityFaceDoorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flContainer
        , TopBar topBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.topBar = topBar;
    }

    public abstract void setViewModel(@Nullable FaceDoorVM viewModel);

    @Nullable
    public FaceDoorVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityFaceDoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component pass DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, so no parent layout params are applied to the
     * root.
     */
    @NonNull
    public static ActivityFaceDoorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFaceDoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_face_door and returns the binding the given
        // component creates for that layout.
        return ViewDataBinding.<ActivityFaceDoorBinding>inflateInternal(inflater, R.layout.activity_face_door, null, false, component);
    }

    @NonNull
    @Deprecated
    public static ActivityFaceDoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityFaceDoorBinding>inflateInternal(inflater, R.layout.activity_face_door, root, attachToRoot, component);
    }

    /**
     * Binds a view already inflated from activity_face_door using the default component.
     */
    public static ActivityFaceDoorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFaceDoorBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the binding found for the view is of another type.
        return (ActivityFaceDoorBinding)bind(component, view, R.layout.activity_face_door);
    }
}
