package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import d.b.i0;
import d.b.j0;
import d.o.k_2;

/**
 * This base type for activity_image_fullscreen holds four views and no variables.
 */
public abstract class ActivityImageFullscreenBinding extends ViewDataBinding {

    @i0
    public final ConstraintLayout cl;

    @i0
    public final Guideline guideline1;

    @i0
    public final Guideline guideline2;

    @i0
    public final ImageView ivQrcode;

    public ActivityImageFullscreenBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout cl, Guideline guideline1, Guideline guideline2,
            ImageView ivQrcode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cl = cl;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.ivQrcode = ivQrcode;
    }

    @i0
    public static ActivityImageFullscreenBinding inflate(@i0 LayoutInflater inflater,
            @j0 ViewGroup root, boolean attachToRoot) {
        // The overloads without a component pass k_2.i() as the component.
        return inflate(inflater, root, attachToRoot, k_2.i());
    }

    @i0
    public static ActivityImageFullscreenBinding inflate(@i0 LayoutInflater inflater) {
        return inflate(inflater, k_2.i());
    }

    @i0
    @Deprecated
    public static ActivityImageFullscreenBinding inflate(@i0 LayoutInflater inflater,
            @j0 Object component) {
        // This inflates with no parent and never attaches.
        return ViewDataBinding.<ActivityImageFullscreenBinding>inflateInternal(inflater, R.layout.activity_image_fullscreen, null, false, component);
    }

    @i0
    @Deprecated
    public static ActivityImageFullscreenBinding inflate(@i0 LayoutInflater inflater,
            @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
        return ViewDataBinding.<ActivityImageFullscreenBinding>inflateInternal(inflater, R.layout.activity_image_fullscreen, root, attachToRoot, component);
    }

    public static ActivityImageFullscreenBinding bind(@i0 View view) {
        return bind(view, k_2.i());
    }

    @Deprecated
    public static ActivityImageFullscreenBinding bind(@i0 View view,
            @j0 Object component) {
        // The cast assumes the view came from activity_image_fullscreen.
        return (ActivityImageFullscreenBinding)bind(component, view, R.layout.activity_image_fullscreen);
    }
}
