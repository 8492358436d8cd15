/*
 * Declares the view fields and factory methods of a data binding for the activity_modify_mobile
 * layout, with a ModifyViewModel variable. It exposes an AppCompatButton, three TextInputEditText
 * fields, three TextViews and a TopBar. Each inflate and bind overload ends in the library's
 * inflateInternal or bind with that layout id, using the default DataBindingComponent when none is
 * given. Moving values and handling listeners belong to a subclass that implements setViewModel.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.zenritor.community.R;
import com.zenritor.community.feature.modify.ModifyViewModel;
import com.zenritor.widget.TopBar;

public abstract class ActivityModifyMobileBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btGetCode;

  @NonNull
  public final TextInputEditText etLastPhone;

  @NonNull
  public final TextInputEditText etNewPhone;

  @NonNull
  public final TextInputEditText etPsw;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvNewPhone;

  @NonNull
  public final TextView tvOldPhone;

  @NonNull
  public final TextView tvPsw;

  /**
   * Set through the subclass's setViewModel; getViewModel returns it as is, and it is null until
   * set.
   */
  @Bindable
  public ModifyViewModel mViewModel;

  public ActivityModifyMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btGetCode, TextInputEditText etLastPhone, TextInputEditText etNewPhone,
      TextInputEditText etPsw, TopBar topBar, TextView tvNewPhone, TextView tvOldPhone,
      TextView tvPsw) {
    // _localFieldCount is the number of observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.btGetCode = btGetCode;
    this.etLastPhone = etLastPhone;
    this.etNewPhone = etNewPhone;
    this.etPsw = etPsw;
    this.topBar = topBar;
    this.tvNewPhone = tvNewPhone;
    this.tvOldPhone = tvOldPhone;
    this.tvPsw = tvPsw;
  }

  public abstract void setViewModel(@Nullable ModifyViewModel viewModel);

  @Nullable
  public ModifyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityModifyMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityModifyMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModifyMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding tied to the new root. With
    // attachToRoot true, that root is added to root.
    return ViewDataBinding.<ActivityModifyMobileBinding>inflateInternal(inflater, R.layout.activity_modify_mobile, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityModifyMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityModifyMobileBinding>inflateInternal(inflater, R.layout.activity_modify_mobile, null, false, component);
  }

  public static ActivityModifyMobileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityModifyMobileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of activity_modify_mobile, since bind picks the
    // binding class from the layout id.
    return (ActivityModifyMobileBinding)bind(component, view, R.layout.activity_modify_mobile);
  }
}
