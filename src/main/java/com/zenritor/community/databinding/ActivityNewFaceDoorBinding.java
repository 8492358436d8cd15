/*
 * Declares the FrameLayout container and the TopBar of activity_new_face_door as typed fields,
 * with static factories for the binding. The four inflate overloads reach
 * ViewDataBinding.inflateInternal and the two bind overloads reach ViewDataBinding.bind, each with
 * this layout id. The overloads that take no component use DataBindingUtil.getDefaultComponent().
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class ActivityNewFaceDoorBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TopBar topBar;

  /**
   * The subclass supplies the views in this order, container first and then the top bar, and
   * passes 0 local fields.
   */
  public ActivityNewFaceDoorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.topBar = topBar;
  }

  @NonNull
  public static ActivityNewFaceDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with DataBindingUtil.getDefaultComponent() passed as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewFaceDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot adds the inflated root to root when root is non-null.
    return ViewDataBinding.<ActivityNewFaceDoorBinding>inflateInternal(inflater, R.layout.activity_new_face_door, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewFaceDoorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form, with DataBindingUtil.getDefaultComponent() passed as the component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewFaceDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: no parent, and nothing is attached.
    return ViewDataBinding.<ActivityNewFaceDoorBinding>inflateInternal(inflater, R.layout.activity_new_face_door, null, false, component);
  }

  public static ActivityNewFaceDoorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewFaceDoorBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast to this type, so view should be the root of an
    // activity_new_face_door layout.
    return (ActivityNewFaceDoorBinding)bind(component, view, R.layout.activity_new_face_door);
  }
}
