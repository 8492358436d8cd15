/*
 * Holds typed references to the five views of the item_work_main_subtitle layout. It also offers
 * static entry points that either inflate that layout or attach to an already inflated view. Every
 * inflate and bind overload without a component fills in DataBindingUtil's default component and
 * forwards to the overload that takes one. That overload passes the layout id to ViewDataBinding's
 * inflateInternal or bind and casts the result. The concrete subclass supplies the view instances
 * through the constructor.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

public abstract class ItemWorkMainSubtitleBinding extends ViewDataBinding {
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewDecoration;

  @NonNull
  public final TextView workMainSubtitleCount;

  @NonNull
  public final TextView workMainSubtitleMore;

  @NonNull
  public final TextView workMainSubtitleName;

  /**
   * The view arguments arrive already found in the inflated hierarchy, and _localFieldCount tells
   * ViewDataBinding how many observable slots to reserve.
   */
  public ItemWorkMainSubtitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View viewBottom, View viewDecoration, TextView workMainSubtitleCount,
      TextView workMainSubtitleMore, TextView workMainSubtitleName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewBottom = viewBottom;
    this.viewDecoration = viewDecoration;
    this.workMainSubtitleCount = workMainSubtitleCount;
    this.workMainSubtitleMore = workMainSubtitleMore;
    this.workMainSubtitleName = workMainSubtitleName;
  }

  public static ItemWorkMainSubtitleBinding bind(@NonNull View view) {
    // Fills in the default component so callers never have to supply one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWorkMainSubtitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_work_main_subtitle, because
    // ViewDataBinding picks the binding class by layout id.
    return (ItemWorkMainSubtitleBinding)bind(component, view, R.layout.item_work_main_subtitle);
  }

  @NonNull
  public static ItemWorkMainSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWorkMainSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWorkMainSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the returned view is not
    // added to it.
    return (ItemWorkMainSubtitleBinding)inflateInternal(inflater, R.layout.item_work_main_subtitle, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemWorkMainSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the inflated root gets no layout parameters from a container and stays
    // detached.
    return (ItemWorkMainSubtitleBinding)inflateInternal(inflater, R.layout.item_work_main_subtitle, null, false, component);
  }
}
