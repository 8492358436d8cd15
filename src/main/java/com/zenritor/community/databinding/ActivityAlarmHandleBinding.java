/*
 * Holds typed references to the views of the activity_alarm_handle layout, together with two
 * bindable inputs: an IsolationDetailRsp record and an AlarmHandleViewModel. The inflate overloads
 * and bind all reach ViewDataBinding with that layout resource. The concrete subclass implements
 * setData and setViewModel, which store the value and request a rebind, and it carries out the
 * view updates. The view fields are final, while mData and mViewModel change as callers set them.
 */
package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.IsolationDetailRsp;
import com.zenritor.community.feature.property.epidemic.AlarmHandleViewModel;
import com.zenritor.widget.TopBar;

public abstract class ActivityAlarmHandleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final AppCompatButton btnHandle;

  @NonNull
  public final ConstraintLayout clRecord;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final RecyclerView pictures;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final EditText result;

  @NonNull
  public final TextView resultTip;

  @NonNull
  public final TextView time;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvAlarmHandleSubtitle;

  @NonNull
  public final TextView tvDot;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOperator;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhotoRecord;

  @Bindable
  public IsolationDetailRsp mData;

  @Bindable
  public AlarmHandleViewModel mViewModel;

  public ActivityAlarmHandleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottom, AppCompatButton btnHandle, ConstraintLayout clRecord,
      ConstraintLayout clTitle, RecyclerView pictures, RecyclerView recycler, EditText result,
      TextView resultTip, TextView time, TopBar topBar, TextView tvAlarmHandleSubtitle,
      TextView tvDot, TextView tvName, TextView tvOperator, TextView tvPhone, TextView tvPhotoRecord) {
    // _localFieldCount reserves the observable slots that the subclass needs for model fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.btnHandle = btnHandle;
    this.clRecord = clRecord;
    this.clTitle = clTitle;
    this.pictures = pictures;
    this.recycler = recycler;
    this.result = result;
    this.resultTip = resultTip;
    this.time = time;
    this.topBar = topBar;
    this.tvAlarmHandleSubtitle = tvAlarmHandleSubtitle;
    this.tvDot = tvDot;
    this.tvName = tvName;
    this.tvOperator = tvOperator;
    this.tvPhone = tvPhone;
    this.tvPhotoRecord = tvPhotoRecord;
  }

  /**
   * The subclass stores the record and requests a rebind; assigning mData directly skips that
   * rebind, so the views keep their old values.
   */
  public abstract void setData(@Nullable IsolationDetailRsp data);

  @Nullable
  public IsolationDetailRsp getData() {
    return mData;
  }

  /**
   * Like setData, this must schedule a rebind so the counter follows the new model's contentLength
   * field.
   */
  public abstract void setViewModel(@Nullable AlarmHandleViewModel viewModel);

  @Nullable
  public AlarmHandleViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAlarmHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Each non-deprecated overload fills in DataBindingUtil's default component and ends in
    // inflateInternal with activity_alarm_handle.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAlarmHandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlarmHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null root and no attachment, the root view comes back detached and without a parent's
    // layout params.
    return ViewDataBinding.<ActivityAlarmHandleBinding>inflateInternal(inflater, R.layout.activity_alarm_handle, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ActivityAlarmHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true, the inflated view is added to root before the binding is
    // returned.
    return ViewDataBinding.<ActivityAlarmHandleBinding>inflateInternal(inflater, R.layout.activity_alarm_handle, root, attachToRoot, bindingComponent);
  }

  public static ActivityAlarmHandleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlarmHandleBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id picks the binding to build for an already inflated view; the cast relies on
    // that view coming from activity_alarm_handle.
    return (ActivityAlarmHandleBinding)bind(bindingComponent, view, R.layout.activity_alarm_handle);
  }
}
