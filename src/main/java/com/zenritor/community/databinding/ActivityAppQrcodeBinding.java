package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

/**
 * Data-binding support for activities.
 */
public abstract class ActivityAppQrcodeBinding extends ViewDataBinding {
  /**
   * This binding has no variables and exposes only the QR code views. Each is stored once in a
   * final field.
   */
  public ActivityAppQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clQrCode, ImageView ivQrCode, ImageView ivQrCodeCard, ImageView ivQrCodeLogo,
      ImageView ivQrCodeStroke, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clQrCode = clQrCode;
    this.ivQrCode = ivQrCode;
    this.ivQrCodeCard = ivQrCodeCard;
    this.ivQrCodeLogo = ivQrCodeLogo;
    this.ivQrCodeStroke = ivQrCodeStroke;
    this.topBar = topBar;
  }

  @NonNull
  public final ConstraintLayout clQrCode;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivQrCodeCard;

  @NonNull
  public final ImageView ivQrCodeLogo;

  @NonNull
  public final ImageView ivQrCodeStroke;

  @NonNull
  public final TopBar topBar;

  /**
   * The view must come from activity_app_qrcode. Uses the default binding component.
   */
  public static ActivityAppQrcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the view and uses data binding to initialize the layout. Uses data binding to inflate
   * and initialize the layout
   *
   * @param inflater The LayoutInflater used to inflate the view
   * @param root The root that the layout will be attached to
   * @param attachToRoot Defines whether the new view will be attached to root or not
   * @return The new instance of this binding.
   */
  @NonNull
  public static ActivityAppQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses data binding to bind the view represented by the given XML layout
   *
   * @param view The view that contains the layout.
   * @param component The component which holds everything we need to bind our models to that layout
   * @return The new instance of this binding.
   */
  @Deprecated
  public static ActivityAppQrcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_app_qrcode.
    return (ActivityAppQrcodeBinding)bind(component, view, R.layout.activity_app_qrcode);
  }

  /**
   * Inflates the view and uses data binding to initialize the layout. Uses data binding to inflate
   * and initialize the layout
   *
   * @param inflater The LayoutInflater used to inflate the view
   * @param root The root that the layout will be attached to
   * @param attachToRoot Defines whether the new view will be attached to root or not
   * @param component The component which holds everything we need to bind our models to that layout
   * @return The new instance of this binding.
   */
  @Deprecated
  @NonNull
  public static ActivityAppQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root still supplies layout params but the view stays detached.
    return (ActivityAppQrcodeBinding)inflateInternal(inflater, R.layout.activity_app_qrcode, root, attachToRoot, component);
  }

  /**
   * Inflates the view and uses data binding to initialize the layout. Uses data binding to inflate
   * and initialize the layout
   *
   * @param inflater The LayoutInflater used to inflate the view
   * @return The new instance of this binding.
   */
  @NonNull
  public static ActivityAppQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the view and uses data binding to initialize the layout. Uses data binding to inflate
   * and initialize the layout
   *
   * @param inflater The LayoutInflater used to inflate the view
   * @param component The component which holds everything we need to bind our models to that layout
   * @return The new instance of this binding.
   */
  @Deprecated
  @NonNull
  public static ActivityAppQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent gives the root no parent layout params and leaves it unattached.
    return (ActivityAppQrcodeBinding)inflateInternal(inflater, R.layout.activity_app_qrcode, null, false, component);
  }
}
