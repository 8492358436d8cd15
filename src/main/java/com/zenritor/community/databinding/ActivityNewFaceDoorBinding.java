package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

import d.b.i0;
import d.b.j0;
import d.o.k_2;

/**
 * Base type for the activity_new_face_door layout, exposing only the container and the top bar.
 * Both are fixed at construction.
 */
public abstract class ActivityNewFaceDoorBinding extends ViewDataBinding {
  @i0
  public final FrameLayout flContainer;

  @i0
  public final TopBar topBar;

  public ActivityNewFaceDoorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.topBar = topBar;
  }

  @i0
  public static ActivityNewFaceDoorBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with k_2.i() passed as the component.
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityNewFaceDoorBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    return ViewDataBinding.<ActivityNewFaceDoorBinding>inflateInternal(inflater, R.layout.activity_new_face_door, root, attachToRoot, component);
  }

  @i0
  public static ActivityNewFaceDoorBinding inflate(@i0 LayoutInflater inflater) {
    // Same as the two-argument form, with k_2.i() passed as the component.
    return inflate(inflater, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityNewFaceDoorBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    // No parent is given, so the root is left detached.
    return ViewDataBinding.<ActivityNewFaceDoorBinding>inflateInternal(inflater, R.layout.activity_new_face_door, null, false, component);
  }

  public static ActivityNewFaceDoorBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }

  @Deprecated
  public static ActivityNewFaceDoorBinding bind(@i0 View view, @j0 Object component) {
    // The cast expects the binding for activity_new_face_door to be this type.
    return (ActivityNewFaceDoorBinding)bind(component, view, R.layout.activity_new_face_door);
  }
}
