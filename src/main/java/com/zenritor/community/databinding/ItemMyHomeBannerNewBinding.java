/*
 * Exposes the single Banner view of the new home banner item through data binding. Every inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item_my_home_banner_new. The non-deprecated overloads supply
 * DataBindingUtil.getDefaultComponent() as the component. The abstract class only stores the view
 * it is given; a subclass maps the view tree and passes that view in.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.youth.banner.Banner;

public abstract class ItemMyHomeBannerNewBinding extends ViewDataBinding {
  @NonNull
  public final Banner myHomeBanner;

  /**
   * The banner comes from the subclass constructor, taken from its mapped bindings array.
   */
  public ItemMyHomeBannerNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner myHomeBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myHomeBanner = myHomeBanner;
  }

  @NonNull
  public static ItemMyHomeBannerNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMyHomeBannerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyHomeBannerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_my_home_banner_new, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemMyHomeBannerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the root is returned without container layout
    // params.
    return ViewDataBinding.<ItemMyHomeBannerNewBinding>inflateInternal(inflater, R.layout.item_my_home_banner_new, null, false, component);
  }

  public static ItemMyHomeBannerNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyHomeBannerNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID selects the binding the library creates, and the cast narrows the base type it
    // returns.
    return (ItemMyHomeBannerNewBinding)bind(component, view, R.layout.item_my_home_banner_new);
  }
}
