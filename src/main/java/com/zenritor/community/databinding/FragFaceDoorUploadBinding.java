/*
 * Declares the binding type for the frag_face_door_upload layout, with public handles to its
 * upload image and title text and a bindable UploadFaceViewModel slot. The inflate overloads go
 * through ViewDataBinding.inflateInternal with this layout id, and the bind overloads go through
 * ViewDataBinding.bind. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A subclass implements setViewModel.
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
 * The layout id in inflateInternal and bind picks the concrete implementation that callers receive
 * as this type.
 */
public abstract class FragFaceDoorUploadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by setViewModel and returned by getViewModel.
   */
  @Bindable
  public UploadFaceViewModel mViewModel;

  /**
   * The two views arrive already mapped from the layout by the subclass.
   */
  public FragFaceDoorUploadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivUpload, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUpload = ivUpload;
    this.tvTitle = tvTitle;
  }

  /**
   * Inflates the layout with the default component; root may be null when attachToRoot is false.
   */
  @NonNull
  public static FragFaceDoorUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant that takes an explicit binding component.
   */
  @Deprecated
  @NonNull
  public static FragFaceDoorUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragFaceDoorUploadBinding>inflateInternal(inflater, R.layout.frag_face_door_upload, root, attachToRoot, component);
  }

  @NonNull
  public static FragFaceDoorUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragFaceDoorUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragFaceDoorUploadBinding>inflateInternal(inflater, R.layout.frag_face_door_upload, null, false, component);
  }

  /**
   * Wraps an existing view of this layout instead of inflating a new one.
   */
  public static FragFaceDoorUploadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragFaceDoorUploadBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragFaceDoorUploadBinding)bind(component, view, R.layout.frag_face_door_upload);
  }

  /**
   * The implementation decides whether setting the model leads to a rebind.
   */
  public abstract void setViewModel(@Nullable UploadFaceViewModel viewModel);

  @Nullable
  public UploadFaceViewModel getViewModel() {
    return mViewModel;
  }
}
