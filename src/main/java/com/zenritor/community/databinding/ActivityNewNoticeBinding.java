package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.widget.TopBar;
import com.zenritor.widget.TxtArrowItemView;

import d.b.i0;
import d.b.j0;
import d.o.k_2;

/**
 * Base type for the activity_new_notice layout, holding the notice item and the top bar. Both are
 * set once in the constructor.
 */
public abstract class ActivityNewNoticeBinding extends ViewDataBinding {
  @i0
  public final TxtArrowItemView itemNotice;

  @i0
  public final TopBar topBar;

  public ActivityNewNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TxtArrowItemView itemNotice, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemNotice = itemNotice;
    this.topBar = topBar;
  }

  @i0
  public static ActivityNewNoticeBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with k_2.i() passed as the component.
    return inflate(inflater, root, attachToRoot, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityNewNoticeBinding inflate(@i0 LayoutInflater inflater,
      @j0 ViewGroup root, boolean attachToRoot, @j0 Object component) {
    return ViewDataBinding.<ActivityNewNoticeBinding>inflateInternal(inflater, R.layout.activity_new_notice, root, attachToRoot, component);
  }

  @i0
  public static ActivityNewNoticeBinding inflate(@i0 LayoutInflater inflater) {
    // Same as the two-argument form, with k_2.i() passed as the component.
    return inflate(inflater, k_2.i());
  }

  @Deprecated
  @i0
  public static ActivityNewNoticeBinding inflate(@i0 LayoutInflater inflater,
      @j0 Object component) {
    // No parent is given, so the returned root is not attached.
    return ViewDataBinding.<ActivityNewNoticeBinding>inflateInternal(inflater, R.layout.activity_new_notice, null, false, component);
  }

  public static ActivityNewNoticeBinding bind(@i0 View view) {
    return bind(view, k_2.i());
  }

  @Deprecated
  public static ActivityNewNoticeBinding bind(@i0 View view, @j0 Object component) {
    // The cast expects the binding for activity_new_notice to be this type.
    return (ActivityNewNoticeBinding)bind(component, view, R.layout.activity_new_notice);
  }
}
