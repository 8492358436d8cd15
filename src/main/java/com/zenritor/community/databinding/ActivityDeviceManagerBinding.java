/*
 * Typed handle for the device manager layout: it exposes three ConstraintLayout sections, their
 * icons and labels, the TopBar and a bindable DeviceManagerVM. Callers get it through inflate,
 * which passes R.layout.activity_device_manager to ViewDataBinding.inflateInternal, or through
 * bind on an existing tree. The short overloads fill in the default binding component. The
 * subclass supplies the views through the constructor and implements setViewModel, while
 * getViewModel returns the stored field.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.property.find.DeviceManagerVM;
import com.zenritor.widget.TopBar;

public abstract class ActivityDeviceManagerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDoorManager;

  @NonNull
  public final ConstraintLayout clIsolationDoor;

  @NonNull
  public final ConstraintLayout clVideo;

  @NonNull
  public final ImageView ivAlarmDevice;

  @NonNull
  public final ImageView ivDoorManager;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvAlarmDevice;

  @NonNull
  public final TextView tvDoorManager;

  @NonNull
  public final TextView tvVideo;

  @Bindable
  public DeviceManagerVM mViewModel;

  /**
   * The views are stored exactly as passed; the subclass decides which located view goes to which
   * parameter.
   */
  public ActivityDeviceManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clDoorManager, ConstraintLayout clIsolationDoor,
      ConstraintLayout clVideo, ImageView ivAlarmDevice, ImageView ivDoorManager, ImageView ivVideo,
      TopBar topBar, TextView tvAlarmDevice, TextView tvDoorManager, TextView tvVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDoorManager = clDoorManager;
    this.clIsolationDoor = clIsolationDoor;
    this.clVideo = clVideo;
    this.ivAlarmDevice = ivAlarmDevice;
    this.ivDoorManager = ivDoorManager;
    this.ivVideo = ivVideo;
    this.topBar = topBar;
    this.tvAlarmDevice = tvAlarmDevice;
    this.tvDoorManager = tvDoorManager;
    this.tvVideo = tvVideo;
  }

  /**
   * Implementations store the model; null is accepted.
   */
  public abstract void setViewModel(@Nullable DeviceManagerVM viewModel);

  @Nullable
  public DeviceManagerVM getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, using the caller's binding component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_manager, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_manager, root, attachToRoot, component);
  }

  public static ActivityDeviceManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a tree inflated from R.layout.activity_device_manager and casts it
    // to this type.
    return (ActivityDeviceManagerBinding)bind(component, view, R.layout.activity_device_manager);
  }
}
