package com.zenritor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.zenritor.community.R;
import com.zenritor.community.feature.login.LoginViewModel;

/**
 * Data binding base for R.layout.activity_login: the login screen's views and its view model
 * variable (id 13).
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btGetCode;

  @NonNull
  public final AppCompatButton btLogin;

  @NonNull
  public final TextView btShortcutLogin;

  @NonNull
  public final AppCompatCheckBox cbAgreement;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ConstraintLayout cl3;

  @NonNull
  public final ConstraintLayout clLogin;

  @NonNull
  public final TextInputEditText etImgCode;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etPsw;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioGroup rgHejiaqin;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvCustomerPhone;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final View viewBlank1;

  @NonNull
  public final View viewBlank2;

  @Bindable
  protected LoginViewModel mViewModel;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btGetCode, AppCompatButton btLogin, TextView btShortcutLogin,
      AppCompatCheckBox cbAgreement, ConstraintLayout cl1, ConstraintLayout cl2, ConstraintLayout cl3,
      ConstraintLayout clLogin, TextInputEditText etImgCode, TextInputEditText etPhone,
      TextInputEditText etPsw, ImageView icon, ImageView ivCode, RadioButton rb1, RadioButton rb2,
      RadioGroup rgHejiaqin, TextView textView3, TextView tvCustomerPhone, TextView tvPrivacy,
      View viewBlank1, View viewBlank2) {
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

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return (ActivityLoginBinding) inflateInternal(inflater, R.layout.activity_login, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return (ActivityLoginBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_login);
  }
}
