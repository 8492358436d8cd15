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
 * Binding for frag_video_alarm. It exposes four views with ids and one view model variable that
 * may be null.
 */
public abstract class FragVideoAlarmBinding extends ViewDataBinding {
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
  public final TextView date;
  @i0
  public final ImageView ivAlarmEmpty;
  @i0
  public final RecyclerView recycler;
  @i0
  public final TextView type;

  /**
   * _localFieldCount is the number of observable fields the concrete binding watches.
   */
  public FragVideoAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView date, ImageView ivAlarmEmpty, RecyclerView recycler, TextView type) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.ivAlarmEmpty = ivAlarmEmpty;
    this.recycler = recycler;
    this.type = type;
  }

  @i0
  public static FragVideoAlarmBinding inflate(@i0 LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout params from a container.
    return inflate(inflater, k_2.i());
  }

  @i0
  public static FragVideoAlarmBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  @i0
  public static FragVideoAlarmBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    // The layout id here fixes which layout this binding type accepts.
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_video_alarm, root, attachToRoot, component);
  }

  @Deprecated
  @i0
  public static FragVideoAlarmBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    // A null root with attachToRoot false means the result is not added to any container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_video_alarm, null, false, component);
  }

  public static FragVideoAlarmBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }

  @Deprecated
  public static FragVideoAlarmBinding bind(@i0 View view, @j0 Object component) {
    // Binds a view that is already inflated from frag_video_alarm instead of inflating a new one.
    return (FragVideoAlarmBinding)bind(component, view, R.layout.frag_video_alarm);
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
