/*
 * Declares typed references to four views of the frag_video_alarm layout and a bindable
 * VideoPreviewViewModel variable. Static inflate and bind entry points all end in ViewDataBinding
 * calls with R.layout.frag_video_alarm. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). setViewModel is abstract, and FragVideoAlarmBindingImpl
 * supplies it.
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

public abstract class FragVideoAlarmBinding extends ViewDataBinding {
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
  public final TextView date;
  @NonNull
  public final ImageView ivAlarmEmpty;
  @NonNull
  public final RecyclerView recycler;
  @NonNull
  public final TextView type;

  /**
   * _localFieldCount is the number of observable registration slots the subclass will use, and
   * FragVideoAlarmBindingImpl passes 0. The four views arrive already cast from the subclass's
   * bindings array.
   */
  public FragVideoAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView date, ImageView ivAlarmEmpty, RecyclerView recycler, TextView type) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.ivAlarmEmpty = ivAlarmEmpty;
    this.recycler = recycler;
    this.type = type;
  }

  @NonNull
  public static FragVideoAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragVideoAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload, so the root and attachToRoot handling happens in one
    // place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragVideoAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_video_alarm, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragVideoAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is not attached anywhere and gets no
    // layout params from a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_video_alarm, null, false, component);
  }

  public static FragVideoAlarmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragVideoAlarmBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses ViewDataBinding's static bind with this layout id and casts the result to this binding
    // type.
    return (FragVideoAlarmBinding)bind(component, view, R.layout.frag_video_alarm);
  }

  /**
   * Returns the ViewModel variable value
   */
  @Nullable
  public VideoPreviewViewModel getViewModel() {
    // Returns the last value stored by setViewModel, or null if none has been set.
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable VideoPreviewViewModel ViewModel);
}
