/*
 * Declares the call dialog's views: two text buttons, a call icon, a call label and a phone
 * number. It also declares two bindable variables, profile and view, which a subclass renders into
 * those views. The setters are abstract so the subclass can mark state dirty and schedule a
 * rebind, while the getters read the public fields directly. Static factories inflate the
 * dialog_call layout or bind an existing view through the ViewDataBinding helpers. They fill in
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model3.CallInfo;
import app.ui.AppResources;

public abstract class DialogCallBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final ImageView callIcon;

  @NonNull
  public final TextView callText;

  @NonNull
  public final TextView phoneText;

  /**
   * Source of the button labels and phone number. Writing this field directly sets no dirty bit,
   * so the views keep their old text until a rebind is triggered some other way.
   */
  @Bindable
  public CallInfo profile;

  @Bindable
  public View view;

  /**
   * Only the five views are taken here; profile and view stay null until their setters run.
   */
  public DialogCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, TextView okButton, ImageView callIcon, TextView callText,
      TextView phoneText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.callIcon = callIcon;
    this.callText = callText;
    this.phoneText = phoneText;
  }

  /**
   * The implementation stores the value, sets the profile dirty bit and requests a rebind, so the
   * texts refresh.
   */
  public abstract void setProfile(@Nullable CallInfo profile);

  @Nullable
  public CallInfo getProfile() {
    return profile;
  }

  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return view;
  }

  public static DialogCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCallBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the dialog_call layout.
    return (DialogCallBinding)bind(component, view, AppResources.LayoutIds.dialog_call);
  }

  @NonNull
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogCallBinding)inflateInternal(inflater, AppResources.LayoutIds.dialog_call, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is returned detached for the caller to
    // attach.
    return (DialogCallBinding)inflateInternal(inflater, AppResources.LayoutIds.dialog_call, null, false, component);
  }
}
