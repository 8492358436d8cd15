package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import d.b.i0;
import d.b.j0;
import d.o.k_2;

/**
 * Binding for activity_open_result. It has no variables and only exposes views found in the
 * layout.
 */
public abstract class ActivityOpenResultBinding extends ViewDataBinding {
  @i0
  public final View divider;

  @i0
  public final ImageView ivAdv;

  @i0
  public final ImageView ivDefault;

  @i0
  public final ImageView ivPic;

  @i0
  public final TextView tvClose;

  @i0
  public final TextView tvTip;

  @i0
  public final TextView tvType;

  /**
   * Each view argument comes from a slot of the mapped bindings array. _localFieldCount is the
   * number of observables the subclass may register.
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

  @i0
  public static ActivityOpenResultBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    // Overloads without a component pass k_2.i() in its place.
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityOpenResultBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    return ViewDataBinding.<ActivityOpenResultBinding>inflateInternal(inflater, R.layout.activity_open_result, root, attachToRoot, component);
  }

  @i0
  public static ActivityOpenResultBinding inflate(@i0 LayoutInflater inflater) {
    return inflate(inflater, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityOpenResultBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    // With a null parent and false, the inflated root is attached to no parent.
    return ViewDataBinding.<ActivityOpenResultBinding>inflateInternal(inflater, R.layout.activity_open_result, null, false, component);
  }

  /**
   * Binds to a view that is already inflated. The cast assumes the view came from
   * activity_open_result.
   */
  public static ActivityOpenResultBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }

  @Deprecated
  public static ActivityOpenResultBinding bind(@i0 View view, @j0 Object component) {
    return (ActivityOpenResultBinding)bind(component, view, R.layout.activity_open_result);
  }
}
