/*
 * Declares the typed view references and the ShareAppViewModel slot for the share-app layout, plus
 * static entry points that inflate R.layout.activity_share_app or bind an existing view. Each
 * inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with that layout id.
 * When no component is given, they use DataBindingUtil's default component. A concrete subclass
 * supplies setViewModel.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.share.ShareAppViewModel;
import com.zenritor.widget.TopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class ActivityShareAppBinding extends ViewDataBinding {
  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvCircle;

  @NonNull
  public final TextView tvCopyUrl;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView tvWechat;

  @Bindable
  public ShareAppViewModel mViewModel;

  /**
   * Views are positional, and the subclass must pass them in this order. Four of them are
   * TextViews, so swapping two compiles yet wires the wrong view.
   */
  public ActivityShareAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView qrCode, TopBar topBar, TextView tvCircle, TextView tvCopyUrl, TextView tvScan,
      TextView tvWechat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qrCode = qrCode;
    this.topBar = topBar;
    this.tvCircle = tvCircle;
    this.tvCopyUrl = tvCopyUrl;
    this.tvScan = tvScan;
    this.tvWechat = tvWechat;
  }

  public abstract void setViewModel(@Nullable ShareAppViewModel viewModel);

  @Nullable
  public ShareAppViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityShareAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which stays null unless the app installed one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShareAppBinding>inflateInternal(inflater, R.layout.activity_share_app, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated detached: root is null and attachToRoot is false.
    return ViewDataBinding.<ActivityShareAppBinding>inflateInternal(inflater, R.layout.activity_share_app, null, false, component);
  }

  public static ActivityShareAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view; the result is
    // cast to this type.
    return (ActivityShareAppBinding)bind(component, view, R.layout.activity_share_app);
  }
}
