package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenritor.community.R;

public abstract class ActivityCloudTalkManagerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Switch btSwitchPhoneState;

  @NonNull
  public final android.widget.Switch btSwitchTelState;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clAdmin;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clMember;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clPhone;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clTel;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout empty;

  @NonNull
  public final com.zenritor.widget.TxtArrowItemView itemPhone1;

  @NonNull
  public final com.zenritor.widget.TxtArrowItemView itemPhone2;

  @NonNull
  public final com.zenritor.widget.TxtArrowItemView itemTel;

  @NonNull
  public final com.makeramen.roundedimageview.RoundedImageView ivHead;

  @NonNull
  public final android.view.View line;

  @NonNull
  public final com.zenritor.widget.TopBar topBar;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvPhone;

  @NonNull
  public final android.widget.TextView tvPhoneValue;

  @NonNull
  public final android.widget.TextView tvTel;

  @NonNull
  public final android.widget.TextView tvTelValue;

  @NonNull
  public final android.widget.TextView tvTitle1;

  @NonNull
  public final android.widget.TextView tvTitle2;

  @Bindable
  protected com.zenritor.community.feature.cloudtalk.CloudTalkManagerViewModel mViewModel;

  protected ActivityCloudTalkManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Switch btSwitchPhoneState, android.widget.Switch btSwitchTelState, androidx.constraintlayout.widget.ConstraintLayout clAdmin, androidx.constraintlayout.widget.ConstraintLayout clMember, androidx.constraintlayout.widget.ConstraintLayout clPhone, androidx.constraintlayout.widget.ConstraintLayout clTel, androidx.constraintlayout.widget.ConstraintLayout empty, com.zenritor.widget.TxtArrowItemView itemPhone1, com.zenritor.widget.TxtArrowItemView itemPhone2, com.zenritor.widget.TxtArrowItemView itemTel, com.makeramen.roundedimageview.RoundedImageView ivHead, android.view.View line, com.zenritor.widget.TopBar topBar, android.widget.TextView tvName, android.widget.TextView tvPhone, android.widget.TextView tvPhoneValue, android.widget.TextView tvTel, android.widget.TextView tvTelValue, android.widget.TextView tvTitle1, android.widget.TextView tvTitle2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSwitchPhoneState = btSwitchPhoneState;
    this.btSwitchTelState = btSwitchTelState;
    this.clAdmin = clAdmin;
    this.clMember = clMember;
    this.clPhone = clPhone;
    this.clTel = clTel;
    this.empty = empty;
    this.itemPhone1 = itemPhone1;
    this.itemPhone2 = itemPhone2;
    this.itemTel = itemTel;
    this.ivHead = ivHead;
    this.line = line;
    this.topBar = topBar;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvPhoneValue = tvPhoneValue;
    this.tvTel = tvTel;
    this.tvTelValue = tvTelValue;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  public abstract void setViewModel(@Nullable com.zenritor.community.feature.cloudtalk.CloudTalkManagerViewModel viewModel);

  @Nullable
  public com.zenritor.community.feature.cloudtalk.CloudTalkManagerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCloudTalkManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudTalkManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCloudTalkManagerBinding>inflateInternal(inflater, R.layout.activity_cloud_talk_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCloudTalkManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudTalkManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityCloudTalkManagerBinding>inflateInternal(inflater, R.layout.activity_cloud_talk_manager, null, false, component);
  }

  public static ActivityCloudTalkManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCloudTalkManagerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCloudTalkManagerBinding)bind(component, view, R.layout.activity_cloud_talk_manager);
  }
}
