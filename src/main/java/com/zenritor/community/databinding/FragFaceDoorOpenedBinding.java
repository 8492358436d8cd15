/*
 * Declares the binding type for the frag_face_door_opened layout, with public handles to its seven
 * identified views and a bindable UploadFaceViewModel slot. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and each bind overload ends in
 * ViewDataBinding.bind. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A subclass supplies setViewModel and the binding logic.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.face.UploadFaceViewModel;

/**
 * Callers hold this abstract type. The layout id passed to inflateInternal and bind decides which
 * implementation is created.
 */
public abstract class FragFaceDoorOpenedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final View lineDivider;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final TextView tvTitle;

  /**
   * Set only through setViewModel and read through getViewModel.
   */
  @Bindable
  public UploadFaceViewModel mViewModel;

  /**
   * The subclass passes the views it mapped from the layout. The superclass gets the number of
   * observable fields that the subclass tracks.
   */
  public FragFaceDoorOpenedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDel, ImageView ivPhoto, ImageView ivSuccess, View lineDivider, TextView tvDesc,
      TextView tvReload, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDel = ivDel;
    this.ivPhoto = ivPhoto;
    this.ivSuccess = ivSuccess;
    this.lineDivider = lineDivider;
    this.tvDesc = tvDesc;
    this.tvReload = tvReload;
    this.tvTitle = tvTitle;
  }

  /**
   * When attachToRoot is false, root is used only for layout parameters; it may be null.
   */
  @NonNull
  public static FragFaceDoorOpenedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above, but it uses the given binding component instead of the default
   * one.
   */
  @Deprecated
  @NonNull
  public static FragFaceDoorOpenedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragFaceDoorOpenedBinding>inflateInternal(inflater, R.layout.frag_face_door_opened, root, attachToRoot, component);
  }

  @NonNull
  public static FragFaceDoorOpenedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragFaceDoorOpenedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragFaceDoorOpenedBinding>inflateInternal(inflater, R.layout.frag_face_door_opened, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout rather than inflating a new one.
   */
  public static FragFaceDoorOpenedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragFaceDoorOpenedBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragFaceDoorOpenedBinding)bind(component, view, R.layout.frag_face_door_opened);
  }

  /**
   * Subclasses decide whether storing the model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable UploadFaceViewModel viewModel);

  @Nullable
  public UploadFaceViewModel getViewModel() {
    return mViewModel;
  }
}
