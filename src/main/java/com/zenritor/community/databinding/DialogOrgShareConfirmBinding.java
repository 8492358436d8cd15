/*
 * Defines the abstract data-binding type for the dialog_org_share_confirm layout, holding two
 * dividers and five text views as final fields. The static inflate and bind overloads all resolve
 * to ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's ID. They pick
 * DataBindingUtil's default component when the caller gives none, and the library then builds the
 * concrete subclass.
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

public abstract class DialogOrgShareConfirmBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerVertical;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Constructor for subclasses; its first three arguments go to ViewDataBinding and the remaining
   * views are stored unchanged, in the order given.
   */
  public DialogOrgShareConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, View dividerVertical, TextView tvBack,
      TextView tvConfirm, TextView tvId, TextView tvName, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.dividerVertical = dividerVertical;
    this.tvBack = tvBack;
    this.tvConfirm = tvConfirm;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogOrgShareConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogOrgShareConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the caller's parent and attach flag together with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogOrgShareConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaches it to root when attachToRoot is true, and
    // returns the binding for the inflated layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_org_share_confirm, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogOrgShareConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment; this is the path the single-argument inflate takes.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_org_share_confirm, null, false, component);
  }

  public static DialogOrgShareConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogOrgShareConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on this layout ID producing a binding of this type.
    return (DialogOrgShareConfirmBinding)bind(component, view, R.layout.dialog_org_share_confirm);
  }
}
