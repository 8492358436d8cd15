/*
 * Declares the abstract data-binding type for the dialog_cancel_share_confirm layout, exposing two
 * dividers and three text views as final fields set by a subclass constructor. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout's ID, and both bind overloads
 * end in ViewDataBinding.bind. The overloads without a component argument supply DataBindingUtil's
 * default component.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class DialogCancelShareConfirmBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerVertical;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * The three leading arguments go straight to ViewDataBinding; _localFieldCount is the number of
   * observable fields the concrete binding tracks.
   */
  public DialogCancelShareConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, View dividerVertical, TextView tvBack,
      TextView tvConfirm, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.dividerVertical = dividerVertical;
    this.tvBack = tvBack;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogCancelShareConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, so this path inflates with no parent and no
    // attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCancelShareConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCancelShareConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attachment is left to inflateInternal, which receives attachToRoot exactly as given.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_cancel_share_confirm, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogCancelShareConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_cancel_share_confirm, null, false, component);
  }

  public static DialogCancelShareConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCancelShareConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type; the layout ID tells the library
    // which binding to build for the view.
    return (DialogCancelShareConfirmBinding)bind(component, view, R.layout.dialog_cancel_share_confirm);
  }
}
