package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import d.b.i0;
import d.b.j0;
import d.o.k_2;

/**
 * Holds the six views of dialog_share_confirm. Instances come only from a subclass, which passes
 * them in constructor order.
 */
public abstract class DialogShareConfirmBinding extends ViewDataBinding {

  @i0
  public final View divider;

  @i0
  public final View dividerVertical;

  @i0
  public final TextView tvBack;

  @i0
  public final TextView tvConfirm;

  @i0
  public final TextView tvPhone;

  @i0
  public final TextView tvTitle;

  /**
   * The arguments are positional. Both dividers are plain View, so the compiler cannot catch a
   * swap between divider and dividerVertical.
   */
  public DialogShareConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, View dividerVertical, TextView tvBack, TextView tvConfirm, TextView tvPhone,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.dividerVertical = dividerVertical;
    this.tvBack = tvBack;
    this.tvConfirm = tvConfirm;
    this.tvPhone = tvPhone;
    this.tvTitle = tvTitle;
  }

  public static DialogShareConfirmBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }

  @i0
  public static DialogShareConfirmBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  public static DialogShareConfirmBinding bind(@i0 View view, @j0 Object component) {
    // The cast holds only when the view was inflated from dialog_share_confirm.
    return (DialogShareConfirmBinding)bind(component, view, R.layout.dialog_share_confirm);
  }

  @Deprecated
  @i0
  public static DialogShareConfirmBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    return (DialogShareConfirmBinding)inflateInternal(inflater, R.layout.dialog_share_confirm, root, attachToRoot, component);
  }

  @i0
  public static DialogShareConfirmBinding inflate(@i0 LayoutInflater inflater) {
    return inflate(inflater, k_2.i());
  }

  @Deprecated
  @i0
  public static DialogShareConfirmBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    // There is no parent and no attach, so the root's layout params are not resolved against any
    // container.
    return (DialogShareConfirmBinding)inflateInternal(inflater, R.layout.dialog_share_confirm, null, false, component);
  }
}
