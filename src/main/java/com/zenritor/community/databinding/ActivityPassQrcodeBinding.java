/*
 * Declares typed handles for the card, QR image, refresh text and top bar of the
 * activity_pass_qrcode layout, together with a bindable PassQRCodeViewModel slot. Static factories
 * inflate or bind the layout through the base class, and the concrete subclass fills the views and
 * implements setViewModel.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.lock.qrcode.PassQRCodeViewModel;
import com.zenritor.widget.TopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

/**
 * The view fields are final and set once from the subclass's bindings array.
 */
public abstract class ActivityPassQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView refresh;

  @NonNull
  public final TopBar topBar;

  /**
   * The subclass's setViewModel writes this field and also marks the binding dirty; a direct write
   * skips that step.
   */
  @Bindable
  public PassQRCodeViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   */
  public ActivityPassQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView qrCode, TextView refresh, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.qrCode = qrCode;
    this.refresh = refresh;
    this.topBar = topBar;
  }

  /**
   * Implementations store the model and schedule a rebind, so callers go through this method
   * instead of writing mViewModel.
   */
  public abstract void setViewModel(@Nullable PassQRCodeViewModel viewModel);

  @Nullable
  public PassQRCodeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPassQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component pass DataBindingUtil.getDefaultComponent() in its place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPassQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the matching subclass; with attachToRoot true the new view is added to
    // root.
    return ViewDataBinding.<ActivityPassQrcodeBinding>inflateInternal(inflater, R.layout.activity_pass_qrcode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPassQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPassQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false gives a detached view with no parent layout params.
    return ViewDataBinding.<ActivityPassQrcodeBinding>inflateInternal(inflater, R.layout.activity_pass_qrcode, null, false, component);
  }

  public static ActivityPassQrcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPassQrcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_pass_qrcode.
    return (ActivityPassQrcodeBinding)bind(component, view, R.layout.activity_pass_qrcode);
  }
}
