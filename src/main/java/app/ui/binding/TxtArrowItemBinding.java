/*
 * Exposes the views of a text list row as final typed fields: a container, title, arrow,
 * right-hand icon and text, a switch and a divider. The container is the layout's root, so it is
 * the same view getRoot returns. Static factories inflate txt_arrow_item or bind an existing view
 * through ViewDataBinding's bind and inflateInternal. The shorter overloads fill in
 * DataBindingUtil.getDefaultComponent().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.AppResources;

public abstract class TxtArrowItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as a plain View, so only generic View calls such as visibility changes are available
   * without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final Switch switchButton;

  @NonNull
  public final TextView title;

  /**
   * Arguments are positional and several share a type; swapping arrow and rightIcon, or rightText
   * and title, would compile but wire the wrong views.
   */
  public TxtArrowItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, ConstraintLayout container, View divider, ImageView rightIcon,
      TextView rightText, Switch switchButton, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.container = container;
    this.divider = divider;
    this.rightIcon = rightIcon;
    this.rightText = rightText;
    this.switchButton = switchButton;
    this.title = title;
  }

  public static TxtArrowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TxtArrowItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from txt_arrow_item.
    return (TxtArrowItemBinding)bind(component, view, AppResources.LayoutIds.txt_arrow_item);
  }

  @NonNull
  public static TxtArrowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TxtArrowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TxtArrowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (TxtArrowItemBinding)inflateInternal(inflater, AppResources.LayoutIds.txt_arrow_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TxtArrowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached.
    return (TxtArrowItemBinding)inflateInternal(inflater, AppResources.LayoutIds.txt_arrow_item, null, false, component);
  }
}
