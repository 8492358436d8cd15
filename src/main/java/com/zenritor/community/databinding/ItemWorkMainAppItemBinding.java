/*
 * Declares the data binding type for the item_work_main_app_item layout, with an icon image view
 * and count and name text views as final fields. The static factories are keyed by this layout id
 * and hand off to the library, either to inflate a new tree or, through bind, to wrap a tree that
 * already exists. The library creates the concrete binding that fills these fields. The overloads
 * without a component argument supply DataBindingUtil.getDefaultComponent().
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

public abstract class ItemWorkMainAppItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  /**
   * The subclass passes in its view references and its number of observed fields; _localFieldCount
   * goes to ViewDataBinding unchanged.
   */
  public ItemWorkMainAppItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvCount, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemWorkMainAppItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil.getDefaultComponent() as the component, so every inflate overload ends in inflateInternal.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWorkMainAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWorkMainAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and receives the inflated view only when attachToRoot is
    // true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_app_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemWorkMainAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_app_item, null, false, component);
  }

  @Deprecated
  public static ItemWorkMainAppItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library returns a binding of this type for this layout id.
    return (ItemWorkMainAppItemBinding)bind(component, view, R.layout.item_work_main_app_item);
  }

  public static ItemWorkMainAppItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
