/*
 * Declares the data-binding contract for activity_property_contact: five view fields, plus a
 * bindable MailListViewModel that a concrete subclass stores. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and every bind overload ends in
 * ViewDataBinding.bind. That library code picks the concrete implementation and casts it back to
 * this type. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.feature.property.mail.MailListViewModel;
import com.zenritor.community.feature.property.mine.SideBar;
import com.zenritor.widget.TopBar;

public abstract class ActivityPropertyContactBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout lySearch;

  @NonNull
  public final RecyclerView mailList;

  @NonNull
  public final SideBar sidebar;

  @NonNull
  public final TopBar topBar;

  /**
   * Written by the subclass's setViewModel and read back through getViewModel. It stays null until
   * a view model is set.
   */
  @Bindable
  public MailListViewModel mViewModel;

  /**
   * The subclass passes the views in exactly this parameter order. _localFieldCount tells the base
   * class how many observable fields the binding tracks.
   */
  public ActivityPropertyContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, LinearLayout lySearch, RecyclerView mailList, SideBar sidebar,
      TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.lySearch = lySearch;
    this.mailList = mailList;
    this.sidebar = sidebar;
    this.topBar = topBar;
  }

  /**
   * Abstract because the concrete binding decides whether setting the view model also marks
   * bindings dirty.
   */
  public abstract void setViewModel(@Nullable MailListViewModel viewModel);

  @Nullable
  public MailListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPropertyContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component, so these calls follow whatever
    // DataBindingUtil was configured with.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPropertyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach returns a detached tree whose root the caller must install.
    return ViewDataBinding.<ActivityPropertyContactBinding>inflateInternal(inflater, R.layout.activity_property_contact, null, false, component);
  }

  @NonNull
  public static ActivityPropertyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPropertyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Delegates to the library with this layout's id, so the parent and attach flag behave as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<ActivityPropertyContactBinding>inflateInternal(inflater, R.layout.activity_property_contact, parent, attachToParent, component);
  }

  public static ActivityPropertyContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPropertyContactBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library call returns a generic ViewDataBinding for the layout id, and it is cast here to
    // this layout's binding type.
    return (ActivityPropertyContactBinding)bind(component, view, R.layout.activity_property_contact);
  }
}
