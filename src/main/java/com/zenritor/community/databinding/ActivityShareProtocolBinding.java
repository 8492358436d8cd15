/*
 * Holds typed references to the protocol screen's five views: top bar, web view, bottom bar,
 * agreement checkbox and commit button. It also offers static helpers that inflate
 * R.layout.activity_share_protocol or bind an existing view. Unlike the other bindings here, it
 * declares no view-model variable, so it carries nothing besides the views. Each overload ends in
 * ViewDataBinding's inflateInternal or bind with that layout id, and uses DataBindingUtil's
 * default component when none is passed.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class ActivityShareProtocolBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final TextView buttonCommit;

  @NonNull
  public final AppCompatCheckBox cbAgreement;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final WebView webProtocol;

  /**
   * Arguments are positional; the concrete subclass must pass them in exactly this order.
   */
  public ActivityShareProtocolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomBar, TextView buttonCommit, AppCompatCheckBox cbAgreement,
      TopBar topBar, WebView webProtocol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.buttonCommit = buttonCommit;
    this.cbAgreement = cbAgreement;
    this.topBar = topBar;
    this.webProtocol = webProtocol;
  }

  @NonNull
  public static ActivityShareProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShareProtocolBinding>inflateInternal(inflater, R.layout.activity_share_protocol, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShareProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<ActivityShareProtocolBinding>inflateInternal(inflater, R.layout.activity_share_protocol, null, false, component);
  }

  public static ActivityShareProtocolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareProtocolBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding the library builds; the result is cast to this type.
    return (ActivityShareProtocolBinding)bind(component, view, R.layout.activity_share_protocol);
  }
}
