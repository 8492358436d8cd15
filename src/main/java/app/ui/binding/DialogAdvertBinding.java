/*
 * Holds typed references to the close button, icon and title of the advert dialog layout. It
 * offers static entry points that either inflate that layout or attach to an already inflated
 * view. Every entry point ends in the ViewDataBinding helpers bind or inflateInternal with
 * AppResources.LayoutIds.dialog_advert, and the result is cast down to this type. The overloads
 * without a component argument fill in DataBindingUtil.getDefaultComponent().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.AppResources;

public abstract class DialogAdvertBinding extends ViewDataBinding {
  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Called by the concrete subclass after it has located the three views; the fields are final, so
   * the views stay fixed for the life of the binding.
   */
  public DialogAdvertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeButton, ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.icon = icon;
    this.title = title;
  }

  public static DialogAdvertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAdvertBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the dialog_advert layout.
    return (DialogAdvertBinding)bind(component, view, AppResources.LayoutIds.dialog_advert);
  }

  @NonNull
  public static DialogAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, so both paths with a parent share one call to
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogAdvertBinding)inflateInternal(inflater, AppResources.LayoutIds.dialog_advert, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached, so the caller must
    // add it to a window or container itself.
    return (DialogAdvertBinding)inflateInternal(inflater, AppResources.LayoutIds.dialog_advert, null, false, component);
  }
}
