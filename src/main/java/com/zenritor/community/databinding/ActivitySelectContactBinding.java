/*
 * Gives typed access to the search field, contact list, side bar and top bar of
 * R.layout.activity_select_contact, and declares no view model variable. Every static bind and
 * inflate overload ends in the base class's bind or inflateInternal with this layout id fixed,
 * then casts to this type. The forms without a component pass DataBindingUtil's default component
 * to the deprecated forms that take one.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.feature.property.mine.SideBar;
import com.zenritor.widget.TopBar;

public abstract class ActivitySelectContactBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final RecyclerView rvContact;

  /**
   * The project's SideBar widget, found in the layout by R.id.sidebar.
   */
  @NonNull
  public final SideBar sidebar;

  @NonNull
  public final TopBar topBar;

  /**
   * Receives the views already resolved and stores them as they come, in the order the concrete
   * subclass supplies.
   */
  public ActivitySelectContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etSearch, RecyclerView rvContact, SideBar sidebar, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.rvContact = rvContact;
    this.sidebar = sidebar;
    this.topBar = topBar;
  }

  public static ActivitySelectContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectContactBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_select_contact.
    return (ActivitySelectContactBinding)bind(component, view, R.layout.activity_select_contact);
  }

  @NonNull
  public static ActivitySelectContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated layout is added to root. With root null, LayoutInflater
   * ignores attachToRoot.
   */
  @NonNull
  public static ActivitySelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached.
    return (ActivitySelectContactBinding)inflateInternal(inflater, R.layout.activity_select_contact, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivitySelectContactBinding)inflateInternal(inflater, R.layout.activity_select_contact, root, attachToRoot, component);
  }
}
