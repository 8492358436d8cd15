/*
 * Gives typed access to the settings screen's four arrow items, three text actions and top bar,
 * and carries a nullable UserSettingViewModel. Static bind and inflate overloads end in the base
 * class's bind or inflateInternal with R.layout.activity_setting fixed, then cast to this type.
 * The concrete binding implements setViewModel. The model field is exposed through getViewModel
 * and stays null until that setter stores it.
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

import com.zenritor.community.R;
import com.zenritor.community.feature.user.UserSettingViewModel;
import com.zenritor.widget.TopBar;
import com.zenritor.widget.TxtArrowItemView;

public abstract class ActivitySettingBinding extends ViewDataBinding {

  /**
   * Each TxtArrowItemView is one row of the settings list, found by its own id in the layout.
   */
  @NonNull
  public final TxtArrowItemView itemAbout;

  @NonNull
  public final TxtArrowItemView itemCache;

  @NonNull
  public final TxtArrowItemView itemNotice;

  @NonNull
  public final TxtArrowItemView itemSuggest;

  /**
   * logOff and logout are separate TextViews with different ids, so a change must target the one
   * with the intended id.
   */
  @NonNull
  public final TextView logOff;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView switchToProperty;

  @NonNull
  public final TopBar topBar;

  @Bindable
  public UserSettingViewModel mViewModel;

  /**
   * Receives eight views already located and stores each as it comes. _localFieldCount sizes the
   * base class's watch of observable fields.
   */
  public ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TxtArrowItemView itemAbout, TxtArrowItemView itemCache, TxtArrowItemView itemNotice,
      TxtArrowItemView itemSuggest, TextView logOff, TextView logout, TextView switchToProperty,
      TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemAbout = itemAbout;
    this.itemCache = itemCache;
    this.itemNotice = itemNotice;
    this.itemSuggest = itemSuggest;
    this.logOff = logOff;
    this.logout = logout;
    this.switchToProperty = switchToProperty;
    this.topBar = topBar;
  }

  /**
   * Abstract here, so each concrete binding decides how storing the model affects its dirty flags.
   */
  public abstract void setViewModel(@Nullable UserSettingViewModel viewModel);

  @Nullable
  public UserSettingViewModel getViewModel() {
    return mViewModel;
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to have been inflated from activity_setting.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout becomes a child of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivitySettingBinding)inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated form that every inflate overload taking a parent ends in.
    return (ActivitySettingBinding)inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }
}
