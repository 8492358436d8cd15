/*
 * Declares the data-binding holder for the layout_share_list_empty layout: three public view
 * fields set once by the constructor, plus static factories. Every inflate overload leads to
 * ViewDataBinding.inflateInternal with this layout id, and bind leads to ViewDataBinding.bind. The
 * concrete subclass the data-binding library picks for that layout therefore does the view lookup.
 * Overloads without a component argument supply DataBindingUtil's default component.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public abstract class LayoutShareListEmptyBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivShareEmpty;

  @NonNull
  public final TextView tvShareEmpty;

  /**
   * Public so the concrete subclass can pass in the views it mapped from the inflated tree. The
   * three views are stored as given.
   */
  public LayoutShareListEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ImageView ivShareEmpty, TextView tvShareEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.ivShareEmpty = ivShareEmpty;
    this.tvShareEmpty = tvShareEmpty;
  }

  @NonNull
  public static LayoutShareListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutShareListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShareListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties inflation to layout_share_list_empty. The library returns the concrete
    // subclass, which the generic parameter types as this class.
    return ViewDataBinding.<LayoutShareListEmptyBinding>inflateInternal(inflater, R.layout.layout_share_list_empty, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutShareListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutShareListEmptyBinding>inflateInternal(inflater, R.layout.layout_share_list_empty, null, false, component);
  }

  /**
   * Not annotated NonNull, unlike the inflate overloads. Its result comes straight from
   * ViewDataBinding.bind.
   */
  public static LayoutShareListEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutShareListEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view was inflated from layout_share_list_empty, so that the library
    // yields this binding type.
    return (LayoutShareListEmptyBinding)bind(component, view, R.layout.layout_share_list_empty);
  }
}
