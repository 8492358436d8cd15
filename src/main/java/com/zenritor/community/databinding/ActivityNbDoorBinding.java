/*
 * Declares typed fields for the activity_nb_door layout's views and the static ways to create a
 * binding for it. Every inflate form ends in ViewDataBinding.inflateInternal with this layout id,
 * and both bind forms end in ViewDataBinding.bind. The forms without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The data binding runtime picks the concrete subclass from
 * the layout id, so callers only see this abstract type.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class ActivityNbDoorBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final RecyclerView ryNbLock;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is how many observable slots the superclass tracks; the Impl subclass passes
   * 0.
   */
  public ActivityNbDoorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTitle, ImageView ivSort, RecyclerView ryNbLock, TopBar topBar,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitle = clTitle;
    this.ivSort = ivSort;
    this.ryNbLock = ryNbLock;
    this.topBar = topBar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityNbDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with DataBindingUtil.getDefaultComponent() passed as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNbDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate overloads that take a parent converge here, and attachToRoot decides whether
    // the inflated root is added to root.
    return ViewDataBinding.<ActivityNbDoorBinding>inflateInternal(inflater, R.layout.activity_nb_door, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNbDoorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form, with DataBindingUtil.getDefaultComponent() passed as the component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNbDoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attach, so the returned binding's root is detached.
    return ViewDataBinding.<ActivityNbDoorBinding>inflateInternal(inflater, R.layout.activity_nb_door, null, false, component);
  }

  public static ActivityNbDoorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNbDoorBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view is expected to be the root of an activity_nb_door
    // layout.
    return (ActivityNbDoorBinding)bind(component, view, R.layout.activity_nb_door);
  }
}
