/*
 * Declares the view fields and factory methods of a data binding for the activity_modify_info
 * layout: a phone EditText, a title TextView and a TopBar, plus the bound ModifyViewModel. Every
 * inflate and bind overload ends in the library's inflateInternal or bind with this layout id,
 * using the default DataBindingComponent when none is given. The subclass supplies setViewModel
 * and the logic that moves values.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.modify.ModifyViewModel;
import com.zenritor.widget.TopBar;

public abstract class ActivityModifyInfoBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView title;

  @NonNull
  public final TopBar topBar;

  /**
   * Written by the subclass's setViewModel and returned as is by getViewModel; null until a view
   * model is set.
   */
  @Bindable
  public ModifyViewModel mViewModel;

  public ActivityModifyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPhone, TextView title, TopBar topBar) {
    // _localFieldCount is the number of observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.etPhone = etPhone;
    this.title = title;
    this.topBar = topBar;
  }

  public abstract void setViewModel(@Nullable ModifyViewModel viewModel);

  @Nullable
  public ModifyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityModifyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityModifyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModifyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new view is added to root; root also supplies layout parameters.
    return ViewDataBinding.<ActivityModifyInfoBinding>inflateInternal(inflater, R.layout.activity_modify_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityModifyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityModifyInfoBinding>inflateInternal(inflater, R.layout.activity_modify_info, null, false, component);
  }

  public static ActivityModifyInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityModifyInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of activity_modify_info, since bind picks the
    // binding class from the layout id.
    return (ActivityModifyInfoBinding)bind(component, view, R.layout.activity_modify_info);
  }
}
