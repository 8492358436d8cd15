/*
 * Declares typed references to the fourteen views of the QR-code share layout and its
 * ShareQRcodeViewModel slot. It also offers static helpers that inflate
 * R.layout.activity_share_qrcode or bind an existing view. Every inflate and bind overload reaches
 * ViewDataBinding's inflateInternal or bind with that layout id, filling in DataBindingUtil's
 * default component when none is given. A concrete subclass receives the views through the
 * constructor and implements setViewModel.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.share.ShareQRcodeViewModel;
import com.zenritor.widget.TopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class ActivityShareQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ImageView dotCenter;

  @NonNull
  public final ImageView dotLeft;

  @NonNull
  public final ImageView dotRight;

  /**
   * lineLeft and lineRight are plain View references, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView stepOne;

  @NonNull
  public final TextView stepThree;

  @NonNull
  public final TextView stepTwo;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvCopyUrl;

  @NonNull
  public final TextView tvHead;

  @NonNull
  public final TextView tvWechat;

  @Bindable
  public ShareQRcodeViewModel mViewModel;

  /**
   * Parameters run in alphabetical name order and are positional. Six are TextViews and four are
   * ImageViews, so a swapped argument compiles and silently binds the wrong view.
   */
  public ActivityShareQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cl, ImageView dotCenter, ImageView dotLeft, ImageView dotRight,
      View lineLeft, View lineRight, ImageView qrCode, TextView stepOne, TextView stepThree,
      TextView stepTwo, TopBar topBar, TextView tvCopyUrl, TextView tvHead, TextView tvWechat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cl = cl;
    this.dotCenter = dotCenter;
    this.dotLeft = dotLeft;
    this.dotRight = dotRight;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.qrCode = qrCode;
    this.stepOne = stepOne;
    this.stepThree = stepThree;
    this.stepTwo = stepTwo;
    this.topBar = topBar;
    this.tvCopyUrl = tvCopyUrl;
    this.tvHead = tvHead;
    this.tvWechat = tvWechat;
  }

  public abstract void setViewModel(@Nullable ShareQRcodeViewModel viewModel);

  @Nullable
  public ShareQRcodeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityShareQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component for callers that pass none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShareQrcodeBinding>inflateInternal(inflater, R.layout.activity_share_qrcode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated detached.
    return ViewDataBinding.<ActivityShareQrcodeBinding>inflateInternal(inflater, R.layout.activity_share_qrcode, null, false, component);
  }

  public static ActivityShareQrcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareQrcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build; the result is cast to this type.
    return (ActivityShareQrcodeBinding)bind(component, view, R.layout.activity_share_qrcode);
  }
}
