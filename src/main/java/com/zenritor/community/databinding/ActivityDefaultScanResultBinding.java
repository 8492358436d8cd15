/*
 * Typed handle for the default scan result layout, exposing the result TextView and the TopBar.
 * Instances come from the inflate overloads, which pass R.layout.activity_default_scan_result to
 * ViewDataBinding.inflateInternal, or from bind on a tree that is already inflated. The short
 * overloads use the default binding component. No bindable variable is declared, so the text in
 * result is not driven by a variable here.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

public abstract class ActivityDefaultScanResultBinding extends ViewDataBinding {
  @NonNull
  public final TextView result;

  @NonNull
  public final TopBar topBar;

  /**
   * The views arrive in the order result, then topBar, and are stored as passed.
   */
  public ActivityDefaultScanResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView result, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.result = result;
    this.topBar = topBar;
  }

  @NonNull
  public static ActivityDefaultScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDefaultScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDefaultScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, using the caller's binding component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_default_scan_result, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDefaultScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_default_scan_result, root, attachToRoot, component);
  }

  public static ActivityDefaultScanResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDefaultScanResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view tree inflated from this layout and casts it to this type.
    return (ActivityDefaultScanResultBinding)bind(component, view, R.layout.activity_default_scan_result);
  }
}
