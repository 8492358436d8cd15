package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import lib.annotation.NonNull2;
import lib.annotation.NonNull3;
import lib.binding.ComponentProvider;

/**
 * Data-binding base for dialog_cancel_share_confirm. The five view fields are fixed at
 * construction and are never reassigned.
 */
public abstract class DialogCancelShareConfirmBinding extends ViewDataBinding {
  @NonNull2
  public final View divider;

  @NonNull2
  public final View dividerVertical;

  @NonNull2
  public final TextView tvBack;

  @NonNull2
  public final TextView tvConfirm;

  @NonNull2
  public final TextView tvTitle;

  /**
   * The subclass passes views in the order divider, dividerVertical, tvBack, tvConfirm, tvTitle.
   * That order differs from their index order in the layout mapping.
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

  @NonNull2
  public static DialogCancelShareConfirmBinding inflate(@NonNull2 LayoutInflater inflater) {
    // Uses the default component from ComponentProvider so callers need not supply one.
    return inflate(inflater, ComponentProvider.getDefaultComponent());
  }

  @NonNull2
  public static DialogCancelShareConfirmBinding inflate(@NonNull2 LayoutInflater inflater,
      @NonNull3 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, ComponentProvider.getDefaultComponent());
  }

  @Deprecated
  @NonNull2
  public static DialogCancelShareConfirmBinding inflate(@NonNull2 LayoutInflater inflater,
      @NonNull3 ViewGroup root, boolean attachToRoot, @NonNull3 Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_cancel_share_confirm, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull2
  public static DialogCancelShareConfirmBinding inflate(@NonNull2 LayoutInflater inflater,
      @NonNull3 Object component) {
    // null root with attach false means the inflated view has no parent and no resolved layout
    // params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_cancel_share_confirm, null, false, component);
  }

  public static DialogCancelShareConfirmBinding bind(@NonNull2 View view) {
    return bind(view, ComponentProvider.getDefaultComponent());
  }

  @Deprecated
  public static DialogCancelShareConfirmBinding bind(@NonNull2 View view,
      @NonNull3 Object component) {
    // The layout id passed here must be dialog_cancel_share_confirm for the cast to this type to
    // hold.
    return (DialogCancelShareConfirmBinding)bind(component, view, R.layout.dialog_cancel_share_confirm);
  }
}
