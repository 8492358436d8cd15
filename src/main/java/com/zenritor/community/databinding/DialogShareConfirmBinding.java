/*
 * Typed handle for the dialog_share_confirm layout. It exposes six views: two dividers and four
 * text views. All bind and inflate overloads pass that layout id to ViewDataBinding.bind or
 * inflateInternal, and the overloads without a component argument use DataBindingUtil's default
 * component. The concrete subclass supplies the views through the constructor.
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

public abstract class DialogShareConfirmBinding extends ViewDataBinding {

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerVertical;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are in name order, so the subclass must pass each view from the slot its id was
   * mapped to. That slot order differs from this one.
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

  public static DialogShareConfirmBinding bind(@NonNull View view) {
    // Uses the default binding component with the deprecated two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShareConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShareConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding produced for this layout id to this type.
    return (DialogShareConfirmBinding)bind(component, view, R.layout.dialog_share_confirm);
  }

  @Deprecated
  @NonNull
  public static DialogShareConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component goes to inflateInternal as-is, so a null component is passed through
    // unchanged.
    return (DialogShareConfirmBinding)inflateInternal(inflater, R.layout.dialog_share_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShareConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogShareConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root to a view
    // tree itself.
    return (DialogShareConfirmBinding)inflateInternal(inflater, R.layout.dialog_share_confirm, null, false, component);
  }
}
