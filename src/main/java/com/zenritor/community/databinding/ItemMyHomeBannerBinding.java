/*
 * Declares the data binding surface for the home banner item: three public view fields filled in
 * by a subclass constructor, plus static factories that reach the data binding library. The
 * non-deprecated inflate and bind overloads pass DataBindingUtil.getDefaultComponent() to the
 * component-taking versions. Those call inflateInternal or ViewDataBinding.bind with
 * R.layout.item_my_home_banner, so the library builds the concrete binding for that layout. The
 * class is abstract, and the view references come from the array its subclass maps.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gcssloop.widget.RCRelativeLayout;
import com.zenritor.community.R;
import com.youth.banner2.BannerNew;

public abstract class ItemMyHomeBannerBinding extends ViewDataBinding {
  @NonNull
  public final RCRelativeLayout RCRelativeLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final BannerNew myHomeBanner;

  /**
   * _localFieldCount is forwarded to ViewDataBinding unchanged; the subclass shown passes 0.
   */
  public ItemMyHomeBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RCRelativeLayout RCRelativeLayout, ConstraintLayout constraintLayout,
      BannerNew myHomeBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.RCRelativeLayout = RCRelativeLayout;
    this.constraintLayout = constraintLayout;
    this.myHomeBanner = myHomeBanner;
  }

  @NonNull
  public static ItemMyHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMyHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it through DataBindingUtil using the given
    // component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_my_home_banner, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemMyHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMyHomeBannerBinding>inflateInternal(inflater, R.layout.item_my_home_banner, null, false, component);
  }

  public static ItemMyHomeBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyHomeBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type; the layout ID tells
    // the library which binding to create for the view.
    return (ItemMyHomeBannerBinding)bind(component, view, R.layout.item_my_home_banner);
  }
}
