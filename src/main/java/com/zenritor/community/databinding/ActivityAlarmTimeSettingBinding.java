package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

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
public abstract class ActivityAlarmTimeSettingBinding extends ViewDataBinding {
  /**
   * Keeps each view of the alarm time layout in a final field. _localFieldCount tells the base
   * class how many observable fields this binding watches.
   */
  public ActivityAlarmTimeSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btCancel, AppCompatButton btSubmit,
      ConstraintLayout clCustomTime, ConstraintLayout clTime, ImageView ivAdd, ImageView ivSubtract,
      RecyclerView recycler, TopBar topBar, TextView tvTime, TextView tvTimeEnd, TextView tvTimeTitle,
      TextView tvTimeTitleTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancel = btCancel;
    this.btSubmit = btSubmit;
    this.clCustomTime = clCustomTime;
    this.clTime = clTime;
    this.ivAdd = ivAdd;
    this.ivSubtract = ivSubtract;
    this.recycler = recycler;
    this.topBar = topBar;
    this.tvTime = tvTime;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeTitle = tvTimeTitle;
    this.tvTimeTitleTip = tvTimeTitleTip;
  }

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final AppCompatButton btSubmit;

  @NonNull
  public final ConstraintLayout clCustomTime;

  @NonNull
  public final ConstraintLayout clTime;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivSubtract;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView tvTimeTitle;

  @NonNull
  public final TextView tvTimeTitleTip;

  /**
   * Writable directly, but only setViewModel marks it dirty and schedules a rebind.
   */
  @Bindable
  public SmartAlarmViewModel mViewModel;

  /**
   * Accepts null. The implementation flags the view model as changed and requests a rebind.
   */
  public abstract void setViewModel(@Nullable SmartAlarmViewModel viewModel);

  /**
   * Null until setViewModel is first called.
   */
  @Nullable
  public SmartAlarmViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Binds a view inflated from activity_alarm_time_setting, using the default component.
   */
  public static ActivityAlarmTimeSettingBinding bind(@NonNull View view) {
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
  public static ActivityAlarmTimeSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only for a view from activity_alarm_time_setting.
    return (ActivityAlarmTimeSettingBinding)bind(component, view, R.layout.activity_alarm_time_setting);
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
  public static ActivityAlarmTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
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
  public static ActivityAlarmTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params even when attachToRoot is false.
    return (ActivityAlarmTimeSettingBinding)inflateInternal(inflater, R.layout.activity_alarm_time_setting, root, attachToRoot, component);
  }

  /**
   * Inflates the view and uses data binding to initialize the layout. Uses data binding to inflate
   * and initialize the layout
   *
   * @param inflater The LayoutInflater used to inflate the view
   * @return The new instance of this binding.
   */
  @NonNull
  public static ActivityAlarmTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default binding component.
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
  public static ActivityAlarmTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no parent layout params and no attachment.
    return (ActivityAlarmTimeSettingBinding)inflateInternal(inflater, R.layout.activity_alarm_time_setting, null, false, component);
  }
}
