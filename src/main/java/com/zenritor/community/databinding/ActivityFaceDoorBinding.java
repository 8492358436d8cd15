package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.face.FaceDoorVM;
import com.zenritor.widget.TopBar;

import d.b.i0;
import d.b.j0;
import d.o.c_2;
import d.o.k_2;

/**
 * This is the base type for activity_face_door. A subclass supplies the views and decides how the
 * view model is stored.
 */
public abstract class ActivityFaceDoorBinding extends ViewDataBinding {

    @i0
    public final FrameLayout flContainer;

    @i0
    public final TopBar topBar;

    @c_2
    public FaceDoorVM mViewModel;

    public ActivityFaceDoorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flContainer
        , TopBar topBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.topBar = topBar;
    }

    public abstract void setViewModel(@j0 FaceDoorVM viewModel);

    @j0
    public FaceDoorVM getViewModel() {
        return mViewModel;
    }

    @i0
    public static ActivityFaceDoorBinding inflate(@i0 LayoutInflater inflater, @j0 ViewGroup root, boolean attachToRoot) {
        // The overloads without a component pass k_2.i() as the component.
        return inflate(inflater, root, attachToRoot, k_2.i());
    }

    @i0
    public static ActivityFaceDoorBinding inflate(@i0 LayoutInflater inflater) {
        return inflate(inflater, k_2.i());
    }

    @i0
    @Deprecated
    public static ActivityFaceDoorBinding inflate(@i0 LayoutInflater inflater, @j0 Object component) {
        // This inflates with no parent and never attaches.
        return ViewDataBinding.<ActivityFaceDoorBinding>inflateInternal(inflater, R.layout.activity_face_door, null, false, component);
    }

    @i0
    @Deprecated
    public static ActivityFaceDoorBinding inflate(@i0 LayoutInflater inflater, @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
        return ViewDataBinding.<ActivityFaceDoorBinding>inflateInternal(inflater, R.layout.activity_face_door, root, attachToRoot, component);
    }

    public static ActivityFaceDoorBinding bind(@i0 View view) {
        return bind(view, k_2.i());
    }

    @Deprecated
    public static ActivityFaceDoorBinding bind(@i0 View view, @j0 Object component) {
        // The cast assumes the view came from activity_face_door.
        return (ActivityFaceDoorBinding)bind(component, view, R.layout.activity_face_door);
    }
}
