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
 * Data-binding base for dialog_org_share_confirm. It holds seven view references set once in the
 * constructor.
 */
public abstract class DialogOrgShareConfirmBinding extends ViewDataBinding {
  @NonNull2
  public final View divider;

  @NonNull2
  public final View dividerVertical;

  @NonNull2
  public final TextView tvBack;

  @NonNull2
  public final TextView tvConfirm;

  @NonNull2
  public final TextView tvId;

  @NonNull2
  public final TextView tvName;

  @NonNull2
  public final TextView tvTitle;

  /**
   * Views arrive in field order: divider, dividerVertical, tvBack, tvConfirm, tvId, tvName,
   * tvTitle. This order differs from their mapping slots.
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

  @NonNull2
  public static DialogOrgShareConfirmBinding inflate(@NonNull2 LayoutInflater inflater) {
    // Falls back to the default component from ComponentProvider.
    return inflate(inflater, ComponentProvider.getDefaultComponent());
  }

  @NonNull2
  public static DialogOrgShareConfirmBinding inflate(@NonNull2 LayoutInflater inflater,
      @NonNull3 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, ComponentProvider.getDefaultComponent());
  }

  @Deprecated
  @NonNull2
  public static DialogOrgShareConfirmBinding inflate(@NonNull2 LayoutInflater inflater,
      @NonNull3 ViewGroup root, boolean attachToRoot, @NonNull3 Object component) {
    // The layout id fixes which binding class inflateInternal returns. It must stay
    // dialog_org_share_confirm for the return type to hold.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_org_share_confirm, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull2
  public static DialogOrgShareConfirmBinding inflate(@NonNull2 LayoutInflater inflater,
      @NonNull3 Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_org_share_confirm, null, false, component);
  }

  public static DialogOrgShareConfirmBinding bind(@NonNull2 View view) {
    return bind(view, ComponentProvider.getDefaultComponent());
  }

  @Deprecated
  public static DialogOrgShareConfirmBinding bind(@NonNull2 View view,
      @NonNull3 Object component) {
    // Binds an already inflated view of this layout. The cast relies on the layout id matching
    // this class.
    return (DialogOrgShareConfirmBinding)bind(component, view, R.layout.dialog_org_share_confirm);
  }
}
