/*
 * Declares the data binding type for the item_work_main_app_list layout, exposing one RecyclerView
 * as a final field. The static factories all pass this layout id to the library, either to inflate
 * a new tree or to bind one that already exists. Overloads without a component argument fall back
 * to DataBindingUtil.getDefaultComponent(). The concrete instance that fills ryAppList comes from
 * the library for that layout id.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class ItemWorkMainAppListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView ryAppList;

  public ItemWorkMainAppListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView ryAppList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ryAppList = ryAppList;
  }

  @NonNull
  public static ItemWorkMainAppListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil.getDefaultComponent() as the component, so every inflate overload ends in inflateInternal.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWorkMainAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWorkMainAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes attachToRoot on to the library, so root gets the view only when it is true; otherwise
    // root only shapes the layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_app_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemWorkMainAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_work_main_app_list, null, false, component);
  }

  @Deprecated
  public static ItemWorkMainAppListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library creating a binding of this class for the given layout id.
    return (ItemWorkMainAppListBinding)bind(component, view, R.layout.item_work_main_app_list);
  }

  public static ItemWorkMainAppListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
