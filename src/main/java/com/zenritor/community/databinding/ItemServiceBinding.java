/*
 * Declares the icon and name views of the service list item, the bindable info value, and static
 * entry points that create a binding for the item. The bind overloads wrap a view already inflated
 * from item_service, and the inflate overloads build a new one. The overloads without a component
 * pass DataBindingUtil's default component, and every overload casts the base-class result to this
 * type. Subclasses supply setInfo.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.ServiceRsq;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class ItemServiceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgServiceIcon;

  @NonNull
  public final TextView tvServiceName;

  /**
   * Holds the last value given to setInfo and is returned as is by getInfo, so it is null until
   * something is set.
   */
  @Bindable
  public ServiceRsq mInfo;

  public ItemServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgServiceIcon, TextView tvServiceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgServiceIcon = imgServiceIcon;
    this.tvServiceName = tvServiceName;
  }

  public abstract void setInfo(@Nullable ServiceRsq Info);

  @Nullable
  public ServiceRsq getInfo() {
    return mInfo;
  }

  public static ItemServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the item_service layout id and casts the base result to this type.
    return (ItemServiceBinding)bind(component, view, R.layout.item_service);
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; otherwise root only supplies layout
    // params.
    return (ItemServiceBinding)inflateInternal(inflater, R.layout.item_service, root, attachToRoot, component);
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new view is not attached and its XML layout params
    // are not applied.
    return (ItemServiceBinding)inflateInternal(inflater, R.layout.item_service, null, false, component);
  }
}
