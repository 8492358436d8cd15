/*
 * Declares the views of the full-screen image layout, a root ConstraintLayout holding an image and
 * two guidelines, plus the static methods that inflate or bind it through data binding. The layout
 * declares no variables, so there is no view-model setter. The concrete subclass passes the mapped
 * views to the constructor.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class ActivityImageFullscreenBinding extends ViewDataBinding {

    /**
     * The layout's root view itself, kept as a field.
     */
    @NonNull
    public final ConstraintLayout cl;

    @NonNull
    public final Guideline guideline1;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final ImageView ivQrcode;

    /**
     * The subclass passes the views in the order root, two guidelines, image, and passes 0
     * observable fields.
     */
    public ActivityImageFullscreenBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout cl, Guideline guideline1, Guideline guideline2,
            ImageView ivQrcode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cl = cl;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.ivQrcode = ivQrcode;
    }

    @NonNull
    public static ActivityImageFullscreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component pass DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent and no attachment, using the default component.
     */
    @NonNull
    public static ActivityImageFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityImageFullscreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates R.layout.activity_image_fullscreen without a parent and returns the binding the
        // component creates for it.
        return ViewDataBinding.<ActivityImageFullscreenBinding>inflateInternal(inflater, R.layout.activity_image_fullscreen, null, false, component);
    }

    @NonNull
    @Deprecated
    public static ActivityImageFullscreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityImageFullscreenBinding>inflateInternal(inflater, R.layout.activity_image_fullscreen, root, attachToRoot, component);
    }

    /**
     * Uses the default component. The cast in the other overload throws ClassCastException if the
     * view's binding is of another type.
     */
    public static ActivityImageFullscreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityImageFullscreenBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ActivityImageFullscreenBinding)bind(component, view, R.layout.activity_image_fullscreen);
    }
}
