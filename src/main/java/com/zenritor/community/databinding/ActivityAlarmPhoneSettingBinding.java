package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;
import com.zenritor.community.feature.user.elder.alarm.view_model.SmartAlarmViewModel;
import com.zenritor.widget.TopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

/**
 * Data-binding support for activities.
 */
public abstract class ActivityAlarmPhoneSettingBinding extends ViewDataBinding {
  /**
   * Keeps each view of the alarm phone layout in a final field, so these references never change
   * after construction. _localFieldCount goes to the base class as the number of observable fields
   * this binding listens to.
   */
  public ActivityAlarmPhoneSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btSubmit, ConstraintLayout clPhone,
      ConstraintLayout clPhoneEdit, EditText etPhone, View line, TopBar topBar, TextView tv1,
      TextView tvPhoneTitle, TextView tvTip1, TextView tvTip2, TextView tvTip3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSubmit = btSubmit;
    this.clPhone = clPhone;
    this.clPhoneEdit = clPhoneEdit;
    this.etPhone = etPhone;
    this.line = line;
    this.topBar = topBar;
    this.tv1 = tv1;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
  }

  @NonNull
  public final AppCompatButton btSubmit;

  @NonNull
  public final ConstraintLayout clPhone;

  @NonNull
  public final ConstraintLayout clPhoneEdit;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final View line;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTip3;

  /**
   * Public and writable, but assigning it directly marks nothing dirty and requests no rebind. Go
   * through setViewModel so the screen updates.
   */
  @Bindable
  public SmartAlarmViewModel mViewModel;

  /**
   * Null is accepted. The implementation marks the view model as changed and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable SmartAlarmViewModel viewModel);

  /**
   * Returns whatever was last stored. This is null until setViewModel has been called.
   */
  @Nullable
  public SmartAlarmViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The view must be the root of activity_alarm_phone_setting. Uses the default binding component.
   */
  public static ActivityAlarmPhoneSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses data binding to bind the view represented by the given XML layout
   *
   * @param view The view that contains the layout.
   * @param component The component which holds everything we need to bind our models to that layout
   * @return The new instance of this binding.
   */
  @Deprecated
  public static ActivityAlarmPhoneSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_alarm_phone_setting.
    return (ActivityAlarmPhoneSettingBinding)bind(component, view, R.layout.activity_alarm_phone_setting);
  }

  /**
   * Inflates the view and uses data binding to initialize the layout. Uses data binding to inflate
   * and initialize the layout
   *
   * @param inflater The LayoutInflater used to inflate the view
   * @param root The root that the layout will be attached to
   * @param attachToRoot Defines whether the new view will be attached to root or not
   * @return The new instance of this binding.
   */
  @NonNull
  public static ActivityAlarmPhoneSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the view and uses data binding to initialize the layout. Uses data binding to inflate
   * and initialize the layout
   *
   * @param inflater The LayoutInflater used to inflate the view
   * @param root The root that the layout will be attached to
   * @param attachToRoot Defines whether the new view will be attached to root or not
   * @param component The component which holds everything we need to bind our models to that layout
   * @return The new instance of this binding.
   */
  @Deprecated
  @NonNull
  public static ActivityAlarmPhoneSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot false with a non-null root still uses root for layout params but leaves
    // the view detached.
    return (ActivityAlarmPhoneSettingBinding)inflateInternal(inflater, R.layout.activity_alarm_phone_setting, root, attachToRoot, component);
  }

  /**
   * Inflates the view and uses data binding to initialize the layout. Uses data binding to inflate
   * and initialize the layout
   *
   * @param inflater The LayoutInflater used to inflate the view
   * @return The new instance of this binding.
   */
  @NonNull
  public static ActivityAlarmPhoneSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the view and uses data binding to initialize the layout. Uses data binding to inflate
   * and initialize the layout
   *
   * @param inflater The LayoutInflater used to inflate the view
   * @param component The component which holds everything we need to bind our models to that layout
   * @return The new instance of this binding.
   */
  @Deprecated
  @NonNull
  public static ActivityAlarmPhoneSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the inflated root gets no layout params from a parent and is not
    // attached to anything.
    return (ActivityAlarmPhoneSettingBinding)inflateInternal(inflater, R.layout.activity_alarm_phone_setting, null, false, component);
  }
}
