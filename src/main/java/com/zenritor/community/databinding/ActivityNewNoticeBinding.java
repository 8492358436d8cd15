/*
 * Holds the TxtArrowItemView and TopBar of activity_new_notice as typed fields and offers static
 * inflate and bind factories. Each factory names this layout id and delegates to ViewDataBinding:
 * inflateInternal for inflation and bind for an existing view.
 * DataBindingUtil.getDefaultComponent() is used when no component is given.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;
import com.zenritor.widget.TxtArrowItemView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class ActivityNewNoticeBinding extends ViewDataBinding {
  @NonNull
  public final TxtArrowItemView itemNotice;

  @NonNull
  public final TopBar topBar;

  /**
   * Views arrive item first, then the top bar. The Impl subclass passes 0 as the local field count
   * because it observes nothing.
   */
  public ActivityNewNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TxtArrowItemView itemNotice, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemNotice = itemNotice;
    this.topBar = topBar;
  }

  @NonNull
  public static ActivityNewNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with DataBindingUtil.getDefaultComponent() passed as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated root is added to root.
    return ViewDataBinding.<ActivityNewNoticeBinding>inflateInternal(inflater, R.layout.activity_new_notice, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form, with DataBindingUtil.getDefaultComponent() passed as the component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attachToRoot is false, so nothing is attached.
    return ViewDataBinding.<ActivityNewNoticeBinding>inflateInternal(inflater, R.layout.activity_new_notice, null, false, component);
  }

  public static ActivityNewNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast to this abstract type, so view should be the root of an activity_new_notice layout.
    return (ActivityNewNoticeBinding)bind(component, view, R.layout.activity_new_notice);
  }
}
