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

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btGetCode;

  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btLogin;

  @NonNull
  public final android.widget.TextView btShortcutLogin;

  @NonNull
  public final androidx.appcompat.widget.AppCompatCheckBox cbAgreement;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout cl1;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout cl2;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout cl3;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clLogin;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etImgCode;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etPhone;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etPsw;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.ImageView ivCode;

  @NonNull
  public final android.widget.RadioButton rb1;

  @NonNull
  public final android.widget.RadioButton rb2;

  @NonNull
  public final android.widget.RadioGroup rgHejiaqin;

  @NonNull
  public final android.widget.TextView textView3;

  @NonNull
  public final android.widget.TextView tvCustomerPhone;

  @NonNull
  public final android.widget.TextView tvPrivacy;

  @NonNull
  public final android.view.View viewBlank1;

  @NonNull
  public final android.view.View viewBlank2;

  @Bindable
  protected com.zenritor.community.feature.login.LoginViewModel mViewModel;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatButton btGetCode, androidx.appcompat.widget.AppCompatButton btLogin, android.widget.TextView btShortcutLogin, androidx.appcompat.widget.AppCompatCheckBox cbAgreement, androidx.constraintlayout.widget.ConstraintLayout cl1, androidx.constraintlayout.widget.ConstraintLayout cl2, androidx.constraintlayout.widget.ConstraintLayout cl3, androidx.constraintlayout.widget.ConstraintLayout clLogin, com.google.android.material.textfield.TextInputEditText etImgCode, com.google.android.material.textfield.TextInputEditText etPhone, com.google.android.material.textfield.TextInputEditText etPsw, android.widget.ImageView icon, android.widget.ImageView ivCode, android.widget.RadioButton rb1, android.widget.RadioButton rb2, android.widget.RadioGroup rgHejiaqin, android.widget.TextView textView3, android.widget.TextView tvCustomerPhone, android.widget.TextView tvPrivacy, android.view.View viewBlank1, android.view.View viewBlank2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btGetCode = btGetCode;
    this.btLogin = btLogin;
    this.btShortcutLogin = btShortcutLogin;
    this.cbAgreement = cbAgreement;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.cl3 = cl3;
    this.clLogin = clLogin;
    this.etImgCode = etImgCode;
    this.etPhone = etPhone;
    this.etPsw = etPsw;
    this.icon = icon;
    this.ivCode = ivCode;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rgHejiaqin = rgHejiaqin;
    this.textView3 = textView3;
    this.tvCustomerPhone = tvCustomerPhone;
    this.tvPrivacy = tvPrivacy;
    this.viewBlank1 = viewBlank1;
    this.viewBlank2 = viewBlank2;
  }

  public abstract void setViewModel(@Nullable com.zenritor.community.feature.login.LoginViewModel viewModel);

  @Nullable
  public com.zenritor.community.feature.login.LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
