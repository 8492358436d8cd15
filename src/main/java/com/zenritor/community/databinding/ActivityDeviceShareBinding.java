/*
 * Declares the typed view handle for the device-share layout, with one final field per view and a
 * bindable view-model field whose setter is left to the concrete class. The static inflate and
 * bind methods all funnel into ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_device_share. When no component is given, they fill in DataBindingUtil's
 * default component.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.property.find.share.DeviceShareViewModel;
import com.zenritor.widget.TopBar;
import com.zenritor.widget.WrapContentHeightGridView;

public abstract class ActivityDeviceShareBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnPay;

  @NonNull
  public final ConstraintLayout clCode;

  @NonNull
  public final ConstraintLayout clShare;

  @NonNull
  public final WrapContentHeightGridView gridView;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvShare1;

  @NonNull
  public final TextView tvShare2;

  @NonNull
  public final TextView tvShare3;

  /**
   * The concrete setViewModel stores into this field and schedules a rebind. getViewModel returns
   * the field as is, so callers must handle null.
   */
  @Bindable
  public DeviceShareViewModel mViewModel;

  /**
   * The views arrive already cast from the mapped array and are stored unchanged. _localFieldCount
   * sizes the parent's table of observed fields.
   */
  public ActivityDeviceShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnPay, ConstraintLayout clCode, ConstraintLayout clShare,
      WrapContentHeightGridView gridView, ImageView ivShare, TextView textView7,
      TextView textView8, TopBar topBar, TextView tvShare1, TextView tvShare2,
      TextView tvShare3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPay = btnPay;
    this.clCode = clCode;
    this.clShare = clShare;
    this.gridView = gridView;
    this.ivShare = ivShare;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.topBar = topBar;
    this.tvShare1 = tvShare1;
    this.tvShare2 = tvShare2;
    this.tvShare3 = tvShare3;
  }

  public abstract void setViewModel(@Nullable DeviceShareViewModel viewModel);

  @Nullable
  public DeviceShareViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Because the root is null and attachToRoot is false, the returned binding's root stands alone
    // without layout params from a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_share, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_share, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityDeviceShareBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from this layout rather than inflating a new tree.
    return (ActivityDeviceShareBinding)bind(component, view, R.layout.activity_device_share);
  }

  public static ActivityDeviceShareBinding bind(@NonNull View view) {
    // Short form of bind(view, component) that uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
