/*
 * Declares typed handles for the seven views of the activity_open_result layout and static
 * factories that inflate the layout or attach to an existing view. The class has no bindable
 * variable, so it serves as a view holder; the concrete subclass fills the fields through this
 * constructor.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class ActivityOpenResultBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivAdv;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvType;

  /**
   * The view fields are final and assigned once, in parameter order, from the subclass's bindings
   * array.
   */
  public ActivityOpenResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView ivAdv, ImageView ivDefault, ImageView ivPic, TextView tvClose,
      TextView tvTip, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivAdv = ivAdv;
    this.ivDefault = ivDefault;
    this.ivPic = ivPic;
    this.tvClose = tvClose;
    this.tvTip = tvTip;
    this.tvType = tvType;
  }

  @NonNull
  public static ActivityOpenResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component pass DataBindingUtil.getDefaultComponent() in its place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOpenResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the subclass that is created; with attachToRoot false the view only
    // takes layout params from root.
    return ViewDataBinding.<ActivityOpenResultBinding>inflateInternal(inflater, R.layout.activity_open_result, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOpenResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOpenResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false gives a detached view with no parent layout params.
    return ViewDataBinding.<ActivityOpenResultBinding>inflateInternal(inflater, R.layout.activity_open_result, null, false, component);
  }

  public static ActivityOpenResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOpenResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from activity_open_result.
    return (ActivityOpenResultBinding)bind(component, view, R.layout.activity_open_result);
  }
}
