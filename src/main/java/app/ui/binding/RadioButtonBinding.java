/*
 * Holds final references to the icon, radio button and title of the radio button row. It provides
 * static bind and inflate factories for layout_radio_button. Every factory delegates to the
 * ViewDataBinding helpers bind or inflateInternal and casts the result. The shorter overloads
 * supply DataBindingUtil.getDefaultComponent().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.AppResources;

public abstract class RadioButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView title;

  /**
   * Receives the views in the order icon, radio, title from the subclass that located them.
   */
  public RadioButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, RadioButton radio, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.radio = radio;
    this.title = title;
  }

  public static RadioButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RadioButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from layout_radio_button.
    return (RadioButtonBinding)bind(component, view, AppResources.LayoutIds.layout_radio_button);
  }

  @NonNull
  public static RadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and joins the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (RadioButtonBinding)inflateInternal(inflater, AppResources.LayoutIds.layout_radio_button, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached and the caller must
    // attach it.
    return (RadioButtonBinding)inflateInternal(inflater, AppResources.LayoutIds.layout_radio_button, null, false, component);
  }
}
