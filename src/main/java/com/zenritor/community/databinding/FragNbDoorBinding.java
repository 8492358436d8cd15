/*
 * Holds the views of the frag_nb_door layout, an included LayoutEmptyDoorBinding and a
 * RecyclerView, plus a BaseDoorViewModel slot, and offers static inflate and bind factories. Each
 * factory ends in ViewDataBinding.inflateInternal or bind with R.layout.frag_nb_door, and uses
 * DataBindingUtil's default component when none is given. The constructor only stores the two
 * references, which a subclass finds in the inflated tree. The subclass also implements
 * setViewModel.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public abstract class FragNbDoorBinding extends ViewDataBinding {
  /**
   * A nested binding rather than a View; the included layout's views and its own view model are
   * reached through it.
   */
  @androidx.annotation.NonNull
  public final LayoutEmptyDoorBinding emptyDoor;

  @androidx.annotation.NonNull
  public final androidx.recyclerview.widget.RecyclerView ryNbLock;

  /**
   * Null until setViewModel runs; getViewModel returns it unchanged.
   */
  @Bindable
  public com.zenritor.community.feature.lock.BaseDoorViewModel mViewModel;

  public FragNbDoorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutEmptyDoorBinding emptyDoor, androidx.recyclerview.widget.RecyclerView ryNbLock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyDoor = emptyDoor;
    this.ryNbLock = ryNbLock;
  }

  public abstract void setViewModel(@androidx.annotation.Nullable com.zenritor.community.feature.lock.BaseDoorViewModel viewModel);

  @androidx.annotation.Nullable
  public com.zenritor.community.feature.lock.BaseDoorViewModel getViewModel() {
    return mViewModel;
  }

  @androidx.annotation.NonNull
  public static FragNbDoorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // A null root means nothing is attached, whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static FragNbDoorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<FragNbDoorBinding>inflateInternal(inflater, R.layout.frag_nb_door, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static FragNbDoorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static FragNbDoorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflated with no parent and never attached.
    return ViewDataBinding.<FragNbDoorBinding>inflateInternal(inflater, R.layout.frag_nb_door, null, false, component);
  }

  @androidx.annotation.NonNull
  public static FragNbDoorBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static FragNbDoorBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The view must come from frag_nb_door, or the cast to this type fails.
    return (FragNbDoorBinding)bind(component, view, R.layout.frag_nb_door);
  }
}
