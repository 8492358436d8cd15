/*
 * Abstract data-binding holder for the home tab item, exposing its image and text views. Each
 * factory delegates to ViewDataBinding with the item_home_tab layout. The overloads without a
 * component pass DataBindingUtil's default one, and the component-taking overloads are deprecated.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class ItemHomeTabBinding extends ViewDataBinding {
  @NonNull
  public final ImageView tabContentImage;

  @NonNull
  public final TextView tabContentText;

  /**
   * Receives the image and text views already resolved by ItemHomeTabBindingImpl; _localFieldCount
   * is the count of observable fields watched, passed there as 0.
   */
  public ItemHomeTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView tabContentImage, TextView tabContentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabContentImage = tabContentImage;
    this.tabContentText = tabContentText;
  }

  @NonNull
  public static ItemHomeTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component from DataBindingUtil.getDefaultComponent(); the overloads that take a component are
    // deprecated.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller gets a detached root whose layout params are not
    // resolved against any container.
    return ViewDataBinding.<ItemHomeTabBinding>inflateInternal(inflater, R.layout.item_home_tab, null, false, component);
  }

  @NonNull
  public static ItemHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeTabBinding>inflateInternal(inflater, R.layout.item_home_tab, root, attachToRoot, component);
  }

  public static ItemHomeTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeTabBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for item_home_tab through the component-first static overload, then
    // narrows the result to this type.
    return (ItemHomeTabBinding)bind(component, view, R.layout.item_home_tab);
  }
}
