/*
 * Exposes the seven views of the authority explanation dialog as final typed fields: header
 * layout, icon, application name, title, list and two text buttons. Static factories either
 * inflate the dialog_authority_explanation layout or bind an existing view to it. Both go through
 * the ViewDataBinding helpers inflateInternal and bind. The shorter overloads supply
 * DataBindingUtil.getDefaultComponent() before delegating. A subclass looks up the views and
 * passes them to the constructor in its fixed parameter order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppResources;

public abstract class DialogAuthorityExplanationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView applicationName;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  /**
   * Only the reference is held; this class sets no adapter on the list.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView title;

  /**
   * The parameter order differs from the field order: callers pass topLayout, icon, recycler,
   * applicationName, cancelButton, confirmButton, title. Swapping two of the TextViews would
   * compile but wire the wrong views.
   */
  public DialogAuthorityExplanationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout topLayout, ImageView icon, RecyclerView recycler,
      TextView applicationName, TextView cancelButton, TextView confirmButton, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = topLayout;
    this.icon = icon;
    this.recycler = recycler;
    this.applicationName = applicationName;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.title = title;
  }

  public static DialogAuthorityExplanationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAuthorityExplanationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_authority_explanation.
    return (DialogAuthorityExplanationBinding)bind(component, view, AppResources.LayoutIds.dialog_authority_explanation);
  }

  @NonNull
  public static DialogAuthorityExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAuthorityExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so this path joins the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAuthorityExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogAuthorityExplanationBinding)inflateInternal(inflater, AppResources.LayoutIds.dialog_authority_explanation, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogAuthorityExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached and must be attached
    // by the caller.
    return (DialogAuthorityExplanationBinding)inflateInternal(inflater, AppResources.LayoutIds.dialog_authority_explanation, null, false, component);
  }
}
