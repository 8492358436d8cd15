/*
 * Declares the typed view fields and the view-model slot for the user QR-code screen, plus static
 * factories that inflate or bind R.layout.activity_user_qrcode. Every factory ends in
 * ViewDataBinding.inflateInternal or the inherited bind. The concrete subclass
 * ActivityUserQrcodeBindingImpl supplies setViewModel and the rebinding logic.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.user.UserViewModel;
import com.zenritor.widget.TopBar;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ActivityUserQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clQrCode;

  @NonNull
  public final TextView hint;

  @NonNull
  public final RoundedImageView ivHead;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final TopBar topBar;

  /**
   * Holds the model that ActivityUserQrcodeBindingImpl.executeBindings reads. setViewModel in that
   * subclass assigns it, and getViewModel returns it, null until one is set.
   */
  @Bindable
  public UserViewModel mViewModel;

  /**
   * Only stores views that were already found; _localFieldCount goes up to ViewDataBinding
   * unchanged, and the subclass passes 0.
   */
  public ActivityUserQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clQrCode, TextView hint, RoundedImageView ivHead, TextView name,
      TextView phone, ImageView qrcode, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clQrCode = clQrCode;
    this.hint = hint;
    this.ivHead = ivHead;
    this.name = name;
    this.phone = phone;
    this.qrcode = qrcode;
    this.topBar = topBar;
  }

  public abstract void setViewModel(@Nullable UserViewModel viewModel);

  @Nullable
  public UserViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityUserQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil, so callers avoid the deprecated
    // overload that takes a component explicitly.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are forwarded as given; with attachToRoot false the root only supplies
    // layout params.
    return ViewDataBinding.<ActivityUserQrcodeBinding>inflateInternal(inflater, R.layout.activity_user_qrcode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root to a
    // view hierarchy itself.
    return ViewDataBinding.<ActivityUserQrcodeBinding>inflateInternal(inflater, R.layout.activity_user_qrcode, null, false, component);
  }

  public static ActivityUserQrcodeBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserQrcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for the given view through this layout id and narrows the result to this
    // type.
    return (ActivityUserQrcodeBinding)bind(component, view, R.layout.activity_user_qrcode);
  }
}
