/*
 * Declares typed references to four views of the frag_video_capture layout and a bindable
 * VideoPreviewViewModel variable. Static inflate and bind entry points all end in ViewDataBinding
 * calls with R.layout.frag_video_capture. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). setViewModel is abstract and left to a subclass, which
 * also decides how many observable slots to pass as _localFieldCount.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.feature.property.work.VideoPreviewViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class FragVideoCaptureBinding extends ViewDataBinding {
  /**
   * The Binding representation of the only declared
   * ViewModel variable
   */
  @Bindable
  public VideoPreviewViewModel mViewModel;
  /**
   * The Binding representation of the declared
   * ID's
   */
  @NonNull
  public final TextView device;
  @NonNull
  public final ImageView ivCaptureEmpty;
  @NonNull
  public final RecyclerView recycler;
  @NonNull
  public final TextView type;

  /**
   * Stores the view references that a subclass casts from its bindings array. _localFieldCount
   * goes to ViewDataBinding as the number of observable registration slots.
   */
  public FragVideoCaptureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView device, ImageView ivCaptureEmpty, RecyclerView recycler, TextView type) {
    super(_bindingComponent, _root, _localFieldCount);
    this.device = device;
    this.ivCaptureEmpty = ivCaptureEmpty;
    this.recycler = recycler;
    this.type = type;
  }

  @NonNull
  public static FragVideoCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragVideoCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload so that the root and attachToRoot handling lives in
    // one place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragVideoCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_video_capture, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragVideoCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view stays detached and gets no layout
    // params from a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_video_capture, null, false, component);
  }

  public static FragVideoCaptureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragVideoCaptureBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses ViewDataBinding's static bind with this layout id and casts the result to this binding
    // type.
    return (FragVideoCaptureBinding)bind(component, view, R.layout.frag_video_capture);
  }

  /**
   * Returns the ViewModel variable value
   */
  @Nullable
  public VideoPreviewViewModel getViewModel() {
    // Returns the last value a subclass stored through setViewModel, or null before any has been
    // set.
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable VideoPreviewViewModel ViewModel);
}
