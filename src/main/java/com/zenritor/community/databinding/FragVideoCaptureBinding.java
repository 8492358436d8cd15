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

import d.b.i0;
import d.b.j0;
import d.o.c_2;
import d.o.k_2;

/**
 * Binding for frag_video_capture. It has the same shape as the alarm binding, with a device label
 * and ivCaptureEmpty.
 */
public abstract class FragVideoCaptureBinding extends ViewDataBinding {
  /**
   * The Binding representation of the only declared
   * ViewModel variable
   */
  @c_2
  public VideoPreviewViewModel mViewModel;
  /**
   * The Binding representation of the declared
   * ID's
   */
  @i0
  public final TextView device;
  @i0
  public final ImageView ivCaptureEmpty;
  @i0
  public final RecyclerView recycler;
  @i0
  public final TextView type;

  public FragVideoCaptureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView device, ImageView ivCaptureEmpty, RecyclerView recycler, TextView type) {
    super(_bindingComponent, _root, _localFieldCount);
    this.device = device;
    this.ivCaptureEmpty = ivCaptureEmpty;
    this.recycler = recycler;
    this.type = type;
  }

  @i0
  public static FragVideoCaptureBinding inflate(@i0 LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout params from a container.
    return inflate(inflater, k_2.i());
  }

  @i0
  public static FragVideoCaptureBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  @i0
  public static FragVideoCaptureBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_video_capture, root, attachToRoot, component);
  }

  @Deprecated
  @i0
  public static FragVideoCaptureBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    // A null root with attachToRoot false leaves the inflated view unattached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_video_capture, null, false, component);
  }

  public static FragVideoCaptureBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }

  @Deprecated
  public static FragVideoCaptureBinding bind(@i0 View view, @j0 Object component) {
    // Binds a view that is already inflated from frag_video_capture.
    return (FragVideoCaptureBinding)bind(component, view, R.layout.frag_video_capture);
  }

  /**
   * Returns the ViewModel variable value
   */
  @j0
  public VideoPreviewViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The concrete binding decides whether setting the view model triggers a rebind.
   */
  public abstract void setViewModel(@j0 VideoPreviewViewModel ViewModel);
}
