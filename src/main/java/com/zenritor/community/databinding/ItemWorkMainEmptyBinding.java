/*
 * Declares the data binding type for the item_work_main_empty layout, exposing a RelativeLayout
 * content area and a title text view as final fields. Every static factory passes this layout id
 * to the library, either inflating a new tree or binding an existing one. The forms without a
 * component argument use DataBindingUtil.getDefaultComponent(). The fields are filled by the
 * concrete binding that the library creates for this layout id.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class ItemWorkMainEmptyBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout itemNotifyAnnounceContent;

  @NonNull
  public final TextView title;

  /**
   * Stores the two views passed in by the concrete subclass; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  public ItemWorkMainEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout itemNotifyAnnounceContent, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemNotifyAnnounceContent = itemNotifyAnnounceContent;
    this.title = title;
  }

  @NonNull
  public static ItemWorkMainEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil.getDefaultComponent() as the component, so every inflate overload ends in inflateInternal.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWorkMainEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWorkMainEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_empty, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemWorkMainEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so layout attributes on the layout's root
    // view are not applied as layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_empty, null, false, component);
  }

  @Deprecated
  public static ItemWorkMainEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemWorkMainEmptyBinding)bind(component, view, R.layout.item_work_main_empty);
  }

  public static ItemWorkMainEmptyBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads without a component argument do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
