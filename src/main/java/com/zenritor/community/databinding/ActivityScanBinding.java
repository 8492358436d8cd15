/*
 * Holds typed references to the top bar, the text view and the ZXingView of the scan layout, plus
 * a nullable AppBaseViewModel. Static helpers return an instance either by inflating
 * R.layout.activity_scan or by attaching to a view already inflated from it. Every overload ends
 * in the base class's bind or inflateInternal with this layout id fixed, and casts the result to
 * this type.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.base.viewmodel.AppBaseViewModel;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

public abstract class ActivityScanBinding extends ViewDataBinding {

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvIdentify;

  @NonNull
  public final ZXingView zxingView;

  @Bindable
  public AppBaseViewModel mViewModel;

  /**
   * The three views arrive already found in the layout, and this constructor only stores them.
   * _localFieldCount tells the base class how many observable fields to watch.
   */
  public ActivityScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TopBar topBar, TextView tvIdentify, ZXingView zxingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topBar = topBar;
    this.tvIdentify = tvIdentify;
    this.zxingView = zxingView;
  }

  public abstract void setViewModel(@Nullable AppBaseViewModel viewModel);

  @Nullable
  public AppBaseViewModel getViewModel() {
    return mViewModel;
  }

  public static ActivityScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts whatever the base class binds for this layout id, so the view must have been inflated
   * from activity_scan.
   */
  @Deprecated
  public static ActivityScanBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityScanBinding)bind(component, view, R.layout.activity_scan);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root in a
   * hierarchy itself.
   */
  @Deprecated
  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityScanBinding)inflateInternal(inflater, R.layout.activity_scan, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityScanBinding)inflateInternal(inflater, R.layout.activity_scan, root, attachToRoot, component);
  }
}
